/*
 * Binds a list of OtpChannel items into layout_otp_item rows, passing each row's channel to
 * OtpItemViewHolder.setData.
 */
package com.elnetia.feature.otp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.gp.R;
import channel.OtpChannel;

public class OtpAdapter extends BaseQuickAdapter<OtpChannel, OtpItemViewHolder> {

    public OtpAdapter() {
        // Starts with null data; rows appear only after setNewData.
        super(R.layout.layout_otp_item, null);
    }

    @Override
    protected void convert(OtpItemViewHolder helper, OtpChannel item) {
        helper.setData(item);
    }
}
