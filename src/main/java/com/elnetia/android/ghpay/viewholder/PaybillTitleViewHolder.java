/*
 * Binds a channel title row: its icon, its name, and an arrow and divider line that follow the
 * item's expanded state.
 */
package com.elnetia.android.ghpay.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.country.CountryManager;
import app.util.ServiceLocator;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

import items.ChannelExpandableItem;

import androidx.appcompat.content.res.AppCompatResources;

public class PaybillTitleViewHolder extends BaseViewHolder {
    private TextView title;
    private ImageView icon, arrow;
    private View line;

    public PaybillTitleViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.channel_name);
        this.icon = (ImageView) itemView.findViewById(R.id.channel_icon);
        this.arrow=(ImageView) itemView.findViewById(R.id.arrow);
        this.line=itemView.findViewById(R.id.line);
    }

    public void setData(MultiItemEntity data) {
        // Entities that are not ChannelExpandableItem are ignored.
        if (!(data instanceof ChannelExpandableItem)) {
            return;
        }
        ChannelExpandableItem channelData = (ChannelExpandableItem) data;
        // The icon source depends on the country: a URL loaded through the image service for
        // Ghana, and a drawable resource for Tanzania. For other countries the icon is not set
        // here.
        if (CountryManager.isGhana()) {
            ServiceLocator.getImageService().loadImageInto(channelData.getIconUrl(), icon);
        } else if (CountryManager.isTanzania()) {
            icon.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), channelData.getIconRes()));
        }
        title.setText(channelData.getName());
        // Expanded rows show the ic_drop arrow and hide the line; collapsed rows show ic_more and
        // the line. Both branches set both views, so a recycled row does not keep the other state.
        if (channelData.isExpanded()) {
            arrow.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_drop));
            line.setVisibility(View.GONE);
        }else {
            arrow.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_more));
            line.setVisibility(View.VISIBLE);
        }
    }

}
