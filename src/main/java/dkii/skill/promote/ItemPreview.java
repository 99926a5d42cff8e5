/*
 * Shows the header of one item, rebound by show, inset 4 pixels from the widget's top-left corner;
 * its size is fixed at construction.
 */
package dkii.skill.promote;

import dkii.skill.Item;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * The catalogue's detail box: the header of the selected item.
 */
public final class ItemPreview extends Widget
{
    private Item item;

    public ItemPreview( Item item, int w, int h )
    {
        this.item = item;
        setSize( w, h );
    }

    public final void show( Item item )
    {
        this.item = item;
    }

    public final void draw( Painter g )
    {
        // An empty item draws nothing.
        if ( !item.isEmpty() )
        {
            item.drawHeader( g, getX() + 4, getY() + 4 );
        }
    }
}
