/*
 * Shows the current stage's battle name on a black band across the screen. It deactivates after
 * 100 frames.
 */
package dkii.battle.popup;

import dkii.battle.BaseGameScene;
import dkii.skill.CharacterInfo;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// The banner naming the battle as it begins; gone after a moment.
public class BattleBackground extends Widget {

    private final String title;
    private int time = 100;

    public BattleBackground(BaseGameScene scene) {
        title = CharacterInfo.battles[scene.getStage()].name;
        // Spans the full screen width at y 96.
        setBounds(0, 96, GameEngine.getInstance().getWidth(), 30);
    }

    public void update() {
        if (--time <= 0) {
            setActive(false);
        }
    }

    public void draw(Painter g) {
        g.setColor(0x000000);
        // The band is inset 4 px top and bottom inside the 30 px bounds.
        g.fillRect(getX(), getY() + 4, getWidth(), getHeight() - 8);
        g.drawString(title, getWidth() / 2, getY() + getHeight() / 2, 3, 0xFFE0A0, 0x602000);
    }
}
