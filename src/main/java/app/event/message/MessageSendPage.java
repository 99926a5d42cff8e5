/*
 * Runs a full-screen page that shows a billing text built from SmsPlan data and counts confirmed
 * sends per mode in GameState. When a mode's count reaches the plan's article count, it applies
 * that mode's effect and hides itself. build creates the layout and text through refreshMessage,
 * and handleKey starts send() on key code 32. The Page superclass then calls back onConfirm or
 * onFailure. A static flag is raised in the constructor and lowered when the page is hidden.
 */
package app.event.message;

import game.GameContext;
import game.LoadingScreen;
import game.StoryScreen;
import dkii.battle.HomeScene;
import dkii.screen.MessageDialog;
import dkii.screen.Panel;
import dkii.skill.GameState;
import dkii.skill.Item;

import engine.billing.SmsPlan;
import lib.engine.core.system.Painter;
import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.Page;
import lib.engine.core.ui.TextBox;

import java.util.Hashtable;

public final class MessageSendPage extends Page implements GameContext {

    /**
     * Indexed by mode, 0 to 10; each entry is the mode's description that opens the on-screen
     * text.
     */
    private static final String[] messages;
    /**
     * Selects both the description and the effect applied in onConfirm, and keys the per-mode sent
     * counter in GameState.
     */
    private int mode;
    private TextBox messageArea;
    /**
     * Only modes 1 and 2 use the item; other modes may leave it null.
     */
    private Item item;
    /**
     * Number of sends needed to complete the mode; refreshMessage reloads it from SmsPlan each
     * time.
     */
    private int articleCount;
    /**
     * Fixed at 2 in the constructor and used as the SmsPlan lookup key.
     */
    private int requiredCount;
    /**
     * Static, so it reflects whether any instance is currently open, not one page in particular.
     */
    public static boolean active = false;

    /**
     * For modes that need no item.
     */
    public MessageSendPage(int i) {
        this(i, null);
    }

    public MessageSendPage(int i, Item item) {
        // Both strings are handed to the Page superclass unchanged.
        super("10660000", "0000");
        setBounds(0, 0, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
        mode = i;
        this.item = item;
        requiredCount = 2;
        active = true;
        busy = true;
    }

    public final void paintHint(Painter g) {
        g.setColor(0);
        // Shift binds looser than subtraction, so y is (height - 32) / 2. With height 320 the
        // strip covers y 144 to 176 and the text is drawn at y 160.
        g.fillRect(0, getHeight() - 32 >> 1, getWidth(), 32);
        g.setColor(0xffffff);
        g.drawString("Send a message center, and then invited", getWidth() >> 1, getHeight() >> 1, 3);
    }

    /**
     * Draws the same banner as paintHint.
     */
    public final void paintNotice(Painter g) {
        g.setColor(0);
        g.fillRect(0, getHeight() - 32 >> 1, getWidth(), 32);
        g.setColor(0xffffff);
        g.drawString("Send a message center, and then invited", getWidth() >> 1, getHeight() >> 1, 3);
    }

    public final void build(Container page) {
        super.build(page);
        // The top panel fills all but the bottom 32 px. Two half-width panels split that bottom
        // strip, and the button labels are centred on them at one quarter and three quarters of
        // the width, 16 px up from the bottom.
        add(new Panel(0, 0, getWidth(), getHeight() - 32));
        add(new Panel(0, getHeight() - 32, getWidth() >> 1, 32));
        add(new Panel(getWidth() >> 1, getHeight() - 32, getWidth() >> 1, 32));
        refreshMessage();
        add(new ButtonLabel("Shopping", getWidth() / 4, getHeight() - 16, 3, 0xab5102, 0xf7e4bf, true));
        add(new ButtonLabel("Remove", getWidth() * 3 / 4, getHeight() - 16, 3, 0xab5102, 0xf7e4bf, true));
    }

    /**
     * The text box is created only on the first call; later calls just replace its text and repack
     * it, so the send count shown stays current after each confirm.
     */
    private void refreshMessage() {
        String temp1;
        if (messageArea == null) {
            messageArea = new TextBox("", getWidth() - 16, getHeight());
            messageArea.setPosition(8, 8);
            add(messageArea);
        }
        StringBuffer sb = new StringBuffer();
        // The returned table must hold a String under "message" and an Integer under "count", or
        // the casts below fail.
        Hashtable messageInfo = SmsPlan.lookup(requiredCount);
        temp1 = (String) messageInfo.get("message");
        // If the plan count is 0, the division requiredCount / articleCount below throws
        // ArithmeticException.
        articleCount = ((Integer) messageInfo.get("count")).intValue();
        int temp2 = GameState.getSentCount(mode);
        sb.append(messages[mode]);
        sb.append(temp1);
        // Example: requiredCount 2, articleCount 2 and 1 already sent gives 1 per article and 1
        // still to send.
        sb.append(new StringBuffer().append("Community needs").append(requiredCount).append("Originally, it should send").append(articleCount).append("Article message,").append(requiredCount / articleCount).append("Resources / articles").append("Submitted successfully.").append(temp2).append("Article, also need to send").append(articleCount - temp2).append("(No need to pay attention, this is generally free ^ ^)").toString());
        messageArea.setText(sb.toString());
        messageArea.pack();
    }

    /**
     * Only key type 1 is handled: code 32 starts a send and code 64 hides the page. The method
     * returns false in every case.
     */
    public final boolean handleKey(int i, int i1) {
        switch (i) {
            case 1:
                if (i1 == 32) {
                    send();
                    break;
                } else if (i1 == 64) {
                    setVisible(false);
                    setFocused(false);
                    setActive(false);
                }
                break;
        }
        return false;
    }

    protected final void onConfirm() {
        // The counter is persisted per mode in GameState, so progress survives closing and
        // reopening this page.
        GameState.setSentCount(mode, GameState.getSentCount(mode) + 1);
        // Example with articleCount 2: the first confirm makes the count 1, which is below 2, so
        // the text refreshes and a dialog opens. The second confirm reaches 2 and falls to the
        // else branch.
        if (GameState.getSentCount(mode) < articleCount) {
            refreshMessage();
            getRoot().add(new MessageDialog("Message sent successfully!"));
            GameState.save();
        } else {
            // The counter is zeroed before the effect is applied, so the next purchase of the same
            // mode starts from 0.
            GameState.setSentCount(mode, 0);
            switch (mode) {
                case 0:
                    GameState.unlockTripleExp();
                    GameState.save();
                    getRoot().add(new MessageDialog("Opens the prospects for success!"));
                    break;
                case 1:
                    // When addToBag returns false, the item goes to storage instead, and the
                    // dialog says so.
                    if (GameState.addToBag(item)) {
                        getRoot().add(new MessageDialog("Successful shopping spirit"));
                    } else {
                        GameState.putInStorage(item);
                        getRoot().add(new MessageDialog(new String[]{"Successful shopping spirit", "Enough bag", "Equipment was in storage chest"}));
                    }
                    break;
                case 2:
                    // Mode 2 needs a non-null item, supplied through the two-argument constructor.
                    item.maximizeIntensity();
                    GameState.save();
                    getRoot().add(new MessageDialog("Promote research into the extreme!"));
                    break;
                case 3:
                    GameState.unlockExtraPages();
                    GameState.save();
                    getRoot().add(new MessageDialog("Opens the prospects for success!"));
                    break;
                case 4:
                    GameState.unlockDoubleDrop();
                    GameState.save();
                    getRoot().add(new MessageDialog("Opens the prospects for success!"));
                    break;
                case 5:
                    GameState.player().resetPoints();
                    getRoot().add(new MessageDialog("Skills and attribute points have been bleached"));
                    break;
                case 6:
                    GameState.unlockLevelCap();
                    GameState.save();
                    getRoot().add(new MessageDialog("Opens the prospects for success!"));
                    break;
                case 7:
                    GameState.unlockFullGame();
                    GameState.save();
                    getRoot().add(new MessageDialog("Opens the prospects for success!"));
                    break;
                case 8:
                    HomeScene.getInstance().revive();
                    break;
                case 9:
                    // Modes 9 and 10 pick a class, set character type 1 or 2, reset the chapter to
                    // 0, and load the story screen.
                    GameState.chooseHunter();
                    GameState.save();
                    GameState.setCharacterType(1);
                    GameState.setChapter(0);
                    getRoot().add(new LoadingScreen(new StoryScreen()));
                    break;
                case 10:
                    GameState.chooseMagician();
                    GameState.save();
                    GameState.setCharacterType(2);
                    GameState.setChapter(0);
                    getRoot().add(new LoadingScreen(new StoryScreen()));
                    break;
            }
            // Hiding runs after the switch, so the page also closes for any mode number without a
            // case.
            setVisible(false);
            setFocused(false);
            setActive(false);
        }
    }

    /**
     * The sent counter is not touched on failure, so the user can retry from the same count.
     */
    protected final void onFailure() {
        getRoot().add(new MessageDialog("Send message failed!"));
    }

    public final void onVisibilityChange(boolean flag) {
        super.onVisibilityChange(flag);
        // Lowers the static flag whenever the page becomes hidden, whichever path hid it.
        if (!flag) {
            active = false;
        }
    }

    static {
        // Array positions equal the mode numbers handled in onConfirm.
        String[] as = new String[11];
        as[0] = "He opened it, all characters are triple metal experiences the same exchange earnings.";
        as[1] = "Shopping spirit: WARNING! Check your luggage is full or not, when the page is full, would buy failed!";
        as[2] = "Extreme intensity of research on equipment, the intensity of direct equipment brought increased to 20 levels.";
        as[3] = "\r\nThis opens up the whole character of two more pages, and number of pharmaceutical products carry up to 15 average.";
        as[4] = "This opens up the whole character x2 rate fell treasures ...";
        as[5] = "Reset the attributes and skills of the character...";
        as[6] = "The whole character to Lv 99";
        as[7] = "Have opened whole character";
        as[8] = "Immediately revive, restore life, all champion the value of a short time.";
        as[9] = "Select hunter";
        as[10] = "Select Magican";
        messages = as;
    }
}
