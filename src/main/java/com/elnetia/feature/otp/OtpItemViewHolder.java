/*
 * Row holder for one OTP channel. It looks up the name and icon views once in the constructor,
 * then fills them on each bind.
 */
package com.elnetia.feature.otp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.gp.R;
import channel.OtpChannel;

public class OtpItemViewHolder extends BaseViewHolder {

    private final TextView name;
    private final ImageView icon;

    public OtpItemViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.otp_name);
        icon = itemView.findViewById(R.id.otp_icon);
    }


    public void setData(OtpChannel channel) {
        name.setText(channel.getLabel());
        // The channel's getIndex value is used directly as a drawable resource id.
        icon.setImageResource(channel.getIndex());
    }
}
