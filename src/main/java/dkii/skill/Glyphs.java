package dkii.skill;

import lib.engine.core.system.Painter;

/**
 * Draws one 14 x 14 glyph (key and letter signs) of the glyph sheet.
 */
public final class Glyphs
{
    private static final int SIZE = 14;

    public static void draw( Painter g, int glyph, int x, int y )
    {
        g.drawRegion( Assets.get().glyphs, glyph * SIZE, 0, SIZE, SIZE, 0, x, y, 0 );
    }
}
