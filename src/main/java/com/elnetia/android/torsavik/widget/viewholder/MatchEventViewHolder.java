/*
 * Binds one match-event row in a list: the title, a market-count label, and a row of outcome
 * buttons built from the item's detail outcomes. Outcome taps and row taps are passed on to the
 * listener carried by the item. The constructor finds the child views once, and setData fills them
 * on every bind. Entities that are not a MatchEventItem are ignored, so the views keep whatever
 * they showed before.
 */
package com.elnetia.android.torsavik.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.ViewIds;
import app.torsavik.ticket.StringRes;

import jalvedor.OutcomeData;

import torsavik.ticket.EventOutcome;
import torsavik.ticket.MatchEventItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.MatchEventItemTitle;
import com.elnetia.android.torsavik.widget.OutcomeGeneralLayout;
import com.elnetia.android.service.ImageService;

import java.util.ArrayList;
import java.util.List;

public class MatchEventViewHolder extends BaseViewHolder {

    private MatchEventItemTitle itemTitle;
    private TextView marketNum;
    private OutcomeGeneralLayout<EventOutcome> outcomeGeneralLayout;
    /**
     * Comes in through the constructor and is handed to the title view, so the title can load its
     * images.
     */
    private final ImageService imageService;

    public MatchEventViewHolder(View itemView, ImageService imageService) {
        super(itemView);
        this.itemTitle = itemView.findViewById(ViewIds.item_title);
        this.marketNum = itemView.findViewById(ViewIds.tv_market_num);
        this.outcomeGeneralLayout = itemView.findViewById(ViewIds.outcome_general_layout);
        this.imageService = imageService;
    }

    public void setData(MultiItemEntity originItem) {
        if (originItem instanceof MatchEventItem) {
            MatchEventItem matchEventItem = (MatchEventItem) originItem;
            this.itemTitle.setData(matchEventItem, imageService);
            // The count goes into the format resource as a string: a marketCount of 12 shows as
            // "12" inside the market_count text.
            this.marketNum.setText(itemView.getResources().getString(StringRes.market_count, String.valueOf(matchEventItem.marketCount)));
            List<OutcomeGeneralLayout.OutcomeItemData<EventOutcome>> outcomeItemDataList = new ArrayList<>();
            outcomeItemDataList.clear();

            // With a null detail the list stays empty, but setOutcomes is still called, so the
            // layout is handed zero outcomes instead of keeping the previous row's buttons.
            if (null != matchEventItem.detail) {
                // Each outcome is keyed by an EventOutcome made of the event id, the detail's
                // market id and the outcome id. Button order follows the iteration order of the
                // outcomes map's values().
                for (OutcomeData o : matchEventItem.detail.outcomes.values()) {
                    outcomeItemDataList.add(new OutcomeGeneralLayout.OutcomeItemData<>(new EventOutcome(matchEventItem.eventId, matchEventItem.detail.marketId, o.outcomeId), o.odds, o.marketId, o.desc, o.enabled, o.highlighted, o.selected));
                }
            }
            // The anonymous listener is built and configured inline: setListener returns the same
            // object, so it can be passed straight as the setOutcomes argument.
            this.outcomeGeneralLayout.setOutcomes("event_list", outcomeItemDataList, new OutcomeGeneralLayout.OutcomeClickListener<EventOutcome>() {
                // Stays null when the item has no listener, and both callbacks then do nothing.
                private MatchEventItem.MatchEventListener listener;

                @Override
                public void onOutcomeSelected(EventOutcome eventOutcome) {
                    if (this.listener!=null) {
                        this.listener.onOutcomeSelected(eventOutcome);
                    }
                }

                @Override
                public void onOutcomeUnselected(EventOutcome eventOutcome) {
                    // The layout's unselect callback is forwarded under the name
                    // onOutcomeDeselected.
                    if (this.listener!=null) {
                        this.listener.onOutcomeDeselected(eventOutcome);
                    }
                }

                OutcomeGeneralLayout.OutcomeClickListener<EventOutcome> setListener(MatchEventItem.MatchEventListener listener){
                    if (listener!=null) {
                        this.listener = listener;
                    }
                    return this;
                }
            }.setListener(matchEventItem.listener));
            // The row click is replaced on every bind so the view never reports the previous
            // item's event id.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                private MatchEventItem item;
                View.OnClickListener setItem(MatchEventItem item){
                    if (item!=null) {
                        this.item = item;
                    }
                    return this;
                }
                @Override
                public void onClick(View view) {
                    // The item's listener field is read when the tap happens, not when the row is
                    // bound, so the listener the item holds at that moment is the one used.
                    if (item.listener!=null) {
                        this.item.listener.onShowDetails(item.eventId);
                    }
                }
            }.setItem(matchEventItem));
        }
    }
}
