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
            if (ShopScreen.dialogue(s).isFinished()) {
                ShopScreen.dialogue(s).say(
                    ShopScreen.dialogues[RandomUtil.nextInt(ShopScreen.dialogues.length)]);
            } else {
                ShopScreen.dialogue(s).advance();
            }
        } else if (item.equals("Open coffer")) {
            s.close();
            ShopScreen.screen(s).add(new PassionMenu());
        } else if (item.equals("Purchase equipment")) {
            ShopScreen.screen(s).add(new PurchaseMenu());
            s.close();
        } else if (item.equals("Intensity of equipment")) {
            ShopScreen.screen(s).add(new IntensityMenu());
            s.close();
        } else if (item.equals("Purchase of pharmaceuticals")) {
            if (GameState.getPotionCount() >= GameState.getMaxPotionCount())
                ShopScreen.screen(s).add(new MessageDialog("Sufficient quantity, do not buy more"));
            else ShopScreen.screen(s).add(new PharmacyMenu());
            s.close();
        } else if (item.equals("Equipped with the expertise")) {
            ShopScreen.screen(s).add(new ExpertiseMenu());
            s.close();
        } else if (item.equals("Shopping treasures")) {
            ShopScreen.screen(s).add(new TreasureShop());
            s.close();
        } else if (item.equals("Equipped with betting")) {
            ShopScreen.screen(s).add(new GamblingMenu());
            s.close();
        } else if (item.equals("Extreme intensity")) {
            ShopScreen.screen(s).add(new ExtremeIntensityMenu());
            s.close();
        }
    }

    public final boolean handleKey(int source, int key) {
        if (getOwner().getState() != 1) return false;

        switch (source) {
            case 1 :
                switch (key) {
                    // back
                    case 64 :
                        getOwner().close();
                        break;
                }
                break;
        }

        return super.handleKey(source, key);
    }
}
