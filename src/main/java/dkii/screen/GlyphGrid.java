/*
 * Paints a fixed four-row, two-column table of glyph codes through Glyphs.draw, starting at the
 * widget's own position.
 */
package dkii.screen;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;
import dkii.skill.Glyphs;

/**
 * Widget that draws a grid of four rows with two glyphs each.
 */
public final class GlyphGrid extends Widget
{
    private static final byte[][] GLYPHS =
    {
        { 32, 23 }, { 33, 23 }, { 34, 23 }, { 35, 23 }
    };

    public GlyphGrid(int x, int y)
    {
        setPosition(x, y);
    }

    /**
     * Columns are 15 px apart and rows 30 px apart, so glyphs land at x and x + 15 on rows y, y +
     * 30, y + 60 and y + 90; rx is reset at each row start.
     */
    public final void paint(Painter g)
    {
        int rx = getX();
        int ry = getY();
        for (int row = 0; row < GLYPHS.length; row++)
        {
            for (int col = 0; col < GLYPHS[row].length; col++)
            {
                Glyphs.draw(g, GLYPHS[row][col], rx, ry);
                rx += 15;
            }
            rx = getX();
            ry += 30;
        }
    }
}
