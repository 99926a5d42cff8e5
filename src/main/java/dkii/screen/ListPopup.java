package dkii.screen;

import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.ListControl;

/**
 * A list of labels owned by a dialog: up / down move (owner.onScroll), fire or the left soft key hands the
 * label to onAction (owner.onSelect); framed = draws its own Panel; one not inside its owner closes on back.
 */
public class ListPopup extends ListControl {

	private final DialogScreen owner;
	private final String[] labels;
	private final boolean framed;

	public ListPopup( DialogScreen owner, String[] labels, int w, int h )
	{
		this( owner, labels, 0, 0, w, h, false );
	}

	public ListPopup( DialogScreen owner, String[] labels, int x, int y, int w, int h )
	{
		this( owner, labels, x, y, w, h, true );
	}

	public ListPopup( DialogScreen owner, String[] labels, int x, int y, int w, int h, boolean framed )
	{
		this.owner = owner;
		this.labels = labels;
		this.framed = framed;
		setBounds( x, y, w, h );
		setFocused( true );
	}

	public final DialogScreen getOwner()
	{
		return owner;
	}

	public int getItemCount()
	{
		return labels.length;
	}

	/** Closes the list (removed at the next frame). */
	public final void dismiss()
	{
		setActive( false );
	}

	/** A label was chosen: tells the owner. */
	protected void onAction( String label )
	{
		owner.onSelect( this, label );
	}

	protected void onSelectionChanged( int oldIndex, int newIndex )
	{
		owner.onScroll( this, newIndex );
	}

	public boolean handleKey( int type, int code )
	{
		if ( type == 1 && ( code == 16 || code == 32 || code == 16384 ) && labels.length > 0 )
		{
			onAction( labels[getSelectedIndex()] );
			return true;
		}
		if ( type == 1 && code == 64 && getParent() != owner )
		{
			dismiss();
			return true;
		}
		return super.handleKey( type, code );
	}

	public void draw( Painter g )
	{
		int x = getX(), w = getWidth(), n = labels.length;
		if ( framed )
		{
			Panel.draw( g, x, getY(), w, getHeight() );
		}
		if ( n == 0 )
		{
			return;
		}
		int fh = Fonts.DEFAULT.getHeight(), step = Math.max( fh + 1, Math.min( ( getHeight() - 32 ) / n, fh << 1 ) );
		int y = getY() + ( ( getHeight() - n * step ) >> 1 );
		for ( int i = 0; i < n; i++, y += step )
		{
			boolean chosen = i == getSelectedIndex();
			if ( chosen )
			{
				g.setColor( 0x640000 );
				g.fillRect( x + 4, y, w - 8, step );
			}
			g.setColor( chosen ? 0xF7E4BF : 0xDEC15A );
			g.drawString( labels[i], x + ( w >> 1 ), y + ( step >> 1 ), 3 );
		}
	}
}
