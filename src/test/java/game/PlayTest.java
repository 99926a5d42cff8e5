package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.microemu.MIDletBridge;

import app.event.message.FunctionMenu;
import app.event.message.MessageSendPage;
import dkii.battle.*;
import dkii.battle.popup.RewardPopup;
import dkii.screen.*;
import dkii.shop.ui.*;
import dkii.skill.Attributes;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.table.StageTable;
import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Screen;
import lib.engine.core.ui.Widget;
import lib.engine.core.util.SoundPlayer;

import org.junit.Test;

/** The game played through keys on the real screens, from the start to the ending. */
public class PlayTest {

    /** The MIDlet starts to the title menu; a start with a saved record and sound on loads both. */
    @Test
    public void start() throws Exception {
        newGame(); // boot() started GameMIDlet: InitScreen, "Open sound?" answered No, LoadingScreen, OptionsScreen
        // boot answered No to sound, so the volume is 0.
        assertEquals(0, SoundPlayer.getVolume());
        assertTrue(CharacterInfo.MISSIONS.length > 76);
        try {
            // InitScreen is shown again to replay the start, this time with a saved record.
            show(new InitScreen());
            GameState.addGold(4321);
            // A new game's 1000 gold plus 4321 is saved, so the load must bring back 5321.
            GameState.save();
            GameState.setCharacterType(0);
            Thread.sleep(2100); // the logo
            step(1);
            assertTrue(shown().contains("Open sound?"));
            // Left soft answers Yes, which turns the sound on at 40 and loads the record.
            press(SOFT_L);
            until(new Cond() { public boolean ok() { return atTitle(); } }, 120);
            assertEquals(40, SoundPlayer.getVolume());
            assertEquals(5321, GameState.getGold());
        } finally {
            // Sound is turned off again for the following tests, even when this one fails.
            SoundPlayer.setVolume(0);
        }
    }

    /** The title menu's sound, help, information and new game (difficulty, a class behind SMS, the free one). */
    @Test
    public void titleMenu() throws Exception {
        newGame();
        // With one difficulty unlocked, the difficulty list shows Normal and Nightmare.
        GameState.setUnlockedDifficulty(1);
        // The saved record makes Continue appear, which puts Sound two rows down.
        GameState.save();
        title();
        try {
            press(DOWN, 2); // New game, Continue, Sound
            press(FIRE);
            assertTrue(top() instanceof VolumeMenu);
            press(DOWN);
            press(FIRE); // Low
            assertEquals(20, SoundPlayer.getVolume());
        } finally {
            SoundPlayer.setVolume(0);
        }
        // From Sound down to Help.
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof HelpMenu);
        press(SOFT_R);
        // From Help down to Information.
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof CreditsScreen);
        press(SOFT_R);
        // Up four rows from Information reaches New game.
        press(UP, 4);
        press(FIRE); // New game: Normal, Nightmare
        assertTrue(shown().contains("Nightmare"));
        press(DOWN);
        press(FIRE); // Warrior, Hunter, Magician
        // Down to the hunter, a class that is bought by SMS.
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof ConfirmDialog);
        // Yes opens the SMS page for the hunter.
        press(SOFT_L);
        assertTrue(top() instanceof MessageSendPage);
        assertTrue(shown().contains("Select hunter"));
        // Right soft leaves the page. Back on the class list, up picks the free class.
        press(SOFT_R);
        press(UP);
        press(FIRE);
        untilScreen(StoryScreen.class, 60);
        assertEquals(1, GameState.getDifficulty());
        assertEquals(0, GameState.player().getClassIndex());
    }

    /** Speed shows each of the four chapters to its last words, then turns to the next; after the last, the
     *  capital opens the first mission. */
    @Test
    public void story() throws Exception {
        newGame();
        show(new StoryScreen());
        String[] ends = { "destroyed ...", "legend that many people forget ...", "achieve this ...", "direction ..." };
        for (int i = 0; i < ends.length; i++) {
            // The first fire shows the chapter to its last words. The second turns to the next
            // chapter.
            press(FIRE);
            assertTrue("chapter " + (i + 1) + ": " + shown(), shown().contains(ends[i]));
            press(FIRE);
        }
        // After the fourth chapter, the capital opens the first mission.
        untilTop(MissionScreen.class, 90);
        readMissions();
        assertTrue(top() instanceof Guild);
        // Reading the first mission moves the progress to step 1.
        assertEquals(1, GameState.getProgress().getStep());
    }

    /** In the capital the hero walks to a shopkeeper, whose menu opens every shop; the right edge leads to the map. */
    @Test
    public void capital() throws Exception {
        newGame();
        Guild guild = (Guild) enterCapital();
        Class[] shops = { PurchaseMenu.class, TreasureShop.class, IntensityMenu.class, ExtremeIntensityMenu.class,
                ExpertiseMenu.class, GamblingMenu.class, PharmacyMenu.class, PassionMenu.class };
        for (int i = 0; i < shops.length; i++) {
            // Each frame fires and steps right, until walking into the shopkeeper opens his menu.
            for (int n = 0; !(top() instanceof ShopScreen); n++) {
                assertTrue(n < 200);
                GameEngine.getInstance().postKey(1, FIRE);
                hold(RIGHT, 1);
            }
            // Shop i sits i + 1 rows down in the keeper's menu.
            press(DOWN, i + 1);
            press(FIRE);
            assertTrue(shops[i].getName(), shops[i].isInstance(top()));
            press(SOFT_R);
            // Closing a shop gives the keys back to the same Guild.
            assertSame(guild, top());
        }
        // Walking right leaves the capital for the map.
        for (int n = 0; !(GameEngine.getInstance().getScreen() instanceof MapScreen); n++) {
            assertTrue(n < 1000);
            hold(RIGHT, 1);
        }
    }

    /** The map lists the stages of the open worlds; the chosen one is played with its battle and music. */
    @Test
    public void worldMap() throws Exception {
        newGame();
        enterCapital(); // the first mission begins a quest: the second world opens, where the cursor starts
        show(new MapScreen());
        assertTrue(shown().contains("2-2 Stage 2-2"));
        press(DOWN);
        press(FIRE);
        BaseGameScene scene = (BaseGameScene) untilTop(BaseGameScene.class, 90);
        // The scene plays the picked stage, and its battle's music track is the one playing.
        assertEquals(StageTable.battleIds[1][1], scene.getStage());
        assertEquals(BaseGameScene.musicTracks[CharacterInfo.battles[3].musicId], SoundPlayer.getTrack());
    }

    /** One frame of the hero walking towards (x, y). */
    static void walkTo(HomeScene hero, int x, int y) {
        // A vertical distance over 6 pixels is closed first, then left or right. An x equal to the
        // hero's goes right. Each call holds one frame.
        int dy = y - hero.getMapY();
        hold(Math.abs(dy) > 6 ? (dy < 0 ? UP : DOWN) : x < hero.getMapX() ? LEFT : RIGHT, 1);
    }

    /** A stage: a bound skill is cast, the waves are fought down, the reward popup gives exp, its mission opens
     *  and ends; then an item room's drops are gathered. */
    @Test
    public void battle() throws Exception {
        newGame();
        Attributes p = GameState.player();
        // 91 property points go to attribute 0.
        p.addPropertyPoints(91);
        assertTrue(p.canUpgrade(0, 91));
        p.commit(); // forces 99: each blow fells a foe
        // Skill 0 is raised to level 1 and bound to slot 0.
        GameState.getSkill(0).increaseLevel();
        GameState.bindSkill(GameState.getSkill(0), 0);
        GameState.getProgress().setEventId(8);
        show(new StageScreen(1, 0)); // battle 2, whose clear at step 8 opens mission 8
        BaseGameScene scene = (BaseGameScene) top();
        HomeScene hero = scene.getHero();
        int inner = hero.getInner();
        // 262144 is 1 << 18, key 9's bit.
        press(262144); // key 9
        // A cast costs the skill's consumption, counted divided by 10000.
        assertEquals(inner - GameState.getSkill(0).getConsumption() / 10000, hero.getInner());
        for (int n = 0; find(RewardPopup.class) == null; n++) {
            assertTrue("the stage does not clear", n < 400);
            Vector v = scene.getMonsters();
            // Between waves no monster is on the field, so frames run until the next wave.
            if (v.isEmpty()) {
                step(1);
                continue;
            }
            Monster m = (Monster) v.elementAt(0);
            walkTo(hero, m.getX() + m.getWidth() / 2, m.getBottom());
            // Within 34 pixels across and 10 down of the foe's bottom centre, fire is held for 16
            // frames.
            if (Math.abs(m.getX() + m.getWidth() / 2 - hero.getMapX()) < 34 && Math.abs(m.getBottom() - hero.getMapY()) < 10) {
                hold(FIRE, 16);
            }
        }
        assertTrue(p.getLevel() > 1);
        // Exactly one reward was counted.
        assertEquals(1, GameState.getRewardCounter().getCount());
        assertTrue(shown().contains("Lv " + p.getLevel()));
        press(FIRE);
        assertTrue(top() instanceof MissionScreen);
        readMissions(); // 8 to 10
        assertEquals(11, GameState.getProgress().getStep());
        // Walking right leaves the stage for the map.
        while (!(GameEngine.getInstance().getScreen() instanceof MapScreen)) {
            hold(RIGHT, 1);
        }

        // Stage (14, 2) has five drops, all GoldDrops. Those with amount 0 carry an item.
        show(new StageScreen(14, 2));
        scene = (BaseGameScene) top();
        hero = scene.getHero();
        int gold = GameState.getGold(), items = 0;
        Container drops = scene.getFrontLayer();
        assertEquals(5, drops.size());
        for (int i = 0; i < drops.size(); i++) {
            GoldDrop d = (GoldDrop) drops.get(i);
            gold += d.getAmount();
            items += d.getAmount() == 0 ? 1 : 0;
        }
        // Walking over a drop picks it up and removes it from the layer.
        for (int n = 0; drops.size() > 0; n++) {
            assertTrue(n < 2000);
            walkTo(hero, drops.get(0).getX() + 5, drops.get(0).getBottom());
        }
        assertEquals(gold, GameState.getGold());
        for (int i = 0; i < items; i++) {
            // Picked items fill the first member's slots from 0.
            assertFalse(GameState.getMemberItem(0, i).isEmpty());
        }
    }

    /** The function menu opens the treasure shop, extreme intensity, a locked unlock's SMS page, an open one's note. */
    @Test
    public void functionMenu() throws Exception {
        newGame();
        // The level cap unlock is open. The triple-exp unlock is not.
        GameState.unlockLevelCap();
        Widget guild = enterCapital();
        // In the capital, left soft opens the function menu.
        press(SOFT_L);
        assertTrue(top() instanceof FunctionMenu);
        press(FIRE);
        assertTrue(top() instanceof TreasureShop);
        press(SOFT_R);
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof ExtremeIntensityMenu);
        press(SOFT_R);
        press(DOWN);
        press(FIRE); // x3 exp, locked
        assertTrue(top() instanceof MessageSendPage);
        assertTrue(shown().contains("triple"));
        press(SOFT_R);
        press(DOWN);
        press(FIRE); // Lv 99, open
        assertTrue(shown().contains("Open function"));
        // Fire closes the note and right soft closes the menu.
        press(FIRE);
        press(SOFT_R);
        step(3);
        assertSame(guild, top());
    }

    /** The main menu's five tabs open their screens; Menu leads back to the title through ConfirmScreen. */
    @Test
    public void mainMenu() throws Exception {
        newGame();
        enterCapital();
        Class[] tabs = { CharacterScreen.class, BagScreen.class, SkillGridMenu.class, ArchiveMenu.class, PauseMenu.class };
        for (int i = 0; i < tabs.length; i++) {
            // Right soft opens the main menu, where tab i is i steps to the right.
            press(SOFT_R);
            step(5); // slides in
            press(RIGHT, i);
            press(FIRE);
            step(5);
            assertTrue(tabs[i].getName(), tabs[i].isInstance(top()));
            // On the fourth tab, fire opens the history menu.
            if (i == 3) {
                press(FIRE); // History
                assertTrue(top() instanceof HistoryMenu);
            }
            // The pause tab stays open, and its list goes on down to Back to menu.
            if (i < 4) {
                press(SOFT_R);
                step(3);
                assertTrue(top() instanceof Guild);
            }
        }
        press(DOWN, 5); // Back to Menu
        press(FIRE);
        assertTrue(top() instanceof ConfirmScreen);
        press(SOFT_L); // Yes closes the prompt
        assertNull(find(ConfirmScreen.class));
        untilScreen(OptionsScreen.class, 60);
    }

    /** Item actions change gold and items: buy and sell, bet, store in and take from the coffer, equip, discard. */
    @Test
    public void itemActions() throws Exception {
        newGame();
        HomeScene hero = ((Guild) enterCapital()).getHero();
        int x = hero.getMapX();
        Screen screen = GameEngine.getInstance().getScreen();
        // slot is the bag's first item. Every shop below changes it in place.
        Item slot = GameState.getMemberItem(0, 0);
        // The shops are added directly to the capital's screen.
        screen.add(new PurchaseMenu());
        press(UP, 3); // from the bag to the first item of the stock
        press(FIRE);
        press(FIRE); // Buy
        assertTrue(shown().contains("Buy" + slot.getName()));
        // A new game has 1000 gold.
        assertEquals(1000 - slot.getPrice(), GameState.getGold());
        // The gold expected after selling the item back at its sell price.
        int gold = GameState.getGold() + slot.getSellPrice();
        press(FIRE);
        press(DOWN, 3); // to the bag
        press(FIRE);
        press(DOWN);
        press(FIRE); // Sell
        assertTrue(slot.isEmpty());
        assertEquals(gold, GameState.getGold());
        press(FIRE);
        press(SOFT_R);

        // Enough gold for a bet at five times the price.
        GameState.addGold(100000);
        gold = GameState.getGold();
        screen.add(new GamblingMenu());
        press(UP);
        press(FIRE);
        press(FIRE); // Betting
        assertFalse(slot.isEmpty());
        assertEquals(gold - 5 * slot.getPrice(), GameState.getGold());
        press(FIRE);
        press(SOFT_R);

        // The item's code is kept to follow it into the coffer and back.
        int code = slot.getCode();
        screen.add(new PassionMenu());
        press(FIRE);
        press(FIRE); // Enter
        assertTrue(slot.isEmpty());
        assertEquals(code, GameState.getStoredItem(0).getCode());
        press(UP, 6); // to the first slot of the coffer
        press(FIRE);
        press(FIRE); // Removed
        assertEquals(code, slot.getCode());
        assertTrue(GameState.getStoredItem(0).isEmpty());
        press(SOFT_R);

        slot.copyFrom(Item.reward(0, 0)); // a Rusty Sword
        int attack = GameState.player().getAttack();
        screen.add(new BagScreen());
        step(1);
        press(DOWN); // from the worn items to the bag
        press(FIRE);
        press(DOWN);
        press(FIRE); // Equipment
        assertTrue(top() instanceof StatusScreen);
        // Equipping leaves the hero standing where he was.
        assertEquals(x, hero.getMapX());
        assertEquals(0, GameState.player().getEquipment().get(0).getCode());
        int after = GameState.player().getAttack(); // the sword's attack, and its bonus forces
        // Attack rises by at least the sword's value, since bonus forces may add more.
        assertTrue(after >= attack + GameState.player().getEquipment().get(0).getValue(0));
        assertTrue(shown().contains(String.valueOf(after / 10000)));
        press(FIRE);
        // Another item goes into the bag to be discarded.
        slot.copyFrom(Item.reward(1, 0));
        press(FIRE);
        press(DOWN, 2);
        press(FIRE); // Discard
        assertTrue(slot.isEmpty());
    }

    /** What the player gained is saved when a stage is left and by destroyApp, and Continue brings it back. */
    @Test
    public void saveAndContinue() throws Exception {
        newGame();
        enterCapital();
        GameState.addGold(777);
        GameState.addToBag(Item.reward(5, 0));
        GameState.getSkill(0).increaseLevel();
        GameState.getProgress().setEventId(12);
        GameState.unlockDoubleDrop();
        show(new MapScreen()); // leaving the capital saves
        // The state is cleared, so only a load can bring the gains back.
        GameState.init();
        GameState.setCharacterType(0);
        title();
        press(DOWN);
        press(FIRE); // Continue
        untilTop(Guild.class, 90);
        // 1000 plus 777.
        assertEquals(1777, GameState.getGold());
        assertEquals(5, GameState.getMemberItem(0, 0).getCode());
        assertEquals(1, GameState.getSkill(0).getLevel());
        assertEquals(12, GameState.getProgress().getStep());
        assertTrue(GameState.isDoubleDropUnlocked());
        // Five more gold, which only destroyApp saves: 1782.
        GameState.addGold(5);
        ((GameMIDlet) MIDletBridge.getCurrentMIDlet()).destroyApp(true);
        GameState.init();
        GameState.loadRecord();
        assertEquals(1782, GameState.getGold());
    }

    /** The phone pauses the MIDlet: the game stops under PauseScreen; Continue goes on, Back to menu leaves. */
    @Test
    public void pause() throws Exception {
        newGame();
        HomeScene hero = ((Guild) enterCapital()).getHero();
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        GameEngine engine = GameEngine.getInstance();
        try {
            // startApp runs the engine's own loop. The finally block pauses it again so the test
            // can go back to stepping frames.
            midlet.startApp(); // the engine runs on its own
            assertFalse(engine.isPaused());
            midlet.pauseApp();
            assertTrue(engine.isPaused());
            // Gives the paused loop time to show PauseScreen.
            Thread.sleep(50);
            assertTrue(top() instanceof PauseScreen);
            int x = hero.getMapX();
            // While paused, held keys move nothing.
            hold(RIGHT, 10);
            assertEquals(x, hero.getMapX());
            // Resumed, Continue is handled on the engine's own thread, so the wait is in real
            // time.
            midlet.startApp();
            engine.postKey(1, SOFT_L); // Continue
            for (int n = 0; top() instanceof PauseScreen; n++) {
                assertTrue(n < 100);
                Thread.sleep(20);
            }
        } finally {
            engine.pause();
            Thread.sleep(50);
        }
        int x = hero.getMapX();
        hold(RIGHT, 10);
        // Driven frame by frame again, the hero walks.
        assertTrue(hero.getMapX() > x);
        // Paused again, right soft on PauseScreen leads back to the title.
        midlet.pauseApp();
        press(SOFT_R); // Back to menu
        untilScreen(OptionsScreen.class, 60);
    }

    /** After the last mission the ending's pages run, the next difficulty opens and is saved, then the title. */
    @Test
    public void ending() throws Exception {
        newGame();
        // At step 76, clearing battle 22 opens the last mission.
        GameState.getProgress().setEventId(76);
        clearStage(11, 0); // battle 22, the last mission's
        readMissions();
        untilScreen(IntroScreen.class, 60);
        // Each page is fired on and then given 70 frames, until the save message shows.
        for (int n = 0; find(MessageDialog.class) == null; n++) {
            assertTrue(n < 20);
            press(FIRE);
            step(70);
        }
        assertTrue(shown().contains("Record have been saved"));
        // Finishing Normal unlocks Nightmare.
        assertEquals(1, GameState.getUnlockedDifficulty());
        press(FIRE);
        untilScreen(OptionsScreen.class, 60);
        // Reloaded from the record, which proves the unlock was saved.
        GameState.init();
        GameState.loadRecord();
        assertEquals(1, GameState.getUnlockedDifficulty());
    }
}
