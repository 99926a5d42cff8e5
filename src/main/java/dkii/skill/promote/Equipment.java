package dkii.skill.promote;

import dkii.skill.CharacterInfo;
import dkii.skill.Item;
import dkii.skill.data.ItemFix;

/**
 * The five worn items (Weapon, Cap, Armour, Glove, Shoe) and the item set whose bonus they activate.
 */
public final class Equipment
{
    private final Item[] worn = new Item[5];
    private int set = -1;

    public Equipment()
    {
        for ( int i = 0; i < worn.length; i++ )
        {
            worn[i] = new Item();
        }
    }

    /** The worn item of that type (the slot object itself). */
    public Item get( int type )
    {
        // The slot object itself: worn items are changed by copying into it, which keeps isWorn's
        // identity test true.
        return worn[type];
    }

    public boolean isWorn( Item item )
    {
        for ( int i = 0; i < worn.length; i++ )
        {
            // Identity, not code: a copy of a worn item does not count as worn.
            if ( worn[i] == item )
            {
                return true;
            }
        }
        return false;
    }

    /** The item set whose bonus is active, or -1. */
    public int getIndex()
    {
        return set;
    }

    /** The active set's raise of the weapon's value, in percent. */
    public int getBaseValue()
    {
        return set < 0 ? 0 : CharacterInfo.itemSets[set].baseValue;
    }

    /** The active set's raise of the other pieces' value, in percent. */
    public int getBonusValue()
    {
        return set < 0 ? 0 : CharacterInfo.itemSets[set].bonusValue;
    }

    public boolean hasSetBonus( Item item )
    {
        ItemFix fix = fixOf( item );
        // Only a piece of the set that is currently active counts.
        return fix != null && set >= 0 && fix.recipeIndex == set;
    }

    /** Finds the set of which enough pieces are worn. */
    public void refresh()
    {
        // Must run after every change of a worn item. If two sets are complete, the last one found
        // wins.
        set = -1;
        for ( int i = 0; i < worn.length; i++ )
        {
            ItemFix fix = fixOf( worn[i] );
            if ( fix != null && fix.recipeIndex >= 0 )
            {
                int pieces = 0;
                for ( int j = 0; j < worn.length; j++ )
                {
                    ItemFix other = fixOf( worn[j] );
                    if ( other != null && other.recipeIndex == fix.recipeIndex )
                    {
                        pieces++;
                    }
                }
                if ( pieces >= CharacterInfo.itemSets[fix.recipeIndex].pieces )
                {
                    set = fix.recipeIndex;
                }
            }
        }
    }

    /** The effect of an item (its template's ItemFix row), or null. */
    public static ItemFix fixOf( Item item )
    {
        // An empty item, or a template without an effect, gives null.
        int fix = item.isEmpty() ? -1 : CharacterInfo.itemBases[item.getCode() % 180].fix;
        return fix < 0 ? null : CharacterInfo.itemFixes[fix];
    }
}
