/*
 * Runs the MIDP canvas in full-screen mode. Each key press is converted to one engine key bit,
 * added to a held-key mask and posted to GameEngine as a type 1 event, while a release only clears
 * the bit. Being hidden clears the mask and pauses the engine, and being shown resumes it.
 * Painting draws the engine's current screen, then an optional fps counter on top.
 */
package lib.engine.core.system;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import lib.engine.core.ui.Screen;

/**
 * The full-screen canvas the engine paints on; turns the phone's keys into the engine's key bits.
 */
public final class EngineCanvas extends Canvas {

    private final MIDlet midlet;
    private int held;

    public EngineCanvas(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    final void show() {
        Display.getDisplay(midlet).setCurrent(this);
    }

    final int getHeldKeys() {
        return held;
    }

    /**
     * Key bits: 1 up, 2 down, 4 left, 8 right, 16 fire, 32 left soft, 64 right soft,
     * keypad n = 1 << (9 + n), 0 = 1 << 19, # = 1 << 20, * = 1 << 21.
     */
    public final int toCode(int keyCode) {
        // MIDP numbers KEY_NUM0 to KEY_NUM9 consecutively, so keypad n maps to bit 9 + n; for
        // example, KEY_NUM5 gives 1 << 14.
        if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
            return 1 << (9 + keyCode - KEY_NUM0);
        }
        switch (keyCode) {
            case KEY_NUM0:
                return 1 << 19;
            case KEY_POUND:
                return 1 << 20;
            case KEY_STAR:
                return 1 << 21;
            // These raw codes are matched before game actions and give the left and right soft-key
            // bits.
            case -6:
            case -21:
                return 32;
            case -7:
            case -22:
                return 64;
        }
        int action = 0;
        // getGameAction throws IllegalArgumentException for a code that is not a valid key, and
        // that case maps to 0 like an unmapped key.
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        switch (action) {
            case UP:
                return 1;
            case DOWN:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            case FIRE:
                return 16;
        }
        return 0;
    }

    protected final void keyPressed(int keyCode) {
        int code = toCode(keyCode);
        // Unmapped keys post no event.
        if (code != 0) {
            held |= code;
            GameEngine.getInstance().postKey(1, code);
        }
    }

    protected final void keyReleased(int keyCode) {
        held &= ~toCode(keyCode);
    }

    protected final void hideNotify() {
        // Clearing the mask keeps keys that are released while the canvas is hidden from staying
        // held.
        held = 0;
        GameEngine.getInstance().pause();
    }

    protected final void showNotify() {
        GameEngine.getInstance().resume();
    }

    protected final void paint(Graphics g) {
        Screen s = GameEngine.getInstance().getScreen();
        if (s != null) {
            s.paint(new Painter(g));
        }
        if (EngineOptions.showFps) {
            g.setColor(0xFFFFFF);
            g.drawString(GameEngine.getInstance().getFps() + " fps", 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
