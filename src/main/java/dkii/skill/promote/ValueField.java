/*
 * Draws a number in a filled, outlined 80-pixel box one font line plus 2 pixels high; the text
 * lives in an outlined ButtonLabel that setValue rewrites and draw repositions.
 */
package dkii.skill.promote;

import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Widget;

/**
 * A number (gold held, a price) in a box whose bottom-left corner is (x, y).
 */
public final class ValueField extends Widget
{
    private final ButtonLabel label;

    public ValueField( int value, int x, int y )
    {
        label = new ButtonLabel( String.valueOf( value ), 0, 0, 20, 0xFFE080, 0x3A1E08, true );
        // The 2 extra pixels of height leave room for the label's 1-pixel offset from the top.
        setBounds( x, y, 80, Fonts.DEFAULT.getHeight() + 2 );
        setAnchor( 36 );
    }

    public final ButtonLabel getLabel()
    {
        return label;
    }

    public final void setValue( int value )
    {
        label.setText( String.valueOf( value ) );
    }

    public final void draw( Painter g )
    {
        int x = getX(), y = getY();
        g.setColor( 0x3A1E08 );
        g.fillRect( x, y, getWidth(), getHeight() );
        g.setColor( 0xAB5102 );
        g.drawRect( x, y, getWidth(), getHeight() );
        // The label is moved on every draw so it follows the box; its TOP|LEFT anchor puts the
        // text 3 pixels in from the left and 1 pixel below the top.
        label.setPosition( x + 3, y + 1 );
        label.draw( g );
    }
}
