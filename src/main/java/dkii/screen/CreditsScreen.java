/*
 * Fills the screen with a panel, a centred heading and a text box made from the fixed credit
 * lines, offering only a Back button.
 */
package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.TextBox;

/**
 * Displays game credits in a scrollable multi-line text panel.
 */
public final class CreditsScreen extends DialogScreen
{
    private static final String[] CREDIT_LINES =
    {
        "Game:", "Dark World - Lemur undaunted",
        "Manufacturer:Sample Studio",
        "Development: Sample Studio",
        "Eng ver:", "Jordan Example",
        "Phone:", "0100000000",
        "Email:", "contact@studio.example"
    };

    private TextBox creditList;

    public CreditsScreen()
    {
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
        setButtons(null, "Back");
    }

    public final void build(Container root)
    {
        super.build(root);
        add(new Panel(0, 0, getWidth(), getHeight()));
        add(new ButtonLabel("<<Game Information>>", getWidth() >> 1, 8, 17, 11227394, 16245951, true));
        // The text box is sized to the screen less 8 px margins, then placed at the horizontal
        // centre 28 px down, and packed after its anchor is set.
        add(creditList = new TextBox(CREDIT_LINES, getWidth() - 16, getHeight() - 16));
        creditList.setPosition(getWidth() >> 1, 28);
        creditList.setAnchor(17);
        creditList.pack();
    }

    /**
     * Only key 64 of type 1 closes the screen; every key returns false and none is passed to the
     * parent handler.
     */
    public final boolean handleKey(int type, int code)
    {
        if (type == 1 && code == 64)
        {
            setActive(false);
        }
        return false;
    }
}
