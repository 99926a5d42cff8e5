package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.TextBox;

/** A box of one or more lines in the middle of the screen; any key closes it. */
public final class MessageDialog extends DialogScreen {

	public MessageDialog( String text )
	{
		this( new String[] { text } );
	}

	public MessageDialog( String[] lines )
	{
		int w = GameEngine.getInstance().getWidth() - 16;
		TextBox text = new TextBox( lines, w - 24, 0 );
		text.setSize( w - 24, text.getContentHeight() );
		text.setPosition( 12, 12 );
		text.setTextColor( 0xF7E4BF );
		setBounds( 8, ( GameEngine.getInstance().getHeight() - text.getHeight() - 24 ) >> 1, w, text.getHeight() + 24 );
		add( new Panel( 0, 0, w, getHeight() ) );
		add( text );
	}

	public boolean handleKey( int type, int code )
	{
		if ( type == 1 )
		{
			close();
		}
		return true;
	}
}
