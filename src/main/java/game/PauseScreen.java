/*
 * Pause overlay that GameMIDlet.pauseApp places over the current screen. It paints a panel with
 * "Game paused" and two labels. Key code 32 hides the overlay, and code 64 goes to OptionsScreen
 * through a LoadingScreen. All other keys are ignored, and handleKey returns false every time.
 */
package game;

import dkii.screen.Panel;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

public final class PauseScreen extends Widget {

    public final void paint(Painter g) {
        Panel.draw(g, 0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
        g.setColor(0xFFFFFF);
        g.drawString("Game paused", GameEngine.getInstance().getWidth() >> 1, GameEngine.getInstance().getHeight() >> 1, 3);
        g.drawString("Continue", 0, GameEngine.getInstance().getHeight() - 2, 36);
        g.drawString("Back to menu", GameEngine.getInstance().getWidth() - 2, GameEngine.getInstance().getHeight() - 2, 40);
    }

    public final boolean handleKey(int type, int code) {
        switch (type) {
            case 1:
                switch (code) {
                    case 32:
                        // Only hides the overlay. The engine itself is resumed by
                        // GameMIDlet.startApp.
                        setVisible(false);
                        return false;
                    case 64:
                        getRoot().switchTo(new LoadingScreen(new OptionsScreen()));
                        return false;
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }
}
