/*
 * Draws an image, or a rectangle cut from one, at the widget's top left corner. setImage shows the
 * whole image and sizes the widget to it, while the region constructor keeps the given source
 * offset and size.
 */
package lib.engine.core.ui;

import javax.microedition.lcdui.Image;

import lib.engine.core.system.Painter;

/**
 * An image, or a region of one.
 */
public class ImageWidget extends Widget {

    private Image image;
    private int sx, sy;

    public ImageWidget(Image image) {
        setImage(image);
    }

    public ImageWidget(Image image, int sx, int sy, int w, int h) {
        this.image = image;
        this.sx = sx;
        this.sy = sy;
        setSize(w, h);
    }

    public final void setImage(Image image) {
        this.image = image;
        sx = sy = 0;
        if (image != null) {
            setSize(image.getWidth(), image.getHeight());
        }
    }

    public void draw(Painter g) {
        if (image != null) {
            // The drawn size is clipped to what is left of the image past the offset: a 100-wide
            // image with sx 80 in a 40-wide widget draws 20 columns.
            int w = Math.min(getWidth(), image.getWidth() - sx), h = Math.min(getHeight(), image.getHeight() - sy);
            g.drawRegion(image, sx, sy, w, h, 0, getX(), getY(), 20);
        }
    }
}
