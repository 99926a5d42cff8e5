/*
 * Drifts a text up 2 px per frame for rise frames, holds it for 24 more, then deactivates. Damage
 * numbers and pickups use it.
 */
package dkii.battle;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

// A line of text that rises n steps from (x, y), stays a moment, then goes.
public class FloatingText extends Widget {

    private final String text;
    private final int color, shadow, rise;
    private int age;

    public FloatingText(String text, int x, int y, int n) {
        // Defaults to yellow text with a dark brown shadow.
        this(text, x, y, n, 0xFFE040, 0x402000);
    }

    public FloatingText(String text, int x, int y, int n, int color, int shadow) {
        this.text = text;
        this.color = color;
        this.shadow = shadow;
        rise = n;
        setPosition(x, y);
    }

    public void update() {
        // Example with n 6: it rises 12 px over frames 1 to 6 and goes inactive at frame 31.
        if (++age <= rise) {
            moveBy(0, -2);
        } else if (age > rise + 24) {
            setActive(false);
        }
    }

    public void draw(Painter g) {
        g.drawString(text, getX(), getY(), 17, color, shadow);
    }
}
