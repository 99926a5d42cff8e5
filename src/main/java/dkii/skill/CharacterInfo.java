/*
 * Holds the game's data tables as static arrays that stay null until filled; Attributes, Item and
 * GameState index into them directly, for example itemBases by code % 180, heroBases by class
 * index and itemFixes by an item's effect index.
 */
package dkii.skill;

import dkii.skill.data.BattleData;
import dkii.skill.data.ConfigEntry;
import dkii.skill.data.HeroBase;
import dkii.skill.data.ItemBase;
import dkii.skill.data.ItemDrop;
import dkii.skill.data.ItemFix;
import dkii.skill.data.ItemValue;
import dkii.skill.data.MissionData;
import dkii.skill.data.MonsterBase;
import dkii.skill.data.MonsterValue;
import dkii.skill.data.Recipe;
import dkii.skill.data.SkillBase;
import dkii.skill.data.SkillValue;
import dkii.skill.data.TailData;

/**
 * The game's data tables, filled by InitScreen from /res/*.dat.
 */
public final class CharacterInfo
{
    public static TailData[] tails;
    public static HeroBase[] heroBases;
    public static ItemBase[] itemBases;
    public static ItemValue[] itemValues;
    public static ItemDrop[] itemDrops;
    public static ItemFix[] itemFixes;
    /**
     * Attributes reads a set's bonus as itemFixes[itemSets[equipment index].itemIndex], so each
     * row here points into itemFixes.
     */
    public static Recipe[] itemSets;
    public static SkillBase[] skills;
    public static SkillValue[] skillValues;
    public static MonsterBase[] monsterBases;
    public static MonsterValue[] monsterValues;
    public static BattleData[] battles;
    public static ConfigEntry[] stages;
    public static MissionData[] MISSIONS;
}
