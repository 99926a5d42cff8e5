package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dkii.screen.DialogScreen;
import dkii.screen.MissionScreen;
import dkii.skill.GameState;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Screen;
import lib.engine.core.ui.Widget;

/** The tests' phone: GameMIDlet started once in MicroEmulator, then its engine paused and driven frame by frame. */
public final class Phone {

    public static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, SOFT_L = 32, SOFT_R = 64;
    private static Image display;

    /** Starts the MIDlet as the phone does (sound: No), waits for the title menu, then pauses the engine's loop. */
    public static synchronized void boot() throws Exception {
        // The MIDlet boots once for all tests. display is set last, so it marks a finished boot.
        if (display != null) {
            return;
        }
        org.microemu.app.Headless h = new org.microemu.app.Headless();
        // Headless keeps its emulator in a private field, which is reached by reflection.
        java.lang.reflect.Field f = org.microemu.app.Headless.class.getDeclaredField("emulator");
        f.setAccessible(true);
        // An in-memory record store and a 240 x 320 screen, the same size as the display image.
        java.util.List args = new java.util.ArrayList(java.util.Arrays.asList(new String[] { "--rms", "memory",
                "--resizableDevice", "240", "320", "--usesystemclassloader", "game.GameMIDlet" }));
        ((org.microemu.app.Common) f.get(h)).initParams(args, new org.microemu.app.util.DeviceEntry("Default device",
                null, "org/microemu/device/default/device.xml", true, false), Class.forName("org.microemu.device.j2se.J2SEDevice"));
        ((org.microemu.app.Common) f.get(h)).initMIDlet(true);
        GameEngine e = GameEngine.getInstance();
        // Waits up to 20 seconds of wall time for the title menu.
        for (long end = System.currentTimeMillis() + 20000; !atTitle(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no title menu, at " + top());
            }
            // On InitScreen with nothing focused, right soft answers the sound prompt with No.
            if (e.getScreen() instanceof InitScreen && top() == null) {
                e.postKey(1, SOFT_R);
            }
        }
        // From here on, frames run only through step(), so the tests decide every frame.
        e.pause();
        // A short wait after pausing, before the tests drive frames.
        Thread.sleep(100);
        // The off-screen image that every step paints into.
        display = Image.createImage(240, 320);
    }

    public static boolean atTitle() {
        return GameEngine.getInstance().getScreen() instanceof OptionsScreen && top() instanceof DialogScreen;
    }

    /** A new game of the free class, no unlocks. */
    public static void newGame() throws Exception {
        boot();
        // init resets the state after boot, so each test starts fresh even though the MIDlet runs
        // only once.
        GameState.init();
        GameState.setCharacterType(0);
    }

    /** The title menu, as "Back to menu" opens it. */
    public static void title() {
        show(new OptionsScreen());
        until(new Cond() { public boolean ok() { return atTitle(); } }, 60);
    }

    /** The capital as the player enters it, the mission it opens (a new game's first) read to its end. */
    public static Widget enterCapital() {
        show(new StageScreen(-1, 0));
        readMissions();
        return top();
    }

    /** Stage (world, stage) cleared at once (onStageClear), then its reward popup closed: its StageScreen checks the story. */
    public static void clearStage(int world, int stage) {
        show(new StageScreen(world, stage));
        ((dkii.battle.BaseGameScene) top()).onStageClear();
        step(1);
        press(FIRE);
    }

    /** Fire until no MissionScreen is open. */
    public static void readMissions() {
        for (int n = 0; find(MissionScreen.class) != null; n++) {
            if (n == 20) {
                throw new AssertionError("the mission does not end");
            }
            press(FIRE);
        }
    }

    /** Makes s the current screen and runs a few frames. */
    public static void show(Screen s) {
        GameEngine.getInstance().setScreen(s);
        step(3);
    }

    /** n frames: the keys, the update, a paint. */
    public static void step(int n) {
        for (int i = 0; i < n; i++) {
            GameEngine.getInstance().step();
            // Each frame is painted as on the phone, so the paint code also runs under the tests.
            GameEngine.getInstance().getScreen().paint(new Painter(display.getGraphics()));
        }
    }

    public interface Cond {
        boolean ok();
    }

    /** Frames until c holds (fails after max frames). */
    public static void until(Cond c, int max) {
        // c is checked before each frame, so a condition that already holds costs no frame.
        for (int i = 0; !c.ok(); i++) {
            if (i == max) {
                // The failure names the focused widget and the text on screen.
                throw new AssertionError("waited " + max + " frames, at " + top() + " showing " + shown());
            }
            step(1);
        }
    }

    /** Frames until the current screen is of class c. */
    public static Screen untilScreen(final Class c, int max) {
        until(new Cond() { public boolean ok() { return c.isInstance(GameEngine.getInstance().getScreen()); } }, max);
        return GameEngine.getInstance().getScreen();
    }

    /** Frames until the widget on top is of class c. */
    public static Widget untilTop(final Class c, int max) {
        until(new Cond() { public boolean ok() { return c.isInstance(top()); } }, max);
        return top();
    }

    /** A key pressed (n times), three frames after each. */
    public static void press(int code, int n) {
        for (int i = 0; i < n; i++) {
            // Type 1 is a press. hold posts type 2.
            GameEngine.getInstance().postKey(1, code);
            step(3);
        }
    }

    public static void press(int code) {
        press(code, 1);
    }

    /** A key held down for n frames. */
    public static void hold(int code, int n) {
        for (int i = 0; i < n; i++) {
            GameEngine.getInstance().postKey(2, code);
            step(1);
        }
    }

    /** The widget that takes the keys. */
    public static Widget top() {
        Screen s = GameEngine.getInstance().getScreen();
        return s == null ? null : s.getFocused();
    }

    /** The topmost active, visible widget of class c on the current screen, or null. */
    public static Widget find(Class c) {
        return find(GameEngine.getInstance().getScreen(), c);
    }

    private static Widget find(Container p, Class c) {
        // Children are searched last first, so the topmost widget wins. Inactive or hidden widgets
        // are skipped with their children.
        for (int i = p.size() - 1; i >= 0; i--) {
            Widget w = p.get(i);
            if (w.isActive() && w.isVisible()) {
                if (c.isInstance(w)) {
                    return w;
                }
                if (w instanceof Container && (w = find((Container) w, c)) != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The text the current screen draws. */
    public static String shown() {
        final StringBuffer sb = new StringBuffer();
        // This Graphics records each string and draws nothing, so the screen is painted only for
        // its text.
        GameEngine.getInstance().getScreen().paint(new Painter(new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                // Strings are separated by '|'.
                sb.append(s).append('|');
            }
            public void setColor(int c) {}
            public void setFont(javax.microedition.lcdui.Font f) {}
            public void fillRect(int x, int y, int w, int h) {}
            public void drawRect(int x, int y, int w, int h) {}
            public void drawImage(Image img, int x, int y, int anchor) {}
            public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {}
            public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {}
            public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {}
        }));
        return sb.toString();
    }
}
