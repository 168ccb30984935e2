/*
 * Backs a ListView of gift entries, each row showing "home - away" and a remove button. setItems
 * copies the given entries into the adapter's own list and refreshes. A click on a row's button
 * removes that entry only when an ItemRemovedListener is set, refreshes the list, and then reports
 * the adapter and the removed index to the listener. Rows are recycled through a view holder
 * stored in each row's tag.
 */
package com.elnetia.android.torsavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import jalvedor.GiftEntry;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter {

    public interface ItemRemovedListener {
        void onItemRemoved(EventListAdapter adapter, int position);
    }

    /**
     * Owned by the adapter; setItems copies into it, so later changes to the caller's list do not
     * show here.
     */
    private List<GiftEntry> items = new ArrayList<>();
    private ItemRemovedListener listener;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call; the click handler reads the tag, not this field, so reuse
     * does not confuse removals.
     */
    private RowViewHolder holder;

    public EventListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<GiftEntry> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(ItemRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an entry is removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A null row means nothing to recycle: inflate and attach a new holder; otherwise reuse
        // the holder kept in the tag.
        if (row == null) {
            row = inflater.inflate(ItemTypes.event_list_item, parent, false);

            holder = new RowViewHolder();
            holder.label = row.findViewById(ViewIds.event_label);
            holder.removeButton = row.findViewById(ViewIds.remove_button);
            row.setTag(holder);

        } else {
            holder = (RowViewHolder) row.getTag();
        }

        GiftEntry ev = (GiftEntry) getItem(position);

        holder.label.setText(ev.homeTeamName + " - " + ev.awayTeamName);

        // The row position travels on the button so the click removes the right entry
        holder.removeButton.setTag(position);
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing, and the entry stays in the list.
                if (listener != null) {
                    int position = (int) view.getTag();
                    // An int argument selects List.remove(int index), so this removes by position
                    // rather than by value.
                    items.remove(position);
                    notifyDataSetChanged();
                    // The listener is called after the list has shrunk, so the position it gets no
                    // longer refers to the removed entry.
                    listener.onItemRemoved(EventListAdapter.this, position);
                }
            }
        });

        return row;
    }

    private static class RowViewHolder {
        private TextView label;
        private View removeButton;
    }
}
