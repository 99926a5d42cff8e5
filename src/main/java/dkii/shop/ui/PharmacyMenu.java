/*
 * Potion purchase dialog: the player sets how many potions to buy, sees the price at 20 gold each,
 * and OK spends the gold and adds the potions. buildContent builds a panel with the gold, the
 * price and a "< count/remaining >" counter, where remaining is the maximum potion count minus the
 * current one. setCount keeps the counter and price in step with count. handleKey reads direction
 * keys from source 2 to change count, and select or back keys from source 1 to buy or close.
 */
package dkii.shop.ui;

import dkii.screen.MessageDialog;
import dkii.screen.Panel;
import dkii.skill.GameState;
import dkii.skill.promote.ValueField;

import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;

public final class PharmacyMenu extends ShopBase {
    private Container   panel;

    private int         count;

    private ButtonLabel countLabel;

    private ValueField  priceField;

    public PharmacyMenu() {
        super();

        setButtons(null, "Back");

        // Shrinks the full-screen bounds set by ShopBase to a 100-pixel strip centred vertically;
        // for example, a 320-pixel-high screen gives y = (320 - 100) >> 1 = 110.
        setBounds(0, (GameEngine.getInstance().getHeight() - 100) >> 1, GameEngine.getInstance().getWidth(), 100);
    }

    protected final void buildContent(Container ui) {
        super.buildContent(ui);

        // count restarts at 0 on every build, so the price starts at 0.
        count = 0;

        add(panel = new Container(0, 0, getWidth(), getHeight()));
        panel.add(new Panel(0, 0, panel.getWidth(), panel.getHeight()));

        panel.add(
            new ButtonLabel("Spot gold held", 12, 28, 36, 11227394, 16245951, true));
        // This gold value isn't kept in a field, so it is never refreshed while the dialog is
        // open.
        panel.add(new ValueField(GameState.getGold(), 80, 26));

        panel.add(
            new ButtonLabel(
                "Purchase price",
                12,
                48,
                36,
                11227394,
                16245951,
                true));
        panel.add(priceField = new ValueField(count * 20, 80, 46));

        panel.add(
            new ButtonLabel(
                "number of purchase",
                12,
                68,
                36,
                11227394,
                16245951,
                true));
        // With a maximum of 10 and 7 potions held, the counter reads "< 0/3 >".
        panel.add(
            countLabel =
                new ButtonLabel(
                    "< " + String.valueOf(count) + "/"
                        + String.valueOf(GameState.getMaxPotionCount() - GameState.getPotionCount()) + " >",
                    120,
                    68,
                    33,
                    11227394,
                    16245951,
                    true));

        // Replaces the single Back button set in the constructor with OK and Back.
        setButtons("OK", "Back");
    }

    /**
     * The callers keep i between 0 and the maximum minus the current potion count; setCount itself
     * doesn't check the range.
     */
    private void setCount(int i) {
        count = i;
        countLabel.setText("< " + String.valueOf(count) + "/" + String.valueOf(GameState.getMaxPotionCount() - GameState.getPotionCount()) + " >");

        priceField.setValue(count * 20);
    }

    public final boolean handleKey(int source, int key) {
        switch (source) {
            case 1 :
                switch (key) {
                    // select
                    case 16 :
                    case 32 :
                    case 16384 :
                        // A count of 0 costs 0, so with non-negative gold, OK adds nothing and
                        // just closes.
                        int price = count * 20;
                        if (GameState.getGold() >= price) {
                            GameState.spendGold(price);
                            GameState.setPotionCount(GameState.getPotionCount() + count);
                        } else {
                            // Not having enough gold shows a message and keeps the dialog open
                            // with count unchanged.
                            getRoot().add(new MessageDialog("Not enough gold"));
                            break;
                        }
                        // falls through: close after a successful purchase
                    // back
                    case 64 :
                        close();
                        break;
                }
                break;
            case 2 :
                switch (key) {
                    // up
                    case 1 :
                    case 2048 :
                        // Up jumps to 0 and down jumps to the full remaining amount; left and
                        // right step by one within that range. For example, with 3 remaining,
                        // right stops at 3.
                        setCount(0);
                        break;
                    // down
                    case 2 :
                    case 131072 :
                        setCount(GameState.getMaxPotionCount() - GameState.getPotionCount());
                        break;
                    // left
                    case 4 :
                    case 8192 :
                        if (count > 0) setCount(count - 1);
                        break;
                    // right
                    case 8 :
                    case 32768 :
                        if (count < GameState.getMaxPotionCount() - GameState.getPotionCount()) setCount(count + 1);
                        break;
                }
                break;
        }

        // super.handleKey is never called, so the base dialog never sees these keys.
        return false;
    }
}
