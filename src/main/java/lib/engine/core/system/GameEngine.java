/*
 * Runs the game on one thread that setCanvas starts: each period, unless paused, step delivers the
 * keys queued by postKey and then the held keys to the current screen and updates it, then the
 * canvas repaints. setScreen swaps screens with exit and enter hooks; the instance is a lazily
 * created singleton.
 */
package lib.engine.core.system;

import java.util.Vector;

import lib.engine.core.ui.Screen;

/**
 * The game loop: updates and paints the current screen at the set frame rate and delivers the keys.
 */
public final class GameEngine implements Runnable {

    private static GameEngine instance;

    private EngineCanvas canvas;
    private Screen screen;
    /**
     * Frame time in milliseconds; 16 gives about 62 frames per second.
     */
    private long period = 16;
    private boolean paused;
    private Thread thread;
    private final Vector events = new Vector();
    private int frames, fps;
    private long second;

    public static GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }
        return instance;
    }

    public final void setFrameRate(long rate) {
        // Integer division: rate 60 gives 16 ms and rate 0 throws ArithmeticException.
        period = 1000 / rate;
    }

    public final void setCanvas(EngineCanvas c) {
        canvas = c;
        c.show();
        // The loop thread starts only once; later calls just swap the canvas.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void setScreen(Screen s) {
        Screen old = screen;
        screen = s;
        // The old screen's exit runs after the new one is installed and before its enter.
        if (old != null) {
            old.exit();
        }
        s.enter();
    }

    public final Screen getScreen() {
        return screen;
    }

    public final int getWidth() {
        // Without a canvas, 240 x 320 stands in so layout code can still size itself.
        return canvas != null ? canvas.getWidth() : 240;
    }

    public final int getHeight() {
        return canvas != null ? canvas.getHeight() : 320;
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final int getFps() {
        return fps;
    }

    /** Queues a key event (type 1 pressed, type 2 held) for the next frame. */
    public final void postKey(int type, int code) {
        // Locked because the loop thread drains this vector while keys may be posted from another
        // thread.
        synchronized (events) {
            events.addElement(new int[] { type, code });
        }
    }

    /** One frame: the queued keys, the held keys, then the screen's update. */
    public final void step() {
        Screen s = screen;
        if (s == null) {
            return;
        }
        int[][] queued;
        // Copy and clear under the lock, then deliver outside it, so a handler that posts keys
        // never deadlocks and its keys wait for the next frame.
        synchronized (events) {
            queued = new int[events.size()][];
            events.copyInto(queued);
            events.removeAllElements();
        }
        for (int i = 0; i < queued.length; i++) {
            s.handleKey(queued[i][0], queued[i][1]);
        }
        int held = canvas != null ? canvas.getHeldKeys() : 0;
        // Each set bit is reported once as its own code, lowest first; held 0b101 sends codes 1
        // then 4, and the loop stops once every bit is cleared.
        for (int bit = 1; held != 0; bit <<= 1) {
            if ((held & bit) != 0) {
                held &= ~bit;
                s.handleKey(2, bit);
            }
        }
        s.update();
    }

    public final void run() {
        while (true) {
            long start = System.currentTimeMillis();
            if (!paused && screen != null) {
                step();
                canvas.repaint();
                canvas.serviceRepaints();
                frames++;
                // second starts at 0, so the first frame sets fps to 1; after that fps is the
                // frame count of each window of at least a second.
                if (start - second >= 1000) {
                    fps = frames;
                    frames = 0;
                    second = start;
                }
            }
            long rest = period - (System.currentTimeMillis() - start);
            try {
                // Sleeps at least 1 ms, so a frame that overran its period still yields the CPU.
                Thread.sleep(rest > 1 ? rest : 1);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good, since setCanvas never starts another
                // thread.
                return;
            }
        }
    }
}
