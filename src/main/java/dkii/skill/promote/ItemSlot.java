package dkii.skill.promote;

import dkii.skill.Item;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * One item cell: the 20 x 20 icon at (x, y) of a grid, or, as a list row, the icon and name centred on y.
 */
public final class ItemSlot extends Widget
{
    private Item item;
    private boolean row;

    public ItemSlot( Item item )
    {
        this( item, 0, 0 );
        row = true;
        setAnchor( 6 );
    }

    public ItemSlot( Item item, int x, int y )
    {
        this.item = item;
        setBounds( x, y, 20, 20 );
    }

    public final Item getItem()
    {
        return item;
    }

    public final void setItem( Item item )
    {
        this.item = item;
    }

    public final void draw( Painter g )
    {
        item.drawItem( g, getX(), getY() );
        if ( row )
        {
            item.drawItemName( g, getX() + 24, getY() + 10, 6 );
        }
    }
}
