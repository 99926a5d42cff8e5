/*
 * Provides the base battle scene: a full-screen container with back and overlay layers, a hero, a
 * HUD and camera scrolling. Subclasses fill the hook methods that build the background, effects,
 * HUD and overlay and that place drops. build preloads effect animations, then calls the hooks in
 * a fixed order before adding the controls. Input is handled only while phase is 0. Phase 1
 * follows goHome and phase 2 follows a dungeon entry. spawnEncounter turns a defeated monster's
 * rank into drop rolls, gold and experience, and scrollTo keeps the camera within the scroll range
 * or the clip bounds.
 */
package dkii.battle;

import game.BattleEvent;
import game.GameContext;
import game.LoadingScreen;
import game.MapScreen;
import game.StageScreen;
import dkii.battle.hud.ActionPanel;
import dkii.battle.hud.DungeonEntry;
import dkii.battle.hud.ExpBar;
import dkii.battle.hud.HeroView;
import dkii.battle.hud.HudPanel;
import dkii.battle.hud.StatusPanel;
import dkii.battle.popup.BattleBackground;
import dkii.battle.popup.RewardPopup;
import dkii.screen.MainMenuScreen;
import dkii.skill.Assets;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.Item;
import app.event.message.FunctionMenu;

import lib.engine.core.geom.Cursor;
import lib.engine.core.geom.Point;
import lib.engine.core.system.Painter;
import lib.engine.core.system.GameEngine;
import lib.engine.core.util.RandomUtil;
import lib.engine.core.util.ResourceLoader;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ImageWidget;
import lib.engine.core.ui.Widget;

public class BaseGameScene extends Container implements GameContext {

    /**
     * Six coordinate pairs, read only through getPositions.
     */
    private static final short[][] positions;
    public static final String[] musicTracks;
    protected int stage;
    protected ExpBar expBar;
    protected Container backLayer;
    private Container overlayLayer;
    protected HeroView playerView;
    protected ActorLayer spriteSet;
    protected Container frontLayer;
    protected Container effectPanel;
    protected HomeScene hero;
    protected ScrollLayer scroll;
    private StatusPanel statusPanel;
    private HudPanel hudPanel;
    protected ActionPanel actionPanel;
    private int maxCombo;
    private int attackCount;
    private int elapsed;
    /**
     * 0 lets handleKey process play input; goHome sets 1 and openDungeonEntry sets 2.
     */
    protected byte phase;
    /**
     * Set once the monster count first reaches zero during onUpdate; reset by build and
     * restartStage.
     */
    private boolean spawnDone;
    protected boolean canEscape;
    /**
     * When set, the camera follows this widget instead of the hero.
     */
    private Widget target;
    /**
     * Blocks showReward from adding a second popup until clearReward runs.
     */
    protected boolean rewardGiven;
    /**
     * When set, the camera range is limited to these bounds instead of the scroll layer's range.
     */
    private Cursor clipBounds;

    public static final BattleMenu createBattleMenu(int world, int stage) {
        return new BattleMenu(world, stage);
    }

    public static final DropEntry createItem(int room) {
        return new DropEntry(room);
    }

    public static final Guild createGuild() {
        // The guild is always created with argument 0.
        return new Guild(0);
    }

    public BaseGameScene(int stage) {
        this.stage = stage;
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
    }

    public final void setTarget(Widget target) {
        this.target = target;
    }

    public final java.util.Vector getMonsters() {
        return spriteSet.getMonsters();
    }

    public final int getStage() {
        return stage;
    }

    public boolean isFleeAllowed() {
        return true;
    }

    /**
     * The base class never creates spriteSet, frontLayer, effectPanel, scroll or hero. The hooks
     * must create them, because buildControls, releaseWidgets and restartStage use them directly,
     * and buildControls needs hero to be set first.
     */
    protected final void build(Container root) {
        super.build(root);
        spawnDone = false;
        backLayer = new Container();
        add(backLayer);
        overlayLayer = new Container();
        add(overlayLayer);
        ResourceLoader.find("BladeHit.xma").load();
        ResourceLoader.find("smock.xma").load();
        ResourceLoader.find("CreateMonster.xma").load();
        ResourceLoader.find("arrow_comm.xma").load();
        ResourceLoader.find("effect_bosssiwang.xma").load();
        ResourceLoader.find("jb.xma").load();
        ResourceLoader.find("levelup.xma").load();
        ResourceLoader.find("ZTYUN.xma").load();
        ResourceLoader.find("ZTICE.xma").load();
        ResourceLoader.find("GHHOY.xma").load();
        // Class indices 0 and 1 load the same extra animation; other classes load none.
        switch (GameState.player().getClassIndex()) {
            default:
                break;
            case 0:
                ResourceLoader.find("dg111.xma").load();
                break;
            case 1:
                ResourceLoader.find("dg111.xma").load();
                break;
        }
        buildBackground();
        buildEffects();
        buildHud();
        buildControls();
        buildOverlay();
    }

    /**
     * Clears and nulls every layer and releases the hero's animation, so a second call would hit
     * the nulled fields.
     */
    protected void releaseWidgets(Container page) {
        super.releaseWidgets(page);
        clear();
        playerView = null;
        hudPanel = null;
        statusPanel = null;
        actionPanel = null;
        spriteSet.clear();
        spriteSet = null;
        frontLayer.clear();
        frontLayer = null;
        effectPanel.clear();
        effectPanel = null;
        hero.getAnimation().release();
        hero = null;
        backLayer.clear();
        backLayer = null;
        overlayLayer.clear();
        overlayLayer = null;
    }

    public void buildBackground() {
    }

    public void buildEffects() {
    }

    public void buildHud() {
    }

    public void buildOverlay() {
    }

    public final void openDungeonEntry() {
        // Only stage 24 at locations 81 to 89 opens the dungeon entry. It then sets phase 2, which
        // stops play input. Every other case loads the map screen.
        if (stage == 24) {
            switch (GameState.getLocation().getId()) {
                default:
                    break;
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                    add(new DungeonEntry(this, GameState.getLocation().getId()));
                    phase = 2;
                    return;
            }
        }
        getRoot().add(new LoadingScreen(new MapScreen()));
    }

    public void onStageStart() {
    }

    public final void openEvent() {
        add(new BattleBackground(this));
    }

    public void onStageClear() {
    }

    public void showReward() {
        if (!rewardGiven) {
            // Raises the persistent reward count before showing the popup.
            GameState.getRewardCounter().setCount(GameState.getRewardCounter().getCount() + 1);
            add(new RewardPopup(this));
            rewardGiven = true;
        }
    }

    public final void clearReward() {
        rewardGiven = false;
        actionPanel.reset();
    }

    /**
     * Rebuilds the stage in place. backLayer is cleared but kept, while sprite, front, effect and
     * scroll layers are dropped and must be recreated by the hooks. buildControls is not called
     * again, so the overlay HUD stays. The hero is then re-added to the new sprite set and reset
     * to action 0.
     */
    public void restartStage(int transition) {
        System.gc();
        spawnDone = false;
        getRoot().add(new BattleEvent(transition));
        spawnDone = false;
        backLayer.clear();
        spriteSet.clear();
        spriteSet = null;
        frontLayer.clear();
        frontLayer = null;
        effectPanel.clear();
        effectPanel = null;
        scroll.clear();
        scroll = null;
        buildBackground();
        buildEffects();
        buildHud();
        buildOverlay();
        spriteSet.add(hero);
        hero.setAction(0);
        System.gc();
    }

    public void buildControls() {
        playerView = new HeroView(this, hero);
        playerView.setPosition(2, 2);
        overlayLayer.add(playerView);
        hudPanel = new HudPanel(this, null);
        hudPanel.setPosition(64, GameEngine.getInstance().getHeight() - 24);
        overlayLayer.add(hudPanel);
        statusPanel = new StatusPanel(this);
        statusPanel.setPosition(getWidth() - 8, 64);
        overlayLayer.add(statusPanel);
        actionPanel = new ActionPanel(this, hero);
        actionPanel.setPosition(5, 42);
        overlayLayer.add(actionPanel);
        expBar = new ExpBar();
        expBar.setPosition(getWidth() - 65, 26);
        overlayLayer.add(expBar);
        ImageWidget leftSoftKey = new ImageWidget(Assets.get().leftSoftKey);
        leftSoftKey.setPosition(0, GameEngine.getInstance().getHeight());
        leftSoftKey.setAnchor(36);
        overlayLayer.add(leftSoftKey);
        ImageWidget rightSoftKey = new ImageWidget(Assets.get().rightSoftKey);
        rightSoftKey.setPosition(GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
        rightSoftKey.setAnchor(40);
        overlayLayer.add(rightSoftKey);
    }

    public final void refreshStatus() {
        statusPanel.refresh();
    }

    public final boolean isWaiting() {
        return spawnDone;
    }

    /**
     * elapsed counts updates. onStageStart fires once, the first time no monsters remain;
     * spawnDone stops it from repeating.
     */
    public void onUpdate(Monster monster) {
        elapsed++;
        if (spriteSet.getMonsterCount() <= 0 && !spawnDone) {
            onStageStart();
            spawnDone = true;
        }
    }

    public final void onActionTick() {
        actionPanel.toggle();
    }

    public final void showLevelUp(HomeScene hero) {
        if (playerView != null) {
            playerView.showLevel(hero.getLevel());
        }
    }

    // Rolls item drops for a defeated monster by its rank, then gold and experience.
    public final void spawnEncounter(Monster monster) {
        int rolls = 0;
        int dropChance = 0;
        int gold = 0;
        int exp = 0;
        boolean rareDropped = false;
        boolean specialDropped = false;
        int rareChance = 0;
        int specialChance = 0;
        // Chances are out of 10000. Rank 0 gives 1 roll at 10%. Rank 1 gives 2 rolls at 40% with
        // gold doubled and experience times 4. Rank 2 gives 3 rolls at 70% with gold times 5 and
        // experience times 8. Rank 3 gives 4 rolls at 90% with gold times 10 and experience times
        // 16, and is the only rank with a rare chance. Unknown ranks leave everything at 0.
        switch (monster.getRank()) {
            default:
                break;
            case 0:
                specialChance = 10;
                rareChance = 0;
                rolls = 1;
                dropChance = 1000;
                gold = monster.getGold();
                exp = monster.getExp();
                break;
            case 1:
                specialChance = 300;
                rareChance = 0;
                rolls = 2;
                dropChance = 4000;
                gold = monster.getGold() << 1;
                exp = monster.getExp() << 2;
                break;
            case 2:
                specialChance = 700;
                rareChance = 0;
                rolls = 3;
                dropChance = 7000;
                gold = monster.getGold() * 5;
                exp = monster.getExp() << 3;
                break;
            case 3:
                specialChance = 0;
                rareChance = 1000;
                rolls = 4;
                dropChance = 9000;
                gold = monster.getGold() * 10;
                exp = monster.getExp() << 4;
                break;
        }
        // Each roll that passes dropChance yields at most one item. A rare is tried first and a
        // special second, each at most once per kill, and a normal item is tried only when neither
        // dropped on that roll.
        for (int roll = 0; roll < rolls; roll++) {
            boolean free = true;
            if (RandomUtil.nextInt(10000) < dropChance) {
                Item rare;
                if (!rareDropped && RandomUtil.nextInt(10000) < rareChance
                        && (rare = Item.dropRare(monster.getKind(), GameState.getDifficulty())) != null) {
                    rareDropped = true;
                    dropFromMonster(monster, rare);
                    free = false;
                }
                Item special;
                if (free && !specialDropped && RandomUtil.nextInt(10000) < specialChance
                        && (special = Item.dropSpecial(monster.getLevel(), GameState.getDifficulty())) != null) {
                    specialDropped = true;
                    dropFromMonster(monster, special);
                    free = false;
                }
                Item normal;
                if (free && (normal = Item.dropNormal(monster.getLevel(), GameState.player().getLevel(), GameState.getDifficulty())) != null) {
                    dropFromMonster(monster, normal);
                }
            }
        }
        // Gold drops on 25% of kills, independent of the item rolls. Example for rank 2 with base
        // gold 10 and base experience 5: gold 50 and experience 40, or 150 and 120 with the triple
        // flag.
        int goldRoll = RandomUtil.nextInt(10000);
        int totalGold = GameState.isTripleExpUnlocked() ? gold * 3 : gold;
        int totalExp = GameState.isTripleExpUnlocked() ? exp * 3 : exp;
        if (goldRoll < 2500) {
            dropGold(monster, totalGold);
        }
        // Experience is granted on every kill, including 0 for an unknown rank.
        hero.gainExp(totalExp);
    }

    public void showItemPickup(Item item) {
        // The text appears within 16 px of the hero's position and 64 px above it.
        effectPanel.add(new FloatingText(item.getName(), hero.getX() + RandomUtil.between(-16, 16), (hero.getY() + RandomUtil.between(-16, 16)) - 64, RandomUtil.between(6, 10), item.getColor(), item.getShadowColor()));
    }

    public void showGold(GoldDrop drop) {
        // Gold is credited here when the pickup is shown, not in dropGold.
        GameState.addGold(drop.getAmount());
        effectPanel.add(new FloatingText((new StringBuffer()).append("Received").append(drop.getAmount()).append("gold").toString(), hero.getX() + RandomUtil.between(-16, 16), (hero.getY() + RandomUtil.between(-16, 16)) - 64, RandomUtil.between(6, 10)));
    }

    public final void goHome() {
        // Phase 1 blocks play input until the posted event, type 4 with value 1, reaches
        // handleKey.
        phase = 1;
        getRoot().post(4, 1);
    }

    public void resumePlay() {
        phase = 0;
    }

    public final int getRequiredExp() {
        // Each difficulty level adds 60; for example, difficulty 2 adds 120 to the stage table
        // value.
        return CharacterInfo.stages[stage].requiredExp + 60 * GameState.getDifficulty();
    }

    public final int getMaxExp() {
        return CharacterInfo.stages[stage].maxExp + 60 * GameState.getDifficulty();
    }

    public final void recordCombo(int combo) {
        // Keeps only the highest combo reported.
        maxCombo = Math.max(maxCombo, combo);
    }

    public final void incrementAttacks() {
        attackCount++;
    }

    public final int getCombo() {
        return maxCombo;
    }

    public final int getAttacks() {
        return attackCount;
    }

    public final int getElapsed() {
        return elapsed;
    }

    /**
     * Empty in the base scene; subclasses decide where and how drops appear.
     */
    public void placeDrop(Point point, Item item) {
    }

    private void dropFromMonster(Monster monster, Item item) {
        // The monster's drop point is asked for with a null argument.
        placeDrop(monster.getDropPoint(null), item);
    }

    public void dropGold(Monster monster, int amount) {
    }

    public final HomeScene getHero() {
        return hero;
    }

    public final ActorLayer getSpriteSet() {
        return spriteSet;
    }

    public final Container getFrontLayer() {
        return frontLayer;
    }

    public final Container getEffectPanel() {
        return effectPanel;
    }

    public final Container getBackLayer() {
        return backLayer;
    }

    public final void onHit(Monster monster) {
        hudPanel.showTarget(monster);
    }

    public final void setClip(Cursor dirtyRegion) {
        clipBounds = dirtyRegion;
    }

    public void stopHero() {
        hero.stop();
    }

    public boolean handleKey(int type, int code) {
        // Handled in every phase, before the phase check.
        if (type == 4) { // goHome's event: back to the capital
            getRoot().add(new LoadingScreen(new StageScreen(-1, 0)));
            return true;
        }
        if (phase == 0) {
            switch (type) {
                default:
                    break;
                case 1:
                    // Key type 1 maps codes to actions: 32 opens the function menu, 64 opens the
                    // main menu, 4096 toggles the action panel, and the other four codes cast
                    // equipped skill slots 0 to 3. It returns false without passing the key to the
                    // superclass.
                    switch (code) {
                        default:
                            break;
                        case 32:
                            getRoot().add(new FunctionMenu());
                            break;
                        case 64:
                            // Fleeing is refused at locations 81 and above once the stage has
                            // spawned and canEscape is set; otherwise isFleeAllowed decides.
                            boolean inDungeonFight = GameState.getLocation().getId() >= 81 && spawnDone && canEscape;
                            getRoot().add(new MainMenuScreen(!inDungeonFight && isFleeAllowed()));
                            break;
                        case 4096:
                            actionPanel.toggle();
                            break;
                        case 262144:
                            hero.castSkill(GameState.getEquippedSkill(0));
                            actionPanel.highlight(0);
                            break;
                        case 1048576:
                            hero.castSkill(GameState.getEquippedSkill(1));
                            actionPanel.highlight(1);
                            break;
                        case 524288:
                            hero.castSkill(GameState.getEquippedSkill(2));
                            actionPanel.highlight(2);
                            break;
                        case 2097152:
                            hero.castSkill(GameState.getEquippedSkill(3));
                            actionPanel.highlight(3);
                            break;
                    }
                    return false;
                case 2:
                    // Key type 2 paired codes move the hero. Horizontal moves add the step bonus
                    // but vertical ones do not. Stop codes halt the hero and then fall through to
                    // the superclass.
                    switch (code) {
                        default:
                            break;
                        case 1:
                        case 2048:
                            hero.walk(0, -hero.getSpeed());
                            return false;
                        case 2:
                        case 131072:
                            hero.walk(0, hero.getSpeed());
                            return false;
                        case 16:
                        case 16384:
                            stopHero();
                            break;
                        case 4:
                        case 8192:
                            hero.walk(-hero.getSpeed() - hero.getStepBonus(), 0);
                            return false;
                        case 8:
                        case 32768:
                            hero.walk(hero.getSpeed() + hero.getStepBonus(), 0);
                            return false;
                    }
                    break;
            }
        }
        return super.handleKey(type, code);
    }

    protected final void paintBackground(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Follows the target's x when one is set, otherwise the hero's focus; with neither, the camera
     * is left as it is.
     */
    public void updateCamera() {
        if (target == null) {
            if (hero != null) {
                scrollTo(hero.getFocusX());
            }
        } else {
            scrollTo(target.getX());
        }
    }

    // Centers the view on x, clamped to the scroll range or to the clip bounds when set.
    public final void scrollTo(int i) {
        if (clipBounds == null) {
            // Subtracting half the screen width centres x. Example: width 240 and x 500 give
            // offset 380, which is then capped at the scroll layer's maximum.
            if ((i -= GameEngine.getInstance().getWidth() >> 1) < 0) {
                i = 0;
            }
            if (i > scroll.getMaxOffset()) {
                i = scroll.getMaxOffset();
            }
            scroll.setOffset(i, 0);
        } else {
            // The same centring, bounded by the clip bounds. The right bound is applied last, so
            // it wins if it lies left of the left bound.
            if ((i -= GameEngine.getInstance().getWidth() >> 1) < clipBounds.left) {
                i = clipBounds.left;
            }
            if (i > clipBounds.right()) {
                i = clipBounds.right();
            }
            scroll.setOffset(i, 0);
        }
    }

    static short[][] getPositions() {
        return positions;
    }

    static {
        positions = new short[][]{{184, 116}, {179, 106}, {194, 100}, {184, 107}, {205, 94}, {205, 94}};
        // Six music resource paths; the array is public for other classes to index.
        musicTracks = new String[]{"/res/music_sl.mid", "/res/music_dx.mid", "/res/music_ys.mid", "/res/music_ry.mid", "/res/music_sd.mid", "/res/music_dc.mid"};
    }
}
