/*
 * Each frame it checks whether the living hero's feet are inside its pickup box. Gold is handed to
 * the scene's showGold and an item goes into the bag through GameState.addToBag and is announced;
 * either way the drop then deactivates. When the bag is full the drop stays, and wasNear keeps the
 * message to one per approach.
 */
package dkii.battle;

import dkii.skill.GameState;
import dkii.skill.Item;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// A drop lying on the ground, gold or an item, picked up when the hero walks over it.
public class GoldDrop extends Widget {

    private final BaseGameScene scene;
    private final int amount;
    private final Item item;
    private boolean wasNear;

    public GoldDrop(BaseGameScene scene, int x, int y, int amount, Item item) {
        this.scene = scene;
        this.amount = amount;
        this.item = item;
        setSize(10, 8);
        setAnchor(33);
        // y is clamped into Actor.TOP..Actor.BOTTOM, so a drop placed outside the walkable band
        // still lies where the hero can reach it.
        setPosition(x, Math.max(Actor.TOP, Math.min(Actor.BOTTOM, y)));
    }

    public int getAmount() {
        return amount;
    }

    public void update() {
        HomeScene h = scene.getHero();
        // The box is centred on the 10 px drop (getX() + 5): for a drop at x 100 the hero's foot
        // must lie strictly between 91 and 119, and within 12 px of the drop's bottom edge.
        boolean near = h != null && !h.isDead() && Math.abs(h.footX() - getX() - 5) < 14 && Math.abs(h.footY() - getBottom()) < 12;
        if (near && item == null) {
            scene.showGold(this);
            setActive(false);
        } else if (near && GameState.addToBag(item)) {
            scene.showItemPickup(item);
            setActive(false);
        } else if (near && !wasNear) {
            scene.effectPanel.add(new FloatingText("Full bag", h.footX(), h.getY() - 20, 6));
        }
        wasNear = near;
    }

    public void draw(Painter g) {
        g.setColor(item == null ? 0xFFD020 : item.getColor());
        g.fillRect(getX(), getY(), getWidth(), getHeight());
        g.setColor(0);
        g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
    }
}
