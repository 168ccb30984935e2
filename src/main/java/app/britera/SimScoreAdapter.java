/*
 * Shows simulated score results as one flat list of typed rows (0 event, 1 odds, 2 expand-all
 * action, 3 result event, 4 ticket navigation, 5 ticket header), each row's item type doubling as
 * its view type. setTickets selects the first ticket, and showScores lays out the action row, a
 * navigation row when several tickets exist, and that ticket's scores. Expanding a row inserts its
 * child rows right after it and collapsing removes them, with allExpanded tracking the action
 * toggle. setHideActions(true) rebuilds the list in result form. showScores and setHideActions
 * scroll the RecyclerView captured on attach, so attachment must come first.
 */
package app.britera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.plugin.elmelio.data.sim.SimScoreItem;
import com.elnetia.plugin.elmelio.data.sim.SimScoreTicket;
import com.elnetia.plugin.elmelio.data.sim.SimTicketItem;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimBaseViewHolder;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimNavigationViewHolder;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimResultEventViewHolder;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimScoreActionViewHolder;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimScoreEventViewHolder;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimScoreOddsViewHolder;
import com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimTicketHeaderViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.binding.SimItemNavigationBinding;
import app.binding.SimItemTicketHeaderBinding;

public class SimScoreAdapter extends RecyclerView.Adapter<SimBaseViewHolder> implements SimScoreEventViewHolder.EventCallback, SimScoreActionViewHolder.ActionClickListener {
    /**
     * Rows currently on screen, in display order; each change here is paired with a notify call so
     * positions stay in step with the RecyclerView.
     */
    private final List<SimScoreItem> items = new ArrayList<>();
    private final List<SimScoreTicket> tickets = new ArrayList<>();
    /**
     * One-based once setTickets runs, so the current ticket is tickets.get(selectedTicketIndex -
     * 1).
     */
    private int selectedTicketIndex = 0;
    /**
     * Toggle state handed to the action row on bind; expandEvent and collapseEvent keep it
     * matching the per-event expand flags.
     */
    private boolean allExpanded = false;
    /**
     * Passed to the event and odds holders, and hides the action row while true.
     */
    private boolean hideActions = false;

    private final SimNavigationViewHolder.NavigationClickListener navigationListener = this::onTicketNavigate;

    /**
     * Builds the result list with a header per ticket, with serial numbers starting at 1. Only the
     * first header starts expanded and is followed by its bet rows and their odds; later tickets
     * show just a header. For two tickets with two bets each, the list is [H1, bet, odds..., bet,
     * odds..., H2].
     */
    private static List<SimScoreItem> flattenTickets(List<SimScoreTicket> tickets) {
        List<SimScoreItem> result = new ArrayList<>();
        int serialNo = 1;
        for (SimScoreTicket s : tickets) {
            SimTicketItem item = new SimTicketItem(
                    5, s.getScores(), false, serialNo,
                    s.getTotalReturn() > 0, s.getFlexibleMinWinnings(), s.getCutbet());
            item.setExpand(serialNo == 1);
            result.add(item);
            for (SimScoreItem betItem : item.getBetItems()) {
                // Retyping also runs for tickets that stay collapsed, so rows later inserted by
                // the header's expand callback render as result events.
                if (betItem.getItemType() == 0) betItem.setItemType(3);
                if (serialNo == 1) {
                    result.add(betItem);
                    result.addAll(betItem.getOddsItems());
                }
            }
            serialNo++;
        }
        return result;
    }

    /**
     * Lists every score of every ticket followed by its odds rows, with no headers, retyping plain
     * event rows to result events.
     */
    private static List<SimScoreItem> flattenAllScores(List<SimScoreTicket> tickets) {
        List<SimScoreItem> result = new ArrayList<>();
        for (SimScoreTicket s : tickets) {
            for (SimScoreItem betItem : s.getScores()) {
                if (betItem.getItemType() == 0) betItem.setItemType(3);
                result.add(betItem);
                result.addAll(betItem.getOddsItems());
            }
        }
        return result;
    }

    // A single plain ticket is shown flat; otherwise each ticket gets its own header.
    private static List<SimScoreItem> buildItems(List<SimScoreTicket> tickets) {
        // A ticket counts as plain only when both its flexible minimum winnings and its cutbet are
        // null.
        if (tickets.size() == 1
                && tickets.get(0).getFlexibleMinWinnings() == null
                && tickets.get(0).getCutbet() == null) {
            return flattenAllScores(tickets);
        }
        return flattenTickets(tickets);
    }

    private int getSelectedTicketIndex() {
        return selectedTicketIndex;
    }

    /**
     * Searches event rows (type 0) only, returning the first position whose event id matches, or
     * -1 when none does.
     */
    private int findEventIndex(String eventId) {
        for (int i = 0; i < items.size(); i++) {
            SimScoreItem item = items.get(i);
            if (item.getItemType() == 0 && item.getSimScoreData().eventId.equals(eventId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the same bet and odds objects already held in items, which lets onCollapse drop them
     * with removeAll.
     */
    private List<SimScoreItem> flattenOdds(SimTicketItem item) {
        List<SimScoreItem> result = new ArrayList<>();
        for (SimScoreItem betItem : item.getBetItems()) {
            result.add(betItem);
            result.addAll(betItem.getOddsItems());
        }
        return result;
    }

    /**
     * Locates the header row carrying the given serial number, or -1 when that ticket is not in
     * items.
     */
    private int findTicketIndex(int serialNo) {
        for (int i = 0; i < items.size(); i++) {
            SimScoreItem item = items.get(i);
            if (item.getItemType() == 5 && item instanceof SimTicketItem) {
                if (serialNo == ((SimTicketItem) item).getSerialNo()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Clamps the selection to 1..ticket count and redraws only on an actual change; e.g. with
     * three tickets, Right on ticket 3 leaves the index at 3 and does nothing.
     */
    private void onTicketNavigate(com.elnetia.plugin.elmelio.widget.viewholder.simulate.SimNavigationViewHolder.NavDirection direction) {
        // Row 1 is the navigation row only in the score layout with several tickets; in result
        // form it is a score or header, so navigation is ignored.
        if (items.get(1).getItemType() == 4) {
            int old = selectedTicketIndex;
            if (direction == SimNavigationViewHolder.NavDirection.Left) {
                selectedTicketIndex = Math.max(1, selectedTicketIndex - 1);
            } else {
                selectedTicketIndex = Math.min(tickets.size(), selectedTicketIndex + 1);
            }
            if (old != selectedTicketIndex) {
                showScores(tickets.get(selectedTicketIndex - 1).getScores());
            }
        }
    }

    /**
     * Rebuilds the score layout for one ticket: collapsed scores, the action row at 0 and a
     * navigation row at 1 when more than one ticket exists. It then resets both flags, redraws and
     * scrolls to the top.
     */
    private void showScores(List<SimScoreItem> scores) {
        items.clear();
        for (SimScoreItem s : scores) {
            // The new list holds no odds rows, so each score is marked collapsed to match it.
            s.setExpand(false);
        }
        items.addAll(scores);
        items.add(0, new SimScoreItem(2, null, false, -1));
        if (tickets.size() > 1) {
            items.add(1, new SimScoreItem(4, null, false, -1));
        }
        allExpanded = false;
        hideActions = false;
        notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * True rebuilds the list in result form from all tickets; false only clears the flag, without
     * rebuilding or notifying. The Boolean is unboxed, so null throws NullPointerException.
     */
    public void setHideActions(Boolean value) {
        hideActions = value;
        if (value) {
            items.clear();
            items.addAll(buildItems(tickets));
            notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onBindViewHolder(SimBaseViewHolder holder, int position) {
        SimScoreItem item = items.get(position);
        switch (item.getItemType()) {
            case 0:
                ((SimScoreEventViewHolder) holder).setData(item, position, hideActions);
                break;
            case 1:
                ((SimScoreOddsViewHolder) holder).setData(item, hideActions);
                break;
            case 2:
                ((SimScoreActionViewHolder) holder).setData(allExpanded);
                // The action row is hidden rather than removed, so the positions of the other rows
                // stay unchanged.
                if (hideActions) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                ((SimResultEventViewHolder) holder).setData(item, position);
                break;
            // Passes the one-based selection and the ticket count, e.g. 2 and 3 for the second of
            // three tickets.
            case 4:
                ((SimNavigationViewHolder) holder).updateTitle(getSelectedTicketIndex(), getTicketCount());
                break;
            case 5:
                SimTicketHeaderViewHolder headerViewHolder = (SimTicketHeaderViewHolder) holder;
                // A type-5 row that is not a SimTicketItem is left unbound.
                if (item instanceof SimTicketItem) {
                    headerViewHolder.setData((SimTicketItem) item);
                }
                break;
            default:
                throw new IllegalArgumentException("Incorrect itemType: " + item.getItemType());
        }
    }

    @Override
    public SimBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types match item types; an unknown type gets an event holder here, while
        // onBindViewHolder rejects it.
        switch (viewType) {
            case 0:
                return new SimScoreEventViewHolder(layoutInflater, parent, this);
            case 1:
                return new SimScoreOddsViewHolder(layoutInflater, parent);
            case 2:
                return new SimScoreActionViewHolder(layoutInflater, parent, this);
            case 3:
                return new SimResultEventViewHolder(layoutInflater, parent);
            case 4:
                return new SimNavigationViewHolder(
                        SimItemNavigationBinding.inflate(layoutInflater, parent, false),
                        navigationListener
                );
            case 5:
                return new SimTicketHeaderViewHolder(
                        SimItemTicketHeaderBinding.inflate(layoutInflater, parent, false),
                        new SimTicketHeaderViewHolder.TicketClickListener() {
                            // Marks the header expanded, inserts its bet and odds rows straight
                            // after it and redraws the header; e.g. a header at 3 whose bets give
                            // five rows gets rows 4 to 8 inserted.
                            @Override
                            public void onExpand(int serialNo) {
                                int index = findTicketIndex(serialNo);
                                if (index == -1) return;
                                SimScoreItem item = items.get(index);
                                if (!(item instanceof SimTicketItem)) return;
                                SimTicketItem simTicketItem = (SimTicketItem) item;
                                simTicketItem.setExpand(true);
                                List<SimScoreItem> children = flattenOdds(simTicketItem);
                                List<SimScoreItem> currentItems = items;
                                currentItems.addAll(index + 1, children);
                                notifyItemRangeInserted(index + 1, children.size());
                                notifyItemChanged(index);
                            }

                            // Removes the header's children by equality and counts them from the
                            // size change, reporting them as one range right after the header,
                            // where onExpand placed them.
                            @Override
                            public void onCollapse(int serialNo) {
                                int index = findTicketIndex(serialNo);
                                if (index == -1) return;
                                SimScoreItem item = items.get(index);
                                if (!(item instanceof SimTicketItem)) return;
                                SimTicketItem simTicketItem = (SimTicketItem) item;
                                simTicketItem.setExpand(false);
                                List<SimScoreItem> children = flattenOdds(simTicketItem);
                                int originalSize = items.size();
                                items.removeAll(children);
                                int removedCount = originalSize - items.size();
                                notifyItemRangeRemoved(index + 1, removedCount);
                                notifyItemChanged(index);
                            }
                        }
                );
            default:
                return new SimScoreEventViewHolder(layoutInflater, parent, this);
        }
    }

    private int getTicketCount() {
        return tickets.size();
    }

    /**
     * Copies the list, selects the first ticket and shows its scores; an empty list fails at
     * tickets.get(0) with IndexOutOfBoundsException.
     */
    public void setTickets(List<SimScoreTicket> scoreTickets) {
        tickets.clear();
        tickets.addAll(scoreTickets);
        selectedTicketIndex = 1;
        showScores(tickets.get(0).getScores());
    }

    /**
     * Acts only when the requested state differs. Expanding rebuilds the list, adding each
     * collapsed row's odds right after it; collapsing clears the expand flags on event rows and
     * removes every odds row. Both end in a full redraw.
     */
    @Override
    public void onToggle(boolean z) {
        if (z != allExpanded) {
            allExpanded = z;
            if (z) {
                List<SimScoreItem> newItems = new ArrayList<>();
                for (SimScoreItem item : items) {
                    // Action and odds rows are copied as they are; so are rows already expanded,
                    // since their odds already follow them and adding them again would duplicate
                    // them.
                    if (item.getItemType() == 2 || item.getItemType() == 1) {
                        newItems.add(item);
                    } else if (item.isExpand()) {
                        newItems.add(item);
                    } else {
                        item.setExpand(true);
                        List<SimScoreItem> oddsItems = item.getOddsItems();
                        newItems.add(item);
                        newItems.addAll(oddsItems);
                    }
                }
                items.clear();
                items.addAll(newItems);
            } else {
                Iterator<SimScoreItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    SimScoreItem item = iterator.next();
                    if (item.getItemType() == 0 && item.isExpand()) {
                        item.setExpand(false);
                    } else if (item.getItemType() == 1) {
                        iterator.remove();
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the event expanded, then scans the rows for the action row and for any event still
     * collapsed. If none is collapsed, allExpanded turns true and the action row is redrawn; the
     * event's odds are then inserted just after it. actionPos stays 0 when no action row exists.
     */
    @Override
    public void expandEvent(String eventId) {
        int eventPos = findEventIndex(eventId);
        items.get(eventPos).setExpand(true);

        boolean allExpand = true;
        int actionPos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == 2) {
                actionPos = i;
            } else if (items.get(i).getItemType() == 0 && !items.get(i).isExpand()) {
                allExpand = false;
            }
        }
        if (allExpand) {
            allExpanded = true;
            notifyItemChanged(actionPos);
        }
        List<SimScoreItem> oddsItems = items.get(eventPos).getOddsItems();
        items.addAll(eventPos + 1, oddsItems);
        notifyItemRangeInserted(eventPos + 1, oddsItems.size());
        notifyItemChanged(eventPos);
    }

    /**
     * Mirrors expandEvent: once any event is collapsed, allExpanded turns false and the action row
     * is redrawn, then the event's odds rows are removed and counted by the size change.
     */
    @Override
    public void collapseEvent(String eventId) {
        int eventPos = findEventIndex(eventId);
        items.get(eventPos).setExpand(false);

        boolean allExpand = true;
        int actionPos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == 2) {
                actionPos = i;
            } else if (items.get(i).getItemType() == 0 && !items.get(i).isExpand()) {
                allExpand = false;
            }
        }
        if (!allExpand) {
            allExpanded = false;
            notifyItemChanged(actionPos);
        }
        int itemSize = items.size();
        items.removeAll(items.get(eventPos).getOddsItems());
        int diff = itemSize - items.size();
        notifyItemRangeRemoved(eventPos + 1, diff);
        notifyItemChanged(eventPos);
    }

    /**
     * Id of the selected ticket, converted from the one-based index.
     */
    @Override
    public String getTicketId2() {
        return tickets.get(selectedTicketIndex - 1).getTicketId();
    }

    public void expandAll() {
        onToggle(true);
    }

    /**
     * A missing event gives index -1, whose IndexOutOfBoundsException is caught so null is
     * returned.
     */
    @Override
    public SimScoreItem getScoreItem(String eventId) {
        int pos = findEventIndex(eventId);
        try {
            return items.get(pos);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item type doubles as the view type, tying onCreateViewHolder and onBindViewHolder to the
     * same numbering.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public boolean isSingleTicket() {
        return tickets.size() == 1;
    }

    /**
     * True only while the first of several tickets is selected; with three tickets, index 1 gives
     * true and index 2 false.
     */
    @Override
    public boolean hasMultipleTickets() {
        return selectedTicketIndex == 1 && !isSingleTicket();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the scrollToPosition calls in showScores and setHideActions.
        this.recyclerView = recyclerView;
    }

    RecyclerView recyclerView;
}
