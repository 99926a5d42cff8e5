package dkii.shop.ui;

import dkii.screen.Cursor;
import dkii.screen.Panel;
import dkii.skill.GameState;
import dkii.skill.promote.ItemSlot;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Widget;

/**
 * The common shop page: a title, the shop's own area (gridPanel), one bag page (16 slots), the five worn items and
 * the four bag-page tabs (partyPanel), with a cursor moving among them; back closes it.
 */
public class ShopMenu extends ShopBase {

    private final String title;
    private Container grid, bag, worn, party;
    private final ItemSlot[] bagSlots = new ItemSlot[16], wornSlots = new ItemSlot[5];
    private final Tab[] tabs = new Tab[4];
    private final Mark mark = new Mark();
    private int selected;

    public ShopMenu(String title) {
        this.title = title;
    }

    protected void buildContent(Container ui) {
        super.buildContent(ui);
        add(new ButtonLabel(title, getWidth() >> 1, 12, 3, 0xAB5102, 0xF7E4BF, true));
        grid = panel(8, 24, getWidth() - 16, 164);
        bag = panel(8, 192, 94, 94);
        worn = panel(106, 192, getWidth() - 114, 28);
        party = panel(106, 224, getWidth() - 114, 28);
        for (int i = 0; i < 16; i++)
            bag.add(bagSlots[i] = new ItemSlot(GameState.getMemberItem(0, i), 4 + i % 4 * 22, 4 + i / 4 * 22));
        for (int i = 0; i < 5; i++)
            worn.add(wornSlots[i] = new ItemSlot(GameState.player().getEquipment().get(i), 9 + i * 22, 4));
        for (int i = 0; i < 4; i++)
            party.add(tabs[i] = new Tab(i, 11 + i * 28, 4));
        // Tab 0 is marked chosen, matching page 0 shown.
        tabs[0].select();
        // The mark starts in the bag; whichever panel holds it decides how selected is read.
        bag.add(mark);
        highlight(0);
    }

    private Container panel(int x, int y, int w, int h) {
        Container c = new Container(x, y, w, h);
        add(c);
        // Each panel gets its Panel background as its first child.
        c.add(new Panel(0, 0, w, h));
        return c;
    }

    public void draw(Painter g) {
        g.setColor(0);
        g.fillRect(getX(), getY(), getWidth(), getHeight());
    }

    protected final Container gridPanel() {
        return grid;
    }

    protected final Container inventoryPanel() {
        return bag;
    }

    protected final Container equippedPanel() {
        return worn;
    }

    protected final Container partyPanel() {
        return party;
    }

    final Tab partyMember(int i) {
        return tabs[i];
    }

    final Mark cursor() {
        return mark;
    }

    /** The cursor's index in its panel. */
    protected final int selectedIndex() {
        return selected;
    }

    protected final ItemSlot inventorySlot(int i) {
        return bagSlots[i];
    }

    protected final ItemSlot equippedSlot(int i) {
        return wornSlots[i];
    }

    /** Puts the cursor on cell i of its panel (the grid's cells are the subclass's: moveCursorTo). */
    public void highlight(int i) {
        selected = i;
        // Outside the grid, i indexes the bag (0..15), worn (0..4) or tabs (0..3). Any other
        // parent is read as the tab row.
        Container p = mark.getPanel();
        if (p == grid) {
            moveCursorTo(i);
        } else {
            Widget w = p == bag ? bagSlots[i] : p == worn ? wornSlots[i] : tabs[i];
            mark.moveTo(w.getX() - 2, w.getY() - 2);
        }
    }

    /** The cursor onto the shop's own cell i. */
    public void moveCursorTo(int i) {
    }

    private boolean move(Container p, int i) {
        // Adding the mark to p makes p the parent that getPanel() reads, before highlight uses it.
        p.add(mark);
        highlight(i);
        return true;
    }

    /** Back closes; the arrows move among the bag, the worn items and the tabs (the grid is the subclass's). */
    public boolean handleKey(int type, int key) {
        // Anything other than type 1 in state 1 returns false and is left to the caller.
        if (getState() != 1 || type != 1) return false;
        if (key == 64) {
            close();
            return true;
        }
        boolean up = key == 1 || key == 2048, down = key == 2 || key == 131072;
        boolean left = key == 4 || key == 8192, right = key == 8 || key == 32768;
        Container p = mark.getPanel();
        int i = selected;
        if (p == bag) {
            // The bag is 4 x 4: up and down step by 4 and stop at the top and bottom rows.
            if (up && i > 3) return move(bag, i - 4);
            if (down && i < 12) return move(bag, i + 4);
            if (left && i % 4 > 0) return move(bag, i - 1);
            // Right from column 3 leaves the bag: the top row (i < 4) goes to worn 0, the other
            // rows to tab 0.
            if (right) return i % 4 < 3 ? move(bag, i + 1) : move(i < 4 ? worn : party, 0);
        } else if (p == worn) {
            // Left from worn 0 goes back to bag 3; left from tab 0 goes to bag 7.
            if (left) return i > 0 ? move(worn, i - 1) : move(bag, 3);
            if (right && i < 4) return move(worn, i + 1);
            // Down is clamped to tab 3, since there are five worn items over four tabs.
            if (down) return move(party, Math.min(i, 3));
        } else if (p == party) {
            if (left) return i > 0 ? move(party, i - 1) : move(bag, 7);
            if (right && i < 3) return move(party, i + 1);
            // Up from tab i goes to worn i, always in range since i <= 3.
            if (up) return move(worn, i);
        }
        // Unhandled moves, including any into the grid, return false.
        return false;
    }

    /** The shop's cursor: the frame around the chosen cell, in the panel that holds it. */
    static final class Mark extends Widget {

        Mark() {
            setSize(24, 24);
        }

        Container getPanel() {
            return getParent();
        }

        void moveTo(int x, int y) {
            setPosition(x, y);
            // Each move queues a new Cursor animation to the new frame.
            getAnimations().add(new Cursor(x, y, 24, 24));
        }

        public void draw(Painter g) {
            g.setColor(0xF7E4BF);
            g.drawRect(getX(), getY(), 23, 23);
        }
    }

    /** The tab of one bag page; it is its own selector: present when the bag has the page, enabled when not shown. */
    static final class Tab extends Widget {

        private final int page;
        private boolean chosen;

        Tab(int page, int x, int y) {
            this.page = page;
            setBounds(x, y, 20, 20);
        }

        Tab getSelector() {
            return this;
        }

        boolean isPresent() {
            // A tab is present only when the bag has that page.
            return page < GameState.getBagPages();
        }

        boolean isEnabled() {
            return !chosen;
        }

        void select() {
            chosen = true;
        }

        void deselect() {
            chosen = false;
        }

        public void draw(Painter g) {
            g.setColor(chosen ? 0x640000 : 0x2A1408);
            g.fillRect(getX(), getY(), 20, 20);
            g.setColor(isPresent() ? 0xF7E4BF : 0x6E5A3C);
            g.drawRect(getX(), getY(), 19, 19);
            g.drawString(String.valueOf(page + 1), getX() + 10, getY() + 10, 3);
        }
    }
}
