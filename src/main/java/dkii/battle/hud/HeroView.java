/*
 * Draws the hero's level, life numbers and two gauges on a brown plate. It reads life and inner
 * force from the hero live each frame. The level shown is cached until showLevel updates it and
 * starts a blink. bar is the shared gauge routine other HUD parts call.
 */
package dkii.battle.hud;

import dkii.battle.BaseGameScene;
import dkii.battle.HomeScene;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// Top left: the hero's level, life and inner force.
public class HeroView extends Widget {

    private final HomeScene hero;
    /**
     * flash counts the frames the level text still blinks.
     */
    private int level, flash;

    public HeroView(BaseGameScene scene, HomeScene hero) {
        this.hero = hero;
        // Taken once here; later changes show only through showLevel.
        level = hero.getLevel();
        setSize(100, 36);
    }

    public void showLevel(int lv) {
        level = lv;
        flash = 90;
    }

    public void update() {
        if (flash > 0) {
            flash--;
        }
    }

    // A gauge: v of max filled in colour c.
    public static void bar(Painter g, int x, int y, int w, int h, int v, int max, int c) {
        g.setColor(0x202020);
        g.fillRect(x, y, w, h);
        g.setColor(c);
        // The fill is clamped to 0..max: w 92, v 30, max 120 gives 23 px; a max of 0 draws no
        // fill.
        g.fillRect(x, y, max > 0 ? w * Math.max(0, Math.min(v, max)) / max : 0, h);
    }

    public void draw(Painter g) {
        int x = getX(), y = getY();
        g.setColor(0x302418);
        g.fillRect(x, y, getWidth(), getHeight());
        // The level text switches colour every 8 frames while flash runs.
        g.drawString("Lv " + level, x + 4, y + 1, 20, (flash & 8) != 0 ? 0xFFFF00 : 0xFFFFFF, 0);
        g.drawString(hero.getLife() + "/" + hero.getMaxLife(), x + getWidth() - 3, y + 1, 24, 0xFFC0C0, 0);
        bar(g, x + 4, y + 20, getWidth() - 8, 6, hero.getLife(), hero.getMaxLife(), 0xE03030);
        bar(g, x + 4, y + 28, getWidth() - 8, 4, hero.getInner(), hero.getMaxInner(), 0x3070E0);
    }
}
