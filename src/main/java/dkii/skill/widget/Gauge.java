package dkii.skill.widget;

import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * A gold amount on a line from x to x + width whose text ends at bottom: right-aligned (align 0) or left.
 */
public final class Gauge extends Widget
{
    private String label;
    private int align;

    public static Gauge create( int value, int x, int width, int bottom, int align )
    {
        Gauge gauge = new Gauge();
        // The box is one default-font line tall and ends at bottom.
        gauge.setBounds( x, bottom - Fonts.DEFAULT.getHeight(), width, Fonts.DEFAULT.getHeight() );
        gauge.align = align;
        gauge.setLabel( String.valueOf( value ) );
        return gauge;
    }

    public final void setLabel( String label )
    {
        this.label = label;
    }

    public final void draw( Painter g )
    {
        // Anchor 40 is BOTTOM|RIGHT and 36 is BOTTOM|LEFT in the Graphics anchor bits, so the
        // text's bottom sits on the box's bottom.
        g.drawString( label, align == 0 ? getRight() : getX(), getBottom(), align == 0 ? 40 : 36, 0xFFE080, 0x3A1E08 );
    }
}
