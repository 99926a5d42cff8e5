/*
 * Draws an item and, until its level reaches the last Item.LEVELS entry, a level line to 20 and
 * the item's value now and at level 20, both computed from one player equipment attribute. At the
 * last level it shows a message instead.
 */
package dkii.skill.promote;

import dkii.skill.GameState;
import dkii.skill.Item;
import lib.engine.core.system.Painter;

/**
 *物品强化化学面板
 */
public final class PromoteChemicalPanel extends PromotePanel {
    public PromoteChemicalPanel( Item item, int x, int y )
    {
        super( item, x, y );
    }

    public final void draw(Painter g )
    {
        if ( !getItem().isHidden() )
        {
            int x = getX(), y = getY();

            getItem().drawItem( g, x, y );
            getItem().drawItemName( g, x + 24, y + 10, 6 );

            if ( getItem().getLevel() < Item.LEVELS.length - 1 )
            {
                // Type 0 items use the equipment's base value and others its bonus value; with no
                // equipment (index below 0) the input is 0.
                Equipment attributes = GameState.player().getEquipment();
                int attributeValue = 0;

                if ( attributes.getIndex() >= 0 )
                {
                    if ( getItem().getType() == 0 )
                    {
                        attributeValue = attributes.getBaseValue();
                    }
                    else
                    {
                        attributeValue = attributes.getBonusValue();
                    }
                }

                g.drawString( "Level" + getItem().getLevel() + " → " + 20, x + 24, y + 60, 20, 0xAB5102, 0xF7E4BF );
                // Values are divided by 10000, so 1250000 shows as 125.
                g.drawString( getItem().getName() + " " + getItem().getValue( attributeValue ) / 10000L + " → " + getItem().getValueAt( attributeValue, 20 ) / 10000L, x + 24, y + 80, 20, 0xAB5102, 0xF7E4BF );
            }
            else
            {
                g.drawString( "Can not continue to promote chemical", x + 24, y + 20, 20, 0xAB5102, 0xF7E4BF );
            }
        }
    }
}
