/*
 * Splits the screen into a category column, an item list and a detail strip, and routes keys to
 * whichever list has focus. Select moves focus from categories to items, and key 64 moves it back
 * or, with categories focused, closes the screen. The list controls call back into onSelect and
 * onScroll, which reload the item list for a new category and keep the preview in step with the
 * highlighted item.
 */
package dkii.screen;

import lib.engine.core.system.Painter;
import lib.engine.core.ui.ListControl;
import lib.engine.core.ui.Container;
import dkii.skill.Item;
import dkii.skill.promote.ItemPreview;

/**
 * Equipment screen with category selection, item list, and item detail preview.
 */
public final class EquipmentScreen extends BaseMenu
{
    private static final String[] CATEGORY_NAMES = { "Weapon", "Cap", "Armour", "Glove", "Shoe" };

    private Container categoryPanel;
    private Container listPanel;
    private Container detailPanel;
    private ListPopup categoryList;
    private ItemList itemList;
    private ItemPreview itemPreview;

    public EquipmentScreen()
    {
        setButtons(null, "Back");
    }

    protected final void build(Container root)
    {
        super.build(root);
        // Three backgrounds: an 80-wide left column and the right area, both 220 high, and a
        // bottom strip filling the remaining height.
        add(new Panel(0, 0, 80, 220));
        add(new Panel(80, 0, getWidth() - 80, 220));
        add(new Panel(0, 220, getWidth(), getHeight() - 220));

        // The content containers sit 8 px inside their panels (the list only horizontally), so the
        // detail area is 220 + 16 px shorter than the screen.
        add(categoryPanel = new Container(8, 8, 64, 204));
        add(listPanel = new Container(88, 0, getWidth() - 96, 220));
        add(detailPanel = new Container(8, 228, getWidth() - 16, getHeight() - 220 - 16));

        categoryPanel.add(categoryList = new ListPopup(this, CATEGORY_NAMES, 0, 0, categoryPanel.getWidth(), categoryPanel.getHeight(), false));
        // The item list starts with category 0, matching the first entry of CATEGORY_NAMES, and
        // the preview starts empty.
        listPanel.add(itemList = new ItemList(this, Item.listByCategory(0), 0, 0, listPanel.getWidth(), listPanel.getHeight()));
        detailPanel.add(itemPreview = new ItemPreview(Item.EMPTY, detailPanel.getWidth(), detailPanel.getHeight()));

        // The item list starts unfocused so that keys go to the category list first.
        itemList.setFocused(false);
    }

    public final boolean handleKey(int type, int code)
    {
        // Outside state 1 every key is dropped at once.
        if (getState() != 1)
        {
            return false;
        }

        switch (type)
        {
            case 1:
                switch (code)
                {
                    case 2:
                    case 131072:
                        if (categoryList.isFocused())
                        {
                            categoryList.moveUp();
                        }
                        else
                        {
                            itemList.moveUp();
                        }
                        break;

                    case 8:
                    case 32768:
                        // With the item list focused, this key turns the page and then also moves
                        // down inside it; with categories focused only the category selection
                        // moves.
                        if (itemList.isFocused())
                        {
                            itemList.nextPage();
                        }
                        // then moves the focused list like keys 1 and 2048
                        if (categoryList.isFocused())
                        {
                            categoryList.moveDown();
                        }
                        else
                        {
                            itemList.moveDown();
                        }
                        break;

                    case 4:
                    case 8192:
                        // Paging back applies only to the item list; with categories focused the
                        // key does nothing.
                        if (itemList.isFocused())
                        {
                            itemList.prevPage();
                        }
                        break;

                    case 1:
                    case 2048:
                        if (categoryList.isFocused())
                        {
                            categoryList.moveDown();
                        }
                        else
                        {
                            itemList.moveDown();
                        }
                        break;

                    case 64: // back
                        // The first back leaves the item list and clears the preview; only a back
                        // with the category list focused closes the screen.
                        if (itemList.isFocused())
                        {
                            itemList.setFocused(false);
                            categoryList.setFocused(true);
                            itemPreview.show(Item.EMPTY);
                        }
                        else
                        {
                            close();
                        }
                        break;

                    case 16:
                    case 32:
                    case 16384: // select
                        // Unlike onSelect, this focus switch leaves the preview as it was.
                        if (categoryList.isFocused())
                        {
                            categoryList.setFocused(false);
                            itemList.setFocused(true);
                        }
                        break;
                }
                break;
        }
        // Every key returns false, and none is passed to BaseMenu.
        return false;
    }

    /**
     * Only a selection in the category list acts here: focus moves to the items and the preview
     * shows whichever item is currently selected there.
     */
    public final void onSelect(ListControl widget, String label)
    {
        if (widget == categoryList)
        {
            categoryList.setFocused(false);
            itemList.setFocused(true);
            itemPreview.show(itemList.selectedItem());
        }
    }

    /**
     * For the category list, index is the new category, so the items are replaced by that
     * category's list and the preview is cleared; for the item list, the preview follows the
     * highlighted item.
     */
    public final void onScroll(ListControl widget, int index)
    {
        if (widget == categoryList)
        {
            itemList.setItems(Item.listByCategory(index));
            itemPreview.show(Item.EMPTY);
        }
        else if (widget == itemList)
        {
            itemPreview.show(itemList.selectedItem());
        }
    }

    public final void draw(Painter g)
    {
    }
}
