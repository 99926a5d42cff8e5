/*
 * Action list for the shop screen: each chosen label either closes the shop, plays a line of
 * dialogue, or opens one of the shop sub-menus on the shop's screen and closes the ShopScreen. The
 * owner is cast to ShopScreen, so the popup must be built with a ShopScreen owner. Labels that
 * match no branch do nothing.
 */
package dkii.shop.ui;

import dkii.screen.ListPopup;
import dkii.screen.MessageDialog;
import dkii.skill.GameState;

import lib.engine.core.util.RandomUtil;

public final class ShopMenuHandler extends ListPopup {
    public ShopMenuHandler(ShopScreen owner, String[] labels, int w, int h) {
        super(owner, labels, w, h);
    }

    public final void onAction(String item) {
        ShopScreen s = (ShopScreen) getOwner();
        if (item.equals("Left")) {
            s.close();
        } else if (item.equals("Dialogue")) {
            // show a random line once the current one has finished, otherwise advance it
            if (s.dialogue().isFinished()) {
                // The index is drawn with RandomUtil.nextInt over the dialogue array's length.
                s.dialogue().say(
                    ShopScreen.dialogues[RandomUtil.nextInt(ShopScreen.dialogues.length)]);
            } else {
                s.dialogue().advance();
            }
        } else if (item.equals("Open coffer")) {
            s.close();
            s.screen().add(new PassionMenu());
        } else if (item.equals("Purchase equipment")) {
            s.screen().add(new PurchaseMenu());
            s.close();
        } else if (item.equals("Intensity of equipment")) {
            s.screen().add(new IntensityMenu());
            s.close();
        } else if (item.equals("Purchase of pharmaceuticals")) {
            // If potions are already at the maximum, a message replaces the pharmacy menu; the
            // shop closes either way.
            if (GameState.getPotionCount() >= GameState.getMaxPotionCount())
                s.screen().add(new MessageDialog("Sufficient quantity, do not buy more"));
            else s.screen().add(new PharmacyMenu());
            s.close();
        } else if (item.equals("Equipped with the expertise")) {
            s.screen().add(new ExpertiseMenu());
            s.close();
        } else if (item.equals("Shopping treasures")) {
            s.screen().add(new TreasureShop());
            s.close();
        } else if (item.equals("Equipped with betting")) {
            s.screen().add(new GamblingMenu());
            s.close();
        } else if (item.equals("Extreme intensity")) {
            s.screen().add(new ExtremeIntensityMenu());
            s.close();
        }
    }

    public final boolean handleKey(int source, int key) {
        // While the owner isn't in state 1, every key is ignored and the base popup never sees it.
        if (getOwner().getState() != 1) return false;

        switch (source) {
            case 1 :
                switch (key) {
                    // back
                    case 64 :
                        // Back closes the owning shop screen; the key then still goes to the base
                        // popup handler.
                        getOwner().close();
                        break;
                }
                break;
        }

        return super.handleKey(source, key);
    }
}
