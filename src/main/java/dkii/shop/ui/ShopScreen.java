package dkii.shop.ui;

import dkii.screen.Panel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Screen;
import lib.engine.core.ui.TextBox;

/** The shopkeeper in the capital: a talking text box over the menu of the shops (ShopMenuHandler). */
public final class ShopScreen extends ShopBase {

    static final String[] dialogues = {
        "Welcome to the capital, hero. Gold well spent keeps you alive out there.",
        "Enhancing is a gamble: a failed try costs the item a level.",
        "Unidentified gear hides its bonuses. Have it inspected for a fee.",
        "A bet costs five times the price, but fortune favours the bold.",
        "Your coffer keeps what your bag cannot carry.",
        "Never leave the capital without potions."};

    private static final String[] LABELS = {"Dialogue", "Purchase equipment", "Shopping treasures",
        "Intensity of equipment", "Extreme intensity", "Equipped with the expertise", "Equipped with betting",
        "Purchase of pharmaceuticals", "Open coffer", "Left"};

    private Talk dialogue;

    private Screen screen;

    public ShopScreen() {
        setButtons("OK", "Back");
    }

    protected void buildContent(Container ui) {
        super.buildContent(ui);
        // The root at build time is kept as the screen where a chosen shop opens.
        screen = getRoot();
        int w = getWidth();
        add(new Panel(8, 8, w - 16, 72));
        add(dialogue = new Talk(w - 32, 56));
        // The text box sits 8 px inside the first panel.
        dialogue.setPosition(16, 16);
        dialogue.say(dialogues[0]);
        add(new Panel(32, 88, w - 64, 200));
        ShopMenuHandler menu = new ShopMenuHandler(this, LABELS, w - 64, 200);
        // The menu takes the second panel's exact bounds, 32,88 and w - 64 x 200.
        menu.setPosition(32, 88);
        add(menu);
    }

    Talk dialogue() {
        return dialogue;
    }

    /** The screen the shop is shown on, where the chosen shop opens. */
    Screen screen() {
        return screen;
    }

    /** The shopkeeper's words, typed out letter by letter. */
    static final class Talk extends TextBox {

        Talk(int w, int h) {
            super("", w, h);
            setMode(1);
            setScrolling(true);
            setTextColor(0xF7E4BF);
        }

        void say(String line) {
            // Each line replaces the text shown before it.
            setText(line);
        }

        /** The next page, or the rest of the line at once. */
        void advance() {
            if (isLastPage()) skipToEnd();
            else nextPage();
        }
    }
}
