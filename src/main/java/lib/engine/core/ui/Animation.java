package lib.engine.core.ui;

import lib.engine.core.system.Painter;
import lib.engine.core.util.ResourceLoader;

/**
 * Frames cut from the sheet of an .xma resource, played in a loop at a speed (frames of the game per frame).
 */
public class Animation extends Widget {

    private final ResourceLoader data;
    private int speed = 1, frame, tick;
    private boolean playing;

    public Animation(ResourceLoader data) {
        this.data = data;
        setSize(data.frameWidth, data.frameHeight);
        setAnchor(3);
    }

    public final void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
    }

    public final Animation getPlayer() {
        return this;
    }

    public final void play() {
        playing = true;
    }

    public void draw(Painter g) {
        if (playing && ++tick >= speed) {
            tick = 0;
            frame = (frame + 1) % data.frameCount;
        }
        int cols = Math.max(1, data.sheet.getWidth() / data.frameWidth);
        g.drawRegion(data.sheet, (frame % cols) * data.frameWidth, (frame / cols) * data.frameHeight,
                data.frameWidth, data.frameHeight, 0, getX(), getY(), 20);
    }
}
