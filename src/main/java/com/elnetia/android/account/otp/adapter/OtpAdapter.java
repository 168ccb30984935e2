/*
 * Binds PageItem data into layout_otp_item rows, handing each item to OtpViewHolder.setData.
 */
package com.elnetia.android.account.otp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.account.otp.viewholder.OtpViewHolder;
import com.elnetia.android.gp.R;

import model2.PageItem;

public class OtpAdapter extends BaseQuickAdapter<PageItem, OtpViewHolder> {
    public OtpAdapter() {
        // Null initial data, so rows are supplied later.
        super(R.layout.layout_otp_item,null);
    }

    @Override
    protected void convert(OtpViewHolder holder, PageItem item) {
        holder.setData(item);
    }

}
