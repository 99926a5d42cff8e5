package game;

import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;

/**
 * The screen transition: black cells grow over the screen (a LoadingScreen, which then loads) or shrink off it
 * (then it is removed); the id picks the order of the cells.
 */
public class BattleEvent extends Widget {

    private static final int CELL = 24, DELAY = 16, GROW = 12;
    private final int style;
    private int frame;

    public BattleEvent(int id) {
        style = (id & 0x7FFFFFFF) % 4;
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
    }

    public void update() {
        if (++frame == DELAY + GROW) {
            beginLoading();
        }
        super.update();
    }

    /** The transition is over: the plain one leaves; LoadingScreen starts loading. */
    public void beginLoading() {
        setActive(false);
    }

    public void draw(Painter g) {
        int cols = (getWidth() + CELL - 1) / CELL, rows = (getHeight() + CELL - 1) / CELL, max = CELL * 3 / 4;
        boolean cover = this instanceof LoadingScreen;
        g.setColor(0);
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                int d; // the frame the cell starts at
                switch (style) {
                    case 0: d = c * DELAY / cols; break;
                    case 1: d = r * DELAY / rows; break;
                    case 2: d = (c + r) * DELAY / (cols + rows); break;
                    default: d = (Math.abs(2 * c - cols) + Math.abs(2 * r - rows)) * DELAY / (cols + rows + 2);
                }
                int p = Math.max(0, Math.min(GROW, frame - d)) * max / GROW;
                if ((cover ? p : max - p) > 0) {
                    drawCentered(g, getX() + c * CELL + CELL / 2, getY() + r * CELL + CELL / 2, cover ? p : max - p);
                }
            }
        }
    }

    /** One cell of the pattern: a disc. */
    public void drawCentered(Painter g, int x, int y, int radius) {
        g.getGraphics().fillArc(x - radius, y - radius, radius << 1, radius << 1, 0, 360);
    }
}
