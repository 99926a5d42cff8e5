/*
 * Connects the MIDlet lifecycle to the engine. The first startApp sets resource and display
 * options, stores this instance for quit, and installs InitScreen at 60 frames per second. Later
 * startApp calls only resume the engine. pauseApp pauses the engine and overlays PauseScreen, and
 * destroyApp releases and then saves GameState.
 */
package game;

import dkii.skill.GameState;
import lib.engine.core.system.EngineCanvas;
import lib.engine.core.system.EngineOptions;
import lib.engine.core.system.GameEngine;
import lib.engine.core.util.ResourceLoader;

import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    private boolean started = false;
    /**
     * Assigned only in the first startApp, so quit must not be called before the MIDlet has
     * started once.
     */
    private static GameMIDlet running;

    /** Ends the game: saves, then closes the MIDlet. */
    public static void quit() {
        running.destroyApp(true);
        running.notifyDestroyed();
    }

    protected void startApp() {
        // started separates the first launch from a resume after pauseApp, so the engine and
        // screens are built only once.
        if (started) {
            GameEngine.getInstance().resume();
        } else {
            try {
                ResourceLoader.imageSuffix = ".img";
                EngineOptions.showFps = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            running = this;
            GameEngine.getInstance().setFrameRate(60L);
            GameEngine.getInstance().setCanvas(new EngineCanvas(this));
            GameEngine.getInstance().setScreen(new InitScreen());
            started = true;
        }
    }

    protected void pauseApp() {
        // A pause that arrives before the first start does nothing, because no engine screen
        // exists yet.
        if (started) {
            GameEngine.getInstance().pause();
            GameEngine.getInstance().getScreen().switchTo(new PauseScreen());
        }
    }

    protected void destroyApp(boolean unconditional) {
        GameState.release();
        GameState.save();
    }
}
