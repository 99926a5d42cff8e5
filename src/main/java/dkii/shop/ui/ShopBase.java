package dkii.shop.ui;

import dkii.screen.DialogScreen;
import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.Container;

/** A shop dialog (full screen unless a subclass sets its bounds): opens active; DialogScreen removes it after close(). */
public class ShopBase extends DialogScreen {

    public ShopBase() {
        // Full screen by default. PharmacyMenu resets its bounds after calling super().
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
    }

    /** Shown: builds the content and takes the keys at once. */
    protected void build(Container root) {
        super.build(root);
        buildContent(root);
        activate((byte) 1);
    }

    /** The shop's widgets; subclasses call super first. */
    protected void buildContent(Container ui) {
    }
}
