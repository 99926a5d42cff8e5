package dkii.screen;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/** The framed, filled box of the menus; draw(g, x, y, w, h) paints one without an instance. */
public final class Panel extends Widget {

	public Panel( int x, int y, int w, int h )
	{
		setBounds( x, y, w, h );
	}

	public void draw( Painter g )
	{
		draw( g, getX(), getY(), getWidth(), getHeight() );
	}

	public static void draw( Painter g, int x, int y, int w, int h )
	{
		g.setColor( 0x2A1408 );
		g.fillRect( x, y, w, h );
		g.setColor( 0xAB5102 );
		g.drawRect( x, y, w - 1, h - 1 );
		g.setColor( 0xDEC15A );
		g.drawRect( x + 2, y + 2, w - 5, h - 5 );
	}
}
