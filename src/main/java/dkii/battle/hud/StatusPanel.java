/*
 * Caches gold, potion and live foe counts as strings, right-aligned to the panel. refresh rebuilds
 * them at once, and update calls it on the first frame and then every 31 frames.
 */
package dkii.battle.hud;

import dkii.battle.BaseGameScene;
import dkii.skill.GameState;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// Right side: gold, potions and the monsters on the field, read again every half second.
public class StatusPanel extends Widget {

    private final BaseGameScene scene;
    private String gold = "", foes = "";
    private int tick;

    public StatusPanel(BaseGameScene scene) {
        this.scene = scene;
        setSize(90, 44);
        setAnchor(24);
    }

    public void refresh() {
        gold = "Gold " + GameState.getGold();
        // With no actor layer yet, the foe count is 0.
        foes = "Potion " + GameState.getPotionCount() + "  Foes " + (scene.getSpriteSet() == null ? 0 : scene.getMonsters().size());
    }

    public void update() {
        // tick starts at 0, so the first update refreshes; after that it runs 30 down to 0, 31
        // frames per refresh.
        if (tick-- <= 0) {
            tick = 30;
            refresh();
        }
    }

    public void draw(Painter g) {
        g.drawString(gold, getRight(), getY(), 24, 0xFFE040, 0);
        g.drawString(foes, getRight(), getY() + 18, 24, 0xFFFFFF, 0);
    }
}
