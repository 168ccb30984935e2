/*
 * Immutable data for a channel row; the library's expandable adapter reads level 0 as a top-level
 * row and item type 0 to pick the layout.
 */
package items;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A pay channel's title row (type 0) in the paybill list; its steps are its sub item. */
public class ChannelExpandableItem extends AbstractExpandableItem<PayBillSubItem> implements MultiItemEntity {
    private final String name;
    /**
     * Both the URL and the resource are kept; which one is shown is left to whoever binds the row.
     */
    private final String iconUrl;
    private final int iconRes;

    public ChannelExpandableItem(String name, String iconUrl, int iconRes) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
