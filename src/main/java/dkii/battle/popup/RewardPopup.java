/*
 * Everything is computed once in the constructor from the scene's counters: the exp is granted to
 * the hero there, and only the text lines are kept for drawing. Fire, code 32 or the right soft
 * key closes the popup, clears the reward, resumes play and, on a StageScreen, checks its trigger.
 */
package dkii.battle.popup;

import dkii.battle.BaseGameScene;
import game.StageScreen;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// Stage clear: the best combo, the blows and the time give a grade and the stage's exp; fire closes it.
public class RewardPopup extends Widget {

    private static final String GRADES = "CBAS";
    private final BaseGameScene scene;
    private final String[] lines;

    public RewardPopup(BaseGameScene scene) {
        this.scene = scene;
        int combo = scene.getCombo(), secs = scene.getElapsed() / 60;
        // Three conditions each add one (combo at least 5, combo at least 15, under 120 seconds),
        // giving 0..3 as an index into "CBAS": a combo of 20 in 150 s gives 2, an A.
        int grade = (combo >= 5 ? 1 : 0) + (combo >= 15 ? 1 : 0) + (secs < 120 ? 1 : 0);
        // Exp moves from required toward max in thirds of the grade: required 300, max 600 and
        // grade 2 give 300 + 300 * 2 / 3 = 500.
        int exp = scene.getRequiredExp() + (scene.getMaxExp() - scene.getRequiredExp()) * grade / 3;
        lines = new String[] { "Stage clear!", "Best combo " + combo, "Blows " + scene.getAttacks(),
                "Time " + secs / 60 + ":" + (secs % 60 < 10 ? "0" : "") + secs % 60, "Grade " + GRADES.charAt(grade), "Exp +" + exp };
        // The exp is awarded as soon as the popup is built, before any key is pressed.
        scene.getHero().gainExp(exp);
        setBounds(30, 70, GameEngine.getInstance().getWidth() - 60, 130);
        setFocused(true);
    }

    public boolean handleKey(int type, int code) {
        if (type == 1 && (code == 16 || code == 16384 || code == 32 || code == 64)) {
            setActive(false);
            scene.clearReward();
            scene.resumePlay();
            if (getRoot() instanceof StageScreen) {
                ((StageScreen) getRoot()).checkTrigger();
            }
        }
        return true;
    }

    public void draw(Painter g) {
        g.setColor(0x302418);
        g.fillRect(getX(), getY(), getWidth(), getHeight());
        g.setColor(0xF7E4BF);
        g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], getX() + getWidth() / 2, getY() + 8 + i * 20, 17, i == 0 ? 0xFFE040 : 0xFFFFFF, 0);
        }
    }
}
