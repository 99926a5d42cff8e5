/*
 * Storage screen: a grid of 6 rows by 8 columns shows the 48 stored items from GameState, above
 * the current member's inventory. Selecting a stored item offers Removed, a carried item offers
 * Enter, and equipped items get only Information and Back, each through an ItemActionMenu.
 * handleKey also moves the cursor within the grid and between the grid's bottom row and the first
 * four inventory slots. moveCursorTo positions the cursor on a grid slot. The grid is filled in
 * buildContent from GameState.getStoredItem.
 */
package dkii.shop.ui;

import dkii.screen.ItemActionMenu;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.promote.ItemSlot;

import lib.engine.core.ui.Container;

public final class PassionMenu extends ShopMenu {
    /**
     * Index 0 is for stored grid items, 1 for carried items, and 2 for equipped items.
     */
    private static final String[][] MENUS =
        {{"Removed", "Information", "Equipment", "Discard", "Back"}, {"Enter", "Information",
            "Equipment", "Discard", "Back"}, {"Information", "Back"}};

    private ItemSlot[]              slots;

    public PassionMenu() {
        super("Passion");

        setButtons(null, "Back");
    }

    protected final void buildContent(Container ui) {
        super.buildContent(ui);

        // 8 x 6 grid of stored items
        slots = new ItemSlot[48];
        // Slot i sits at column i % 8 and row i / 8, starting 10 pixels from the grid panel's
        // top-left. For example, i = 47 is at x = 10 + 7 * 22 = 164 and y = 10 + 5 * 22 = 120.
        for (int i = 0; i < 48; i++)
            gridPanel().add(slots[i] = new ItemSlot(GameState.getStoredItem(i), 10 + i % 8 * 22, 10 + i / 8 * 22));
    }

    public final void moveCursorTo(int i) {
        // The cursor sits 2 pixels left of and above the slot's position.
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
                            // Indices 8 to 47 step up a row; row 0 leaves the key to the base
                            // handler.
                            if (selectedIndex() > 7) {
                                highlight(selectedIndex() - 8);
                                return false;
                            }
                        } else if (cursor().getPanel() == inventoryPanel() && selectedIndex() < 4) {
                            // Up from inventory slots 0 to 3 enters the bottom grid row (indices
                            // 40 to 47) in the same column; for example, inventory 3 becomes 3 % 4
                            // + 40 = 43.
                            gridPanel().add(cursor());
                            highlight(selectedIndex() % 4 + 40);
                            return false;
                        }
                        break;
                    // down
                    case 2 :
                    case 131072 :
                        if (cursor().getPanel() == gridPanel()) {
                            // Only bottom-row columns 0 to 3 lead down into the inventory; for
                            // example, grid 42 becomes inventory 42 % 8 = 2. Columns 4 to 7 pass
                            // the key on.
                            if (selectedIndex() >= 40) {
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
                            // Horizontal moves stay inside the row: left at column 0 and right at
                            // column 7 go to the base handler.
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
                            // Empty slots open no menu, and the key goes on to the base handler.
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
                                // Only the chosen member is left selected, and its 16 items
                                // replace those in the inventory slots.
                                for (int i = 0; i < 4; i++)
                                    partyMember(i).getSelector().deselect();
                                partyMember(selectedIndex()).getSelector().select();
                                for (int i = 0; i < 16; i++)
                                    inventorySlot(i).setItem(GameState.getMemberItem(selectedIndex(), i));
                            }
                        } else if (cursor().getPanel() == gridPanel()) {
                            Item item = slots[selectedIndex()].getItem();
                            // A stored grid item gets the list led by Removed, unless the slot is
                            // empty.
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
