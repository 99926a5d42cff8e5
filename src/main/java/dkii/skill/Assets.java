/*
 * Keeps the interface images in one instance created with the class; get() returns it, and load()
 * fills the public fields that drawing code such as Glyphs and Item reads directly.
 */
package dkii.skill;

import javax.microedition.lcdui.Image;

import lib.engine.core.util.ResourceLoader;

/**
 * The shared interface images, loaded once at start (InitScreen step 0).
 */
public final class Assets
{
    private static final Assets instance = new Assets();

    public Image leftSoftKey, rightSoftKey, buttonImage, icons, slotFrame, skillIcons, cursorSheet, gaugeImage, waveImage, glyphs;

    public static Assets get()
    {
        return instance;
    }

    /**
     * Must run before any drawing, since the fields stay null until then; calling it again
     * replaces each field with a new load.
     */
    public void load()
    {
        leftSoftKey = ResourceLoader.loadImage( "softkey_left.png" );
        rightSoftKey = ResourceLoader.loadImage( "softkey_right.png" );
        buttonImage = ResourceLoader.loadImage( "button.png" );
        icons = ResourceLoader.loadImage( "icons.png" );
        slotFrame = ResourceLoader.loadImage( "skill_slot.png" );
        skillIcons = ResourceLoader.loadImage( "skills.png" );
        cursorSheet = ResourceLoader.loadImage( "cursor.png" );
        gaugeImage = ResourceLoader.loadImage( "gauge.png" );
        waveImage = ResourceLoader.loadImage( "wave.png" );
        glyphs = ResourceLoader.loadImage( "glyphs.png" );
    }
}
