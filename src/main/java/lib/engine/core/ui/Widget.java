package lib.engine.core.ui;

import lib.engine.core.system.Painter;

/**
 * A rectangle of the screen that updates, paints itself and takes keys.
 * Its position is its anchor point in the parent's coordinates; getX / getY give its top left corner.
 */
public class Widget {

    private int x, y, width, height, anchor;
    Container parent;
    private boolean visible = true, active = true, focused;
    Container animations;

    public final void setBounds(int x, int y, int w, int h) {
        setPosition(x, y);
        setSize(w, h);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public final void moveBy(int dx, int dy) {
        setPosition(x + dx, y + dy);
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final int getX() {
        if ((anchor & 1) != 0) {
            return x - (width >> 1);
        }
        return (anchor & 8) != 0 ? x - width : x;
    }

    public final int getY() {
        if ((anchor & 2) != 0) {
            return y - (height >> 1);
        }
        return (anchor & 32) != 0 ? y - height : y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getRight() {
        return getX() + width;
    }

    public final int getBottom() {
        return getY() + height;
    }

    /** The left edge on the screen. */
    public final int getScreenX() {
        return parent == null ? getX() : parent.getScreenX() + getX();
    }

    public final int getScreenY() {
        return parent == null ? getY() : parent.getScreenY() + getY();
    }

    public final Container getParent() {
        return parent;
    }

    /** The screen the widget is shown on, or null. */
    public final Screen getRoot() {
        Widget w = this;
        while (w.parent != null) {
            w = w.parent;
        }
        return w instanceof Screen ? (Screen) w : null;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean v) {
        if (visible != v) {
            visible = v;
            onVisibilityChange(v);
        }
    }

    /** Called when the widget is shown or hidden. */
    public void onVisibilityChange(boolean v) {
    }

    public final boolean isActive() {
        return active;
    }

    /** An inactive widget is removed from its parent at the next frame. */
    public final void setActive(boolean a) {
        active = a;
    }

    public final boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean f) {
        focused = f;
    }

    /** The transient widgets (cursors, effects) drawn over this one until they end. */
    public final Container getAnimations() {
        if (animations == null) {
            animations = new Container();
        }
        return animations;
    }

    /** Once a frame. */
    public void update() {
        if (animations != null) {
            animations.update();
        }
    }

    /** Paints the widget and its animations. */
    public void paint(Painter g) {
        draw(g);
        if (animations != null) {
            animations.paint(g);
        }
    }

    /** The widget's own content, in its parent's coordinates. */
    public void draw(Painter g) {
    }

    /**
     * A key: type 1 pressed, type 2 held.
     */
    public boolean handleKey(int type, int code) {
        return false;
    }
}
