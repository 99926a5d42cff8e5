package game;

import dkii.skill.GameState;
import lib.engine.core.system.EngineCanvas;
import lib.engine.core.system.EngineOptions;
import lib.engine.core.system.GameEngine;
import lib.engine.core.util.ResourceLoader;

import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    private boolean started = false;

    protected void startApp() {
        if (started) {
            GameEngine.getInstance().resume();
        } else {
            try {
                ResourceLoader.imageSuffix = ".img";
                EngineOptions.enabled = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            GameEngine.getInstance().setFrameRate(60L);
            GameEngine.getInstance().setCanvas(new EngineCanvas(this));
            started = true;
        }
    }

    protected void pauseApp() {
        if (!started) {
            GameEngine.getInstance().pause();
        }
    }

    protected void destroyApp(boolean unconditional) {
        GameState.release();
        GameState.save();
    }
}
