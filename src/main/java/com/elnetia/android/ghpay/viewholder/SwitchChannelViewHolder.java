/*
 * Binds one row of the channel switch list: icon, display name and check mark. Taps are reported
 * to the item's listener along with the bound channel.
 */
package com.elnetia.android.ghpay.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ServiceLocator;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.gp.R;

import items.SwitchChannelItem;

public class SwitchChannelViewHolder extends BaseViewHolder {
    private ImageView checkView;
    private ImageView channelIconView;
    private TextView channelNameView;

    public SwitchChannelViewHolder(View view) {
        super(view);
        this.checkView = (ImageView) itemView.findViewById(R.id.check);
        this.channelIconView = (ImageView) itemView.findViewById(R.id.channel_icon);
        this.channelNameView = (TextView) itemView.findViewById(R.id.channel_name);
    }

    public void setData(final SwitchChannelItem item) {
        ChannelAsset.Channel channel = item.getChannel();

        // The channel is stored in the row's tag and read back on click, so a tap reports the
        // channel most recently bound to this view.
        itemView.setTag(channel);
        ServiceLocator.getImageService().loadImageInto(channel.channelIconUrl, this.channelIconView);
        // The check mark shows only when selectedChannel is neither null nor empty.
        if (!TextUtils.isEmpty(channel.selectedChannel)) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(channel.channelShowName)) {
            channelNameView.setText(channel.channelShowName);
        } else {
            // Cleared explicitly so that a recycled row does not keep a previous channel's name.
            channelNameView.setText("");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap does nothing.
                if (item.getListener() != null) {
                    ChannelAsset.Channel channel = (ChannelAsset.Channel) itemView.getTag();
                    item.getListener().onChannelSelected(channel);
                }
            }
        });

    }

}
