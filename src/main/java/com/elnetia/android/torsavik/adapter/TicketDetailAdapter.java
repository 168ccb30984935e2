/*
 * Expandable ticket list with title, detail and combo rows, each item type showing the layout
 * whose id equals it. Tapping a row that is an AbstractExpandableItem toggles it, collapsing it if
 * open and expanding it otherwise. expand and collapse get the click position plus
 * getHeaderLayoutCount(), so header rows are counted. convert picks a holder class by type and
 * caches it in the row view's tag.
 */
package com.elnetia.android.torsavik.adapter;

import android.view.View;

import app.torsavik.ticket.ItemTypes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.viewholder.ticket.TicketComboViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.ticket.TicketDetailViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.ticket.TicketTitleViewHolder;

public class TicketDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public TicketDetailAdapter() {
        // Passes no initial data; items are set later.
        super(null);
        // Item type and layout id are the same constant for each kind, so convert compares types
        // against the layout constants.
        addItemType(ItemTypes.ticketTitleItem, ItemTypes.ticketTitleItem);
        addItemType(ItemTypes.ticketDetailItem, ItemTypes.ticketDetailItem);
        addItemType(ItemTypes.ticketComboItem, ItemTypes.ticketComboItem);
        // Registers the expand/collapse listener once, when the adapter is built.
        setOnItemClickListener();
    }

    private void setOnItemClickListener() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts data items only, so getItem reads the tapped entity directly.
                MultiItemEntity entity = getItem(position);
                // Non-expandable rows ignore taps.
                if (!(entity instanceof AbstractExpandableItem)) {
                    return;
                }
                if (((AbstractExpandableItem) entity).isExpanded()) {
                    // The offset turns an item position into one that counts headers: with one
                    // header, tapping item 2 collapses position 3.
                    collapse(position + getHeaderLayoutCount());
                } else {
                    expand(position + getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Checked with an if/else chain; a type matching none of the three constants binds
        // nothing.
        int type = item.getItemType();
        if (type == ItemTypes.ticketTitleItem) {
            // Views are recycled by type, so a title-layout view only ever holds a
            // TicketTitleViewHolder in its tag.
            TicketTitleViewHolder viewHolder = (TicketTitleViewHolder) helper.itemView.getTag();
            if (viewHolder == null) {
                viewHolder = new TicketTitleViewHolder(helper.itemView);
                helper.itemView.setTag(viewHolder);
            }
            viewHolder.setData(item);
        } else if (type == ItemTypes.ticketDetailItem) {
            TicketDetailViewHolder viewHolder = (TicketDetailViewHolder) helper.itemView.getTag();
            if (viewHolder == null) {
                viewHolder = new TicketDetailViewHolder(helper.itemView);
                helper.itemView.setTag(viewHolder);
            }
            viewHolder.setData(item);
        } else if (type == ItemTypes.ticketComboItem) {
            // Combo rows follow the same pattern: the holder is built on first bind and reused
            // from the tag afterwards.
            TicketComboViewHolder viewHolder = (TicketComboViewHolder) helper.itemView.getTag();
            if (viewHolder == null) {
                viewHolder = new TicketComboViewHolder(helper.itemView);
                helper.itemView.setTag(viewHolder);
            }
            viewHolder.setData(item);
        }
    }
}
