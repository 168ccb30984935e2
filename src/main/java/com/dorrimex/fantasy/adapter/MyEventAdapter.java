/*
 * Shows events of four kinds in one list, with a layout chosen by each item's itemType. On every
 * bind, convert finds or creates the view holder for that type, keeps it in the row view's tag,
 * and hands the item to its setData.
 */
package com.dorrimex.fantasy.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.widgets.viewholder.CompletedEventViewHolder;
import com.dorrimex.fantasy.widgets.viewholder.OngoingEventViewHolder;
import com.dorrimex.fantasy.widgets.viewholder.PostponedEventViewHolder;
import com.dorrimex.fantasy.widgets.viewholder.UpcomingEventViewHolder;

import model.EventItem;

import res.Layouts;

public class MyEventAdapter extends BaseMultiItemQuickAdapter<EventItem, BaseViewHolder> {

    // Item types: 1 upcoming, 2 ongoing, 3 completed, 4 postponed (shares the completed layout)
    public MyEventAdapter() {
        // No initial data is given; the layouts for the four item types are registered below.
        super(null);
        addItemType(1, Layouts.itemUpcomingEvent);
        addItemType(2, Layouts.itemOngoingEvent);
        addItemType(3, Layouts.itemEventCompleted);
        addItemType(4, Layouts.itemEventCompleted);
    }

    @Override
    public void convert(BaseViewHolder holder, EventItem item) {
        switch (item.itemType) {
            case 1:
                // The holder is kept in the row view's tag, so it is built once per inflated view
                // and reused when that view is bound again.
                UpcomingEventViewHolder upcomingEventViewHolder = (UpcomingEventViewHolder) holder.itemView.getTag();
                if (upcomingEventViewHolder == null) {
                    upcomingEventViewHolder = new UpcomingEventViewHolder(holder.itemView);
                    holder.itemView.setTag(upcomingEventViewHolder);
                }
                upcomingEventViewHolder.setData(item);
                break;
            case 2:
                OngoingEventViewHolder ongoingEventViewHolder = (OngoingEventViewHolder) holder.itemView.getTag();
                if (ongoingEventViewHolder == null) {
                    ongoingEventViewHolder = new OngoingEventViewHolder(holder.itemView);
                    holder.itemView.setTag(ongoingEventViewHolder);
                }
                ongoingEventViewHolder.setData(item);
                break;
            case 3:
                CompletedEventViewHolder completedEventViewHolder = (CompletedEventViewHolder) holder.itemView.getTag();
                if (completedEventViewHolder == null) {
                    completedEventViewHolder = new CompletedEventViewHolder(holder.itemView);
                    holder.itemView.setTag(completedEventViewHolder);
                }
                completedEventViewHolder.setData(item);
                break;
            case 4:
                // Type 4 uses the same layout as type 3 but gets its own holder class.
                // RecyclerView reuses a view only for items of the same view type, so the tag read
                // here was set by this case.
                PostponedEventViewHolder postponedEventViewHolder = (PostponedEventViewHolder) holder.itemView.getTag();
                if (postponedEventViewHolder == null) {
                    postponedEventViewHolder = new PostponedEventViewHolder(holder.itemView);
                    holder.itemView.setTag(postponedEventViewHolder);
                }
                postponedEventViewHolder.setData(item);
                break;
            default:
                // An itemType other than 1 to 4 stops binding with an exception instead of leaving
                // the row blank.
                throw new IllegalArgumentException("Incorrect itemType: " + item.itemType);
        }
    }
}
