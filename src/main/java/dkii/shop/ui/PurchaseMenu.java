/*
 * Runs the shop screen. A 24-slot stock grid (8 by 3) sits at the bottom of the grid panel, above
 * the bag, equipped and party panels of ShopMenu. One cursor moves between panels by being
 * re-added to the target panel, and highlight refreshes the info box for the item under it. Fire
 * opens an ItemActionMenu with the command list for that panel. onSelect re-reads gold and the
 * highlighted item once an action finishes.
 */
package dkii.shop.ui;

import java.util.Vector;

import dkii.screen.ItemActionMenu;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.promote.ItemSlot;
import dkii.skill.promote.SelectionBox;
import dkii.skill.promote.ValueField;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;

/** "Purchase equipment": the shop's stock (8 x 3) bought with "Buy"; the bag's items are sold back here. */
public final class PurchaseMenu extends ShopMenu {

    /**
     * Command lists by panel: the shop stock, the bag and the equipped items.
     */
    private static final String[][] MENUS = {{"Buy", "Information", "Back"},
        {"Information", "Sell", "Equipment", "Discard", "Back"}, {"Information", "Back"}};

    /**
     * 24 slots, 8 per row, 3 rows.
     */
    private final ItemSlot[] slots = new ItemSlot[24];

    private ValueField goldField;

    private SelectionBox infoBox;

    public PurchaseMenu() {
        super("Purchase equipment");
        setButtons("OK", "Back");
    }

    protected void buildContent(Container ui) {
        super.buildContent(ui);
        gridPanel().add(new ButtonLabel("Spot gold held", 8, 22, 36, 0xAB5102, 0xF7E4BF, true));
        gridPanel().add(goldField = new ValueField(GameState.getGold(), 80, 20));
        // The info box starts on the bag's first item, in buy mode.
        gridPanel().add(infoBox = new SelectionBox(inventorySlot(0).getItem(), 8, 28));
        infoBox.setBuyMode(true);
        Vector stock = Item.createShopStock(GameState.getShopLevel(), GameState.player().getLevel());
        // The grid's top row sits 74 px above the panel bottom, with rows and columns 22 px apart.
        int y = gridPanel().getHeight() - 74;
        // Slots past the end of the stock hold empty Items, which fire ignores in open.
        for (int i = 0; i < slots.length; i++)
            gridPanel().add(slots[i] = new ItemSlot(i < stock.size() ? (Item) stock.elementAt(i) : new Item(),
                10 + i % 8 * 22, y + i / 8 * 22));
    }

    public void highlight(int i) {
        super.highlight(i);
        Container p = cursor().getPanel();
        // The party panel shows no item; infoBox is still null before buildContent runs.
        if (infoBox == null || p == partyPanel()) return;
        infoBox.setShopItem(p == gridPanel());
        infoBox.update(p == gridPanel() ? slots[i].getItem()
            : p == inventoryPanel() ? inventorySlot(i).getItem() : equippedSlot(i).getItem());
    }

    public void moveCursorTo(int i) {
        // The cursor frame sits 2 px outside the slot.
        cursor().moveTo(slots[i].getX() - 2, slots[i].getY() - 2);
    }

    /** After an item action: the gold and the item under the cursor may have changed. */
    public void onSelect(ListControl source, String cmd) {
        // A buy or sell changes gold, so the field and the item under the cursor are re-read.
        goldField.setValue(GameState.getGold());
        highlight(selectedIndex());
    }

    private void open(String[] menu, Item item) {
        // An empty slot opens no menu.
        if (!item.isEmpty())
            getRoot().add(new ItemActionMenu(this, menu, cursor().getScreenX(), cursor().getScreenY(), item));
    }

    public boolean handleKey(int type, int key) {
        // Only presses while the menu is active are handled here.
        if (getState() != 1 || type != 1) return super.handleKey(type, key);
        Container p = cursor().getPanel();
        int i = selectedIndex();
        // Each direction and fire accepts either of two key codes.
        boolean up = key == 1 || key == 2048, down = key == 2 || key == 131072, fire = key == 16 || key == 32 || key == 16384;
        if (p == gridPanel()) {
            // Rows move by 8: up from index 10 goes to 2, down from 2 goes to 10.
            if (up && i > 7 || down && i < 16) highlight(i + (up ? -8 : 8));
            else if (down && i % 8 < 4) {
                // Down from the bottom row's left four columns moves the cursor into the bag:
                // index 18 goes to bag slot 2.
                inventoryPanel().add(cursor());
                highlight(i % 8);
            } else if ((key == 4 || key == 8192) && i % 8 > 0) highlight(i - 1);
            else if ((key == 8 || key == 32768) && i % 8 < 7) highlight(i + 1);
            else if (fire) open(MENUS[0], slots[i].getItem());
            else return super.handleKey(type, key);
            // Every grid key not passed on to the parent is consumed here.
            return true;
        }
        // Up from the bag's first four slots returns to the bottom stock row: bag slot 2 goes to
        // 18.
        if (up && p == inventoryPanel() && i < 4) {
            gridPanel().add(cursor());
            highlight(16 + i);
        } else if (fire && p == inventoryPanel()) open(MENUS[1], inventorySlot(i).getItem());
        else if (fire && p == equippedPanel()) open(MENUS[2], equippedSlot(i).getItem());
        else if (fire && partyMember(i).getSelector().isPresent() && partyMember(i).getSelector().isEnabled()) {
            // show the chosen bag page
            for (int k = 0; k < 4; k++)
                partyMember(k).getSelector().deselect();
            // Choosing an enabled party member selects only that one.
            partyMember(i).getSelector().select();
            // The bag slots are refilled with that member's 16 items.
            for (int k = 0; k < 16; k++)
                inventorySlot(k).setItem(GameState.getMemberItem(i, k));
        } else return super.handleKey(type, key);
        return true;
    }
}
