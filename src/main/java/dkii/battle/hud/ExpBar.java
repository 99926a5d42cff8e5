/*
 * Draws the player's experience toward the next level as a green gauge, labelled EXP to its left.
 */
package dkii.battle.hud;

import dkii.skill.Attributes;
import dkii.skill.GameState;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// The player's experience toward the next level.
public class ExpBar extends Widget {

    public ExpBar() {
        setSize(60, 6);
    }

    public void draw(Painter g) {
        Attributes p = GameState.player();
        // The gauge is empty when the next-level figure is 0.
        HeroView.bar(g, getX(), getY(), getWidth(), getHeight(), p.getExp(), p.getNextExp(), 0x40D040);
        g.drawString("EXP", getX() - 2, getY() - 4, 24, 0xC0FFC0, 0);
    }
}
