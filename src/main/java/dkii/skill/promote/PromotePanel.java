package dkii.skill.promote;

import dkii.skill.Item;

/**
 * The item panel of the shop grids (identify, enhance, extreme intensity), 224 x 110.
 */
public class PromotePanel extends ItemPanel
{
    public PromotePanel( Item item, int x, int y )
    {
        super( item, x, y, 224, 110 );
    }
}
