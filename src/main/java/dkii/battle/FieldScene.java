/*
 * Sets up the scene layers and drives each frame of a walkable map. The map is a ScrollLayer, and
 * the drops, actors and effects sit on it. update runs only while this scene has focus, then moves
 * the camera and opens the dungeon entry when the hero first reaches the right edge. canLeave lets
 * subclasses hold the exit shut.
 */
package dkii.battle;

import dkii.skill.Item;
import lib.engine.core.geom.Point;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Screen;

// What the capital, the stages and the item rooms share: a scrolling map, the hero, drops, a way out on the right.
abstract class FieldScene extends BaseGameScene {

    /**
     * Whether the hero was at the edge last frame, so the entry opens once per arrival and not
     * every frame.
     */
    private boolean atExit;

    FieldScene(int stage) {
        super(stage);
    }

    abstract int mapIndex();

    boolean canLeave() {
        return true;
    }

    public void buildBackground() {
        scroll = new ScrollLayer(mapIndex());
        getBackLayer().add(scroll);
    }

    public void buildEffects() {
        // The three layers are added to the map in this order: drops, then actors, then floating
        // effects.
        frontLayer = new Container();
        spriteSet = new ActorLayer();
        effectPanel = new Container();
        scroll.add(frontLayer);
        scroll.add(spriteSet);
        scroll.add(effectPanel);
    }

    public void buildHud() {
        // An existing hero is kept, so a rebuilt scene places the same hero again.
        if (hero == null) {
            hero = new HomeScene(this);
        }
        // The hero starts near the left edge, midway down the ground band (y 221).
        hero.setPosition(40, (Actor.TOP + Actor.BOTTOM) / 2);
        spriteSet.add(hero);
    }

    // One frame of play, paused while a menu or dialog is over the scene.
    public void update() {
        Screen root = getRoot();
        // While a menu or dialog holds focus, nothing moves.
        if (root == null || root.getFocused() != this || hero == null) {
            return;
        }
        super.update();
        onUpdate(null);
        updateCamera();
        // The edge counts as the last 12 px of the map.
        boolean edge = hero.getMapX() >= scroll.getLength() - 12;
        if (edge && !atExit && canLeave() && phase == 0) {
            openDungeonEntry();
        }
        atExit = edge;
    }

    public void placeDrop(Point point, Item item) {
        frontLayer.add(new GoldDrop(this, point.x, point.y, 0, item));
    }

    public void dropGold(Monster monster, int amount) {
        Point p = monster.getDropPoint(null);
        frontLayer.add(new GoldDrop(this, p.x, p.y, amount, null));
    }

    public void drawOverlay(Painter g) {
        if (canLeave()) {
            g.drawString("Exit >>", getWidth() - 4, Actor.TOP - 30, 24, 0xFFFF60, 0);
        }
    }
}
