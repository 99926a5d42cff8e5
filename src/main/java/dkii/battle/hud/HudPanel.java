/*
 * Shows the last monster struck, with its name, level and life, for 180 frames after showTarget.
 * Passing null hides it at once.
 */
package dkii.battle.hud;

import dkii.battle.BaseGameScene;
import dkii.battle.Monster;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// Bottom bar: the monster last struck, its level and life, for a few seconds.
public class HudPanel extends Widget {

    private Monster target;
    private int shown;

    public HudPanel(BaseGameScene scene, Monster target) {
        // Leaves 128 px of the screen width for other HUD parts.
        setSize(GameEngine.getInstance().getWidth() - 128, 20);
        showTarget(target);
    }

    public void showTarget(Monster m) {
        target = m;
        shown = m == null ? 0 : 180;
    }

    public void update() {
        if (shown > 0) {
            shown--;
        }
    }

    public void draw(Painter g) {
        // Life is read live, so the gauge drops as blows land while shown.
        if (target != null && shown > 0) {
            int x = getX(), y = getY();
            g.setColor(0x302418);
            g.fillRect(x, y, getWidth(), getHeight());
            g.drawString(target.getName() + " Lv" + target.getLevel(), x + 3, y + 1, 20, 0xFFFFFF, 0);
            HeroView.bar(g, x + 3, y + getHeight() - 5, getWidth() - 6, 3, target.getLife(), target.getMaxLife(), 0xE03030);
        }
    }
}
