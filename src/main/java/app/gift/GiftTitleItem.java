/*
 * Top-level header entry for an expandable multi-type list: it reports level 0, uses its layout
 * resource id as its item type, and carries the index of the gift group it heads.
 */
package app.gift;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

public final class GiftTitleItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    private int groupIndex;

    public GiftTitleItem(int groupIndex) {
        super();
        this.groupIndex = groupIndex;
    }

    public final int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public int getItemType() {
        return R.layout.gift_title_item_layout;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
