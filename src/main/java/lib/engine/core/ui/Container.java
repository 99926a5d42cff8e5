package lib.engine.core.ui;

import java.util.Vector;

import lib.engine.core.system.Painter;

/**
 * A widget holding children, painted in its own coordinates; the topmost active child takes the keys.
 */
public class Container extends Widget {

    private final Vector children = new Vector();

    public Container() {
    }

    public Container(int x, int y, int w, int h) {
        setBounds(x, y, w, h);
    }

    public void add(Widget w) {
        if (w.parent != null) {
            w.parent.children.removeElement(w);
        }
        children.addElement(w);
        w.parent = this;
        if (w instanceof Container) {
            ((Container) w).onShow(this);
        }
    }

    public final void remove(Widget w) {
        if (children.removeElement(w)) {
            w.parent = null;
            if (w instanceof Container) {
                ((Container) w).releaseWidgets(this);
            }
        }
    }

    public final void clear() {
        while (!children.isEmpty()) {
            remove((Widget) children.lastElement());
        }
    }

    public final int size() {
        return children.size();
    }

    public final Widget get(int i) {
        return (Widget) children.elementAt(i);
    }

    /** Attached to a parent: builds the children. */
    protected void onShow(Container parent) {
        build(parent);
    }

    /** Builds the children. */
    protected void build(Container root) {
    }

    /** Detached from its parent. */
    protected void releaseWidgets(Container parent) {
    }

    /** Drawn before the children, in the parent's coordinates. */
    protected void paintBackground(Painter g) {
    }

    /** Drawn after the children, in the parent's coordinates. */
    public void drawOverlay(Painter g) {
    }

    /** Updates the visible children and removes the inactive ones. */
    public void update() {
        for (int i = 0; i < children.size(); i++) {
            Widget w = (Widget) children.elementAt(i);
            if (!w.isActive()) {
                remove(w);
                i--;
            } else if (w.isVisible()) {
                w.update();
            }
        }
        super.update();
    }

    public void paint(Painter g) {
        paintBackground(g);
        draw(g);
        int dx = getX(), dy = getY();
        g.translate(dx, dy);
        for (int i = 0; i < children.size(); i++) {
            Widget w = (Widget) children.elementAt(i);
            if (w.isVisible() && w.isActive()) {
                w.paint(g);
            }
        }
        g.translate(-dx, -dy);
        drawOverlay(g);
        if (animations != null) {
            animations.paint(g);
        }
    }

    /** The topmost active, visible child that takes keys (a container or a focused widget), or null. */
    protected Widget keyTarget() {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget w = (Widget) children.elementAt(i);
            if (w.isActive() && w.isVisible() && (w instanceof Container || w.isFocused())) {
                return w;
            }
        }
        return null;
    }

    public boolean handleKey(int type, int code) {
        Widget w = keyTarget();
        return w != null && w.handleKey(type, code);
    }
}
