package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import app.event.message.MessageSendPage;
import dkii.battle.BaseGameScene;
import dkii.battle.HomeScene;
import dkii.battle.GoldDrop;
import dkii.battle.Monster;
import dkii.screen.CharacterScreen;
import dkii.screen.MissionScreen;
import dkii.screen.SkillGridMenu;
import dkii.shop.ui.ExpertiseMenu;
import dkii.shop.ui.IntensityMenu;
import dkii.shop.ui.PurchaseMenu;
import dkii.shop.ui.TreasureShop;
import dkii.skill.Attributes;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.Skill;
import engine.billing.SmsPlan;
import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Screen;

import org.junit.Test;

/** The game's rules, each through the screen or scene that applies it. */
public class RulesTest {

    /**
     * Four tables indexed by rank 0 to 3. RANK_MONSTER is the monster id whose getRank() equals
     * the index. The others are the most items a kill drops, the gold factor and the exp factor. A
     * rank 2 kill of a monster with getGold() 7 drops 5 * 7 = 35 gold.
     */
    private static final int[] RANK_MONSTER = { 0, 1, 2, 5 }, ROLLS = { 1, 2, 3, 4 }, GOLD = { 1, 2, 5, 10 },
            EXP = { 1, 4, 8, 16 };

    /** The exp a kill by spawnEncounter gave (at most one level gained). */
    private static int expOfKill(BaseGameScene scene, Monster m) {
        Attributes p = GameState.player();
        int level = p.getLevel(), exp = p.getExp(), next = p.getNextExp();
        scene.spawnEncounter(m);
        // On a level up the exp counter restarts, so the gain is what was missing to the old next
        // level plus the new exp. For exp 90 of 100 and a new exp of 20 after the level up, that
        // is 100 - 90 + 20 = 30.
        return p.getLevel() == level ? p.getExp() - exp : next - exp + p.getExp();
    }

    /** spawnEncounter: item drops and gold by rank (and the share of kills that drop gold), exp by rank; x3 unlock. */
    @Test
    public void spawnEncounterByRank() throws Exception {
        newGame();
        show(new StageScreen(0, 0));
        BaseGameScene scene = (BaseGameScene) untilTop(BaseGameScene.class, 90);
        Container drops = scene.getFrontLayer();
        double last = -1;
        for (int r = 0; r < 4; r++) {
            Monster m = new Monster(scene, RANK_MONSTER[r], 120, 200);
            assertEquals(r, m.getRank());
            int items = 0, golds = 0;
            for (int k = 0; k < 400; k++) {
                GameState.setCharacterType(0); // the hero at level 1
                // Cleared before each kill so that the count below sees only this kill's drops.
                drops.clear();
                scene.spawnEncounter(m);
                int n = 0;
                for (int i = 0; i < drops.size(); i++) {
                    // Every child of the front layer is cast to GoldDrop. An amount of 0 is an
                    // item drop and a positive amount is gold.
                    int amount = ((GoldDrop) drops.get(i)).getAmount();
                    if (amount > 0) {
                        assertEquals(m.getGold() * GOLD[r], amount);
                        golds++;
                    } else {
                        n++;
                    }
                }
                assertTrue("rank " + r + ": " + n + " items", n <= ROLLS[r]);
                items += n;
            }
            // Accepts 60 to 140 gold drops out of 400 kills, a rate between 15 % and 35 %.
            assertTrue("rank " + r + " gold drops " + golds, golds > 60 && golds < 140);
            // Each rank must average more than 0.1 items per kill above the rank before it. Rank 0
            // always passes, since last starts at -1.
            assertTrue("rank " + r + " items " + items, items / 400.0 > last + 0.1);
            last = items / 400.0;
        }
        GameState.player().addExp(100000);
        for (int r = 0; r < 4; r++) {
            Monster m = new Monster(scene, RANK_MONSTER[r], 120, 200);
            assertEquals("exp of rank " + r, m.getExp() * EXP[r], expOfKill(scene, m));
        }
        GameState.unlockTripleExp();
        Monster boss = new Monster(scene, RANK_MONSTER[3], 120, 200);
        drops.clear();
        // Kills the boss up to 100 times and strips item drops until a gold drop is left. If none
        // comes, drops.get(0) below throws.
        for (int k = 0; k < 100 && drops.size() == 0; k++) {
            scene.spawnEncounter(boss);
            // Goes backwards, so that a removal does not shift the next index to be checked.
            for (int i = drops.size() - 1; i >= 0; i--) {
                if (((GoldDrop) drops.get(i)).getAmount() == 0) {
                    drops.remove(drops.get(i));
                }
            }
        }
        // The triple-exp unlock also triples the gold. A boss with getGold() 4 drops 3 * 10 * 4 =
        // 120.
        assertEquals(3 * GOLD[3] * boss.getGold(), ((GoldDrop) drops.get(0)).getAmount());
        assertEquals("x3 exp", 3 * EXP[3] * boss.getExp(), expOfKill(scene, boss));
    }

    /** The capital with a shop of the keeper's menu opened on it. */
    private static Screen shop(Container menu) {
        enterCapital();
        GameEngine.getInstance().getScreen().add(menu);
        step(1);
        return GameEngine.getInstance().getScreen();
    }

    /** Peduncle: its cost is paid; level 0 always succeeds, a failure costs a level; too little gold, level 20 refused. */
    @Test
    public void peduncle() throws Exception {
        newGame();
        Item item = GameState.getMemberItem(0, 0);
        item.copyFrom(Item.reward(0, 0));
        shop(new IntensityMenu());
        press(FIRE, 3); // the item's actions, Peduncle, the message
        assertEquals(1, item.getEnhanceLevel());
        // A new game starts with 1000 gold, and level 0's cost is paid.
        assertEquals(1000 - CharacterInfo.itemValues[0].cost, GameState.getGold());
        // Leaves exactly one gold short of the cost. With 900 gold and a cost of 200, 701 is spent
        // and 199 is left.
        GameState.spendGold(GameState.getGold() - item.getPeduncleCost() + 1);
        press(FIRE, 2);
        assertTrue(shown().contains("Not enough gold"));
        assertEquals(1, item.getEnhanceLevel());
        assertEquals(item.getPeduncleCost() - 1, GameState.getGold());
        press(FIRE);
        GameState.addGold(10000000);
        boolean failed = false;
        // All 30 tries succeeding at 14.5 % has a chance of about 0.855^30, or 0.9 %.
        for (int k = 0; k < 30 && !failed; k++) {
            // Every try starts again from level 19, whatever the last try gave.
            item.maximizeIntensity();
            item.downgrade(); // level 19: 14.5 % success
            int gold = GameState.getGold();
            press(FIRE, 3);
            // Level 19's cost is charged on a failure as well as on a success.
            assertEquals(gold - CharacterInfo.itemValues[19].cost, GameState.getGold());
            failed = item.getEnhanceLevel() == 18;
            assertTrue(failed || item.getEnhanceLevel() == 20);
        }
        assertTrue(failed);
        item.maximizeIntensity();
        int gold = GameState.getGold();
        // At level 20 the attempt is refused and nothing is charged.
        press(FIRE, 2);
        assertTrue(shown().contains("Can not peduncle"));
        assertEquals(gold, GameState.getGold());
    }

    /** Buy: refused without the gold, refused with a full bag, accepted once the extra pages open. */
    @Test
    public void buyRefused() throws Exception {
        newGame();
        GameState.spendGold(GameState.getGold());
        shop(new PurchaseMenu());
        press(UP, 3);
        press(FIRE, 2);
        assertTrue(shown().contains("Not enough gold"));
        assertTrue(GameState.getMemberItem(0, 0).isEmpty());
        press(FIRE);
        // Fills the bag until addToBag refuses.
        while (GameState.addToBag(Item.reward(0, 0))) {
        }
        GameState.addGold(5000);
        press(FIRE, 2);
        assertTrue(shown().contains("Full bag"));
        // The refused buy left the gold untouched.
        assertEquals(5000, GameState.getGold());
        press(FIRE);
        GameState.unlockExtraPages();
        press(FIRE, 2);
        // Pages 0 and 1 were full, so the item lands in the first slot of page 2.
        assertFalse(GameState.getMemberItem(2, 0).isEmpty());
        assertTrue(GameState.getGold() < 5000);
    }

    /** Inspection: too little gold refuses; the fee identifies a worn item once and its bonuses join the stats. */
    @Test
    public void identify() throws Exception {
        newGame();
        Item bagged = GameState.getMemberItem(0, 0);
        bagged.copyFrom(Item.createRandom());
        Item random = Item.createRandom(), worn = GameState.getWornItem(random.getCode());
        worn.copyFrom(random); // worn in the slot of its type, unidentified
        assertFalse(worn.isIdentified() || bagged.isIdentified());
        // Leaves one gold short of the bagged item's inspection fee.
        GameState.spendGold(GameState.getGold() - bagged.getInspectCost() + 1);
        shop(new ExpertiseMenu());
        press(FIRE, 2);
        assertTrue(shown().contains("Not enough gold"));
        assertFalse(bagged.isIdentified());
        press(FIRE);
        GameState.addGold(1000);
        int gold = GameState.getGold();
        press(RIGHT, 4 + worn.getType()); // to the worn item
        press(FIRE, 2);
        assertTrue(worn.isIdentified());
        assertEquals(gold - worn.getInspectCost(), GameState.getGold());
        Attributes p = GameState.player();
        int[] stats = { p.getForces(), p.getAgile(), p.getMentality(), p.getDefense() };
        for (int i = 0; i < 4; i++) {
            // Each stat equals its attribute plus the worn item's bonus, and the bagged item adds
            // nothing.
            assertEquals(p.getSkillLevel(i) + worn.getBonus(i), stats[i]);
        }
        // A second inspection of the identified item opens no dialog and charges no fee.
        press(FIRE, 2);
        assertFalse(shown().contains("Inspection"));
        assertEquals(gold - worn.getInspectCost(), GameState.getGold());
    }

    /** Study: refused without a skill point, below the skill's level, without its required skill's level. */
    @Test
    public void studySkill() throws Exception {
        newGame();
        Attributes p = GameState.player();
        Skill slash = GameState.getSkill(0), bash = GameState.getSkill(1), whirl = GameState.getSkill(2);
        shop(new SkillGridMenu());
        press(FIRE);
        press(DOWN);
        press(FIRE, 2); // Study, the message
        // No skill point, so the study was refused.
        assertEquals(0, slash.getLevel());
        p.addSkillPoints(1);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        assertEquals(1, slash.getLevel());
        assertEquals(0, p.getSkillPoints());
        // The first skill studied is bound to equip slot 0.
        assertSame(slash, GameState.getEquippedSkill(0));
        press(FIRE);
        press(DOWN);
        press(FIRE); // Information: an active skill shows its cost
        assertTrue(shown().contains("Consumption:6"));
        press(SOFT_R);
        p.addSkillPoints(1);
        press(DOWN); // Bash needs level 4
        press(FIRE);
        press(DOWN);
        press(FIRE, 2);
        assertEquals(0, bash.getLevel());
        assertEquals(1, p.getSkillPoints());
        // Raises the hero to the level Whirl needs, so that only the Slash requirement is left to
        // refuse it.
        while (p.getLevel() < whirl.getScore()) {
            p.addExp(50);
        }
        int points = p.getSkillPoints();
        press(DOWN); // Whirl needs Slash Lv 3
        press(FIRE);
        press(DOWN);
        press(FIRE, 2);
        assertEquals(0, whirl.getLevel());
        // Back to Slash, which two level-ups take from 1 to 3.
        press(UP, 2);
        for (int i = 0; i < 2; i++) {
            press(FIRE);
            press(DOWN, 2);
            press(FIRE); // Level up
        }
        assertEquals(3, slash.getLevel());
        press(DOWN, 2);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        assertEquals(1, whirl.getLevel());
        // Three points were spent: two Slash levels and Whirl's first.
        assertEquals(points - 3, p.getSkillPoints());
    }

    /** Attribute points: a level gives 5; each spent raises its attribute and the stats; none left, none spent. */
    @Test
    public void attributePoints() throws Exception {
        newGame();
        Attributes p = GameState.player();
        // Exactly the exp to the next level gives exactly one level.
        assertEquals(1, p.addExp(p.getNextExp()));
        assertEquals(5, p.getPropertyPoints());
        int forces = p.getForces(), agile = p.getAgile(), attack = p.getAttack();
        shop(new CharacterScreen());
        press(FIRE, 6);
        assertEquals(forces + 5, p.getForces());
        assertEquals(0, p.getPropertyPoints());
        // Each forces point adds 3 attack, and attack is kept times 10000, so 5 points add 150000.
        assertEquals(attack + 5 * 3 * 10000, p.getAttack());
        assertEquals(p.getLife() / 10000, HomeScene.current().getMaxLife()); // the HUD's
        press(DOWN);
        // No points are left, so agile stays as it was.
        press(FIRE);
        assertEquals(agile, p.getAgile());
        p.addPropertyPoints(200);
        // An attribute cannot go past 99.
        assertFalse(p.canUpgrade(1, 100 - p.getSkillLevel(1)));
        for (int i = 3; i > 0; i -= 2) { // slots 3 and 1 at 99: down stops before the last, up passes over slot 1
            assertTrue(p.canUpgrade(i, 99 - p.getSkillLevel(i)));
            p.commit();
        }
        press(DOWN, 2);
        press(UP);
        press(FIRE);
        // The one point went to forces, so the cursor passed over the slots at 99.
        assertEquals(forces + 6, p.getForces());
    }

    /** Everything the record holds, as text. */
    private static String record() {
        StringBuffer sb = new StringBuffer();
        Attributes p = GameState.player();
        int[] v = { GameState.getGold(), GameState.getPotionCount(), GameState.getDifficulty(),
                GameState.getUnlockedDifficulty(), GameState.getProgress().getStep(), GameState.getProgress().getQuest(),
                GameState.getPendingQuest(), GameState.getLocation().getId(), GameState.getRewardCounter().getCount(),
                p.getClassIndex(), p.getLevel(), p.getExp(), p.getPropertyPoints(), p.getSkillPoints(), p.getAttack(),
                p.getLife() };
        for (int i = 0; i < v.length; i++) {
            sb.append(v[i]).append(',');
        }
        boolean[] f = { GameState.isTripleExpUnlocked(), GameState.isLevelCapUnlocked(), GameState.isDoubleDropUnlocked(),
                GameState.isExtraPagesUnlocked(), GameState.isFullGameUnlocked(), GameState.isClassOpen(1), GameState.isClassOpen(2) };
        for (int i = 0; i < f.length; i++) {
            sb.append(f[i]).append(',');
        }
        // One sent counter for each of the 11 purchases.
        for (int i = 0; i < 11; i++) {
            sb.append(GameState.getSentCount(i)).append(',');
        }
        for (int i = 0; i < 10; i++) {
            // The first four skills also record the id bound in their equip slot.
            sb.append(GameState.getSkill(i).getLevel()).append(i < 4 ? "/" + GameState.getEquippedSkill(i).getId() : "").append(',');
        }
        for (int i = 0; i < 4; i++) {
            sb.append(p.getSkillLevel(i)).append(',');
        }
        // 64 bag slots (4 pages of 16), then 48 stored items, then 5 equipment slots. i = 70 is
        // stored item 6, and i = 113 is equipment 1.
        for (int i = 0; i < 64 + 48 + 5; i++) {
            Item it = i < 64 ? GameState.getMemberItem(i / 16, i % 16) : i < 112 ? GameState.getStoredItem(i - 64) : p.getEquipment().get(i - 112);
            sb.append(it.getCode()).append('+').append(it.getEnhanceLevel()).append(it.isIdentified());
            for (int b = 0; b < 4; b++) {
                sb.append(':').append(it.getBonus(b));
            }
            sb.append(',');
        }
        return sb.toString();
    }

    /** save() and loadRecord() keep the whole record: hero, gold, items, skills, progress, unlocks, counters. */
    @Test
    public void saveAndLoadRecord() throws Exception {
        newGame();
        GameState.setCharacterType(2);
        GameState.setDifficulty(2);
        GameState.setUnlockedDifficulty(2);
        GameState.unlockTripleExp();
        GameState.unlockExtraPages();
        GameState.chooseHunter();
        GameState.setSentCount(4, 1);
        GameState.addGold(12345);
        GameState.setPotionCount(12);
        GameState.getProgress().setEventId(33);
        GameState.getProgress().begin();
        GameState.getProgress().begin();
        GameState.getProgress().clearWorld(2); // the second quest done
        GameState.getLocation().setId(85);
        GameState.getRewardCounter().setCount(9);
        Attributes p = GameState.player();
        p.addExp(5000);
        assertTrue(p.canUpgrade(2, 4));
        p.commit();
        GameState.getSkill(3).increaseLevel();
        GameState.bindSkill(GameState.getSkill(3), 2);
        Item item = Item.reward(40, 1);
        item.upgrade();
        GameState.getMemberItem(3, 15).copyFrom(item);
        GameState.getStoredItem(47).copyFrom(Item.reward(140, 2));
        p.getEquipment().get(0).copyFrom(Item.reward(18, 0));
        p.refreshStats();
        GameState.save();
        String saved = record();
        GameState.init();
        // Without this, the final comparison would pass even if loadRecord did nothing.
        assertFalse(saved.equals(record()));
        GameState.loadRecord();
        assertEquals(saved, record());
    }

    /** A purchase page: the billing stand-in refuses the send; paid, each send counts, the last unlocks and resets. */
    @Test
    public void purchaseThroughBilling() throws Exception {
        newGame();
        shop(new MessageSendPage(0)); // x3 exp
        try {
            press(SOFT_L);
            assertTrue(shown().contains("Send message failed!"));
            assertFalse(GameState.isTripleExpUnlocked());
            assertEquals(0, GameState.getSentCount(0));
            // FIRE dismisses the message.
            press(FIRE);
            SmsPlan.setPaid(true);
            press(SOFT_L);
            assertTrue(shown().contains("Message sent successfully!"));
            assertEquals(1, GameState.getSentCount(0));
            // One paid send is not enough for this purchase; the second below unlocks it.
            assertFalse(GameState.isTripleExpUnlocked());
            press(FIRE);
            press(SOFT_L);
            assertTrue(GameState.isTripleExpUnlocked());
            // The unlock resets the counter to 0 and closes the page.
            assertEquals(0, GameState.getSentCount(0));
            assertNull(find(MessageSendPage.class));
        } finally {
            // paid is static, so it is reset here for the other tests.
            SmsPlan.setPaid(false);
        }
    }

    /** The treasure shop's Buy is an SMS purchase: refused, gold and bag stay as they were; paid, the good is bagged. */
    @Test
    public void treasureThroughBilling() throws Exception {
        newGame();
        shop(new TreasureShop());
        press(UP, 3);
        press(FIRE, 2); // the first good's actions, Buy
        assertTrue(top() instanceof MessageSendPage);
        try {
            press(SOFT_L);
            assertTrue(shown().contains("Send message failed!"));
            // A refused purchase leaves the starting 1000 gold.
            assertEquals(1000, GameState.getGold());
            assertTrue(GameState.getMemberItem(0, 0).isEmpty());
            press(FIRE);
            SmsPlan.setPaid(true);
            press(SOFT_L);
            press(FIRE);
            press(SOFT_L);
            assertTrue(shown().contains("Successful shopping spirit"));
            assertFalse(GameState.getMemberItem(0, 0).isEmpty());
            // The good is paid by message, not by gold.
            assertEquals(1000, GameState.getGold());
        } finally {
            SmsPlan.setPaid(false);
        }
    }

    /** Missions: a quest ends when a stage of the world it opened is cleared; only then does the capital open the
     *  next mission, and never one that its battle shows. */
    @Test
    public void missionsFollowTheQuests() throws Exception {
        newGame();
        enterCapital(); // mission 0 begins quest 0, which opens world 2
        assertEquals(0, GameState.getPendingQuest());
        clearStage(0, 0);
        // Quest 0 is still pending after this clear. The clear below ends it, and -1 means none is
        // pending.
        assertEquals(0, GameState.getPendingQuest());
        show(new StageScreen(-1, 0));
        // While a quest is pending, the stage screen opens no mission.
        assertNull(find(MissionScreen.class));
        clearStage(1, 1);
        assertEquals(-1, GameState.getPendingQuest());
        int points = GameState.player().getSkillPoints();
        enterCapital(); // missions 1 and 2, whose reward is a skill point
        // Step 3 means missions 1 and 2 both ran.
        assertEquals(3, GameState.getProgress().getStep());
        assertEquals(points + 1, GameState.player().getSkillPoints());
        GameState.getProgress().setEventId(8); // shown after battle 2
        show(new StageScreen(-1, 0));
        assertNull(find(MissionScreen.class));
    }

    /** The level cap: 50, or 99 with its unlock; the exp stops short of the next level at the cap. */
    @Test
    public void levelCap() throws Exception {
        newGame();
        Attributes p = GameState.player();
        // addExp returns the levels gained, and from 1 to the cap of 50 that is 49.
        assertEquals(49, p.addExp(Integer.MAX_VALUE / 4));
        assertEquals(0, p.addExp(1000000));
        assertEquals(50, p.getLevel());
        // At the cap the exp is held one short of the next level.
        assertEquals(p.getNextExp() - 1, p.getExp());
        // 49 levels at 5 points each is 245.
        assertEquals(49 * 5, p.getPropertyPoints());
        GameState.unlockLevelCap();
        // With the unlock, another 49 levels take the hero from 50 to 99.
        assertEquals(49, p.addExp(Integer.MAX_VALUE / 4));
        assertEquals(99, p.getLevel());
    }
}
