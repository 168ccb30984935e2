/*
 * Lists upcoming events with the itemUpcomingEvent layout. Each EventItem goes straight to
 * UpcomingEventViewHolder.setData.
 */
package com.dorrimex.fantasy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.fantasy.widgets.viewholder.UpcomingEventViewHolder;

import model.EventItem;

import res.Layouts;

public class UpcomingEventsFragmentAdapter extends BaseQuickAdapter<EventItem, UpcomingEventViewHolder> {

    public UpcomingEventsFragmentAdapter() {
        super(Layouts.itemUpcomingEvent, null);
    }

    @Override
    public void convert(UpcomingEventViewHolder holder, EventItem item) {
        holder.setData(item);
    }
}
