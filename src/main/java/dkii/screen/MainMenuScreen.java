/*
 * Slides a tab bar up from below the screen, lets left and right keys cycle a cursor over
 * class-specific tab icons, and on confirm usually closes itself and adds the chosen tab's screen
 * to the root. getState drives update: state 0 runs the slide-in, state 1 accepts keys, and state
 * 2 slides back out and then deactivates. selectTab keeps the cursor position, title text and
 * cursor animation in step with selectedTab, and it needs build to have created the tabs, cursor
 * and title first.
 */
package dkii.screen;

import lib.engine.core.system.GameEngine;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.Container;
import lib.engine.core.ui.ImageWidget;
import lib.engine.core.ui.Widget;
import dkii.skill.Assets;
import dkii.skill.Attributes;
import dkii.skill.GameState;

/**
 * Slide-in menu bar with five tabs: Character, Bag, Skills, Statistics and Menu.
 * Confirming a tab opens its screen.
 */
public final class MainMenuScreen extends DialogScreen
{
    private static final String[] TAB_NAMES = { "Character", "Bag, equipment", "Skills", "Statistics", "Menu" };

    /**
     * Counts slide frames done, from 0 to 4; opening raises it and closing lowers it, so the
     * slide-out undoes exactly the slide-in offset.
     */
    private int slideStep;
    private Panel header;
    private Container tabBar;
    private ImageWidget[] tabs;
    private ButtonLabel title;
    private Selector cursor;
    private int selectedTab;
    private boolean canReturn;
    private Widget subScreen;
    private int pendingTab = -1;

    public MainMenuScreen(boolean canReturn)
    {
        // The screen starts at a y equal to the screen height with a height of 1; update later
        // moves the header and tab bar upward.
        setBounds(0, GameEngine.getInstance().getHeight(), GameEngine.getInstance().getWidth(), 1);
        this.canReturn = canReturn;
    }

    public MainMenuScreen(Widget ignored, int activeTab)
    {
        // activeTab becomes the tab highlighted when build runs.
        this(false);
        selectedTab = activeTab;
        subScreen = null;
        pendingTab = activeTab;
    }

    public final void build(Container root)
    {
        super.build(root);
        add(header = new Panel(36, 0, getWidth() - 72, 32));
        add(tabBar = new Container(36, 0, getWidth() - 72, 20));

        // The icon row is chosen by class index, and each byte picks a 20 px column of the icon
        // sheet. tabs is sized from this row, but selectTab indexes it up to TAB_NAMES.length - 1,
        // so the row needs at least five entries.
        byte[] icons = Attributes.frames[GameState.player().getClassIndex()];
        // Icons are centred on the boundaries of width / (n + 1) cells by subtracting half their
        // 20 px width; a 168-wide bar with five icons gives cellWidth 28 and icons at x 18, 46,
        // 74, 102 and 130.
        int cellWidth = tabBar.getWidth() / (icons.length + 1);
        tabs = new ImageWidget[icons.length];
        for (int i = 0; i < tabs.length; i++)
        {
            // each icon is a 20x20 cell of the icon sheet
            tabBar.add(tabs[i] = new ImageWidget(Assets.get().icons, icons[i] * 20, 0, 20, 20));
            tabs[i].setPosition((i + 1) * cellWidth - 10, 0);
        }

        // The 24 px cursor is 2 px larger than the 20 px icon on every side, the same offset
        // selectTab uses.
        tabBar.add(cursor = new Selector(tabs[selectedTab].getX() - 2, tabs[selectedTab].getY() - 2, 24, 24));
        tabBar.add(title = new ButtonLabel(TAB_NAMES[selectedTab]));
        title.setPosition(tabBar.getWidth() >> 1, 30);
        title.setTextColor(11227394);
        title.setOutlineColor(16245951);
        title.setOutlined(true);
        title.setAnchor(3);

        // Called once here to set the title text and start the cursor animation for the initial
        // tab.
        selectTab(selectedTab);
    }

    public final void onShow(Container root)
    {
        super.onShow(root);
    }

    private void selectTab(int idx)
    {
        selectedTab = idx;
        cursor.setPosition(tabs[selectedTab].getX() - 2, tabs[selectedTab].getY() - 2);
        title.setText(TAB_NAMES[selectedTab]);
        cursor.getAnimations().add(new Cursor(cursor));
    }

    public final void update()
    {
        switch (getState())
        {
            case 0: // opening
                // Four frames move the header up 32 px in total and the tab bar 44 px; only after
                // the last frame does the state become 1 and the buttons appear.
                if (slideStep < 4)
                {
                    slideStep++;
                    header.moveBy(0, -8);
                    tabBar.moveBy(0, -11);
                }
                else
                {
                    activate((byte) 1);
                    setButtons("OK", "Back");
                }
                break;

            case 1:
                super.update();
                break;

            case 2: // closing
                // Each frame moves both back down by the same steps until slideStep reaches 0,
                // then the menu deactivates.
                if (slideStep > 0)
                {
                    slideStep--;
                    header.moveBy(0, 8);
                    tabBar.moveBy(0, 11);
                }
                else
                {
                    setActive(false);
                }
                break;
        }
    }

    public final boolean handleKey(int type, int code)
    {
        // Keys are ignored while the bar is sliding in or out.
        if (getState() != 1)
        {
            return false;
        }

        switch (type)
        {
            case 1:
                switch (code)
                {
                    case 4:
                    case 8192: // left
                        // Left wraps from the first tab to the last, and right wraps from the last
                        // back to the first.
                        if (selectedTab > 0)
                        {
                            selectTab(selectedTab - 1);
                        }
                        else
                        {
                            selectTab(TAB_NAMES.length - 1);
                        }
                        break;

                    case 8:
                    case 32768: // right
                        if (selectedTab < TAB_NAMES.length - 1)
                        {
                            selectTab(selectedTab + 1);
                        }
                        else
                        {
                            selectTab(0);
                        }
                        break;

                    case 16:
                    case 32:
                    case 16384: // confirm
                        // Tabs 0 to 3 close this menu before adding their screen, so the bar
                        // slides out while the new screen opens.
                        switch (selectedTab)
                        {
                            case 0: // Character
                                close();
                                getRoot().add(new CharacterScreen());
                                break;

                            case 1: // Bag
                                close();
                                getRoot().add(new BagScreen());
                                break;

                            case 2: // Skills
                                close();
                                getRoot().add(new SkillGridMenu());
                                break;

                            case 3: // Statistics
                                close();
                                getRoot().add(new ArchiveMenu());
                                break;

                            case 4: // Menu
                                // With subScreen null the menu closes and opens PauseMenu, passing
                                // canReturn along; otherwise a message dialog is added and the
                                // menu stays open.
                                if (subScreen == null)
                                {
                                    close();
                                    getRoot().add(new PauseMenu(canReturn));
                                }
                                else
                                {
                                    getRoot().add(new MessageDialog("Now unable to Menu"));
                                }
                                break;
                        }
                        break;

                    case 64: // back
                        close();
                        break;
                }
                break;
        }
        // Every key returns false, and none is passed to DialogScreen.
        return false;
    }
}
