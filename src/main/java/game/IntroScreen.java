/*
 * Plays the closing story one page at a time. Each page of storyTexts fades in from black over a
 * 64-color gradient, waits for a confirm key, then fades back out before the next page is shown.
 * After the last page, the unlocked difficulty is raised, the game is saved, and the screen moves
 * to OptionsScreen through a LoadingScreen, adding a notice when a new difficulty opens. phase is
 * 0 while fading in, 1 while waiting, 2 while fading out or advancing, and 3 when done.
 */
package game;

import dkii.screen.MessageDialog;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.TextBox;
import lib.engine.core.ui.Widget;
import lib.engine.core.util.RandomUtil;
import lib.engine.core.util.SoundPlayer;

public final class IntroScreen extends BaseScreen {

    private int phase;
    private int pageIndex;
    private TextBox textBox;
    private final String[] storyTexts = new String[]{
         "Nutrition valiant Sora sacrifices himself to save the place " +
        "that he loves being evil out of ink destroyed. Peace finally came ...",
        
         "He Kept Eather same pain as Sora Palace, started off for synergies across " +
        "the kingdom. The story of Sora Dinh Quang Shen also praised Congress and the utmost respect.",
        
         "Definitely next year, He Kept will become the new leaders of Congress ore body, " +
        "and she Eather efficient supporter will be the most loyal to the Assembly. " +
        "Sora inherits Palace, both quietly protecting the prosperity not easy to get ...", 
        
         "Humanity, are the same evil spirit that just a little creatures. But Tin concept, based on their ability " +
        "to have created a timeless legend ... However, the balance of power with evil gradually broken.", 
        
         "Heaven now has transmitted a message that people can not believe " +
        "it is ... New chapter begins"
    };

    private static final String[] difficultyNames = {"normal difficulty", "Nightmare difficulty", "Region difficulty"};
    private int[] fadeColors;
    private int fadeStep;

    private void showPage(int i) {
        pageIndex = i;
        if (textBox == null) {
            textBox = new TextBox(storyTexts[pageIndex], getWidth() - 16, getHeight() - 176);
        } else {
            textBox.setText(storyTexts[pageIndex]);
        }
        // Builds 64 colors from 0, the background color, up to the text color. fadeStep is not
        // reset here because each fade-out has already brought it back to 0.
        fadeColors = RandomUtil.gradient(0, 0xF7E4BF, 64);
        textBox.setTextColor(0);
        textBox.pack();
        // Centers the text vertically, since - binds tighter than >>. For example, height 320 and
        // content 100 give y = 110.
        textBox.setPosition(getWidth() >> 1, getHeight() - textBox.getContentHeight() >> 1);
        textBox.setAnchor(17);
    }

    protected final void paintScreen(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        textBox.paint(g);
        g.setColor(0xFFFFFF);
        if (phase == 1) {
            g.drawString("Continue", 2, getHeight() - 2, 36);
        }
    }

    protected final void updateScreen() {
        switch (phase) {
            case 0: {
                // Takes 63 updates to reach the last color before waiting for a key.
                if (fadeStep < fadeColors.length - 1) {
                    fadeStep++;
                    textBox.setTextColor(fadeColors[fadeStep]);
                } else {
                    phase = 1;
                }
                break;
            }

            case 1:
                break;

            case 2: {
                // Walks back through the same colors to black before the page changes or the story
                // ends.
                if (fadeStep > 0) {
                    fadeStep--;
                    textBox.setTextColor(fadeColors[fadeStep]);
                    break;
                }

                if (pageIndex < storyTexts.length - 1) {
                    showPage(pageIndex + 1);
                    phase = 0;
                    break;
                }
                
                // A notice is due only when playing at the highest unlocked difficulty and a
                // higher one exists, since difficultyNames has three entries. With difficulty 0
                // and unlocked 0, unlocked becomes 1 and the notice names entry 1. With difficulty
                // 0 and unlocked 2, Math.max keeps 2 and no notice is shown.
                boolean opensDifficulty = GameState.getDifficulty() == GameState.getUnlockedDifficulty() && GameState.getDifficulty() < 2;
                GameState.setUnlockedDifficulty(Math.max(GameState.getUnlockedDifficulty(), GameState.getDifficulty() + 1));
                GameState.save();
                super.switchTo(new LoadingScreen(new OptionsScreen()));
                // phase 3 has no case in updateScreen, so the unlock and save above run only once.
                phase = 3;
                
                if (opensDifficulty) {
                    super.switchTo(new MessageDialog(new String[]{
                                "Record have been saved",
                                CharacterInfo.heroBases[GameState.player().getClassIndex()].name + difficultyNames[GameState.getDifficulty() + 1] + "Opened"
                            }));
                }
                break;
            }
        }
    }

    public final boolean handleKey(int type, int code) {
        Widget focus = getFocused();
        if (focus != null && focus.isVisible()) {
            return focus.handleKey(type, code);
        }
        switch (type) {
            case 1:
                switch (code) {
                    // Codes 16, 32 and 16384 all confirm, but only in phase 1. Presses during a
                    // fade are ignored.
                    case 16:
                    case 32:
                    case 16384:
                        if (phase == 1) {
                            phase = 2;
                        }
                        return false;
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    public final void enter() {
        // enter must run before the first update or paint, because showPage creates textBox and
        // fadeColors.
        SoundPlayer.playMusic("/res/music_cover.mid");
        showPage(0);
    }
}
