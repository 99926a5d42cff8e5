package dkii.skill;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import dkii.skill.data.ItemBase;
import dkii.skill.data.ItemDrop;
import dkii.skill.data.ItemFix;
import dkii.skill.data.TailData;
import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.util.RandomUtil;

/**
 * An item: code % 180 is its template (CharacterInfo.itemBases), code / 180 its tier; plus its enhance level
 * (0..20, CharacterInfo.itemValues), the bonuses identify() rolls (CharacterInfo.tails) and its effect.
 */
public final class Item
{
    /** The name suffix of each enhance level 0..20. */
    public static final String[] LEVELS = new String[21];
    /** Name colours by grade: plain, 1-2 bonuses, 3-4 bonuses, effect item, effect text, set. */
    public static final int[] TEXT_COLORS = { 0xFFFFFF, 0x8080FF, 0xFFFF40, 0xE0A030, 0x60D0FF, 0x40FF40 };
    public static final int[] BACKGROUND_COLORS = { 0x202020, 0x000050, 0x504000, 0x402000, 0x003050, 0x004000 };
    public static final String[] BONUS_NAMES = { "Forces", "Agile", "Mentality", "Defense" };
    private static final Affix NONE = new Affix();
    public static final Item EMPTY = new Item();

    static
    {
        for ( int i = 0; i < LEVELS.length; i++ )
        {
            LEVELS[i] = i == 0 ? "" : " +" + i;
        }
    }

    private int code = -1, level;
    private boolean identified;
    private final int[] bonus = new int[4];
    private final Affix effect = new Affix();

    public Item()
    {
    }

    public Item( Item other )
    {
        copyFrom( other );
    }

    private Item( int code )
    {
        setCode( code );
    }

    private void setCode( int c )
    {
        code = c;
        // The effect always follows the template's fix row; an empty item (-1) has none. Every
        // change of code must go through here.
        effect.index = c < 0 ? -1 : base().fix;
    }

    private ItemBase base()
    {
        return CharacterInfo.itemBases[code % 180];
    }

    private int tier()
    {
        return code / 180;
    }

    public final boolean isEmpty() { return code < 0; }
    public final boolean isHidden() { return isEmpty(); }
    public final int getCode() { return code; }
    public final int getId() { return code; }
    public final int getLevel() { return level; }
    public final int getEnhanceLevel() { return level; }
    public final boolean isIdentified() { return identified; }
    public final boolean isAssessed() { return identified; }
    public final boolean hasExpertise() { return identified; }
    public final int getBonus( int i ) { return bonus[i]; }
    public final int getType() { return base().type; }

    /** The effect (i == 0 of an item with one) or an empty affix. */
    public final Affix getSkill( int i )
    {
        return i == 0 ? effect : NONE;
    }

    /** The class that may wear it; a template for any class (-1) takes the hero's class. */
    public final byte getRequiredClass()
    {
        int c = base().classIndex;
        return (byte) ( c < 0 ? GameState.player().getClassIndex() : c );
    }

    public final byte getRequiredLevel()
    {
        // Template level plus 10 per tier, at most 99. Level 25 at tier 2 needs 45.
        return (byte) Math.min( 99, base().level + 10 * tier() );
    }

    public final String getName()
    {
        return isEmpty() ? "" : base().name + LEVELS[level];
    }

    private int grade()
    {
        // Templates 153 and up take grade 5 (set colours) and 135..152 take grade 3. Plain ones
        // grade by positive bonuses: none 0, 1-2 gives 1, 3-4 gives 2.
        int c = code % 180, n = 0;
        if ( code < 0 || c >= 153 )
        {
            return code < 0 ? 0 : 5;
        }
        for ( int i = 0; i < 4; i++ )
        {
            n += bonus[i] > 0 ? 1 : 0;
        }
        return c >= 135 ? 3 : n > 2 ? 2 : n > 0 ? 1 : 0;
    }

    public final int getColor() { return TEXT_COLORS[grade()]; }
    public final int getShadowColor() { return BACKGROUND_COLORS[grade()]; }

    /** The main value (attack of a weapon, else defense rating) x10000 at an enhance level, raised by percent %. */
    public final int getValueAt( int percent, int lvl )
    {
        // Computed in long to keep the product in range. lvl must be 0..20. Value 12, tier 1, rate
        // 0, percent 0 gives 12 x 3 x 100 x 50 = 180000, shown as 18.
        return isEmpty() ? 0 : (int) ( (long) base().value * ( 2 + tier() ) * ( 100 + CharacterInfo.itemValues[lvl].rate + percent ) * 50 );
    }

    public final int getValue( int percent ) { return getValueAt( percent, level ); }

    /** Buy price: the template's price x (tier + 1), raised by the enhance rate. */
    public final int getPrice()
    {
        // Price 100, tier 1, rate 20 gives 100 x 2 x 120 / 100 = 240, sold for 60, fee 34.
        return isEmpty() ? 0 : (int) ( (long) base().price * ( 1 + tier() ) * ( 100 + CharacterInfo.itemValues[level].rate ) / 100 );
    }

    public final int getSellPrice() { return getPrice() / 4; }
    public final int getFee() { return isEmpty() ? 0 : getPrice() / 10 + 10; }
    public final int getInspectCost() { return getFee(); }
    public final int getPromoteCost() { return isEmpty() ? 0 : CharacterInfo.itemValues[level].cost * ( 1 + tier() ); }
    public final int getPeduncleCost() { return getPromoteCost(); }
    public final int getRate() { return isEmpty() ? 0 : CharacterInfo.itemValues[level].chance; }
    public final int getPeduncleChance() { return getRate(); }

    /** Rolls each bonus row of tail.dat at 30 %, scaled by tier + 1. */
    public final void identify()
    {
        // Rolled only once per item. Rows with the same stat add up; t.stat must be 0..3.
        if ( !identified )
        {
            identified = true;
            for ( int i = 0; i < CharacterInfo.tails.length; i++ )
            {
                TailData t = CharacterInfo.tails[i];
                if ( RandomUtil.nextInt( 100 ) < 30 )
                {
                    bonus[t.stat] += RandomUtil.between( t.min, t.max ) * ( 1 + tier() );
                }
            }
        }
    }

    /**
     * Kept within 0..20, the rows of LEVELS and itemValues.
     */
    public final void upgrade() { level = Math.min( level + 1, LEVELS.length - 1 ); }
    public final void downgrade() { level = Math.max( level - 1, 0 ); }
    public final void maximizeIntensity() { level = LEVELS.length - 1; }

    /** Empties the item in place. */
    public final void remove()
    {
        copyFrom( EMPTY );
    }

    public final void copyFrom( Item other )
    {
        // The shared EMPTY is never filled, so remove() can copy from it. The effect is not copied
        // but derived again in setCode.
        if ( this != EMPTY )
        {
            setCode( other.code );
            level = other.level;
            identified = other.identified;
            System.arraycopy( other.bonus, 0, bonus, 0, 4 );
        }
    }

    public final void write( DataOutputStream out ) throws IOException
    {
        out.writeShort( code );
        out.writeByte( level );
        out.writeBoolean( identified );
        for ( int i = 0; i < 4; i++ )
        {
            // Each bonus is kept in 16 bits.
            out.writeShort( bonus[i] );
        }
    }

    public static Item read( DataInputStream in ) throws IOException
    {
        Item item = new Item();
        // setCode reads the template, so the data tables must be loaded before a record is read.
        item.setCode( in.readShort() );
        item.level = in.readByte();
        item.identified = in.readBoolean();
        for ( int i = 0; i < 4; i++ )
        {
            item.bonus[i] = in.readShort();
        }
        return item;
    }

    // ---- creation

    /** A random template code in from..to-1 whose level is in min..max, or -1. */
    private static int pick( int from, int to, int min, int max )
    {
        int found = -1, n = 0;
        for ( int c = from; c < to && c < CharacterInfo.itemBases.length; c++ )
        {
            int l = CharacterInfo.itemBases[c].level;
            // Each match replaces the choice with chance 1/n, so every matching template is
            // equally likely; with 3 matches each has 1/3.
            if ( l >= min && l <= max && RandomUtil.nextInt( ++n ) == 0 )
            {
                found = c;
            }
        }
        return found;
    }

    private static Item make( int c, int tier )
    {
        // Keeps the template and sets the tier; -1 from pick gives null.
        return c < 0 ? null : new Item( c % 180 + tier * 180 );
    }

    /** A chance per 10000, doubled by the x2 treasure unlock. */
    private static boolean luck( int chance )
    {
        // 5000 is a 50 % chance; with the unlock it is 100 %.
        return RandomUtil.nextInt( 10000 ) < ( GameState.isDoubleDropUnlocked() ? chance * 2 : chance );
    }

    /** A plain item of the monster's level band; half as likely when the hero is 10 levels above. */
    public static Item dropNormal( int monsterLevel, int playerLevel, int difficulty )
    {
        return luck( playerLevel > monsterLevel + 10 ? 2500 : 5000 ) ? make( pick( 0, 135, monsterLevel - 10, monsterLevel ), difficulty ) : null;
    }

    /** An effect item not above the monster's level. */
    public static Item dropSpecial( int monsterLevel, int difficulty )
    {
        return luck( 5000 ) ? make( pick( 135, 153, 0, monsterLevel ), difficulty ) : null;
    }

    /** The rare drop of the monster kind (itemdrop.dat). */
    public static Item dropRare( int kind, int difficulty )
    {
        ItemDrop[] d = CharacterInfo.itemDrops;
        return kind >= 0 && kind < d.length && luck( d[kind].chance ) ? make( d[kind].code, difficulty ) : null;
    }

    /** A mission reward of the tier of the multiplier, identified. */
    public static Item reward( int id, int multiplier )
    {
        Item item = new Item( id % 180 + multiplier * 180 );
        item.identify();
        return item;
    }

    /** A gamble: unidentified, up to 5 levels above the hero, one in ten an effect item. */
    public static Item createRandom()
    {
        int max = GameState.player().getLevel() + 5;
        int c = RandomUtil.nextInt( 10 ) == 0 ? pick( 135, 153, 0, max ) : -1;
        // Falls back to a plain template when no effect template fits, and gives an empty item
        // instead of null when nothing fits.
        Item item = make( c < 0 ? pick( 0, 135, 0, max ) : c, GameState.getDifficulty() );
        return item == null ? new Item() : item;
    }

    /** 8 + 4 x shopLevel (at most 24) identified plain items up to leaderLevel + 2 + shopLevel. */
    public static Vector createShopStock( int shopLevel, int leaderLevel )
    {
        Vector v = new Vector();
        // Level 0 gives 8 items, level 4 and above 24. Failed picks are skipped, so fewer items
        // may come back.
        for ( int n = Math.min( 24, 8 + 4 * shopLevel ); n > 0; n-- )
        {
            Item item = make( pick( 0, 135, 0, leaderLevel + 2 + shopLevel ), GameState.getDifficulty() );
            if ( item != null )
            {
                item.identify();
                v.addElement( item );
            }
        }
        return v;
    }

    /** Every template of a type (0..4), identified, for the catalogue. */
    public static Vector listByCategory( int type )
    {
        Vector v = new Vector();
        for ( int c = 0; c < CharacterInfo.itemBases.length; c++ )
        {
            if ( CharacterInfo.itemBases[c].type == type )
            {
                Item item = new Item( c );
                // Marked identified without rolling, so catalogue bonuses stay 0.
                item.identified = true;
                v.addElement( item );
            }
        }
        return v;
    }

    // ---- drawing

    /** The 20 x 20 icon: the slot frame, and the type's initial in the grade's colours. */
    public final void drawItem( Painter g, int x, int y )
    {
        g.drawRegion( Assets.get().slotFrame, 0, 0, 20, 20, 0, x, y, 20 );
        if ( !isEmpty() )
        {
            g.setColor( getShadowColor() );
            g.fillRect( x + 3, y + 3, 14, 14 );
            // getType() must be 0..4 to take one of the five letters.
            g.drawString( "WCAGS".substring( getType(), getType() + 1 ), x + 10, y + 10, 3, getColor(), 0 );
        }
    }

    public final void drawItemName( Painter g, int x, int y, int anchor )
    {
        g.drawString( getName(), x, y, anchor, getColor(), getShadowColor() );
    }

    /** The header of the item page (68 px): icon and name, requirement, main value and price. */
    public final void drawHeader( Painter g, int x, int y )
    {
        drawItem( g, x, y );
        drawItemName( g, x + 24, y + 10, 6 );
        if ( !isEmpty() )
        {
            Attributes p = GameState.player();
            // Red when the hero's class or level does not meet the requirement.
            g.setColor( p.getClassIndex() == getRequiredClass() && p.getLevel() >= getRequiredLevel() ? 0xF7E4BF : 0xFF0000 );
            g.drawString( CharacterInfo.heroBases[getRequiredClass()].name + " Lv " + getRequiredLevel(), x, y + 24, 20 );
            g.drawString( ( getType() == 0 ? "Attack " : "Defense " ) + getValue( 0 ) / 10000 + "  Price " + getPrice(), x, y + 46, 20, 0xAB5102, 0xF7E4BF );
        }
    }

    /** The frame of a gauge line at (x, y). */
    public static void drawFrame( Painter g, int x, int y )
    {
        int h = Fonts.DEFAULT.getHeight() + 2;
        g.setColor( 0x3A1E08 );
        g.fillRect( x, y - 1, 136, h );
        g.setColor( 0xAB5102 );
        g.drawRect( x, y - 1, 136, h );
    }

    /** An item's effect: a row of CharacterInfo.itemFixes (ItemFix), or none. */
    public static final class Affix
    {
        int index = -1;

        public boolean isNone() { return index < 0; }
        public int getIndex() { return index; }

        /** The effect's text (';' separates lines), after its name when named. */
        public String describe( boolean named )
        {
            // index must be 0 or above; check isNone() first.
            ItemFix f = CharacterInfo.itemFixes[index];
            return named ? f.name + ";" + f.text : f.text;
        }

        public void drawTitle( Painter g, int x, int y, int anchor )
        {
            g.drawString( CharacterInfo.itemFixes[index].name, x, y, anchor, TEXT_COLORS[4], BACKGROUND_COLORS[4] );
        }

        /** The slot frame with the effect's value. */
        public void drawIcon( Painter g, int x, int y )
        {
            g.drawRegion( Assets.get().slotFrame, 0, 0, 20, 20, 0, x, y, 20 );
            g.drawString( "+" + CharacterInfo.itemFixes[index].value, x + 10, y + 10, 3, TEXT_COLORS[4], 0 );
        }
    }
}
