/*
 * Shop screen where a carried or equipped item of the current party member is picked and given an
 * action menu led by Strengthen, with a PromoteChemicalPanel describing the highlighted item.
 * buildContent adds the panel to the grid panel, highlight feeds it the item under the cursor, and
 * handleKey turns the select key into an ItemActionMenu. It keeps no gold field and has no
 * onSelect override.
 */
package dkii.shop.ui;

import dkii.screen.ItemActionMenu;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.promote.PromoteChemicalPanel;

import lib.engine.core.ui.Container;

public final class ExtremeIntensityMenu extends ShopMenu {
    /**
     * Index 0 serves carried items and adds Equipment and Discard; index 1 serves equipped items.
     * Identification plays no part in which list is used.
     */
    private static final String[][] MENUS =
        {{"Strengthen", "Information", "Equipment", "Discard", "Back"}, {"Strengthen",
            "Information", "Back"}};

    private PromoteChemicalPanel    promotePanel;

    public ExtremeIntensityMenu() {
        super("Extreme intensity");
    }

    protected final void buildContent(Container ui) {
        super.buildContent(ui);

        gridPanel().add(promotePanel = new PromoteChemicalPanel(inventorySlot(0).getItem(), 8, 28));
    }

    public final void highlight(int i) {
        super.highlight(i);
        // The panel stays null until buildContent has created it, so earlier highlights skip it.
        if (promotePanel == null) return;
        if (cursor().getPanel() == inventoryPanel()) {
            promotePanel.update(inventorySlot(i).getItem());
        } else if (cursor().getPanel() == equippedPanel()) {
            promotePanel.update(equippedSlot(i).getItem());
        }
    }

    public final boolean handleKey(int source, int key) {
        // Outside state 1 the key goes straight to the base handler without any handling here.
        if (getState() != 1) return super.handleKey(source, key);

        switch (source) {
            case 1 :
                switch (key) {
                    // select
                    case 16 :
                    case 32 :
                    case 16384 :
                        if (cursor().getPanel() == inventoryPanel()) {
                            Item item = inventorySlot(selectedIndex()).getItem();
                            // Empty slots open no menu; the break leaves the switch, and the key
                            // then reaches the base handler.
                            if (item.isEmpty()) break;
                            getRoot().add(
                                new ItemActionMenu(this, MENUS[0], cursor().getScreenX(), cursor().getScreenY(), item));
                        } else if (cursor().getPanel() == equippedPanel()) {
                            Item item = equippedSlot(selectedIndex()).getItem();
                            if (item.isEmpty()) break;
                            getRoot().add(
                                new ItemActionMenu(this, MENUS[1], cursor().getScreenX(), cursor().getScreenY(), item));
                        } else if (cursor().getPanel() == partyPanel()) {
                            // switch to the chosen party member and show their items
                            if (partyMember(selectedIndex()).getSelector().isPresent() && partyMember(selectedIndex()).getSelector().isEnabled()) {
                                // Deselecting all four first leaves only the picked member
                                // selected before their 16 items are copied into the inventory
                                // slots.
                                for (int i = 0; i < 4; i++)
                                    partyMember(i).getSelector().deselect();
                                partyMember(selectedIndex()).getSelector().select();
                                for (int i = 0; i < 16; i++)
                                    inventorySlot(i).setItem(GameState.getMemberItem(selectedIndex(), i));
                            }
                        }
                        break;
                }
                break;
        }

        return super.handleKey(source, key);
    }
}
