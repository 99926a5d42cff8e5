package dkii.battle;

import dkii.skill.CharacterInfo;
import dkii.skill.data.BattleData;
import dkii.table.StageTable;
import lib.engine.core.util.RandomUtil;

// A stage: its roster comes in waves of up to three from both sides, the last one (the boss) alone; all down clears it.
public class BattleMenu extends FieldScene {

    private final BattleData data;
    private int next;
    private boolean cleared;

    public BattleMenu(int world, int stage) {
        super(StageTable.battleIds[world][stage]);
        data = CharacterInfo.battles[this.stage];
    }

    int mapIndex() {
        return data.mapId;
    }

    boolean canLeave() {
        return cleared;
    }

    public void onStageStart() {
        openEvent();
        spawnWave();
    }

    private void spawnWave() {
        int last = data.monsters.length - 1;
        int n = next >= last ? 1 : Math.min(3, last - next);
        for (int i = 0; i < n && next <= last; i++) {
            int side = (i & 1) == 0 ? 1 : -1;
            spriteSet.add(new Monster(this, data.monsters[next++], hero.getMapX() + side * (140 + 20 * i),
                    RandomUtil.between(Actor.TOP, Actor.BOTTOM)));
        }
    }

    public void update() {
        super.update();
        if (isWaiting() && !cleared && phase == 0 && hero != null && !hero.isDead() && spriteSet.getMonsterCount() == 0) {
            if (next < data.monsters.length) {
                spawnWave();
            } else {
                cleared = true;
                onStageClear();
            }
        }
    }

    public void onStageClear() {
        phase = 2;
        showReward();
    }

    // The next dungeon floor: the roster again on a fresh map.
    public void restartStage(int transition) {
        next = 0;
        cleared = false;
        super.restartStage(transition);
    }
}
