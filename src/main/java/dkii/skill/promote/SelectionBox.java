package dkii.skill.promote;

import dkii.skill.GameState;
import dkii.skill.Item;
import lib.engine.core.system.Painter;

/**
 * The info box of the buy and gamble screens: the item, its price (x5 when gambling) or sell price, its value.
 */
public final class SelectionBox extends ItemPanel
{
    private boolean gamble, shopItem;

    public SelectionBox( Item item, int x, int y )
    {
        super( item, x, y, 224, 60 );
    }

    public final void setGambleMode( boolean gamble )
    {
        this.gamble = gamble;
    }

    /**
     * Buy mode is only the opposite of gamble mode, so whichever of the two setters is called last
     * decides.
     */
    public final void setBuyMode( boolean buy )
    {
        gamble = !buy;
    }

    /** True for the shop's own items (a price), false for the hero's (a sell price when gambling). */
    public final void setShopItem( boolean shopItem )
    {
        this.shopItem = shopItem;
    }

    public final void draw( Painter g )
    {
        Item item = getItem();
        if ( !item.isEmpty() )
        {
            // A shop item costs five times its price when gambling. The hero's own items show
            // their sell price instead.
            int x = getX(), y = getY(), price = shopItem ? item.getPrice() * ( gamble ? 5 : 1 ) : item.getSellPrice();
            item.drawItem( g, x, y );
            item.drawItemName( g, x + 24, y + 10, 6 );
            // The hero's items get no price line when buying.
            if ( shopItem || gamble )
            {
                // A shop price above the gold on hand is drawn in red.
                g.drawString( ( shopItem ? "Price:" : "Sell:" ) + price, x + 24, y + 20, 20, shopItem && price > GameState.getGold() ? 0xFF0000 : 0xAB5102, 0xF7E4BF );
            }
            // Type 0 shows attack and every other type shows defense. The value is shown divided
            // by 10000.
            g.drawString( ( item.getType() == 0 ? "Attack " : "Defense " ) + item.getValue( 0 ) / 10000 + "  Lv " + item.getRequiredLevel(), x + 24, y + 40, 20, 0xAB5102, 0xF7E4BF );
        }
    }
}
