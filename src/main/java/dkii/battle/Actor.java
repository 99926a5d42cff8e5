/*
 * A scene figure with life, facing and a short attack swing, positioned by its feet. moveTo keeps
 * it on the walkable band and inside the map. hurt applies defense-scaled damage, a white flash, a
 * knockback and a floating number, then calls onDeath once when life reaches zero. Subclasses set
 * the life, defense, action and timer that update and draw read.
 */
package dkii.battle;

import dkii.battle.hud.HeroView;
import lib.engine.core.system.Painter;
import lib.engine.core.util.RandomUtil;
import lib.engine.core.ui.Widget;

// A figure standing on the ground of a scene (anchored at its feet): the hero, a monster or a shopkeeper.
public class Actor extends Widget {

    /**
     * TOP and BOTTOM bound the feet's y on the ground band; REACH is the swing length in pixels.
     */
    static final int TOP = 150, BOTTOM = 292, REACH = 36;
    protected final BaseGameScene scene;
    /**
     * hurt counts down frames of the white flash; action and timer describe a running swing.
     */
    protected int life, maxLife, facing = 1, hurt, action, timer, color;
    final String label;

    Actor(BaseGameScene scene, int w, int h, int color, String label) {
        this.scene = scene;
        this.color = color;
        this.label = label;
        setSize(w, h);
        setAnchor(33);
    }

    /**
     * getX is the left edge, so adding half the width gives the feet's centre: x 100, width 34
     * gives 117.
     */
    final int footX() {
        return getX() + (getWidth() >> 1);
    }

    final int footY() {
        return getBottom();
    }

    public final int getLife() {
        return life;
    }

    public final int getMaxLife() {
        return maxLife;
    }

    /**
     * An actor whose maxLife is 0 never counts as dead.
     */
    public final boolean isDead() {
        return maxLife > 0 && life <= 0;
    }

    // Places the feet at (x, y), kept on the ground and inside the map.
    final void moveTo(int x, int y) {
        // With no map yet, a 240 px field is assumed.
        int len = scene.scroll == null ? 240 : scene.scroll.getLength();
        // Example: x -5 becomes 8 and y 400 becomes BOTTOM (292).
        setPosition(Math.max(8, Math.min(len - 8, x)), Math.max(TOP, Math.min(BOTTOM, y)));
    }

    int defense() {
        return 0;
    }

    // Takes a blow of raw strength from direction dir, cut by the defense: raw * 40 / (40 + defense), at least 1.
    final void hurt(int raw, int dir, int textColor) {
        if (isDead()) {
            return;
        }
        // Example: raw 30 against defense 20 gives 30*40/60 = 20; raw 1 against defense 100 gives
        // 0, lifted to 1.
        int d = Math.max(1, raw * 40 / (40 + defense()));
        life = Math.max(0, life - d);
        // Eight frames of flash, during which Monster.update also skips its moves.
        hurt = 8;
        // A 6 px knockback along dir, still clamped by moveTo.
        moveTo(footX() + dir * 6, footY());
        scene.effectPanel.add(new FloatingText(String.valueOf(d), footX() + RandomUtil.between(-6, 6), getY() - 12, 6, textColor, 0));
        // timer is cleared before onDeath so a subclass can set its own corpse time there.
        if (life == 0) {
            timer = 0;
            onDeath();
        }
    }

    void onDeath() {
    }

    public void update() {
        if (hurt > 0) {
            hurt--;
        }
        super.update();
    }

    public void draw(Painter g) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        g.setColor(hurt > 0 ? 0xFFFFFF : isDead() ? 0x505050 : color);
        if (isDead()) {
            // A dead figure is drawn as a flat grey slab wider than its body.
            g.fillRect(x - 8, y + h - 10, w + 16, 10);
            return;
        }
        g.fillRect(x, y, w, h);
        g.setColor(0);
        // The eye sits on the side the actor faces.
        g.fillRect(facing > 0 ? x + w - 7 : x + 3, y + 6, 4, 4);
        if (action != 0 && timer > 0) {
            g.setColor(0xE8E8E8);
            // The swing bar is drawn only while an action's timer runs.
            g.fillRect(facing > 0 ? x + w : x - REACH + 8, y + h / 3, REACH - 8, 4);
        }
        if (maxLife > 0) {
            HeroView.bar(g, x, y - 6, w, 3, life, maxLife, 0xE03030);
        }
        if (label != null) {
            g.drawString(label, x + (w >> 1), y - 18, 17, 0xFFFFFF, 0);
        }
    }
}
