package dkii.battle;

import dkii.skill.GameState;
import dkii.skill.Item;
import lib.engine.core.geom.Point;
import lib.engine.core.util.RandomUtil;

// An item room (world 14): treasure and gold lie along the map for the hero to gather; the right edge leaves.
public class DropEntry extends FieldScene {

    private final int room;

    public DropEntry(int room) {
        super(0);
        this.room = room;
    }

    int mapIndex() {
        return room;
    }

    public void onStageStart() {
        int lv = GameState.player().getLevel(), n = 3 + room % 5;
        for (int i = 0; i < n; i++) {
            Point p = new Point(100 + i * (scroll.getLength() - 160) / n, RandomUtil.between(Actor.TOP + 10, Actor.BOTTOM - 10));
            Item item = Item.dropNormal(lv + room, lv, GameState.getDifficulty());
            if (item != null) {
                placeDrop(p, item);
            } else {
                frontLayer.add(new GoldDrop(this, p.x, p.y, (lv + room) * 10, null));
            }
        }
    }
}
