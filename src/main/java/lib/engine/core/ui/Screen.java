package lib.engine.core.ui;

import java.util.Vector;

import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;

/**
 * The root of the widgets on the display; the engine shows one screen at a time.
 */
public class Screen extends Container {

    private final Vector posted = new Vector();

    public Screen() {
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
    }

    /** Adds the widget on top and gives it the focus. */
    public Widget switchTo(Widget w) {
        add(w);
        w.setFocused(true);
        return w;
    }

    /** The topmost active, visible widget, or null. */
    public final Widget getFocused() {
        for (int i = size() - 1; i >= 0; i--) {
            Widget w = get(i);
            if (w.isActive() && w.isVisible()) {
                return w;
            }
        }
        return null;
    }

    /** Delivers an event to the screen's keys at the next frame. */
    public final void post(int type, int code) {
        posted.addElement(new int[] { type, code });
    }

    /** Made the current screen. */
    public void enter() {
    }

    /** No longer the current screen. */
    public void exit() {
    }

    protected void paintScreen(Painter g) {
    }

    protected void updateScreen() {
    }

    protected Widget keyTarget() {
        return getFocused();
    }

    public void update() {
        while (!posted.isEmpty()) {
            int[] e = (int[]) posted.elementAt(0);
            posted.removeElementAt(0);
            handleKey(e[0], e[1]);
        }
        updateScreen();
        super.update();
    }

    public void paint(Painter g) {
        paintScreen(g);
        super.paint(g);
    }
}
