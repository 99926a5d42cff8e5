/*
 * Shows the four equipped skills down the side, with their keys. A slot is framed red when the
 * hero's inner force is below its cost. highlight lights a slot for 20 frames after a cast. toggle
 * and reset control visibility.
 */
package dkii.battle.hud;

import dkii.battle.BaseGameScene;
import dkii.battle.HomeScene;
import dkii.skill.GameState;
import dkii.skill.Skill;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// The four skill keys (9 # 0 *): each bound skill, red when the inner force falls short, lit when cast; key 3 hides it.
public class ActionPanel extends Widget {

    /**
     * The key labels, in slot order 0 to 3.
     */
    private static final String[] KEYS = { "9", "#", "0", "*" };
    private final HomeScene hero;
    /**
     * lit is -1 when no slot is lit.
     */
    private int lit = -1, litTime;

    public ActionPanel(BaseGameScene scene, HomeScene hero) {
        this.hero = hero;
        setSize(34, 88);
    }

    public void toggle() {
        setVisible(!isVisible());
    }

    public void reset() {
        lit = -1;
        setVisible(true);
    }

    public void highlight(int slot) {
        lit = slot;
        litTime = 20;
    }

    public void update() {
        if (litTime > 0 && --litTime == 0) {
            lit = -1;
        }
    }

    public void draw(Painter g) {
        for (int i = 0; i < 4; i++) {
            // Slots are stacked 22 px apart.
            int x = getX() + 12, y = getY() + i * 22;
            Skill s = GameState.getEquippedSkill(i);
            s.drawIcon(g, x, y);
            g.drawString(KEYS[i], getX() + 4, y + 10, 3, 0xFFFFFF, 0);
            // The cost is compared after integer division by 10000: consumption 35000 needs 3
            // inner. A skill id below 0 is never framed red.
            if (s.getId() >= 0 && hero.getInner() < s.getConsumption() / 10000) {
                g.setColor(0xFF2020);
                g.drawRect(x, y, 19, 19);
            }
            if (i == lit) {
                g.setColor(0xFFFF00);
                g.drawRect(x - 1, y - 1, 21, 21);
            }
        }
    }
}
