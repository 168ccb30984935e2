/*
 * Drives a RecyclerView of live scores made of one actions row on top, event rows, optional title
 * rows, and odds rows that appear directly under an expanded event. Single events expand or
 * collapse through the card callbacks, which splice their odds rows in or out and send
 * fine-grained notifications. The actions row toggles all events at once through onActionClick,
 * which rebuilds the list and refreshes everything. The expanded flag holds the global state the
 * actions row shows. It is reset by setEvents, which also puts the actions row back at position 0.
 */
package com.elnetia.android.torsavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import torsavik.ticket.EventItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.livescore.LiveScoreActionViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.livescore.LiveScoreEventTitleViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.livescore.LiveScoreEventViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.livescore.LiveScoreOddsViewHolder;
import com.elnetia.android.service.ImageService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveScoreAdapter extends RecyclerView.Adapter<BaseViewHolder> implements LiveScoreEventViewHolder.CardClickListener, LiveScoreActionViewHolder.ActionListener {

    /**
     * The caller's list is stored as is, and every insertion and removal below changes that same
     * list.
     */
    private final List<EventItem> items;
    private final Context context;
    private final ImageService imageService;
    private boolean expanded = false;

    public LiveScoreAdapter(Context context, List<EventItem> items, ImageService imageService) {
        this.items = items;
        this.context = context;
        this.imageService = imageService;
    }

    /**
     * Returns the index of the event row with this id, skipping all non-event rows, or -1 when
     * there is none.
     */
    private int indexOfEvent(String eventId) {
        for (int i = 0; i < items.size(); i++) {
            EventItem item = items.get(i);
            if (item.getItemType() == AdapterConstants.TYPE_EVENT && item.getEvent().eventId.equals(eventId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActionClick(boolean newExpanded) {
        // A repeated click with the same state does nothing, so odds rows are never added twice.
        if (newExpanded == expanded) return;
        expanded = newExpanded;

        if (expanded) {
            // Expand all
            List<EventItem> newItems = new ArrayList<>();
            for (EventItem item : items) {
                if (item.getItemType() == AdapterConstants.TYPE_ODDS_TYPE || item.getItemType() == AdapterConstants.TYPE_ACTIONS || item.getItemType() == AdapterConstants.TYPE_TITLE) {
                    newItems.add(item);
                } else if (item.isExpanded()) {
                    newItems.add(item);
                } else {
                    // A collapsed event is flagged expanded, and its odds rows go right after it;
                    // for example [actions, E1, E2, O2] with E2 already expanded becomes [actions,
                    // E1, O1a, O1b, E2, O2].
                    item.setExpanded(true);
                    List<EventItem> odds = item.getOddsItems();
                    newItems.add(item);
                    newItems.addAll(odds);
                }
            }
            // The contents are replaced in place so the list reference the caller holds stays
            // current.
            items.clear();
            items.addAll(newItems);

        } else {
            // Collapse all
            Iterator<EventItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                EventItem item = iterator.next();
                // Collapsing clears the flag on expanded events and drops every odds row,
                // whichever event it belonged to.
                if (item.getItemType() == AdapterConstants.TYPE_EVENT && item.isExpanded()) {
                    item.setExpanded(false);
                } else if (item.getItemType() == AdapterConstants.TYPE_ODDS_TYPE) {
                    iterator.remove();
                }
            }
        }
        // A full refresh is needed because rows shift all through the list.
        notifyDataSetChanged();
    }

    @Override
    public void onExpandClick(String eventId) {
        final int index = indexOfEvent(eventId);
        items.get(index).setExpanded(true);
        final List<EventItem> odds = items.get(index).getOddsItems();
        // The odds rows are inserted right after the event; for an event at 3 with two odds, they
        // become rows 4 and 5.
        items.addAll(index + 1, odds);
        notifyItemRangeInserted(index + 1, odds.size());
        // Rebinds the event row itself so its expand control shows the new state.
        notifyItemChanged(index);
    }

    @Override
    public void onCollapseClick(String eventId) {
        final int index = indexOfEvent(eventId);
        items.get(index).setExpanded(false);
        final int oldSize = items.size();
        // The number removed is the size difference, so the range notified matches what removeAll
        // actually took out, starting just below the event.
        items.removeAll(items.get(index).getOddsItems());
        notifyItemRangeRemoved(index + 1, oldSize - items.size());
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so onCreateViewHolder gets one of the
        // AdapterConstants codes.
        return items.get(position).getItemType();
    }

    public void setEvents(List<EventItem> events) {
        items.clear();
        items.addAll(events);
        expanded = false;

        // Add actions at top
        items.add(0, new EventItem(AdapterConstants.TYPE_ACTIONS, null, false, -1));

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final EventItem item = items.get(position);

        switch (item.getItemType()) {
            case AdapterConstants.TYPE_EVENT: {
                LiveScoreEventViewHolder viewHolder = (LiveScoreEventViewHolder) holder;
                // The adapter passes itself as the card listener, so expand and collapse clicks on
                // that row return to onExpandClick and onCollapseClick.
                viewHolder.setData(context, item, position, this);
                break;
            }

            case AdapterConstants.TYPE_ODDS_TYPE: {
                LiveScoreOddsViewHolder viewHolder = (LiveScoreOddsViewHolder) holder;
                viewHolder.setData(context, item);
                break;
            }

            case AdapterConstants.TYPE_ACTIONS: {
                LiveScoreActionViewHolder viewHolder = (LiveScoreActionViewHolder) holder;
                // The actions row shows the global expanded flag and reports toggles to
                // onActionClick.
                viewHolder.setData(context, expanded, this);
                break;
            }

            case AdapterConstants.TYPE_TITLE: {
                LiveScoreEventTitleViewHolder viewHolder = (LiveScoreEventTitleViewHolder) holder;
                viewHolder.setData(context, item);
                break;
            }

            default:
                // Any type outside the four codes stops the bind with an exception.
                throw new IllegalArgumentException("Incorrect itemType: " + item.getItemType());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_EVENT, and any type not listed here, falls through to an event view holder.
        switch (viewType) {
            case AdapterConstants.TYPE_ODDS_TYPE:
                return new LiveScoreOddsViewHolder(LayoutInflater.from(parent.getContext()), parent);
            case AdapterConstants.TYPE_ACTIONS:
                return new LiveScoreActionViewHolder(LayoutInflater.from(parent.getContext()), parent);
            case AdapterConstants.TYPE_TITLE:
                return new LiveScoreEventTitleViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        return new LiveScoreEventViewHolder(LayoutInflater.from(parent.getContext()), parent, imageService);
    }

}
