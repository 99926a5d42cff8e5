/*
 * Treasure shop screen: a grid of 3 rows by 8 columns of goods, built from GameState's shop level
 * and the player's level, sits above the current member's inventory. buildContent adds a
 * SelectionBox in buy mode and the 24 ItemSlots. highlight shows the item under the cursor in the
 * box and flags grid items as shop items. handleKey moves the cursor within the grid and between
 * the grid's bottom row and the first four inventory slots. On select it opens an ItemActionMenu:
 * Buy for goods, Equipment and Discard for carried items, and only Information for equipped ones.
 */
package dkii.shop.ui;

import dkii.screen.ItemActionMenu;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.promote.ItemSlot;
import dkii.skill.promote.SelectionBox;

import lib.engine.core.ui.Container;

import java.util.Vector;

public final class TreasureShop extends ShopMenu {
    /**
     * Index 0 is for grid goods, 1 for carried items, and 2 for equipped items.
     */
    private static final String[][] MENUS =
        {{"Buy", "Information", "Back"}, {"Information", "Equipment", "Discard", "Back"}, {
            "Information", "Back"}};

    private ItemSlot[]   slots;

    private SelectionBox infoBox;

    public TreasureShop() {
        super("Buy treasures");
    }

    protected final void buildContent(Container ui) {
        super.buildContent(ui);

        gridPanel().add(infoBox = new SelectionBox(inventorySlot(0).getItem(), 8, 28));
        infoBox.setBuyMode(true);

        int slotHeight = 8;
        // The three 22-pixel rows take 66 pixels, so the top row starts 74 pixels above the grid
        // panel's bottom.
        int itemSlotY = gridPanel().getHeight() - slotHeight - 66;

        slots = new ItemSlot[24];

        // 8 x 3 grid of goods; unused slots hold empty items
        Vector v = Item.createShopStock(GameState.getShopLevel(), GameState.player().getLevel());
        for (int i = 0; i < slots.length; i++)
            if (i < v.size()) {
                gridPanel().add(slots[i] =
                    new ItemSlot((Item) v.elementAt(i), 10 + i % 8 * 22, itemSlotY + i / 8 * 22));
            } else {
                gridPanel().add(slots[i] = new ItemSlot(new Item(), 10 + i % 8 * 22, itemSlotY + i / 8 * 22));
            }
    }

    public final void highlight(int i) {
        super.highlight(i);
        // infoBox is null until buildContent, so earlier highlights do only the base work.
        if (infoBox == null) return;
        if (cursor().getPanel() == inventoryPanel()) {
            infoBox.setShopItem(false);
            infoBox.update(inventorySlot(i).getItem());
        } else if (cursor().getPanel() == equippedPanel()) {
            infoBox.setShopItem(false);
            infoBox.update(equippedSlot(i).getItem());
        } else if (cursor().getPanel() == gridPanel()) {
            // Only grid goods are flagged as shop items; inventory and equipped entries clear the
            // flag.
            infoBox.setShopItem(true);
            infoBox.update(slots[i].getItem());
        }
    }

    public final void moveCursorTo(int i) {
        // Moves the cursor to 2 pixels left of and above slot i.
        cursor().moveTo(slots[i].getX() - 2, slots[i].getY() - 2);
    }

    public final boolean handleKey(int source, int key) {
        if (getState() != 1) return super.handleKey(source, key);

        switch (source) {
            case 1 :
                switch (key) {
                    // up
                    case 1 :
                    case 2048 :
                        if (cursor().getPanel() == gridPanel()) {
                            // Rows 1 and 2 move up by 8; row 0 passes the key to the base handler.
                            if (selectedIndex() > 7) {
                                highlight(selectedIndex() - 8);
                                return false;
                            }
                        } else if (cursor().getPanel() == inventoryPanel() && selectedIndex() < 4) {
                            // Inventory slots 0 to 3 go up into the grid's bottom row; for
                            // example, inventory 1 becomes 1 % 4 + 16 = 17.
                            gridPanel().add(cursor());
                            highlight(selectedIndex() % 4 + 16);
                            return false;
                        }
                        break;
                    // down
                    case 2 :
                    case 131072 :
                        if (cursor().getPanel() == gridPanel()) {
                            // Bottom-row columns 0 to 3 go down into the inventory (grid 19
                            // becomes 19 % 8 = 3); columns 4 to 7 fall through to the base
                            // handler.
                            if (selectedIndex() >= 16) {
                                if (selectedIndex() % 8 < 4) {
                                    inventoryPanel().add(cursor());
                                    highlight(selectedIndex() % 8);
                                    return false;
                                }
                            } else {
                                highlight(selectedIndex() + 8);
                            }
                        }
                        break;
                    // left
                    case 4 :
                    case 8192 :
                        if (cursor().getPanel() == gridPanel()) {
                            // Column 0 blocks left and column 7 blocks right; there is no wrap,
                            // and the key goes to the base handler.
                            if (selectedIndex() % 8 > 0) {
                                highlight(selectedIndex() - 1);
                                return false;
                            }
                        }
                        break;
                    // right
                    case 8 :
                    case 32768 :
                        if (cursor().getPanel() == gridPanel()) {
                            if (selectedIndex() % 8 < 7) {
                                highlight(selectedIndex() + 1);
                                return false;
                            }
                        }
                        break;
                    // select
                    case 16 :
                    case 32 :
                    case 16384 :
                        if (cursor().getPanel() == inventoryPanel()) {
                            Item item = inventorySlot(selectedIndex()).getItem();
                            // An empty slot opens nothing, and the key continues to
                            // super.handleKey.
                            if (item.isEmpty()) break;
                            getRoot().add(
                                new ItemActionMenu(this, MENUS[1], cursor().getScreenX(), cursor().getScreenY(), item));
                        } else if (cursor().getPanel() == equippedPanel()) {
                            Item item = equippedSlot(selectedIndex()).getItem();
                            if (item.isEmpty()) break;
                            getRoot().add(
                                new ItemActionMenu(this, MENUS[2], cursor().getScreenX(), cursor().getScreenY(), item));
                        } else if (cursor().getPanel() == partyPanel()) {
                            // switch to the chosen party member and show their items
                            if (partyMember(selectedIndex()).getSelector().isPresent() && partyMember(selectedIndex()).getSelector().isEnabled()) {
                                // Clearing all four selectors first leaves only the picked member
                                // selected; its 16 items then replace those in the inventory
                                // slots.
                                for (int i = 0; i < 4; i++)
                                    partyMember(i).getSelector().deselect();
                                partyMember(selectedIndex()).getSelector().select();
                                for (int i = 0; i < 16; i++)
                                    inventorySlot(i).setItem(GameState.getMemberItem(selectedIndex(), i));
                            }
                        } else if (cursor().getPanel() == gridPanel()) {
                            Item item = slots[selectedIndex()].getItem();
                            // Empty grid slots open no menu; other goods get the list led by Buy.
                            if (item.isEmpty()) break;
                            getRoot().add(
                                new ItemActionMenu(this, MENUS[0], cursor().getScreenX(), cursor().getScreenY(), item));
                        }
                        break;
                }
                break;
        }

        return super.handleKey(source, key);
    }
}
