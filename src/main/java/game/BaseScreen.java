package game;

import lib.engine.core.ui.Screen;
import lib.engine.core.ui.Widget;

/** The game's screens: while a LoadingScreen leaves the screen or a PauseScreen holds it, only the topmost widget runs. */
public class BaseScreen extends Screen {

    public void update() {
        for (int i = size() - 1; i >= 0; i--) {
            Widget w = get(i);
            if (w.isActive() && w.isVisible() && (w instanceof LoadingScreen || w instanceof PauseScreen)) {
                getFocused().update();
                return;
            }
        }
        super.update();
    }
}
