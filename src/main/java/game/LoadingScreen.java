/*
 * Acts as a transition widget. In state 0 it behaves as a BattleEvent with a random id from 0 to
 * 3. beginLoading moves it to state 1, where it paints a loading notice and waits one update. In
 * state 2 it installs nextScreen as the engine screen, or hides itself if nextScreen is already
 * its root, and then shows a BattleEvent(0) on that screen.
 */
package game;

import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Screen;
import lib.engine.core.util.RandomUtil;

public final class LoadingScreen extends BattleEvent {

    private Screen nextScreen;
    private byte state = 0;

    public LoadingScreen(Screen next) {
        this(next, RandomUtil.nextInt(4));
    }

    private LoadingScreen(Screen next, int id) {
        super(id);
        nextScreen = next;
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
    }

    @Override
    public final void update() {
        switch (state) {
            case 0:
                super.update();
                break;

            case 1: // Begin loading
                // The extra frame lets the loading notice be painted before the screen switch in
                // state 2 runs.
                state = 2;
                break;

            case 2: // Loading
                if (nextScreen != getRoot()) {
                    GameEngine.getInstance().setScreen(nextScreen);
                    nextScreen.switchTo(new BattleEvent(0));
                } else {
                    setVisible(false);
                    nextScreen.switchTo(new BattleEvent(0));
                }
                break;
            default:
                break;
        }
    }

    public final void drawCentered(Painter g, int x, int y, int radius) {
        // Fills a square of side 2 × radius centered on (x, y). Radius 5 at (20, 20) covers 15 to
        // 25 on both axes.
        g.fillRect(x - radius, y - radius, radius << 1, radius << 1);
    }

    public final void beginLoading() {
        state = 1;
    }

    public final void paint(Painter g) {
        switch (state) {
            case 0:
                super.paint(g);
                break;

            case 1: // Begin loading
            case 2: // Loading
                
                g.setColor(0);
                g.fillRect(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
                g.setColor(0xFFFFFF);
                g.drawString("Loading ... please wait", GameEngine.getInstance().getWidth() - 2, GameEngine.getInstance().getHeight(), 40);
                break;
        }
    }
}
