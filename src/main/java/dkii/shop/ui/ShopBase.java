package dkii.shop.ui;

import dkii.screen.DialogScreen;

public class ShopBase extends DialogScreen {
}
