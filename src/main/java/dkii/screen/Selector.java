package dkii.screen;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/** The frame around the chosen cell (a Cursor in its animations pulses its corners). */
public final class Selector extends Widget {

	public Selector( int x, int y, int w, int h )
	{
		setBounds( x, y, w, h );
	}

	public void draw( Painter g )
	{
		g.setColor( 0xF7E4BF );
		g.drawRect( getX(), getY(), getWidth() - 1, getHeight() - 1 );
	}
}
