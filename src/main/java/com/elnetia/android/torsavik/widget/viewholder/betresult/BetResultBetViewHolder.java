/*
 * Binds one selection line of a bet result: the market name, the outcome with its odds, a tag, a
 * status shown either as a tinted icon or as a text label, and the dividers. The odds' hideTag and
 * hideDividers flags choose which branch runs. Each branch sets every view it controls, so a
 * recycled row does not carry state over from its last item.
 */
package com.elnetia.android.torsavik.widget.viewholder.betresult;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ViewIds;
import app.torsavik.ticket.StringRes;

import torsavik.ticket.BetOddsItem;
import torsavik.ticket.BetResultItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chad.library.adapter.base.BaseViewHolder;

import res.DrawableLoader;

public class BetResultBetViewHolder extends BaseViewHolder {

    private TextView tagInfo, marketInfo, outcomeInfo, status;
    private View statusContainer;
    private View innerDivider, outerDivider;

    public BetResultBetViewHolder(View itemView) {
        super(itemView);
        tagInfo = itemView.findViewById(ViewIds.tv_tag_info);
        marketInfo = itemView.findViewById(ViewIds.tv_market_info);
        outcomeInfo = itemView.findViewById(ViewIds.tv_outcome_info);
        statusContainer = itemView.findViewById(ViewIds.ll_status_container);
        status = itemView.findViewById(ViewIds.tv_status);
        innerDivider = itemView.findViewById(ViewIds.inner_divider);
        outerDivider = itemView.findViewById(ViewIds.outer_divider);
    }

    public void setData(BetResultItem item) {
        BetOddsItem odds = item.odds;

        // Checked before the text is set, and used only to pick the outcome background when the
        // tag is shown.
        boolean isMarketEmpty = TextUtils.isEmpty(odds.marketName);
        marketInfo.setText(odds.marketName);

        String outcomeName = odds.outcomeDesc;
        if (!TextUtils.isEmpty(odds.odds)) {
            // For example, outcomeDesc "Home" with odds "1.85" becomes "Home @1.85". Empty odds
            // leave the description as it is.
            outcomeName += " @" + odds.odds;
        }
        outcomeInfo.setText(outcomeName);

        if (!odds.hideTag) {
            outcomeInfo.setBackgroundColor(itemView.getResources().getColor(isMarketEmpty ? ColorRes.outcome_background_alt : ColorRes.outcome_background));
            tagInfo.setText(odds.tag.formatSelection(tagInfo.getContext()));
            // A hit clears the text and puts a tinted icon at the end of the status view. A miss
            // shows the label and removes any icon left from an earlier bind.
            if (odds.hit) {
                status.setText("");
                Drawable drawable = DrawableLoader.getDrawable(itemView.getContext(), DimenRes.ic_status);
                // The tint is applied to the drawable the loader returns, before it is attached to
                // the status view.
                DrawableCompat.setTint(drawable, ContextCompat.getColor(itemView.getContext(), ColorRes.status_icon_tint));
                status.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                status.setText(itemView.getContext().getString(StringRes.bet_status));
                status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } else {
            // With the tag hidden, the standard background is used whether or not the market name
            // is empty. The tag and status are cleared.
            outcomeInfo.setBackgroundColor(itemView.getResources().getColor(ColorRes.outcome_background));
            tagInfo.setText("");
            status.setText("");
            status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (!odds.hideDividers) {
            // item type 3 shows the outer divider instead of the inner one
            boolean qualified = item.getItemType() == 3;
            // When dividers are shown, exactly one of the two is visible.
            innerDivider.setVisibility(qualified ? View.GONE : View.VISIBLE);
            outerDivider.setVisibility(qualified ? View.VISIBLE : View.GONE);
        } else {
            innerDivider.setVisibility(View.GONE);
            outerDivider.setVisibility(View.GONE);
        }
    }
}
