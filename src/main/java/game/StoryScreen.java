/*
 * Plays the opening story in four chapters before play starts in the guild. Chapters 0 and 1 show
 * a picture with scrolling text below it, chapter 2 shows full-screen text, and chapter 3 fades
 * centered text in from black. A confirm key either finishes the current scroll or moves on. Code
 * 64, or a confirm after the final fade, loads StageScreen(-1, 0), and finished makes sure that
 * switch happens only once.
 */
package game;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.TextBox;
import lib.engine.core.ui.Widget;
import lib.engine.core.util.RandomUtil;
import lib.engine.core.util.ResourceLoader;
import lib.engine.core.util.SoundPlayer;

import javax.microedition.lcdui.Image;

public final class StoryScreen extends BaseScreen {

    private Image picture;
    private int chapter;
    private TextBox textBox;
    private final String[] storyTexts = new String[]{
         "It was the era of chaos, God International Holiness the Hell Fire Chi Linh Vuong caught up " +
        "in a struggle concerning the fate of all mankind. St. Quang same evil forces fighting day and " +
        "night, no one knows of fighting this battle, for how long, the world completely destroyed ...",
        
         "Straight to the Delano, ore Council joined the battle, and defeat the evil spirits. " +
        "Final victory and also in favor of their gods. Chaotic world torn and appears a new world more " +
        "than the privileged. Time passed, things gradually sinking into the past, eventually becoming a " +
        "legend that many people forget ...",
        
         "But, evil does not stop there, they are in the underground. Dark the night, force them to fix, the wait time ... " +
        "Luckily, the ore body in the legend Council is not dissolved, but still exists in secret, was quietly protecting " +
        "the prosperity is not easy to achieve this ...",
        
         "Proverbs Delano: Who can be seen Heaven and Hell? No need to wear and where to look for heart damage that is " +
        "not the truth ... Time to satisfactory, that person's fate will only direction ..."
    };

    /**
     * Stays null until chapter 3. Both places that read it are reached only when chapter is 3.
     */
    private int[] fadeColors;
    private int fadeStep;
    private String softKeyLabel;
    private boolean finished;

    private void showChapter(int i) {
        chapter = i;
        // Only chapters 0 and 1 have a picture, and later chapters clear it so paintScreen skips
        // drawing one.
        if (chapter < 2) {
            picture = ResourceLoader.loadEncodedImage("story" + i + ".img");
        } else {
            picture = null;
        }
        if (textBox == null) {
            // The box is built once. Later chapters reuse it through setText, so its mode, color
            // and scrolling settings carry over unless a chapter changes them.
            textBox = new TextBox(storyTexts[chapter], getWidth() - 16, 80);
            textBox.setPosition(12, 154);
            textBox.setMode(1);
            textBox.setTextColor(0xF7E4BF);
            textBox.setScrolling(false);
        } else {
            textBox.setText(storyTexts[chapter]);
        }
        if (chapter == 2) {
            // Chapter 2 enlarges the box to almost the whole screen and centers its content
            // vertically.
            textBox.setSize(getWidth() - 16, getHeight() - 16);
            textBox.setText(storyTexts[chapter]);
            textBox.setPosition(12, getHeight() - textBox.getContentHeight() >> 1);
        }
        if (chapter == 3) {
            // Chapter 3 starts the text black, shrinks the box to its content and centers it, so
            // the fade below can bring it up to the text color.
            fadeColors = RandomUtil.gradient(0, 0xF7E4BF, 64);
            textBox.setTextColor(0);
            textBox.pack();
            textBox.setPosition(getWidth() >> 1, getHeight() - textBox.getContentHeight() >> 1);
            textBox.setAnchor(17);
        }
    }

    protected final void paintScreen(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (picture != null) {
            g.drawImage(picture, 0, 12, 0);
        }
        textBox.paint(g);
        g.setColor(0xFFFFFF);
        g.drawString(softKeyLabel, 2, getHeight() - 2, 36);
        g.drawString("Skip", getWidth() - 2, getHeight() - 2, 40);
    }

    protected final void updateScreen() {
        // When scrolling is off, it is turned on for the next frame, so the text starts moving one
        // update after the chapter is set up.
        if (textBox.isScrolling()) {
            if (chapter < 3) {
                textBox.update();
                return;
            }
            // Chapter 3 does not scroll. Instead it steps through the 64 colors, then relabels the
            // left key "End".
            if (fadeStep < fadeColors.length - 1) {
                fadeStep++;
                textBox.setTextColor(fadeColors[fadeStep]);
            } else {
                softKeyLabel = "End";
            }
        } else {
            textBox.setScrolling(true);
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
                    case 16:
                    case 32:
                    case 16384:
                        // When the text is finished, a confirm moves to the next chapter, or in
                        // chapter 3 jumps to the end of the fade, or leaves once the fade is done.
                        // When the text is not finished, a confirm in chapters 0 to 2 jumps to the
                        // end of the scroll.
                        if (textBox.isFinished()) {
                            if (chapter < 3) {
                                showChapter(chapter + 1);
                            } else if (fadeStep < fadeColors.length - 1) {
                                // Jumping to the last color means the next confirm goes straight
                                // to the guild.
                                fadeStep = fadeColors.length - 1;
                                textBox.setTextColor(fadeColors[fadeStep]);
                                softKeyLabel = "End";
                            } else {
                                if (!finished) {
                                    finished = true;
                                    getRoot().switchTo(new LoadingScreen(new StageScreen(-1, 0)));
                                }
                            }
                        } else {
                            if (chapter < 3) {
                                textBox.skipToEnd();
                            }
                        }
                        break;
                    // Code 64 leaves from any chapter, guarded by finished like the confirm path.
                    case 64:
                        if (!finished) {
                            finished = true;
                            getRoot().switchTo(new LoadingScreen(new StageScreen(-1, 0)));
                        }
                        break;
                }
                break;
        }
        return false;
    }

    public final void enter() {
        SoundPlayer.playMusic("/res/music_world.mid");
        showChapter(0);
        // paintScreen draws softKeyLabel, so it must be set here before the first paint.
        softKeyLabel = "Speed";
    }
    
    public final void exit() {
        super.exit();
    }
}
