/*
 * Binds one outcome row under an expanded event, using the outcome at the item's index. It shows
 * the market name, the outcome text with odds and a selection tag, and sets dividers by whether
 * the row is the last outcome.
 */
package com.elnetia.android.torsavik.widget.viewholder.livescore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import jalvedor.LiveScoreData;

import com.chad.library.adapter.base.BaseViewHolder;

import torsavik.ticket.BetOddsItem;
import torsavik.ticket.EventItem;

public class LiveScoreOddsViewHolder extends BaseViewHolder {

    private final TextView tagInfo;
    private final TextView marketInfo;
    private final TextView outcomeInfo;
    private final View statusContainer;
    private final View innerDivider;
    private final View outerDivider;

    public LiveScoreOddsViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(ItemTypes.live_score_odds, container, false));

        tagInfo = itemView.findViewById(ViewIds.tag_info);
        marketInfo = itemView.findViewById(ViewIds.market_info);
        outcomeInfo = itemView.findViewById(ViewIds.outcome_info);
        statusContainer = itemView.findViewById(ViewIds.status_container);
        innerDivider = itemView.findViewById(ViewIds.inner_divider);
        outerDivider = itemView.findViewById(ViewIds.outer_divider);
    }

    public void setData(final Context context, EventItem item) {
        int outcomeIndex = item.getOutcomeIndex();
        LiveScoreData data = item.getLiveScoreData();

        // outcomeIndex must lie within data.outcomes, or List.get throws. INVISIBLE hides the
        // status area while keeping its layout space.
        BetOddsItem betOddsItem = data.outcomes.get(outcomeIndex);
        statusContainer.setVisibility(View.INVISIBLE);

        boolean ignorePrefix = TextUtils.isEmpty(betOddsItem.marketName);
        marketInfo.setText(betOddsItem.marketName);
        String outcomeDesc = betOddsItem.outcomeDesc;
        // Odds are appended only when present: "Over 2.5" with odds "1.85" becomes "Over 2.5
        // @1.85".
        if (!TextUtils.isEmpty(betOddsItem.odds)) {
            outcomeDesc += " @" + betOddsItem.odds;
        }
        outcomeInfo.setText(outcomeDesc);
        // A hidden tag gets the default background, and its text is cleared so a reused row drops
        // the old tag. Otherwise an empty market name picks the no-market background.
        if (betOddsItem.hideTag) {
            outcomeInfo.setBackgroundColor(
                    context.getResources().getColor(ColorRes.outcome_bg_default));
            tagInfo.setText("");
        } else {
            outcomeInfo.setBackgroundColor(
                    context.getResources().getColor(
                            ignorePrefix ? ColorRes.outcome_bg_no_market : ColorRes.outcome_bg_default));
            tagInfo.setText(betOddsItem.tag.formatSelection(tagInfo.getContext()));
        }

        if (betOddsItem.hideDividers) {
            innerDivider.setVisibility(View.GONE);
            outerDivider.setVisibility(View.GONE);
        } else {
            // The last outcome shows only the outer divider, and every other outcome only the
            // inner one. With three outcomes, indices 0 and 1 get the inner divider and index 2
            // the outer.
            boolean lastOutcome = (data.outcomes.size() - 1 == outcomeIndex);
            innerDivider.setVisibility(lastOutcome ? View.GONE : View.VISIBLE);
            outerDivider.setVisibility(lastOutcome ? View.VISIBLE : View.GONE);
        }
    }
}
