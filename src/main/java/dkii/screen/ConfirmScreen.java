/*
 * Shows an 80-pixel-high strip with a full-size panel and a centred outlined label, and handles
 * keys itself without ever calling the parent handler.
 */
package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import game.LoadingScreen;
import game.OptionsScreen;

/**
 * Simple Yes/No prompt. Yes shows a loading screen for the options screen,
 * No closes the prompt.
 */
public final class ConfirmScreen extends DialogScreen
{
    public ConfirmScreen()
    {
        // Subtraction binds before the shift, so (height - 80) >> 1 centres the strip; a 320-high
        // screen gives y 120, and x 8 with width - 16 leaves equal side margins.
        setBounds(8, GameEngine.getInstance().getHeight() - 80 >> 1, GameEngine.getInstance().getWidth() - 16, 80);
        setButtons("Yes", "No");
    }

    public final void build(Container root)
    {
        super.build(root);
        add(new Panel(0, 0, getWidth(), getHeight()));
        add(new ButtonLabel(
            "Are you sure?", getWidth() >> 1, getHeight() >> 1,
            3, 11227394, 16245951, true));
    }

    /**
     * Returns false for every key and never reaches DialogScreen, so keys other than 64 and 32 do
     * nothing while the prompt is up.
     */
    public final boolean handleKey(int type, int code)
    {
        switch (type)
        {
            case 1:
                switch (code)
                {
                    case 64: // no
                        setActive(false);
                        return false;

                    case 32: // yes
                        setActive(false);
                        getRoot().add(new LoadingScreen(new OptionsScreen()));
                        return false;
                }
                break;
        }
        return false;
    }
}
