/*
 * Shows a list of paid features and, on selection, pushes the matching screen onto the root.
 * Indices 0 and 1 open the shop screens directly. The other indices open a MessageSendPage with a
 * mode number, unless GameState reports that feature as already unlocked, in which case a dialog
 * opens instead. The mode passed is not the list index: for example, index 3 passes mode 6 and
 * index 5 passes mode 3.
 */
package app.event.message;

import dkii.screen.BaseMenu;
import dkii.screen.ListPopup;
import dkii.screen.MessageDialog;
import dkii.shop.ui.ExtremeIntensityMenu;
import dkii.shop.ui.TreasureShop;
import dkii.skill.GameState;

import lib.engine.core.ui.Container;
import lib.engine.core.ui.ListControl;
import lib.engine.core.ui.Widget;

public final class FunctionMenu extends BaseMenu {

    /**
     * Display order of these labels matches the case numbers in onSelect, so reordering them
     * changes which action each entry triggers.
     */
    private static final String[] labels;

    public FunctionMenu() {
    }

    public final void build(Container root) {
        super.build(root);
        // The popup is placed 22 px from the left and 66 px from the top, and sized from this
        // menu's own width and height, so the menu's bounds must be set before build runs.
        add(new ListPopup(this, labels, 22, 66, getWidth() - 44, getHeight() - 66));
        setButtons("OK", "Back");
    }

    @Override
    public final void onSelect(ListControl e, String s) {
        // The action is chosen by the selected index; the label string s is not consulted.
        switch (e.getSelectedIndex()) {
            case 0:
                getRoot().add(new TreasureShop());
                break;
            case 1:
                getRoot().add(new ExtremeIntensityMenu());
                break;
            case 2:
                // Each gated case reads the GameState flag that the matching MessageSendPage mode
                // sets on completion: mode 0 calls unlockTripleExp, and this checks
                // isTripleExpUnlocked.
                if (GameState.isTripleExpUnlocked()) {
                    getRoot().add(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage = new MessageSendPage(0);
                    getRoot().add((Widget) messageSendPage);
                }
                break;
            case 3:
                if (GameState.isLevelCapUnlocked()) {
                    getRoot().add(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage1 = new MessageSendPage(6);
                    getRoot().add((Widget) messageSendPage1);
                }
                break;
            case 4:
                if (GameState.isDoubleDropUnlocked()) {
                    getRoot().add(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage2 = new MessageSendPage(4);
                    getRoot().add((Widget) messageSendPage2);
                }
                break;
            case 5:
                if (GameState.isExtraPagesUnlocked()) {
                    getRoot().add(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage3 = new MessageSendPage(3);
                    getRoot().add((Widget) messageSendPage3);
                }
                break;
            case 6:
                // The reset has no unlocked flag, so this case opens mode 5 every time it is
                // chosen.
                MessageSendPage messageSendPage4 = new MessageSendPage(5);
                getRoot().add((Widget) messageSendPage4);
                break;
            case 7:
                // This break leaves the switch early, so the send page below is built only while
                // the flag is still false.
                if (GameState.isFullGameUnlocked()) {
                    getRoot().add(new MessageDialog("Open function"));
                    break;
                }
                MessageSendPage messageSendPage5 = new MessageSendPage(7);
                getRoot().add((Widget) messageSendPage5);
                break;
            default:
                break;
        }
    }

    static {
        labels = new String[]{"Equipped shopping spirit", "Extreme intensity of rescue equipment", "Buy x3 exp and needle exchange as monsters", "Open to Lv 99", "Buy x2 treasures rate falls", "Expand the number of pages and take drugs", "Reset skills and potential"};
    }
}
