package lib.engine.core.system;

import javax.microedition.lcdui.Font;

/**
 * The fonts the engine draws text with.
 */
public final class Fonts {

    public static final Font DEFAULT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private Fonts() {
    }
}
