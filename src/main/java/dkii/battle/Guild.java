/*
 * Places one Actor per keeper name, spread evenly along the map and staggered in two rows. A fire
 * press while phase is 0 compares the hero's feet with each keeper and opens a ShopScreen for the
 * first one close enough. Every other key falls through to FieldScene.
 */
package dkii.battle;

import dkii.shop.ui.ShopScreen;

// The capital: the hero walks among the shopkeepers; fire beside one opens the shop, the right edge the world map.
public class Guild extends FieldScene {

    private static final String[] KEEPERS = { "Smith", "Apothecary", "Treasurer", "Gambler" };
    private Actor[] keepers;

    public Guild(int stage) {
        super(stage);
    }

    int mapIndex() {
        return 0;
    }

    public void buildOverlay() {
        keepers = new Actor[KEEPERS.length];
        for (int i = 0; i < keepers.length; i++) {
            keepers[i] = new Actor(this, 20, 40, 0xC08040 + i * 0x102000, KEEPERS[i]);
            // With four keepers on a 1000 px map they stand at x 200, 400, 600 and 800, and odd
            // indices stand 40 px lower.
            keepers[i].moveTo(scroll.getLength() * (i + 1) / (keepers.length + 1), Actor.TOP + 16 + (i & 1) * 40);
            spriteSet.add(keepers[i]);
        }
    }

    public boolean handleKey(int type, int code) {
        if (type == 1 && (code == 16 || code == 16384) && phase == 0) {
            for (int i = 0; i < keepers.length; i++) {
                if (Math.abs(keepers[i].footX() - hero.footX()) < 32 && Math.abs(keepers[i].footY() - hero.footY()) < 24) {
                    getRoot().switchTo(new ShopScreen());
                    return true;
                }
            }
        }
        return super.handleKey(type, code);
    }
}
