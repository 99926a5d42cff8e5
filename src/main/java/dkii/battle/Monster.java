/*
 * Holds a monster's figures, read by id from the monster tables and scaled by difficulty. Each
 * frame it walks toward the hero until in range, waits out a cooldown, then winds up a swing for
 * 20 frames. The blow lands only if the hero is still close when the wind-up ends. On death the
 * scene spawns its encounter, and the corpse lingers 30 frames.
 */
package dkii.battle;

import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.data.MonsterBase;
import dkii.skill.data.MonsterValue;
import lib.engine.core.geom.Point;
import lib.engine.core.util.RandomUtil;

// An enemy: its figures from monstervalue / monsterbase, it closes on the hero and strikes after a wind-up.
public class Monster extends Actor {

    private final MonsterValue value;
    private final MonsterBase base;
    private int cooldown, steps;

    public Monster(BaseGameScene scene, int id, int x, int y) {
        // Size grows with rank: rank 2 gives 34 by 46.
        super(scene, 22 + 6 * CharacterInfo.monsterValues[id].rank, 30 + 8 * CharacterInfo.monsterValues[id].rank,
                CharacterInfo.monsterBases[CharacterInfo.monsterValues[id].base].color, null);
        value = CharacterInfo.monsterValues[id];
        base = CharacterInfo.monsterBases[value.base];
        // Example: life 40 at difficulty 1 gives 40*3/2 = 60; at difficulty 0 it stays 40.
        maxLife = life = Math.max(1, value.life * (2 + GameState.getDifficulty()) / 2);
        // A first swing waits at least 40 frames in range.
        cooldown = 40;
        moveTo(x, y);
    }

    public int getRank() {
        return value.rank;
    }

    public int getKind() {
        return base.kind;
    }

    public int getLevel() {
        return value.level;
    }

    public int getGold() {
        return value.gold;
    }

    public int getExp() {
        return value.exp;
    }

    public String getName() {
        return base.name;
    }

    int defense() {
        return value.defense;
    }

    // A point on the ground near the monster (into p, or a new point when p is null).
    public Point getDropPoint(Point p) {
        if (p == null) {
            p = new Point(0, 0);
        }
        p.x = footX() + RandomUtil.between(-24, 24);
        p.y = footY() + RandomUtil.between(-10, 10);
        return p;
    }

    void onDeath() {
        scene.spawnEncounter(this);
        // Corpse frames before the monster deactivates.
        timer = 30;
    }

    public void update() {
        super.update();
        if (isDead()) {
            if (--timer <= 0) {
                setActive(false);
            }
            return;
        }
        HomeScene h = scene.getHero();
        // A monster being hit stands still.
        if (h == null || h.isDead() || hurt > 0) {
            return;
        }
        int dx = h.footX() - footX(), dy = h.footY() - footY();
        facing = dx < 0 ? -1 : 1;
        if (timer > 0) {
            // The wind-up ends here; the hit checks the hero's position at this moment, not when
            // the swing began.
            if (--timer == 0) {
                action = 0;
                if (Math.abs(dx) <= REACH + 4 && Math.abs(dy) < 14) {
                    // Example: attack 10 at difficulty 0 with a roll of 100 gives 10*2*100/200 =
                    // 10.
                    h.hurt(value.attack * (2 + GameState.getDifficulty()) * RandomUtil.between(90, 110) / 200, facing, 0xFF4040);
                }
            }
        } else if (Math.abs(dx) > REACH - 6 || Math.abs(dy) > 6) {
            // Steps only on every other frame.
            if ((++steps & 1) == 0) {
                int v = Math.max(1, base.speed);
                // Depth closes 1 px per step, with a 3 px dead zone against jitter.
                moveTo(footX() + (Math.abs(dx) > REACH - 6 ? facing * v : 0), footY() + (dy > 3 ? 1 : dy < -3 ? -1 : 0));
            }
        } else if (--cooldown <= 0) {
            action = 1;
            timer = 20;
            // Example: rank 2 waits 50 - 16 = 34 frames before the next swing.
            cooldown = 50 - 8 * value.rank;
        }
    }
}
