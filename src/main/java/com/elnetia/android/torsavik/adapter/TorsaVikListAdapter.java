/*
 * Feeds a RecyclerView of bet groups whose view type is each group's betType: 1 ticket type, 2 bet
 * details, 3 and 4 timeline, and 5 amount. Every view holder receives the same items list and
 * binds itself by position. Selecting a bet-details row replaces it with the group's sub-groups
 * and remembers that group in expandedGroup. A cash-out in a timeline row or an action on a
 * details row calls collapseExpandedGroup, which removes those sub-groups and puts one new entry
 * built from the group back in their place. setData replaces every row and clears the remembered
 * group.
 */
package com.elnetia.android.torsavik.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.torsavik.ticket.TorsaVikState;
import app.torsavik.ticket.ItemTypes;

import app.bet.list.AmountViewHolder;
import app.bet.list.BaseListViewHolder;
import app.bet.list.BetDetailsViewHolder;
import app.bet.list.TicketTypeViewHolder;
import app.bet.list.TimelineViewHolder;

import torsavik.PellaDexHelper;
import torsavik.ticket.BetGroup;

import java.util.ArrayList;
import java.util.List;

public class TorsaVikListAdapter extends RecyclerView.Adapter<BaseListViewHolder> {

    /**
     * The same list is handed to every view holder, so changes here are visible to them directly.
     */
    private final List<BetGroup> items = new ArrayList<>();
    private final TorsaVikState eventListener;

    private final PellaDexHelper repository;
    /**
     * The group whose sub-groups are shown in place of its row, or null when nothing is expanded.
     */
    private BetGroup expandedGroup;

    public TorsaVikListAdapter(PellaDexHelper repository, TorsaVikState eventListener) {
        this.repository = repository;
        this.eventListener = eventListener;
    }

    // Replaces the sub-groups of the expanded group with a single collapsed entry
    private void collapseExpandedGroup() {
        // Nothing happens when no group is expanded or it has no sub-groups to remove.
        if (expandedGroup == null || expandedGroup.subGroups.isEmpty()) return;

        // The first sub-group marks where the collapsed entry goes back; -1 means the sub-groups
        // are no longer in the list, so nothing is changed.
        int position = items.indexOf(expandedGroup.subGroups.getFirst());
        if (position < 0) return;
        int oldSize = items.size();
        items.removeAll(expandedGroup.subGroups);
        // The number removed is the size difference; for example 10 rows with 3 sub-groups from
        // position 2 leaves 7, so rows 2 to 4 are reported removed.
        notifyItemRangeRemoved(position, oldSize - items.size());
        // A new entry is built from the group's round, bets and position, and takes the first
        // sub-group's position.
        items.add(position, new BetGroup(expandedGroup.round, expandedGroup.bets, 2, null, repository, expandedGroup.position, false));
        notifyItemInserted(position);
        expandedGroup = null;
    }

    /**
     * A cash-out in a timeline row collapses the expanded group.
     */
    private final TimelineViewHolder.CashOutListener toggleCallback = () -> collapseExpandedGroup();

    private final BetDetailsViewHolder.Listener headerCallback = new BetDetailsViewHolder.Listener() {
        @Override
        public void onItemSelected(int position, BetGroup item) {
            // Positions outside the current list are ignored.
            if (position >= 0 && position < getItemCount()) {
                items.remove(position);
                notifyItemRemoved(position);
                expandedGroup = item;
                // The selected row is swapped for its sub-groups at the same spot; a header at 2
                // with three sub-groups fills rows 2 to 4.
                items.addAll(position, expandedGroup.subGroups);
                notifyItemRangeInserted(position, expandedGroup.subGroups.size());
            }
        }

        @Override
        public void onActionClicked() {
            collapseExpandedGroup();
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The betType picks the holder in onCreateViewHolder.
        return items.get(position).betType;
    }

    @Override
    public BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return switch (viewType) {
            case 1 ->
                    new TicketTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ItemTypes.ticket_type_item, parent, false), items);
            case 2 ->
                    new BetDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(ItemTypes.bet_details_item, parent, false), items, headerCallback);
            // Types 3 and 4 share the timeline layout and holder.
            case 3, 4 ->
                    new TimelineViewHolder(LayoutInflater.from(parent.getContext()).inflate(ItemTypes.timeline_group_item, parent, false), items, toggleCallback, repository);
            case 5 ->
                    new AmountViewHolder(LayoutInflater.from(parent.getContext()).inflate(ItemTypes.amount_item, parent, false), items, eventListener);
            default -> null;
        };
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        // Holders look up their own data in the shared list, so only the position is passed.
        holder.bind(position);
    }

    public void setData(List<BetGroup> data) {
        // Clearing the expanded group together with the rows means no later collapse can act on
        // stale sub-groups.
        expandedGroup = null;
        items.clear();
        items.addAll(data);
    }
}
