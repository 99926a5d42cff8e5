package lib.engine.core.geom;

/**
 * A horizontal range: from left, width wide.
 */
public class Cursor {

    public int left, width;

    public Cursor(int left, int width) {
        this.left = left;
        this.width = width;
    }

    public final int right() {
        return left + width;
    }
}
