/*
 * Holds 21 ItemSlot widgets: 0..4 are the worn items in one row and 5..20 the current bag page in
 * two rows of eight. selected indexes that array and drives both the Selector frame and the
 * ItemPreview. showPage refills slots 5..20 from GameState and reselects the same index, so
 * turning a page keeps the cursor's cell. Keys are handled here only while the state is 1; the
 * rest go to BaseMenu.
 */
package dkii.screen;

import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.promote.ItemPreview;
import dkii.skill.promote.ItemSlot;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;

/**
 * "Bag, equipment": the five worn items over one bag page (two rows of eight); left / right past the row's
 * end turn the page; fire opens the item's actions (Information, Equipment, Discard).
 */
public final class BagScreen extends BaseMenu {

	private static final String[] BAG = { "Information", "Equipment", "Discard", "Back" };
	private static final String[] WORN = { "Information", "Back" };

	private final ItemSlot[] slots = new ItemSlot[21];
	private Selector cursor;
	private ButtonLabel pageLabel;
	private ItemPreview preview;
	private int selected, page;

	public BagScreen()
	{
		setButtons( "OK", "Back" );
	}

	protected void build( Container root )
	{
		super.build( root );
		add( new Panel( 22, 66, getWidth() - 44, getHeight() - 66 - 14 ) );
		add( new ButtonLabel( "Equipment", 30, 72, 20, 0xAB5102, 0xF7E4BF, true ) );
		add( pageLabel = new ButtonLabel( "", 30, 112, 20, 0xAB5102, 0xF7E4BF, true ) );
		for ( int i = 0; i < slots.length; i++ )
		{
			boolean worn = i < 5;
			// Bag slot 13 ((13 - 5) = 8) lands in column 0 of the second row, at x 30, y 150.
			add( slots[i] = new ItemSlot( worn ? GameState.player().getEquipment().get( i ) : Item.EMPTY,
					30 + ( worn ? i : ( i - 5 ) % 8 ) * 22, worn ? 88 : 128 + ( i - 5 ) / 8 * 22 ) );
		}
		add( preview = new ItemPreview( Item.EMPTY, getWidth() - 60, getHeight() - 190 ) );
		preview.setPosition( 30, 176 );
		add( cursor = new Selector( 0, 0, 24, 24 ) );
		showPage( 0 );
	}

	private void showPage( int p )
	{
		page = p;
		for ( int i = 0; i < 16; i++ )
		{
			slots[5 + i].setItem( GameState.getMemberItem( page, i ) );
		}
		// Slots 5..20 are refilled even when the page holds fewer items, from whatever
		// GameState.getMemberItem returns for each index.
		pageLabel.setText( "Bag " + ( page + 1 ) + "/" + GameState.getBagPages() );
		select( selected );
	}

	private void select( int i )
	{
		selected = i;
		cursor.setPosition( slots[i].getX() - 2, slots[i].getY() - 2 );
		cursor.getAnimations().add( new Cursor( cursor ) );
		preview.show( slots[i].getItem() );
	}

	/** After an item action: the item may have changed. */
	public void onSelect( ListControl control, String label )
	{
		select( selected );
	}

	public boolean handleKey( int type, int code )
	{
		if ( type != 1 || getState() != 1 )
		{
			return super.handleKey( type, code );
		}
		// Slot 14 maps to row 2, column 1, and a worn slot is row 0 with its own index as column.
		int row = selected < 5 ? 0 : 1 + ( selected - 5 ) / 8, col = selected < 5 ? selected : ( selected - 5 ) % 8;
		int pages = GameState.getBagPages();
		switch ( code )
		{
			case 4:
			case 8192:
			case 8:
			case 32768:
				int d = code == 4 || code == 8192 ? -1 : 1;
				if ( row == 0 )
				{
					// The worn row wraps within itself, so left on slot 0 goes to slot 4.
					select( ( col + d + 5 ) % 5 );
				}
				else if ( col + d < 0 || col + d > 7 )
				{
					// Stepping off a bag row's edge moves to the other end of the row on the
					// adjacent page: right from slot 12 (column 7) gives slot 5 on the next page.
					// Adding pages before the modulo keeps left from page 0 at the last page.
					selected += d < 0 ? 7 : -7;
					showPage( ( page + d + pages ) % pages );
				}
				else
				{
					select( selected + d );
				}
				return true;
			case 1:
			case 2048:
			case 2:
			case 131072:
				// Up adds 2 mod 3 (one step back) and down adds 1, cycling through the worn row,
				// bag row 1 and bag row 2; reaching the worn row clamps the column to 4.
				row = ( row + ( code == 1 || code == 2048 ? 2 : 1 ) ) % 3;
				select( row == 0 ? Math.min( col, 4 ) : 5 + ( row - 1 ) * 8 + col );
				return true;
			case 16:
			case 32:
			case 16384:
				Item item = slots[selected].getItem();
				// An empty slot opens no menu, and worn items get only Information and Back.
				if ( !item.isEmpty() )
				{
					getRoot().add( new ItemActionMenu( this, selected < 5 ? WORN : BAG, cursor.getScreenX(),
							cursor.getScreenY(), item ) );
				}
				return true;
		}
		return super.handleKey( type, code );
	}
}
