/*
 * Runs a mission briefing as a full-screen dialog: onOpen builds a title strip, a bottom text area
 * with a speaker name and a side portrait from the mission record, and update slides black bars in
 * and out through panelHeight. Confirm pages through the text; on the last page it either swaps in
 * the linked mission with setMission or calls grantReward, which pays out by mission id, records
 * progress, saves and closes. busy pauses all of this: while it is non-zero, keys are ignored,
 * painting is cut down and update calls the onFinish hook instead of the parent.
 */
package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.util.ResourceLoader;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ImageWidget;
import lib.engine.core.ui.TextBox;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.data.MissionData;
import javax.microedition.lcdui.Image;

/**
 * Mission briefing dialog showing a title, speaker portrait, and multi-line text.
 * Confirming at the end of the text moves on to the linked mission or grants the reward.
 */
public class MissionScreen extends DialogScreen
{
    static String[] MISSION_TITLES =
    {
        "<<Mission: Ghost's place>>", "<<Mission: Zombie attack>>",
        "<<Mission: Attack ghost girl>>", "<<Mission: Blood excellent soldiers>>",
        "<<Mission: Landing fake death wills>>", "<<Mission: The main reason that evaluation and award>>",
        "<<Mission: Panicles scarcely set lists>>", "<<Mission: Of hell>>",
        "<<Mission: Gas saint miscarriage>>", "<<Mission: He just king sheep>>",
        "<<Mission: Agony assume humoral>>", "<<Mission: Cost of raw evil>>",
        "<<Mission: Main destroy King>>"
    };

    /**
     * NPC_NAMES and IMAGE_NAMES are both indexed by npcIndex and hold 14 entries each, so they
     * must stay aligned.
     */
    private static String[] NPC_NAMES = { "Sora Ding:", "Eather:", "Wen:", "Safety Carl:", "Jean:", "Baccar:", "Eileen:", "Dirham:", "Summer Noah:", "Guer Tanzania:", "Hopes Moss:", "Mephis:", "Bai Yazhou:", "Palestinian Moss:" };
    public static final String[] IMAGE_NAMES = { "photo0", "photo1", "photo2", "npc0", "npc1", "npc2", "npc3", "npc4", "monster_face_6", "monster_face_7", "monster_face_8", "monster_face_9", "monster_face_10", "monster_face_11" };

    protected int missionId;
    private ImageWidget portrait;
    private Container topPanel;
    private Container bottomPanel;
    private Container sidePanel;
    private ButtonLabel nameLabel;
    private TextBox missionList;
    /**
     * Set through setBusy; any non-zero value blocks input and the normal update and paint.
     */
    private int busy;
    /**
     * Grows from 0 to 80 in steps of 20 while opening and shrinks back while closing; paint sizes
     * the black bars from it.
     */
    private int panelHeight;
    private MissionData mission;

    public MissionScreen(int id)
    {
        missionId = id;
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
        // The mission record is looked up by id, so an id outside CharacterInfo.MISSIONS throws
        // here.
        mission = CharacterInfo.MISSIONS[missionId];
    }

    /**
     * Creates the name label, text box and portrait that setMission and handleKey later depend on,
     * so it must run before either one.
     */
    public void onOpen()
    {
        add(new Container(0, 0, getWidth(), getHeight()));
        add(topPanel = new Container(0, 0, getWidth(), 40));
        add(bottomPanel = new Container(0, getHeight() - 80, getWidth(), 80));
        // The side panel fills the height above the 80 px bottom panel, and the portrait is
        // anchored to its bottom edge.
        add(sidePanel = new Container(0, 0, 120, getHeight() - 80));

        topPanel.add(new ButtonLabel(MISSION_TITLES[mission.titleIndex], topPanel.getWidth() >> 1, topPanel.getHeight() >> 1, 3, 11227394, 16245951, true));

        bottomPanel.add(missionList = new TextBox(mission.lines, bottomPanel.getWidth() - 16, bottomPanel.getHeight() - 36));
        missionList.setPosition(8, 28);

        bottomPanel.add(nameLabel = new ButtonLabel(NPC_NAMES[mission.npcIndex], 8, 8, 20, 11227394, 16245951, true));

        portrait = new ImageWidget(ResourceLoader.loadImage(IMAGE_NAMES[mission.npcIndex] + ".img"));
        portrait.setPosition(0, sidePanel.getHeight());
        portrait.setAnchor(36);
        sidePanel.add(portrait);
    }

    public final void paint(Painter g)
    {
        g.setColor(0);
        // At the full height of 80 the top bar is 40 px, matching the top panel, and the bottom
        // bar is 80 px, matching the bottom panel.
        g.fillRect(0, 0, getWidth(), panelHeight >> 1);

        // While busy, only the top bar is drawn; the bottom bar and every child widget are
        // skipped.
        if (busy == 0)
        {
            g.fillRect(0, getHeight() - panelHeight, getWidth(), panelHeight);
            super.paint(g);
        }
    }

    /**
     * Called on every update frame while busy is non-zero; it is empty here but the class is not
     * final.
     */
    public void onFinish()
    {
    }

    public final void setBusy(int b)
    {
        busy = b;
    }

    public final int getBusy()
    {
        return busy;
    }

    public final int getPanelHeight()
    {
        return panelHeight;
    }

    public void update()
    {
        switch (getState())
        {
            case 0: // opening
                // Four frames take panelHeight from 0 to 80, and only then does the state become
                // 1.
                if (panelHeight < 80)
                {
                    panelHeight += 20;
                }
                else
                {
                    activate((byte) 1);
                }
                break;

            case 1:
                if (busy == 0)
                {
                    super.update();
                }
                else
                {
                    // super.update is skipped while busy, so child widgets do not update until
                    // busy returns to 0.
                    onFinish();
                }
                break;

            case 2: // closing
                if (panelHeight > 0)
                {
                    panelHeight -= 20;
                }
                else
                {
                    setActive(false);
                }
                break;
        }
    }

    /**
     * The mission record, text, speaker name and portrait are reloaded in place without reopening
     * the dialog.
     */
    public void setMission(int index)
    {
        missionId = index;
        mission = CharacterInfo.MISSIONS[missionId];

        missionList.setLines(mission.lines);
        nameLabel.setText(NPC_NAMES[mission.npcIndex]);

        Image img = ResourceLoader.loadImage(IMAGE_NAMES[mission.npcIndex] + ".img");
        portrait.setImage(img);
        // The portrait is resized to the new image because speaker images can differ in size.
        portrait.setSize(img.getWidth(), img.getHeight());
    }

    /**
     * id is the mission id. clear() runs first, then the first switch calls begin() on the
     * progress for its listed ids. Ids 26, 30, 42, 51, 56, 62, 65 and 72 are in both switches, so
     * they both begin progress and pay a reward. Every id, rewarded or not, ends with a save and a
     * close.
     */
    public void grantReward(int id)
    {
        clear();

        switch (id)
        {
            case 0:
            case 4:
            case 7:
            case 19:
            case 26:
            case 30:
            case 37:
            case 42:
            case 51:
            case 56:
            case 62:
            case 65:
            case 72:
                GameState.getProgress().begin();
                break;
        }

        switch (id)
        {
            case 2:
                GameState.player().addSkillPoints(1);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain a skill point" }));
                break;

            case 6:
                // The item id is a per-class base plus 180 times the multiplier; class 1 with
                // multiplier 2 gives 10 + 360 = 370. A class index outside 0 to 2 leaves the id at
                // 0.
                int id2 = 0;

                switch (GameState.player().getClassIndex())
                {
                    case 0:
                        id2 = 1 + GameState.getMultiplier() * 180;
                        break;

                    case 1:
                        id2 = 10 + GameState.getMultiplier() * 180;
                        break;

                    case 2:
                        id2 = 19 + GameState.getMultiplier() * 180;
                        break;
                }

                Item item = Item.reward(id2, GameState.getMultiplier());

                // The reward message appears only if the bag accepts the item; the event id still
                // advances either way.
                if (GameState.addToBag(item))
                {
                    getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Acquisition" + item.getName() }));
                }

                break;

            case 18:
                // Gold scales with the multiplier, so multiplier 2 gives 10000 here.
                int gold = 5000 * GameState.getMultiplier();
                GameState.player().addSkillPoints(1);
                GameState.addGold(gold);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain a skill point", "Acquisition" + gold + "Gold" }));
                break;

            case 26:
                int gold2 = 5000 * GameState.getMultiplier();
                GameState.addGold(gold2);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Acquisition" + gold2 + "Gold" }));
                break;

            case 30:
                GameState.player().addPropertyPoints(2);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain 2 properties point" }));
                break;

            case 36:
                int gold36 = 10000 * GameState.getMultiplier();
                GameState.player().addSkillPoints(1);
                GameState.addGold(gold36);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain a skill point", "Acquisition" + gold36 + "Gold" }));
                break;

            case 42:
                int id3 = 0;

                switch (GameState.player().getClassIndex())
                {
                    case 0:
                        id3 = 3 + GameState.getMultiplier() * 180;
                        break;

                    case 1:
                        id3 = 12 + GameState.getMultiplier() * 180;
                        break;

                    case 2:
                        id3 = 21 + GameState.getMultiplier() * 180;
                        break;
                }

                Item item2 = Item.reward(id3, GameState.getMultiplier());

                if (GameState.addToBag(item2))
                {
                    getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Acquisition" + item2.getName() }));
                }

                break;

            case 51:
                int gold51 = 15000 * GameState.getMultiplier();
                GameState.player().addSkillPoints(1);
                GameState.addGold(gold51);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain a skill point", "Acquisition" + gold51 + "Gold" }));
                break;

            case 56:
                int gold56 = 15000 * GameState.getMultiplier();
                GameState.addGold(gold56);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Acquisition" + gold56 + "Gold" }));
                break;

            case 62:
                int gold62 = 20000 * GameState.getMultiplier();
                GameState.player().addSkillPoints(1);
                GameState.addGold(gold62);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain a skill point", "Acquisition" + gold62 + "Gold" }));
                break;

            case 65:
                GameState.player().addPropertyPoints(4);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain 4 properties point" }));
                break;

            case 72:
                int gold72 = 50000 * GameState.getMultiplier();
                GameState.player().addSkillPoints(1);
                GameState.addGold(gold72);
                getRoot().add(new MessageDialog(new String[] { "Phần thưởng:", "Gain a skill point", "Acquisition" + gold72 + "Gold" }));
                break;
        }

        // The stored event id becomes the next id before saving, so the same reward is not reached
        // again through this id.
        GameState.getProgress().setEventId(id + 1);
        GameState.save();
        close();
    }

    public final boolean handleKey(int type, int code)
    {
        // Input is accepted only while active and not busy.
        if (getState() == 1 && busy == 0)
        {
            switch (type)
            {
                case 1:
                    switch (code)
                    {
                        case 16:
                        case 32:
                        case 16384: // select
                            // missionList is null until onOpen runs, so confirm is ignored before
                            // then.
                            if (missionList == null)
                            {
                                return false;
                            }

                            if (missionList.isLastPage())
                            {
                                // Only a positive nextMission chains to another briefing, so
                                // mission 0 can never be a chain target; any other value ends the
                                // chain with the reward for the current mission.
                                if (mission.nextMission > 0)
                                {
                                    setMission(mission.nextMission);
                                }
                                else
                                {
                                    grantReward(missionId);
                                }
                            }
                            else
                            {
                                missionList.nextPage();
                            }
                            break;
                    }
                    break;
            }
        }
        return false;
    }
}
