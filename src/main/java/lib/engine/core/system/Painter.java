/*
 * Wraps one frame's lcdui Graphics: plain forwards for colour, rectangles and translation, image
 * draws that skip null images and read anchor 0 as TOP|LEFT, and text drawing that always uses the
 * default font, turns a VCENTER anchor into TOP, and can add a one-pixel outline.
 */
package lib.engine.core.system;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing context of the engine: wraps the lcdui Graphics of a frame.
 */
public final class Painter {

    private Graphics g;

    public Painter(Graphics g) {
        this.g = g;
    }

    public final Graphics getGraphics() {
        return g;
    }

    public final void translate(int dx, int dy) {
        g.translate(dx, dy);
    }

    public final void setColor(int rgb) {
        g.setColor(rgb);
    }

    public final void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public final void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    /**
     * Draws text; a VCENTER anchor (not allowed for text in MIDP) centres the text on y.
     */
    public final void drawString(String s, int x, int y, int anchor) {
        if ((anchor & Graphics.VCENTER) != 0) {
            // Example: a 14-pixel font at y 100 is drawn with its top at 93.
            y -= Fonts.DEFAULT.getHeight() >> 1;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        // Filling in a missing horizontal or vertical part ensures that Graphics always gets an
        // anchor with both parts.
        if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
            anchor |= Graphics.LEFT;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        // The font is set on every call, so text drawn elsewhere with another font does not leak
        // in.
        g.setFont(Fonts.DEFAULT);
        g.drawString(s, x, y, anchor);
    }

    /**
     * Draws text in a colour with a one-pixel outline.
     */
    public final void drawString(String s, int x, int y, int anchor, int color, int outlineColor) {
        setColor(outlineColor);
        // The outline is four copies shifted one pixel in each direction, drawn before the fill so
        // the fill stays on top; the current colour is left as color.
        drawString(s, x - 1, y, anchor);
        drawString(s, x + 1, y, anchor);
        drawString(s, x, y - 1, anchor);
        drawString(s, x, y + 1, anchor);
        setColor(color);
        drawString(s, x, y, anchor);
    }

    public final void drawImage(Image img, int x, int y, int anchor) {
        if (img != null) {
            g.drawImage(img, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }

    public final void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img != null) {
            g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }
}
