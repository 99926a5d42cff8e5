package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;

/** The standard full-screen menu: a dark page (content under a 66 px header); back closes it. */
public class BaseMenu extends DialogScreen {

	public BaseMenu()
	{
		setBounds( 0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight() );
	}

	public void draw( Painter g )
	{
		g.setColor( 0 );
		g.fillRect( getX(), getY(), getWidth(), getHeight() );
	}

	/** The children first; then the right soft key closes the menu. */
	public boolean handleKey( int type, int code )
	{
		if ( super.handleKey( type, code ) )
		{
			return true;
		}
		if ( type == 1 && code == 64 && getState() == 1 )
		{
			close();
			return true;
		}
		return false;
	}
}
