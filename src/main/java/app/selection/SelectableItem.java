/*
 * Wraps a PlayDataItem with a selection flag. The flag starts false and changes through
 * setSelected or the public field.
 */
package app.selection;

import app.db.PlayDataItem;

public class SelectableItem {
    public boolean selected;
    public PlayDataItem item;

    public SelectableItem(PlayDataItem item_) {
        item = item_;
    }

    public PlayDataItem getItem() {
        return item;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean enabled_) {
        selected = enabled_;
    }
}
