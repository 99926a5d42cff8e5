/*
 * Draws three fixed help lines, 16 pixels apart, from the widget's top-left corner; the middle one
 * reads the player's unspent attribute points on each draw, so the count stays current.
 */
package dkii.skill.stats;

import dkii.skill.Attributes;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * The character page's key guide, with the points left to spend.
 */
public final class ButtonBar extends Widget
{
    private final Attributes player;

    public ButtonBar( Attributes player, int w, int h )
    {
        this.player = player;
        setSize( w, h );
    }

    public final void draw( Painter g )
    {
        int x = getX(), y = getY();
        g.setColor( 0xF7E4BF );
        g.drawString( "Up / Down: choose an attribute", x, y, 20 );
        // Points come from getPropertyPoints, the same value DetailView shows.
        g.drawString( "OK: +1 point (" + player.getPropertyPoints() + " left)", x, y + 16, 20 );
        g.drawString( "Back: close", x, y + 32, 20 );
    }
}
