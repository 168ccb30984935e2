/*
 * Model for a top-level (level 0) expandable bank row in the direct-bank list. It carries an icon
 * resource and a title. It reports the header layout id as its item type, so the multi-type
 * adapter binds it with the header layout and can expand it into child rows.
 */
package com.elnetia.android.paystack.recyclerview;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

public class BankHeaderItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private int iconRes;
    private String title;

    public BankHeaderItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return R.layout.item_direct_bank_header;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
