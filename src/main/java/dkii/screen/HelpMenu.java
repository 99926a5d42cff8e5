/*
 * Pages a fixed list of lines in a TextBox inside a framed panel below the 66 px header. Fire or
 * OK turns the page, wrapping to the first after the last. Any other key falls through to
 * BaseMenu, where Back closes. Subclasses pass their own lines through the protected constructor.
 */
package dkii.screen;

import lib.engine.core.ui.Container;
import lib.engine.core.ui.TextBox;

/** A page of text in a menu: fire or OK turns the page (after the last, back to the first); Back closes. */
public class HelpMenu extends BaseMenu {

	/**
	 * The default lines, shown by the no-argument constructor.
	 */
	private static final String[] HELP = { "Move: arrow keys or 2, 4, 6, 8", "Attack: fire or 5",
			"Skills: 9, #, 0, * cast the skills bound to them (Skills page: Replace)", "3: show or hide the action panel",
			"Left soft key: function menu", "Right soft key: main menu (character, bag, skills, statistics, menu)",
			"In menus: up and down choose, fire or OK confirms, Back returns",
			"In the capital, walk up to the people to trade, strengthen and store items" };

	private final String[] lines;
	private TextBox text;

	public HelpMenu()
	{
		this( HELP );
	}

	protected HelpMenu( String[] lines )
	{
		this.lines = lines;
		setButtons( "OK", "Back" );
	}

	protected void build( Container root )
	{
		super.build( root );
		// The panel leaves 22 px at the sides and 14 px at the bottom.
		add( new Panel( 22, 66, getWidth() - 44, getHeight() - 66 - 14 ) );
		// The text area is 16 px inside the panel on each side, and its top sits 8 px below the
		// panel's.
		add( text = new TextBox( lines, getWidth() - 60, getHeight() - 66 - 14 - 16 ) );
		text.setPosition( 30, 74 );
		text.setTextColor( 0xF7E4BF );
	}

	public boolean handleKey( int type, int code )
	{
		// Codes 16, 32 and 16384 are the fire and OK keys; paging runs only while state is 1.
		if ( type == 1 && ( code == 16 || code == 32 || code == 16384 ) && getState() == 1 )
		{
			if ( text.isLastPage() )
			{
				// Resetting the lines returns to the first page.
				text.setLines( lines );
			}
			else
			{
				text.nextPage();
			}
			return true;
		}
		return super.handleKey( type, code );
	}
}
