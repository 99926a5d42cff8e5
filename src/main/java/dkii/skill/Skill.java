/*
 * Pairs a skill id with the player's learned level, saved and loaded as one byte. Static data such
 * as cost, flags, texts and prerequisites comes from CharacterInfo.skills[skillId], and per-level
 * numbers come from CharacterInfo.skillValues through that id's slotIndices row. Learned level
 * plus the player's bonus level is the effective level used for values and descriptions. The draw
 * methods render the icon, the level title and the requirement rows, turning a requirement red
 * while it is unmet.
 */
package dkii.skill;

import game.GameContext;
import lib.engine.core.system.Painter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 技能
 */
public final class Skill implements GameContext
{
    /**
     * Resource names by class index, shown after the cost in the consume panel.
     */
    public static final String[] elementNames = new String[] { "Nội khí", "Essential resources", "Magic" };
    //每个技能的槽位对应的数值表索引
    private static final byte[][] slotIndices = new byte[][]
    {
        { 0 }, { 1 }, { 2 }, { 3, 4 }, { 5, 6 }, { 7 }, { 8 }, { 9 }, { 10, 34 }, { 11 },
        { 12 }, { 13 }, { 14 }, { 15 }, { 16 }, { 17 }, { 18 }, { 19 }, { 20 }, { 21 },
        { 22 }, { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28, 29 }, { 30, 31 }, { 32 }, { 33 }
    };
    /**
     * Per-class-index offset subtracted from a required skill id before GameState.getSkill; for
     * class index 1, id 13 becomes 3.
     */
    public static final int[] elementOffsets = new int[] { 0, 10, 20 };
    /**
     * Id -1 placeholder: getName and getDescription return an empty string for it, and drawIcon
     * draws only the frame.
     */
    public static final Skill EMPTY = new Skill(-1, 0);

    //存档
    private int level;
    //每一个技能
    private int skillId;

    public Skill( int skillId, int effectCode )
    {
        this.skillId = skillId;
        this.level = 0;
    }

    public final void reset() {
        level = 0;
    }

    /**
     * Reads the byte that save writes, so both must run at the same stream position among the
     * other records.
     */
    public final void load( DataInputStream dis ) throws IOException {
        level = dis.readByte();
    }

    public final void save( DataOutputStream dos ) throws IOException {
        dos.writeByte( level );
    }

    /**
     * Uses the learned level, not the bonus-adjusted one, and adds the per-level part only when
     * costPerLevel is positive. The result is scaled by 10000: baseCost 5, costPerLevel 2 and
     * level 3 give (5 + 6) * 10000 = 110000.
     */
    public final int getConsumption()
    {
        if ( CharacterInfo.skills[skillId].costPerLevel > 0 )
        {
            return ( CharacterInfo.skills[skillId].baseCost + CharacterInfo.skills[skillId].costPerLevel * level ) * 10000;
        }

        return CharacterInfo.skills[skillId].baseCost * 10000;
    }

    public final boolean isActive() {
        return CharacterInfo.skills[skillId].active;
    }

    public final boolean isPassive() {
        return CharacterInfo.skills[skillId].passive;
    }

    public final short getValue( int slot ) {
        return lookupValue( slot, getEffectiveLevel() );
    }

    /**
     * Slot 1 exists only for ids with two entries in their slotIndices row; for example, id 3 maps
     * slot 0 to table 3 and slot 1 to table 4. The level indexes that table's values directly.
     */
    private short lookupValue( int slot, int level )
    {
        int valueIndex = slotIndices[skillId][slot];
        return CharacterInfo.skillValues[valueIndex].values[level];
    }

    public final void increaseLevel() {
        ++level;
    }

    public final void activate( int effectCode ) {
        level = 1;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Bonus applies only to learned skills: level 4 with bonus 2 gives 6, while level 0 stays 0.
     */
    public final int getEffectiveLevel() {
        return ( level == 0 ) ? 0 : ( level + GameState.player().getBonusLevel() );
    }

    public final int getId() {
        return skillId;
    }

    public final int getScore() {
        return CharacterInfo.skills[skillId].score;
    }

    public final String getName() {
        return ( skillId >= 0 ) ? CharacterInfo.skills[skillId].name : "";
    }

    /**
     * Fills the placeholders in description at the preview level. When a next level can be
     * previewed, it appends '| |' and nextDescription, filled one level higher.
     */
    public final String getDescription()
    {
        if ( skillId < 0 )
        {
            return "";
        }

        int previewLevel = getEffectiveLevel();
        boolean isPreviewAvailable = true;

        // Unlearned skills show level-1 values with no next section; from effective level 23 up,
        // the next section is left out.
        if ( previewLevel <= 0 )
        {
            isPreviewAvailable = false;
            previewLevel = 1;
        }
        else if ( previewLevel >= 23 )
        {
            isPreviewAvailable = false;
        }

        char[] chars = CharacterInfo.skills[skillId].description.toCharArray();
        StringBuffer result = new StringBuffer();

        //'|' 后跟 '0' 或 '1' 时替换为对应槽位的数值
        for ( int i = 0; i < chars.length; ++i )
        {
            // A '|' consumes the next character: '0' or '1' inserts that slot's value, and
            // anything else is dropped along with it. So 'Hit |0' at preview level 3 appends slot
            // 0's level-3 value.
            if ( chars[i] == '|' )
            {
                if ( chars[++i] == '0' )
                {
                    result.append( lookupValue( 0, previewLevel ) );
                }
                else if ( chars[i] == '1' )
                {
                    result.append( lookupValue( 1, previewLevel ) );
                }
            }
            else
            {
                result.append( chars[i] );
            }

        }

        if ( isPreviewAvailable )
        {
            result.append( "|" );
            result.append( " " );
            result.append( "|" );

            chars = CharacterInfo.skills[skillId].nextDescription.toCharArray();

            for ( int i = 0; i < chars.length; ++i )
            {
                if ( chars[i] == '|' )
                {
                    if ( chars[++i] == '0' )
                    {
                        result.append( lookupValue( 0, previewLevel + 1 ) );
                    }
                    else if ( chars[i] == '1' )
                    {
                        result.append( lookupValue( 1, previewLevel + 1 ) );
                    }
                }
                else
                {
                    result.append( chars[i] );
                }

            }
        }

        return result.toString();
    }

    public final void drawIcon( Painter g, int x, int y )
    {
        g.drawRegion( Assets.get().slotFrame, 0, 0, 20, 20, 0, x, y, 20 );

        if ( skillId >= 0 )
        {
            // The icon sheet has a 20-pixel column per id, with row 0 for learned and row 20 for
            // unlearned; id 3 learned reads from (60, 0).
            int index = level > 0 ? 0 : 20;
            g.drawRegion( Assets.get().skillIcons, skillId * 20, index, 20, 20, 0, x, y, 0 );
        }
    }

    /**
     * Shows the learned level against a cap of 15, plus '+bonus' when the player has bonus levels
     * (for example 'NameLv 4/15+2'), or 'Not learning' at level 0.
     */
    public final void drawTitle( Painter g, int x, int y, int whichPlayer )
    {
        g.drawString( getName() + ( level > 0 ? "Lv " + level + "/" + 15 + ( GameState.player().getBonusLevel() > 0 ? "+" + GameState.player().getBonusLevel() : "" ) : "Not learning" ), x, y, 6, 0xAB5102, 0xF7E4BF );
    }

    /**
     * The score turns red while the player's level is below it. The prerequisite turns red while
     * the required skill's learned level, without bonus, is below requiredLevel.
     */
    public final void drawRequirements( Painter g, int x, int y, int whichPlayer )
    {
        g.setColor( 0xF7E4BF );
        g.drawString( CharacterInfo.skills[skillId].typeName, x + 120, y, 6 );

        if ( GameState.player().getLevel() >= getScore() )
        {
            g.setColor( 0xF7E4BF );
        }
        else
        {
            g.setColor( 0xFF0000 );
        }

        g.drawString( "Scores:" + getScore(), x, y, 6 );

        byte requiredSkill = CharacterInfo.skills[skillId].requiredSkill;

        if ( requiredSkill >= 0 )
        {
            byte requiredLevel = CharacterInfo.skills[skillId].requiredLevel;
            Skill skill = GameState.getSkill( requiredSkill - elementOffsets[GameState.player().getClassIndex()] );

            if ( skill.level >= requiredLevel )
            {
                g.setColor( 0xF7E4BF );
            }
            else
            {
                g.setColor( 0xFF0000 );
            }

            g.drawString( "Request:" + CharacterInfo.skills[requiredSkill].name + "Lv " + requiredLevel, x, y + 22, 6 );
        }
    }

    /**
     * Draws the icon, title, type and score, plus a prerequisite row when one exists, with rows 22
     * pixels apart. Returns the y below the last row: y + 44 without a prerequisite, y + 66 with
     * one.
     */
    public final int drawDetails( Painter g, int x, int y )
    {
        g.drawRegion( Assets.get().slotFrame, 0, 0, 20, 20, 0, x, y, 20 );
        g.drawRegion( Assets.get().skillIcons, skillId * 20, level > 0 ? 0 : 20, 20, 20, 0, x, y, 0 );
        g.drawString( getName() + ( level > 0 ? "Lv " + level + "/" + 15 + ( GameState.player().getBonusLevel() > 0 ? "+" + GameState.player().getBonusLevel() : "" ) : "Not learning" ), x + 24, y + 10, 6, 0xAB5102, 0xF7E4BF );

        y += 22;
        g.setColor( 0xF7E4BF );
        g.drawString( CharacterInfo.skills[skillId].typeName, x + 120, y, 20 );

        if ( GameState.player().getLevel() >= getScore() )
        {
            g.setColor( 0xF7E4BF );
        }
        else
        {
            g.setColor( 0xFF0000 );
        }

        g.drawString( "Scores:" + getScore(), x, y, 20 );

        byte requiredSkill = CharacterInfo.skills[skillId].requiredSkill;

        if ( requiredSkill >= 0 )
        {
            y += 22;

            byte requiredLevel = CharacterInfo.skills[skillId].requiredLevel;
            Skill skill = GameState.getSkill( requiredSkill - elementOffsets[GameState.player().getClassIndex()] );

            if ( skill.level >= requiredLevel )
            {
                g.setColor( 0xF7E4BF );
            }
            else
            {
                g.setColor( 0xFF0000 );
            }

            g.drawString( "Request:" + CharacterInfo.skills[requiredSkill].name + "Lv " + requiredLevel, x, y, 20 );
        }

        y += 22;

        return y;
    }

    public final int getRequiredSkill() {
        return CharacterInfo.skills[skillId].requiredSkill;
    }

    public final int getRequiredLevel() {
        return CharacterInfo.skills[skillId].requiredLevel;
    }
}
