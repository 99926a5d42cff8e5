/*
 * A text widget whose size follows its text: setText recomputes the width as the string width plus
 * 2 and the height as one line of the default font. draw offsets the text by 1 pixel to the right
 * and either outlines it or draws it plainly in textColor.
 */
package lib.engine.core.ui;

import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;

/**
 * One line of text, optionally outlined; sized to its text.
 */
public class ButtonLabel extends Widget {

    private String text;
    /**
     * White text by default; outlineColor is only used once outlined is set.
     */
    private int textColor = 0xFFFFFF, outlineColor;
    private boolean outlined;

    public ButtonLabel(String text) {
        setText(text);
    }

    public ButtonLabel(String text, int x, int y, int anchor, int textColor, int outlineColor, boolean outlined) {
        // Chaining through setText sets the size before the position and anchor are applied.
        this(text);
        setPosition(x, y);
        setAnchor(anchor);
        this.textColor = textColor;
        this.outlineColor = outlineColor;
        this.outlined = outlined;
    }

    public final void setText(String text) {
        this.text = text;
        // The extra 2 pixels of width cover the 1-pixel shift that draw applies; a null text makes
        // stringWidth throw.
        setSize(Fonts.DEFAULT.stringWidth(text) + 2, Fonts.DEFAULT.getHeight());
    }

    public final void setTextColor(int c) {
        textColor = c;
    }

    public final void setOutlineColor(int c) {
        outlineColor = c;
    }

    public final void setOutlined(boolean b) {
        outlined = b;
    }

    public void draw(Painter g) {
        if (outlined) {
            // Anchor 20 is TOP|LEFT, so the widget's top-left corner places the text.
            g.drawString(text, getX() + 1, getY(), 20, textColor, outlineColor);
        } else {
            g.setColor(textColor);
            g.drawString(text, getX() + 1, getY(), 20);
        }
    }
}
