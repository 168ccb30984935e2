/*
 * Lists SwitchChannelItem rows using the switch_channel_item layout, starting with no data, and
 * hands each item to SwitchChannelViewHolder to bind.
 */
package com.elnetia.android.ghpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.ghpay.viewholder.SwitchChannelViewHolder;
import com.elnetia.android.gp.R;

import items.SwitchChannelItem;

public class SwitchChannelAdapter extends BaseQuickAdapter<SwitchChannelItem, SwitchChannelViewHolder> {

    public SwitchChannelAdapter() {
        super(R.layout.switch_channel_item, null);
    }

    @Override
    protected void convert(SwitchChannelViewHolder helper, SwitchChannelItem item) {
        helper.setData(item);
    }
}
