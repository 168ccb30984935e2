/*
 * Second-level (level 1) expandable row that holds only a title. It reports the info-title layout
 * id as its type, and its children are the BankInfoItem rows shown beneath it.
 */
package com.elnetia.android.paystack.recyclerview;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

public class BankInfoTitleItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String title;

    public BankInfoTitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return R.layout.item_direct_bank_info_title;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public String getTitle() {
        return title;
    }
}
