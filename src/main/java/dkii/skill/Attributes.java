package dkii.skill;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dkii.battle.HomeScene;
import dkii.skill.data.HeroBase;
import dkii.skill.data.ItemFix;
import dkii.skill.promote.Equipment;

/**
 * The hero: class, level and experience, the four attributes with points to spend, the derived stats and the
 * equipment. snapshot() copies the numbers for StatsPanel.
 */
public class Attributes
{
    /** The cells of Assets.icons for the five main-menu tabs, per class. */
    public static final byte[][] frames = { { 0, 3, 4, 5, 6 }, { 1, 3, 4, 5, 6 }, { 2, 3, 4, 5, 6 } };
    /** Index of the stats: the four attributes, then as ItemFix.stat. */
    private static final int LIFE = 4, INNER_FORCE = 5, ATTACK = 6, DEFENSE_RATING = 7, CRITICAL = 8, BONUS_LEVEL = 9;

    private int classIndex, level = 1, exp, propertyPoints, skillPoints;
    /**
     * pendingSlot -1 means no points are waiting for commit().
     */
    private int pendingSlot = -1, pendingAmount;
    /** Attribute points spent on forces, agile, mentality, defense. */
    private int[] points = new int[4];
    /** The current stats (life, inner force, attack and defense rating x10000; critical in 1/100 %). */
    private int[] stats = new int[10];
    private Equipment equipment;

    public Attributes( int classIndex )
    {
        this.classIndex = classIndex;
        equipment = new Equipment();
        // refreshStats reads the equipment, so it must be built first.
        refreshStats();
    }

    /**
     * Only the class, level and stats are copied; the rest keep their defaults, so a snapshot is
     * only for reading stats.
     */
    private Attributes( Attributes other )
    {
        classIndex = other.classIndex;
        level = other.level;
        stats = (int[]) other.stats.clone();
    }

    /** Reads a hero saved by save(). */
    Attributes( DataInputStream dis ) throws IOException
    {
        // The read order must match save() field by field. Going through this(byte) builds the
        // equipment before the items are copied in.
        this( dis.readByte() );
        level = dis.readByte();
        exp = dis.readInt();
        for ( int i = 0; i < points.length; i++ )
        {
            // Points fit in a byte because canUpgrade keeps each attribute at 99 or less.
            points[i] = dis.readByte();
        }
        propertyPoints = dis.readShort();
        skillPoints = dis.readShort();
        for ( int i = 0; i < 5; i++ )
        {
            equipment.get( i ).copyFrom( Item.read( dis ) );
        }
        refreshStats();
    }

    final void save( DataOutputStream dos ) throws IOException
    {
        dos.writeByte( classIndex );
        dos.writeByte( level );
        dos.writeInt( exp );
        for ( int i = 0; i < points.length; i++ )
        {
            dos.writeByte( points[i] );
        }
        dos.writeShort( propertyPoints );
        dos.writeShort( skillPoints );
        for ( int i = 0; i < 5; i++ )
        {
            equipment.get( i ).write( dos );
        }
    }

    /** The colour of a stat that changes from a to b. */
    public static int colorFor( long a, long b )
    {
        // Green for a rise, red for a fall, the plain text colour when unchanged.
        return b > a ? 0x00C000 : b < a ? 0xFF0000 : 0xF7E4BF;
    }

    public final Attributes snapshot()
    {
        return new Attributes( this );
    }

    public final int getClassIndex()
    {
        return classIndex;
    }

    public final int getLevel()
    {
        return level;
    }

    public final int getExp()
    {
        return exp;
    }

    /** The experience the current level needs. */
    public final int getNextExp()
    {
        // Level 1 needs 10 + 40 + 50 = 100; level 10 needs 1000 + 400 + 50 = 1450.
        return level * level * 10 + level * 40 + 50;
    }

    /** Adds experience and returns the levels gained (each gives 5 attribute points and 1 skill point). */
    public final int addExp( int amount )
    {
        int cap = GameState.isLevelCapUnlocked() ? 99 : 50, gained = 0;
        // One call can gain several levels; each level's need is taken out before level rises.
        for ( exp += amount; level < cap && exp >= getNextExp(); gained++ )
        {
            exp -= getNextExp();
            level++;
            propertyPoints += 5;
            skillPoints++;
        }
        if ( level >= cap )
        {
            // At the cap, exp is held one below the need, so no further level is reached.
            exp = Math.min( exp, getNextExp() - 1 );
        }
        if ( gained > 0 )
        {
            refreshStats();
        }
        return gained;
    }

    public final int getForces()
    {
        return stats[0];
    }

    public final int getAgile()
    {
        return stats[1];
    }

    public final int getMentality()
    {
        return stats[2];
    }

    public final int getDefense()
    {
        return stats[3];
    }

    public final int getLife()
    {
        return stats[LIFE];
    }

    public final int getInnerForce()
    {
        return stats[INNER_FORCE];
    }

    public final int getAttack()
    {
        return stats[ATTACK];
    }

    public final int getDefenseRating()
    {
        return stats[DEFENSE_RATING];
    }

    public final int getCriticalRate()
    {
        return stats[CRITICAL];
    }

    /** Skill levels added by the equipment. */
    public final int getBonusLevel()
    {
        return stats[BONUS_LEVEL];
    }

    /** Attribute i (0..3) without the equipment, at most 99. */
    public final int getSkillLevel( int i )
    {
        HeroBase hero = CharacterInfo.heroBases[classIndex];
        int[] base = { hero.forces, hero.agile, hero.mentality, hero.defense };
        return base[i] + points[i];
    }

    public final int getPropertyPoints()
    {
        return propertyPoints;
    }

    public final void addPropertyPoints( int n )
    {
        propertyPoints += n;
    }

    public final int getSkillPoints()
    {
        return skillPoints;
    }

    public final void setSkillPoints( int n )
    {
        skillPoints = n;
    }

    public final void addSkillPoints( int n )
    {
        skillPoints += n;
    }

    /** Whether amount points can go to attribute slot; if so, commit() spends them. */
    public final boolean canUpgrade( int slot, int amount )
    {
        // A failed check leaves any earlier pending slot as it was; a passing one replaces it.
        if ( propertyPoints < amount || getSkillLevel( slot ) + amount > 99 )
        {
            return false;
        }
        pendingSlot = slot;
        pendingAmount = amount;
        return true;
    }

    /** Spends the points canUpgrade accepted and recomputes the stats. */
    public final void commit()
    {
        // With nothing pending the stats are still recomputed.
        if ( pendingSlot >= 0 )
        {
            points[pendingSlot] += pendingAmount;
            propertyPoints -= pendingAmount;
            pendingSlot = -1;
        }
        refreshStats();
        if ( HomeScene.current() != null )
        {
            HomeScene.current().refresh(); // the hero in the scene takes the new life and inner force at once
        }
    }

    /** Gives back every attribute and skill point spent (the skills return to level 0 and leave their keys). */
    public final void resetPoints()
    {
        for ( int i = 0; i < points.length; i++ )
        {
            propertyPoints += points[i];
            points[i] = 0;
        }
        // Each of the 10 skills gives back its level in skill points and leaves its key before it
        // is reset.
        for ( int i = 0; i < 10; i++ )
        {
            Skill skill = GameState.getSkill( i );
            skillPoints += skill.getLevel();
            GameState.unequip( skill );
            skill.reset();
        }
        refreshStats();
    }

    public final Equipment getEquipment()
    {
        return equipment;
    }

    /** Recomputes the stats from the class, level, points and worn items. */
    public final void refreshStats()
    {
        HeroBase hero = CharacterInfo.heroBases[classIndex];
        int[] s = new int[10];
        for ( int i = 0; i < points.length; i++ )
        {
            s[i] = getSkillLevel( i );
        }
        int weapon = 0, armour = 0;
        // The equipment is refreshed before its values and set index are read.
        equipment.refresh();
        for ( int t = 0; t < 5; t++ )
        {
            Item item = equipment.get( t );
            if ( !item.isEmpty() )
            {
                for ( int i = 0; i < points.length; i++ )
                {
                    s[i] += item.getBonus( i );
                }
                if ( t == 0 )
                {
                    // Item values are added after the x10000 scaling below, so they are already in
                    // x10000 units.
                    weapon += item.getValue( equipment.getBaseValue() );
                }
                else
                {
                    armour += item.getValue( equipment.getBonusValue() );
                }
                ItemFix fix = Equipment.fixOf( item );
                if ( fix != null )
                {
                    // Flat fixes go into s before the formulas, so they are scaled with the other
                    // points.
                    s[fix.stat] += fix.value;
                }
            }
        }
        // A set bonus applies only when the equipment reports a set index >= 0.
        if ( equipment.getIndex() >= 0 )
        {
            ItemFix fix = CharacterInfo.itemFixes[CharacterInfo.itemSets[equipment.getIndex()].itemIndex];
            s[fix.stat] += fix.value;
        }
        // the class's main attribute (forces, agile, mentality) drives the attack
        s[LIFE] = ( hero.life + hero.lifeGrow * ( level - 1 ) + s[0] * 8 + s[3] * 4 + s[LIFE] ) * 10000;
        // Example for life: base 100, grow 10, level 5, forces 20, defense 10 give (100 + 40 + 160
        // + 40) * 10000 = 3400000, shown as 340 on the field.
        s[INNER_FORCE] = ( hero.mana + hero.manaGrow * ( level - 1 ) + s[2] * 6 + s[INNER_FORCE] ) * 10000;
        // s[classIndex] picks forces, agile or mentality for classes 0..2. Level 5 with a main
        // attribute of 20 gives (10 + 60) * 10000 plus the weapon.
        s[ATTACK] = ( level * 2 + s[classIndex] * 3 + s[ATTACK] ) * 10000 + weapon;
        s[DEFENSE_RATING] = ( s[3] * 2 + s[1] + s[DEFENSE_RATING] ) * 10000 + armour;
        // In 1/100 %: agile 30 gives 100 + 300 = 400, that is 4 %. The cap of 5000 is 50 %.
        s[CRITICAL] = Math.min( 5000, 100 + s[1] * 10 + s[CRITICAL] );
        s[BONUS_LEVEL] = Math.min( 8, s[BONUS_LEVEL] );
        // The array is replaced whole at the end, so a reader never sees half-computed stats.
        stats = s;
    }
}
