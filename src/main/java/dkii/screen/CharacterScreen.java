/*
 * Builds the character menu from two panels: a header that holds the class portrait, the detail,
 * stats and skill views and four skill slots, and a footer that holds the button bar. Keys then
 * move a cursor between the slots and upgrade the selected one. Every view is built from and
 * refreshed with GameState.player(), so after a successful upgrade the slot, detail and stats
 * views are re-read from the player. The cursor never stops on a slot whose skill level is already
 * 99 or more when it moves.
 */
package dkii.screen;

import lib.engine.core.util.ResourceLoader;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ImageWidget;
import dkii.skill.GameState;
import dkii.skill.stats.ButtonBar;
import dkii.skill.stats.DetailView;
import dkii.skill.stats.SkillView;
import dkii.skill.stats.StatsSummary;

/**
 * Character screen with portrait, stats and four upgradable slots.
 */
public final class CharacterScreen extends BaseMenu
{
    private Panel header;
    private Panel footer;
    private Container leftPanel;
    private Container rightPanel;
    private StatsSummary statsPanel;
    private DetailView detailView;
    private SkillView skillView;
    private ButtonBar buttons;
    private SkillSlot[] slots;
    private ImageWidget photoView;
    private int selectedSlot;
    private Selector cursor;

    public CharacterScreen()
    {
        setButtons("OK", "Back");
    }

    public final void build(Container root)
    {
        super.build(root);
        // The header sits at y 66 and is 44 px narrower than the screen, a 22 px margin on each
        // side, with a fixed height of 172.
        add(header = new Panel(22, 66, getWidth() - 44, 172));
        // The footer starts at the header's bottom and fills the rest above a 14 px bottom margin;
        // on a 320-high screen that is 320 - 66 - 14 - 172 = 68 px.
        add(footer = new Panel(22, header.getBottom(), getWidth() - 44, getHeight() - 66 - 14 - header.getHeight()));

        add(leftPanel = new Container());
        add(rightPanel = new Container());
        // The left container takes only the header's origin, while the right one copies the
        // footer's full bounds so the button bar below can be sized from it with 8 px of inset per
        // side.
        leftPanel.setPosition(header.getX(), header.getY());
        rightPanel.setBounds(footer.getX(), footer.getY(), footer.getWidth(), footer.getHeight());

        // The portrait file is picked by class index; class 2, for example, loads photo2.png.
        leftPanel.add(photoView = new ImageWidget(ResourceLoader.loadImage("photo" + GameState.player().getClassIndex() + ".png")));
        leftPanel.add(detailView = new DetailView(GameState.player()));
        leftPanel.add(statsPanel = new StatsSummary(GameState.player()));
        leftPanel.add(skillView = new SkillView(GameState.player()));
        rightPanel.add(buttons = new ButtonBar(GameState.player(), rightPanel.getWidth() - 16, rightPanel.getHeight() - 16));

        photoView.setAnchor(36);
        photoView.setPosition(8, 90);
        statsPanel.setPosition(88, 8);
        detailView.setPosition(24, 94);
        skillView.setPosition(120, 108);
        buttons.setPosition(8, 10);

        slots = new SkillSlot[4];
        for (int i = 0; i < slots.length; i++)
        {
            // Slots stack 14 px apart starting 16 px below the detail view's y of 94, so they land
            // at y 110, 124, 138 and 152, each 10 px left of the left container's x.
            leftPanel.add(slots[i] = new SkillSlot(
                GameState.player(), i,
                leftPanel.getX() - 10,
                detailView.getY() + 16 + i * 14));
        }

        // The 17 px square cursor is drawn 3 px up and left of the slot, the same offset
        // selectSlot uses; it starts on slot 0 without checking that slot's level.
        cursor = new Selector(slots[0].getX() - 3, slots[0].getY() - 3, 17, 17);
        leftPanel.add(cursor);
    }

    /**
     * idx is the first candidate and step the direction, +1 or -1; maxed slots are skipped in that
     * direction. Example: from slot 1 moving forward with slots 2 and 3 both at 99, selectedSlot
     * runs 2, 3, 4, hits the end and is set to 2 - 1 = 1.
     */
    private void selectSlot(int idx, int step)
    {
        selectedSlot = idx;
        // skip slots that are already at level 99, in the direction of the move; none left: stay
        while (GameState.player().getSkillLevel(selectedSlot) >= 99)
        {
            selectedSlot += step;
            if (selectedSlot < 0 || selectedSlot >= slots.length)
            {
                // Callers pass the current slot plus step, so idx - step is the slot selected
                // before the move; returning here leaves the cursor where it was.
                selectedSlot = idx - step;
                return;
            }
        }
        cursor.setPosition(slots[selectedSlot].getX() - 3, slots[selectedSlot].getY() - 3);
        // Each successful move queues a fresh Cursor animation on the selector.
        cursor.getAnimations().add(new Cursor(cursor));
    }

    public final boolean handleKey(int type, int code)
    {
        // Keys are acted on only in state 1, and every key is still passed on to
        // BaseMenu.handleKey at the end, handled or not.
        if (getState() == 1)
        {
            switch (type)
            {
                case 1:
                    switch (code)
                    {
                        case 1:
                        case 2048:
                            // The range checks keep idx inside the slot array before selectSlot
                            // runs.
                            if (selectedSlot > 0)
                            {
                                selectSlot(selectedSlot - 1, -1);
                            }
                            break;

                        case 2:
                        case 131072:
                            if (selectedSlot < slots.length - 1)
                            {
                                selectSlot(selectedSlot + 1, 1);
                            }
                            break;

                        case 16:
                        case 32:
                        case 16384:
                            // The player is committed and the views refreshed only when canUpgrade
                            // for this slot with argument 1 returns true; otherwise the key does
                            // nothing here.
                            if (GameState.player().canUpgrade(selectedSlot, 1))
                            {
                                GameState.player().commit();
                                slots[selectedSlot].refresh(GameState.player());
                                detailView.update(GameState.player());
                                statsPanel.update(GameState.player());
                                cursor.getAnimations().add(new Cursor(cursor));
                            }
                            break;
                    }
                    break;
            }
        }
        return super.handleKey(type, code);
    }
}
