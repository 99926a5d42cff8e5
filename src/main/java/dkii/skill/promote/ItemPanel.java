package dkii.skill.promote;

import dkii.skill.Item;
import lib.engine.core.ui.Widget;

/**
 * A panel bound to one item; subclasses draw it.
 */
public class ItemPanel extends Widget
{
    private Item item;

    public ItemPanel( Item item, int x, int y, int w, int h )
    {
        setBounds( x, y, w, h );
        this.item = item;
    }

    public final Item getItem()
    {
        return item;
    }

    public void update( Item item )
    {
        this.item = item;
    }
}
