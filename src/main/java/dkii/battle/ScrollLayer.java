/*
 * Builds a map from an entry in the loaded map data: its length, in pixels, and the background
 * image index. The camera moves the map by negative position through setOffset. It paints sky and
 * ground bands across the screen, with the background tiled at half the scroll speed.
 */
package dkii.battle;

import javax.microedition.lcdui.Image;

import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Container;
import lib.engine.core.util.ResourceLoader;

// The map of a scene: as long as maps.dat says, its background tiled behind, scrolled by the camera.
public class ScrollLayer extends Container {

    private final int length;
    private final Image back;

    public ScrollLayer(int map) {
        int w = GameEngine.getInstance().getWidth(), n = ResourceLoader.maps.length;
        // The index wraps around the map count; without any maps there is no entry.
        short[] m = n == 0 ? null : ResourceLoader.maps[Math.abs(map) % n];
        // Never shorter than the screen; without a map entry it is two screens long.
        length = Math.max(w, m == null ? w * 2 : m[0]);
        // An out-of-range background index leaves the map without an image.
        back = m != null && m[1] >= 0 && m[1] < ResourceLoader.backgrounds.length ? ResourceLoader.backgrounds[m[1]] : null;
        setSize(length, GameEngine.getInstance().getHeight());
    }

    public final int getLength() {
        return length;
    }

    /**
     * Example: a 600 px map on a 240 px screen can scroll up to 360.
     */
    public final int getMaxOffset() {
        return length - GameEngine.getInstance().getWidth();
    }

    public final void setOffset(int x, int y) {
        setPosition(-x, -y);
    }

    protected void paintBackground(Painter g) {
        int w = GameEngine.getInstance().getWidth();
        g.setColor(0x28304A);
        g.fillRect(0, 0, w, Actor.TOP);
        g.setColor(0x5A4A32);
        g.fillRect(0, Actor.TOP - 12, w, getHeight() - Actor.TOP + 12);
        if (back != null) {
            int bw = Math.max(1, back.getWidth());
            // Half the scroll gives parallax. Example: offset 100 and a 64 px image start tiles at
            // -50, then 14, 78 and so on.
            for (int x = (getX() / 2) % bw; x < w; x += bw) {
                g.drawImage(back, x, Actor.TOP - 12, 36);
            }
        }
    }
}
