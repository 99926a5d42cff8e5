package app.event.message;

import dkii.screen.BaseMenu;
import dkii.screen.ListPopup;
import dkii.screen.MessageDialog;
import dkii.shop.ui.ExtremeIntensityMenu;
import dkii.shop.ui.TreasureShop;
import dkii.skill.GameState;

import engine.mobile.kit.widget.Container;
import engine.mobile.kit.widget.Selector;
import engine.mobile.kit.widget.Widget;

public final class FunctionMenu extends BaseMenu {

    private static final String[] labels;

    public FunctionMenu() {
    }

    public final void initWidgets(Container page) {
        super.initWidgets(page);
        ListPopup listPopup = new ListPopup(this, labels, 22, 66, getWidth() - 44, getHeight() - 66);
        add((Widget) listPopup);
        setSoftKeys("OK", "Back");
    }

    @Override
    public final void onItemSelected(Selector e, String s) {
        switch (e.getSelectedIndex()) {
            case 0:
                TreasureShop treasureShop = new TreasureShop();
                getManager().show((Widget) treasureShop);
                break;
            case 1:
                ExtremeIntensityMenu extremeIntensityMenu = new ExtremeIntensityMenu();
                getManager().show((Widget) extremeIntensityMenu);
                break;
            case 2:
                if (GameState.isTripleExpUnlocked()) {
                    getManager().show(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage = new MessageSendPage(0);
                    getManager().show((Widget) messageSendPage);
                }
                break;
            case 3:
                if (GameState.isLevelCapUnlocked()) {
                    getManager().show(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage1 = new MessageSendPage(6);
                    getManager().show((Widget) messageSendPage1);
                }
                break;
            case 4:
                if (GameState.isDoubleDropUnlocked()) {
                    getManager().show(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage2 = new MessageSendPage(4);
                    getManager().show((Widget) messageSendPage2);
                }
                break;
            case 5:
                if (GameState.isExtraPagesUnlocked()) {
                    getManager().show(new MessageDialog("Open function"));
                } else {
                    MessageSendPage messageSendPage3 = new MessageSendPage(3);
                    getManager().show((Widget) messageSendPage3);
                }
                break;
            case 6:
                MessageSendPage messageSendPage4 = new MessageSendPage(5);
                getManager().show((Widget) messageSendPage4);
                break;
            case 7:
                if (GameState.isFullGameUnlocked()) {
                    getManager().show(new MessageDialog("Open function"));
                    break;
                }
                MessageSendPage messageSendPage5 = new MessageSendPage(7);
                getManager().show((Widget) messageSendPage5);
                break;
            default:
                break;
        }
    }

    static {
        labels = new String[]{"Equipped shopping spirit", "Extreme intensity of rescue equipment", "Buy x3 exp and needle exchange as monsters", "Open to Lv 99", "Buy x2 treasures rate falls", "Expand the number of pages and take drugs", "Reset skills and potential"};
    }
}
