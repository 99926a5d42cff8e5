/*
 * Shows the title menu as one Menu dialog whose list is rebuilt for each level: main, then
 * difficulty, then class. Starting a playable class or continuing a saved record passes the next
 * screen through a LoadingScreen. Other main entries switch to their own dialogs, and a locked
 * class asks for an SMS purchase. The difficulty list is shown only once a higher difficulty is
 * unlocked, and Back retraces the same path.
 */
package game;

import dkii.screen.ConfirmDialog;
import dkii.screen.CreditsScreen;
import dkii.screen.DialogScreen;
import dkii.screen.HelpMenu;
import dkii.screen.ListPopup;
import dkii.screen.MessageDialog;
import dkii.screen.VolumeMenu;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import lib.engine.core.system.GameEngine;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.ListControl;
import lib.engine.core.ui.Screen;
import lib.engine.core.util.SoundPlayer;

import java.util.Vector;

/** The title menu: new game (difficulty, then class), continue, sound, help, information, exit. */
public final class OptionsScreen extends BaseScreen {

    private static final String[] MAIN = { "New game", "Continue", "Sound", "Help", "Information", "Exit" };
    private static final String[] DIFFICULTIES = { "Normal", "Nightmare", "Region" };

    /**
     * Starts the title music and shows the main list each time the screen is entered.
     */
    public final void enter() {
        SoundPlayer.playMusic("/res/music_cover.mid");
        Menu menu = new Menu();
        switchTo(menu);
        menu.show(0);
    }

    protected final void paintScreen(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawString("Dark World", getWidth() >> 1, 48, 17, 0xF7E4BF, 0xAB5102);
        g.drawString("Lemur undaunted", getWidth() >> 1, 72, 17, 0xDEC15A, 0);
    }

    private void go(Screen next) {
        // Every game start goes through a LoadingScreen that wraps the target screen, instead of
        // switching to it directly.
        switchTo(new LoadingScreen(next));
    }

    /** The list of one level: 0 main, 1 difficulty, 2 class. */
    private final class Menu extends DialogScreen {

        private int level;

        Menu() {
            setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
        }

        void show(int lv) {
            level = lv;
            Vector v = new Vector();
            // Level 1 lists one more difficulty than the unlocked count, capped at three: an
            // unlocked count of 0 gives only Normal, and 5 gives all three.
            int n = lv == 0 ? MAIN.length : lv == 1 ? Math.min(GameState.getUnlockedDifficulty(), 2) + 1 : CharacterInfo.heroBases.length;
            for (int i = 0; i < n; i++) {
                // Continue is left out when there is no saved record, which shifts the later main
                // entries, so onSelect matches main entries by label, not by index.
                if (lv == 0 && (i != 1 || GameState.hasRecord())) {
                    v.addElement(MAIN[i]);
                } else if (lv > 0) {
                    v.addElement(lv == 1 ? DIFFICULTIES[i] : CharacterInfo.heroBases[i].name);
                }
            }
            String[] labels = new String[v.size()];
            v.copyInto(labels);
            clear();
            add(new ListPopup(this, labels, 40, 110, getWidth() - 80, 170));
            // Only the difficulty and class lists get a Back button.
            setButtons("OK", lv > 0 ? "Back" : null);
        }

        public void onSelect(ListControl control, String label) {
            int i = control.getSelectedIndex();
            // The difficulty and class lists skip no entries, so the selected index is the
            // difficulty or class number itself.
            if (level == 1) {
                GameState.setDifficulty(i);
                show(2);
            } else if (level == 2 && GameState.isClassOpen(i)) {
                GameState.setCharacterType(i);
                GameState.setChapter(0);
                go(new StoryScreen());
            } else if (level == 2) { // hunter / magician: bought through MessageSendPage modes 9 / 10
                OptionsScreen.this.switchTo(new ConfirmDialog("Open the class " + label + " by SMS?", 8 + i));
            } else if (label.equals(MAIN[0])) {
                // A new game resets the difficulty to 0 first, so it stays Normal when the
                // difficulty list is skipped.
                GameState.setDifficulty(0);
                show(GameState.getUnlockedDifficulty() > 0 ? 1 : 2);
            } else if (label.equals(MAIN[1])) {
                try {
                    // Any exception from loading the record keeps the player on the menu with a
                    // message instead of starting the stage.
                    GameState.loadRecord();
                    go(new StageScreen(-1, 0));
                } catch (Exception e) {
                    OptionsScreen.this.switchTo(new MessageDialog("Load record failed"));
                }
            } else if (label.equals(MAIN[2])) {
                OptionsScreen.this.switchTo(new VolumeMenu());
            } else if (label.equals(MAIN[3])) {
                OptionsScreen.this.switchTo(new HelpMenu());
            } else if (label.equals(MAIN[4])) {
                OptionsScreen.this.switchTo(new CreditsScreen());
            } else {
                GameMIDlet.quit();
            }
        }

        public boolean handleKey(int type, int code) {
            // Type 1 with code 64 is a right soft key press as EngineCanvas posts it. From the
            // class list, Back returns to the difficulty list only when that list was shown.
            if (type == 1 && code == 64 && level > 0) {
                show(level == 2 && GameState.getUnlockedDifficulty() > 0 ? 1 : 0);
                return true;
            }
            return super.handleKey(type, code);
        }
    }
}
