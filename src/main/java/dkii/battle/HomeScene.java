/*
 * Keeps one static instance, set by the constructor and cleared by release only while it is still
 * this object. Life, inner force and defense are the player's Attributes divided by 10000, reread
 * by refresh. Input sets action and timer (1 a strike, 2 a skill cast), and update counts the
 * timer down, landing the blow through strike, which also keeps the combo against clock. Death
 * starts a frame count that opens a revive dialog.
 */
package dkii.battle;

import java.util.Vector;

import dkii.screen.ConfirmDialog;
import dkii.skill.Attributes;
import dkii.skill.GameState;
import dkii.skill.Skill;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Screen;
import lib.engine.core.util.RandomUtil;

// The hero on the field: walks, strikes (fire), casts the skills on the keys for inner force, dies and revives.
public class HomeScene extends Actor {

    private static final int[] COLORS = { 0x3060D0, 0x30A040, 0x9040C0 };
    private static HomeScene instance;
    /**
     * clock counts update calls and lastHit holds the clock of the latest blow, so a combo
     * survives only gaps under 90 frames.
     */
    private int inner, maxInner, combo, lastHit, clock, deadTime;
    private Skill casting;

    public HomeScene(BaseGameScene scene) {
        super(scene, 20, 40, COLORS[GameState.player().getClassIndex() % 3], null);
        instance = this;
        // refresh runs first so that maxLife and maxInner exist before life and inner are filled
        // from them.
        refresh();
        life = maxLife;
        inner = maxInner;
        moveTo(40, (TOP + BOTTOM) / 2);
    }

    public static HomeScene getInstance() {
        return instance;
    }

    public static HomeScene current() {
        return instance;
    }

    // The hero's animation (its pose and timers live in the actor itself).
    public HomeScene getAnimation() {
        return this;
    }

    public void release() {
        if (instance == this) {
            instance = null;
        }
    }

    // Takes the player's figures again (after a change of equipment or level).
    public void refresh() {
        Attributes p = GameState.player();
        // A player life of 123456 gives maxLife 12, and any value below 10000 still gives 1.
        maxLife = Math.max(1, (int) (p.getLife() / 10000));
        maxInner = Math.max(0, (int) (p.getInnerForce() / 10000));
        // This only lowers the current values: losing equipment trims them, but gaining it does
        // not heal.
        life = Math.min(life, maxLife);
        inner = Math.min(inner, maxInner);
    }

    public int getInner() {
        return inner;
    }

    public int getMaxInner() {
        return maxInner;
    }

    public int getLevel() {
        return GameState.player().getLevel();
    }

    public int getSpeed() {
        return 2;
    }

    public int getStepBonus() {
        return 1;
    }

    public int getFocusX() {
        return footX();
    }

    public int getMapX() {
        return footX();
    }

    public int getMapY() {
        return footY();
    }

    // Recentres the scene's view on the hero, who stays where he stands (after a change of equipment).
    public void setCenter(int x) {
        scene.updateCamera();
    }

    public void setAction(int a) {
        action = a;
        timer = 0;
    }

    int defense() {
        return (int) (GameState.player().getDefenseRating() / 10000);
    }

    public void walk(int dx, int dy) {
        // Walking is ignored while a strike or cast timer runs, and dx 0 keeps the previous
        // facing.
        if (!isDead() && timer <= 0) {
            facing = dx < 0 ? -1 : dx > 0 ? 1 : facing;
            moveTo(footX() + dx, footY() + dy);
        }
    }

    // Fire: stops and strikes in front.
    public void stop() {
        if (!isDead() && timer <= 0) {
            action = 1;
            timer = 16;
            scene.incrementAttacks();
        }
    }

    public void castSkill(Skill s) {
        if (isDead() || timer > 0) {
            return;
        }
        // A negative id, level 0 or a passive skill cannot be cast, and the refusal floats above
        // the hero.
        if (s == null || s.getId() < 0 || s.getLevel() <= 0 || s.isPassive()) {
            say("No skill on this key");
        } else if (inner < s.getConsumption() / 10000) {
            say("Not enough " + Skill.elementNames[GameState.player().getClassIndex() % 3]);
        } else {
            inner -= s.getConsumption() / 10000;
            casting = s;
            action = 2;
            // A timer of 24 lets update land the skill at 12, halfway through, and draw grows its
            // ring over the same 24 frames.
            timer = 24;
            scene.incrementAttacks();
            say(s.getName());
        }
    }

    public void onSkillUnloaded(Skill s) {
        if (casting == s) {
            casting = null;
            setAction(0);
        }
    }

    public void gainExp(int exp) {
        // A positive result from addExp counts as a level gained: the figures are reread and life
        // and inner force are refilled.
        if (GameState.player().addExp(exp) > 0) {
            refresh();
            life = maxLife;
            inner = maxInner;
            scene.showLevelUp(this);
            say("Level up!");
        }
    }

    public void revive() {
        life = maxLife;
        inner = maxInner;
        deadTime = 0;
        setAction(0);
    }

    private void say(String s) {
        scene.effectPanel.add(new FloatingText(s, footX(), getY() - 24, 8, 0xFFFFFF, 0x000060));
    }

    void onDeath() {
        combo = 0;
        casting = null;
        say("Defeated");
    }

    // Strikes the monsters within reach (both sides when wide), pct percent of the attack.
    private void strike(int reach, boolean wide, int pct) {
        Attributes p = GameState.player();
        Vector v = scene.getMonsters();
        for (int i = 0; i < v.size(); i++) {
            Monster m = (Monster) v.elementAt(i);
            int dx = m.footX() - footX();
            // A normal blow reaches foes in front within reach and 16 px of depth (dx * facing >=
            // -4 allows 4 px behind). A wide skill blow hits both sides with 32 px of depth.
            if ((wide || dx * facing >= -4) && Math.abs(dx) <= reach && Math.abs(m.footY() - footY()) < 16 + (wide ? 16 : 0)) {
                // Attack 500000 gives 50; a roll of 104 percent makes 52; pct 150 makes 78, with
                // integer division at each step.
                int raw = (int) (p.getAttack() / 10000) * RandomUtil.between(90, 110) / 100 * pct / 100;
                // The critical rate is compared with a roll below 10000, so 2500 crits about a
                // quarter of blows, doubling the damage and showing it yellow.
                boolean crit = RandomUtil.nextInt(10000) < p.getCriticalRate();
                // Each monster struck adds one, so a wide skill that hits three foes in one frame
                // raises the combo by three.
                combo = clock - lastHit < 90 ? combo + 1 : 1;
                lastHit = clock;
                scene.recordCombo(combo);
                m.hurt(crit ? raw * 2 : raw, dx < 0 ? -1 : 1, crit ? 0xFFFF00 : 0xFFFFFF);
                scene.onHit(m);
            }
        }
    }

    public void update() {
        super.update();
        clock++;
        Screen root = getRoot();
        if (isDead()) {
            // The dialog opens at exactly 60 dead frames. If the scene has focus again afterwards
            // and the hero is still dead, he is sent home, and deadTime is pushed far negative so
            // neither branch fires again.
            if (++deadTime == 60 && root != null) {
                root.switchTo(new ConfirmDialog("You have fallen. Revive on the spot?", 8));
            } else if (deadTime > 60 && root != null && root.getFocused() == scene) {
                deadTime = -1000000;
                scene.goHome();
            }
            return;
        }
        // Every 60 frames life regains 1% of its maximum and inner force 1/40 of its maximum, at
        // least 1.
        if (clock % 60 == 0) {
            life = Math.min(maxLife, life + maxLife / 100);
            inner = Math.min(maxInner, inner + Math.max(1, maxInner / 40));
        }
        // The countdown happens inside the first test, so the else-if sees this frame's
        // decremented timer: a strike lands as it reaches 10, a cast as it reaches 12.
        if (timer > 0 && --timer == 10 && action == 1) {
            strike(REACH, false, 100);
        } else if (timer == 12 && action == 2 && casting != null) {
            strike(80, true, 100 + casting.getValue(0));
        }
        if (timer <= 0) {
            action = 0;
        }
    }

    public void draw(Painter g) {
        super.draw(g);
        if (action == 2 && timer > 0) {
            // The radius grows 4 px per cast frame, from 0 at timer 24 to 92 at timer 1, and the
            // ring is drawn half as tall as wide.
            int r = (24 - timer) * 4;
            g.setColor(0x60A0FF);
            g.getGraphics().drawArc(footX() - r, footY() - r / 2, r * 2, r, 0, 360);
        }
    }
}
