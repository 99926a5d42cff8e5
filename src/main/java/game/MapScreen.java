/*
 * Builds the list of playable entries once, from quest progress, then paints a scrolling window of
 * it with the selection highlighted. Key presses move the selection with wrap-around or switch to
 * a LoadingScreen around the chosen StageScreen.
 */
package game;

import dkii.screen.Panel;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.table.StageTable;
import lib.engine.core.system.Painter;
import lib.engine.core.util.SoundPlayer;

import java.util.Vector;

/**
 * The world map: the stages of the worlds the quests have opened (one more world per quest begun) and one
 * treasure room (world 14) per open world; fire plays the chosen one, the right soft key returns to the capital.
 */
public final class MapScreen extends BaseScreen {

    private static final int TOP = 36, ROW = 20;
    private final Vector stages = new Vector(); // int[] { world, stage }
    private int selected;

    public MapScreen() {
        // Example: quest 3 opens min(14, 5) = 5 worlds; with two stages each that is 10 stages
        // plus 5 treasure rooms, 15 entries.
        int open = Math.min(StageTable.battleIds.length, GameState.getProgress().getQuest() + 2);
        for (int w = 0; w < open; w++) {
            for (int s = 0; s < StageTable.battleIds[w].length; s++) {
                // The selection starts on the first stage of the newest open world.
                if (w == open - 1 && s == 0) {
                    selected = stages.size();
                }
                stages.addElement(new int[] { w, s });
            }
        }
        // Treasure rooms come after all stages and are tagged with world 14, outside the table's
        // 0..13, which is how paintScreen tells them apart.
        for (int r = 0; r < open; r++) {
            stages.addElement(new int[] { 14, r });
        }
    }

    public final void enter() {
        SoundPlayer.playMusic("/res/music_world.mid");
    }

    protected final void paintScreen(Painter g) {
        Panel.draw(g, 0, 0, getWidth(), getHeight());
        g.drawString("World map", getWidth() >> 1, 10, 17, 0xF7E4BF, 0xAB5102);
        int rows = (getHeight() - TOP - 24) / ROW, n = stages.size();
        // The window centres on the selection but is clamped to the list; rows 12, n 15, selected
        // 10 gives min(4, 3) = 3. When n is below rows, n - rows is negative and max makes it 0.
        int first = Math.max(0, Math.min(selected - rows / 2, n - rows));
        for (int i = first; i < n && i < first + rows; i++) {
            int[] e = (int[]) stages.elementAt(i);
            int y = TOP + (i - first) * ROW;
            if (i == selected) {
                g.setColor(0x640000);
                g.fillRect(8, y, getWidth() - 16, ROW);
            }
            g.setColor(i == selected ? 0xF7E4BF : 0xDEC15A);
            // Stages read as world-stage numbered from 1, followed by the battle name looked up
            // through StageTable.
            g.drawString(e[0] == 14 ? "Treasure room " + (e[1] + 1)
                    : (e[0] + 1) + "-" + (e[1] + 1) + " " + CharacterInfo.battles[StageTable.battleIds[e[0]][e[1]]].name,
                    16, y + (ROW >> 1), 6);
        }
        g.setColor(0xDEC15A);
        g.drawString("Go", 4, getHeight() - 4, 36);
        g.drawString("Capital", getWidth() - 4, getHeight() - 4, 40);
    }

    public final boolean handleKey(int type, int code) {
        // A focused child widget, such as an open dialog, takes all keys.
        if (getFocused() != null) {
            return super.handleKey(type, code);
        }
        int n = stages.size();
        // Only type 1, presses, act here; held-key events (type 2) are ignored.
        if (type != 1) {
            return false;
        } else if (code == 1 || code == 2048) {
            // Adding n before subtracting keeps the value non-negative, so the first entry wraps
            // to the last.
            selected = (selected + n - 1) % n;
        } else if (code == 2 || code == 131072) {
            selected = (selected + 1) % n;
        } else if (code == 16 || code == 32 || code == 16384) {
            int[] e = (int[]) stages.elementAt(selected);
            switchTo(new LoadingScreen(new StageScreen(e[0], e[1])));
        } else if (code == 64) {
            // World -1 leads back to the capital.
            switchTo(new LoadingScreen(new StageScreen(-1, 0)));
        }
        return true;
    }
}
