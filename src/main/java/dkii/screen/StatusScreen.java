package dkii.screen;

import lib.engine.core.util.RandomUtil;
import lib.engine.core.ui.Container;
import dkii.battle.HomeScene;
import dkii.skill.Attributes;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.stats.StatsPanel;

/**
 * Puts the item on in place of the worn one of its kind and shows the
 * player's stats before and after, with an OK button.
 */
public final class StatusScreen extends BaseMenu
{
    private Item item;
    private Attributes leftPhoto;
    private Attributes rightPhoto;
    private StatsPanel comparison;

    public StatusScreen(Item item)
    {
        this.item = item;
    }

    protected final void build(Container root)
    {
        super.build(root);
        add(new Panel(22, 66, getWidth() - 44, getHeight() - 66 - 15));

        // capture current stats before
        leftPhoto = GameState.player().snapshot();

        // the item takes the data of the worn one of its kind; the worn one keeps the old data
        Item old = new Item(item);
        Item worn = GameState.getWornItem(item.getId());
        item.copyFrom(worn);
        worn.copyFrom(old);
        // The player is committed before the second snapshot, so the "after" side reflects the
        // swapped items.
        GameState.player().commit();
        rightPhoto = GameState.player().snapshot();

        // The home scene is updated only when one is current.
        if (HomeScene.current() != null)
        {
            HomeScene.current().setCenter(RandomUtil.between(HomeScene.current().getMapX(), HomeScene.current().getMapY()));
            HomeScene.current().refresh();
        }

        add(comparison = new StatsPanel(leftPhoto, rightPhoto));
        comparison.setPosition(30, 74);
        setButtons("OK", null);
    }

    /**
     * In state 1, every type-1 key returns without reaching BaseMenu.handleKey, and only 16, 32
     * and 16384 close the screen.
     */
    public final boolean handleKey(int type, int code)
    {
        if (getState() == 1)
        {
            switch (type)
            {
                case 1:
                    switch (code)
                    {
                        case 16:
                        case 32:
                        case 16384:
                            close();
                            return false;
                        default:
                            return false;
                    }
            }
        }
        return super.handleKey(type, code);
    }
}
