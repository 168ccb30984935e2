/*
 * Single-layout adapter that shows each TicketItem with the draveNorItem layout. Its holder class
 * is the adapter's own ViewHolder type, so binding is just setData, with no tag caching.
 */
package com.elnetia.android.torsavik.adapter;

import app.torsavik.ticket.ItemTypes;

import torsavik.ticket.TicketItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.torsavik.widget.viewholder.DraveNorViewHolder;

public class DraveNorAdapter extends BaseQuickAdapter<TicketItem, DraveNorViewHolder> {
    public DraveNorAdapter() {
        // Every row uses the draveNorItem layout; the list starts with no data.
        super(ItemTypes.draveNorItem, null);
    }

    @Override
    protected void convert(DraveNorViewHolder helper, TicketItem item) {
        DraveNorViewHolder holder = helper;
        holder.setData(item);
    }
}
