/*
 * Binds a match row of the spanning market type: the title, the market count and the outcome
 * buttons of one chosen market. setData takes the row's MatchSpannerItem, picks the market detail
 * at its selectedIndex, and turns that market's outcomes into button data for the outcome layout.
 * Picks, unpicks and taps on the row go to the item's listener, which can be null.
 */
package com.elnetia.android.torsavik.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import app.torsavik.items.MatchSpannerItem;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.TorsaVikState;
import app.torsavik.ticket.ViewIds;
import jalvedor.EventDetail;
import jalvedor.OutcomeData;
import torsavik.ticket.EventOutcome;
import torsavik.ticket.MatchEventItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.torsavik.widget.MatchEventItemTitle;
import com.elnetia.android.torsavik.widget.OutcomeGeneralLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A match row of a market type that spans all the match's markets (written from
 * MatchEventSpinnerAdapter): the teams, the market count, and the outcomes of the row's chosen
 * market (the item's selectedIndex); picks go to the item's listener, a row's tap opens the match.
 */
public class MatchEventSpinnerViewHolder extends BaseViewHolder {
    private final MatchEventItemTitle itemTitle;
    private final TextView marketNum;
    private final OutcomeGeneralLayout<EventOutcome> outcomes;
    private final ImageService imageService;
    /**
     * Kept by the holder but not read by setData.
     */
    private final TorsaVikState sharedData;

    public MatchEventSpinnerViewHolder(View itemView, ImageService imageService, TorsaVikState sharedData) {
        super(itemView);
        this.itemTitle = itemView.findViewById(ViewIds.item_title);
        this.marketNum = itemView.findViewById(ViewIds.tv_market_num);
        this.outcomes = itemView.findViewById(ViewIds.outcome_general_layout);
        this.imageService = imageService;
        this.sharedData = sharedData;
    }

    public void setData(MultiItemEntity originItem) {
        // Items of any other type are ignored and leave the row as it was.
        if (!(originItem instanceof MatchSpannerItem)) {
            return;
        }
        MatchSpannerItem item = (MatchSpannerItem) originItem;
        // The title needs a MatchEventItem, so one is built from the row item's fields, with null
        // in one slot.
        itemTitle.setData(new MatchEventItem(item.roundLabel, item.eventId, item.homeName, item.homeLogo, item.homeBaseColor,
                item.homeSleeveColor, item.awayName, item.awayLogo, item.awayBaseColor, item.awaySleeveColor, null,
                item.marketCount, item.listener, item.leagueId), imageService);
        marketNum.setText(itemView.getResources().getString(StringRes.market_count, String.valueOf(item.marketCount)));
        List<OutcomeGeneralLayout.OutcomeItemData<EventOutcome>> data = new ArrayList<>();
        // With no event details the list stays empty, and setOutcomes then clears every button
        // from the row.
        if (!item.eventDetails.isEmpty()) {
            // An index past the end is clamped to the last detail; for example, selectedIndex 5
            // with 3 details uses the detail at 2.
            EventDetail detail = item.eventDetails.get(Math.min(item.selectedIndex, item.eventDetails.size() - 1));
            // Buttons follow the outcomes map's iteration order.
            for (OutcomeData o : detail.outcomes.values()) {
                EventOutcome outcome = new EventOutcome(item.eventId, detail.marketId, o.outcomeId);
                // The outcome carries the item's selectedIndex itself, not the clamped position.
                outcome.index = item.selectedIndex;
                data.add(new OutcomeGeneralLayout.OutcomeItemData<>(outcome, o.odds, o.marketId, o.desc, o.enabled,
                        o.highlighted, o.selected));
            }
        }
        // The listener is checked for null at tap time, and an unpick reaches it as
        // onOutcomeDeselected.
        outcomes.setOutcomes("event_list", data, new OutcomeGeneralLayout.OutcomeClickListener<EventOutcome>() {
            @Override
            public void onOutcomeSelected(EventOutcome outcome) {
                if (item.listener != null) item.listener.onOutcomeSelected(outcome);
            }

            @Override
            public void onOutcomeUnselected(EventOutcome outcome) {
                if (item.listener != null) item.listener.onOutcomeDeselected(outcome);
            }
        });
        // Set on every bind so a reused row opens the match it now shows.
        itemView.setOnClickListener(v -> {
            if (item.listener != null) item.listener.onShowDetails(item.eventId);
        });
    }
}
