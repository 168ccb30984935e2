/*
 * Holds one OTP row's views, looked up once in the constructor, and fills the label and icon from
 * a PageItem.
 */
package com.elnetia.android.account.otp.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.gp.R;

import model2.PageItem;

public class OtpViewHolder extends BaseViewHolder {

    private TextView name;
    private ImageView icon;
    private LinearLayout itemLayout;

    /**
     * Each lookup returns null if the row layout lacks that id.
     */
    public OtpViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.otp_name);
        icon = itemView.findViewById(R.id.otp_icon);
        itemLayout = itemView.findViewById(R.id.item);
    }

    public void setData(PageItem item){
        name.setText(item.getLabel());
        // The item's index is used directly as the image resource id.
        icon.setImageResource(item.getIndex());
        item.getCallback();
    }
}
