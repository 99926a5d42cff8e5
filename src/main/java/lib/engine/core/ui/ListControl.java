package lib.engine.core.ui;

/**
 * A list with one selected row; its rows are its children unless a subclass counts them otherwise.
 * moveUp goes to the next row (the index goes up), moveDown to the previous one; both wrap.
 */
public class ListControl extends Container {

    private int selected;

    public int getItemCount() {
        return size();
    }

    public final int getSelectedIndex() {
        return selected;
    }

    public final void setSelectedIndex(int i) {
        selected = i;
    }

    public final void moveUp() {
        select(selected + 1 < getItemCount() ? selected + 1 : 0);
    }

    public final void moveDown() {
        select(selected > 0 ? selected - 1 : getItemCount() - 1);
    }

    private void select(int i) {
        int old = selected;
        selected = i;
        if (old != i) {
            onSelectionChanged(old, i);
        }
    }

    /** The selected row changed through the keys. */
    protected void onSelectionChanged(int oldIndex, int newIndex) {
    }

    public boolean handleKey(int type, int code) {
        if (type == 1 && getItemCount() > 0) {
            if (code == 1 || code == 2048) {
                moveDown();
                return true;
            }
            if (code == 2 || code == 131072) {
                moveUp();
                return true;
            }
        }
        return false;
    }
}
