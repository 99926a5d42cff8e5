/*
 * A focused panel shown when a dungeon floor is done; it swallows every key. Below location 89,
 * fire (or code 32) moves the saved location one floor on, resumes play and restarts the scene
 * with a random transition 0..3. The right soft key opens the map behind a loading screen, and at
 * 89 that is the only way out.
 */
package dkii.battle.hud;

import dkii.battle.BaseGameScene;
import dkii.skill.GameState;
import game.LoadingScreen;
import game.MapScreen;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.util.RandomUtil;
import lib.engine.core.ui.Widget;

// At a dungeon floor's end (locations 81-89): fire goes a floor deeper (to 89), the right soft key leaves for the map.
public class DungeonEntry extends Widget {

    private final BaseGameScene scene;
    private final int location;

    public DungeonEntry(BaseGameScene scene, int location) {
        this.scene = scene;
        this.location = location;
        setBounds(20, 110, GameEngine.getInstance().getWidth() - 40, 70);
        setFocused(true);
    }

    public boolean handleKey(int type, int code) {
        // The location < 89 test makes fire do nothing on the deepest floor while the panel stays
        // open.
        if (type == 1 && (code == 16 || code == 16384 || code == 32) && location < 89) {
            setActive(false);
            GameState.getLocation().setId(location + 1);
            scene.resumePlay();
            scene.restartStage(RandomUtil.nextInt(4));
        } else if (type == 1 && code == 64) {
            setActive(false);
            getRoot().add(new LoadingScreen(new MapScreen()));
        }
        // Returning true for every key, handled or not, keeps input from reaching the scene behind
        // the panel.
        return true;
    }

    public void draw(Painter g) {
        int x = getX(), y = getY(), cx = x + getWidth() / 2;
        g.setColor(0x302418);
        g.fillRect(x, y, getWidth(), getHeight());
        g.setColor(0xF7E4BF);
        g.drawRect(x, y, getWidth() - 1, getHeight() - 1);
        // Location 83 shows as floor 3.
        g.drawString("Dungeon floor " + (location - 80) + " cleared", cx, y + 6, 17, 0xFFFFFF, 0);
        g.drawString(location < 89 ? "Fire: go deeper" : "The deepest floor", cx, y + 26, 17, 0xF7E4BF, 0);
        g.drawString("Right soft key: leave", cx, y + 46, 17, 0xF7E4BF, 0);
    }
}
