/*
 * Draws one outlined line with the bound player's unspent attribute points, read on each draw;
 * update rebinds it to another Attributes and also runs from the constructor.
 */
package dkii.skill.stats;

import dkii.skill.Attributes;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * The heading over the four attribute slots: the unspent attribute points.
 */
public final class DetailView extends Widget
{
    private Attributes player;

    public DetailView( Attributes player )
    {
        update( player );
    }

    public final void update( Attributes player )
    {
        this.player = player;
    }

    public final void draw( Painter g )
    {
        g.drawString( "Potential points: " + player.getPropertyPoints(), getX(), getY(), 20, 0xAB5102, 0xF7E4BF );
    }
}
