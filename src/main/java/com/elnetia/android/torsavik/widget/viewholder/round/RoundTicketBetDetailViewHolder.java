/*
 * Binds one row of a round ticket's bet details, choosing how to fill it by the item's runtime
 * type: a single bet, a placeholder or a combo. The constructor looks up the bet info layout, the
 * return info layout and the title view once. Each call to setData then writes visibility, text,
 * colors and return figures into them. Every branch sets the visibility, text and colors of all
 * three views, so a recycled holder does not keep state from an item of another type. An item of
 * any other type leaves the views as they were.
 */
package com.elnetia.android.torsavik.widget.viewholder.round;

import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.ViewIds;
import app.torsavik.ticket.StringRes;

import torsavik.ticket.BaseBetInfo;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundPlaceholderEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketBetEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketComboEntity;
import com.elnetia.android.torsavik.widget.RoundTicketBetDetailReturnInfoLayout;
import com.elnetia.android.torsavik.widget.RoundTicketBetInfoLayout;

import java.math.BigDecimal;

public class RoundTicketBetDetailViewHolder extends BaseViewHolder {
    private RoundTicketBetInfoLayout betInfoLayout;
    private RoundTicketBetDetailReturnInfoLayout returnInfoLayout;
    private TextView betTitleTv;

    public RoundTicketBetDetailViewHolder(View view) {
        super(view);
        betInfoLayout = view.findViewById(ViewIds.betInfo);
        returnInfoLayout = view.findViewById(ViewIds.returnInfo);
        betTitleTv = view.findViewById(ViewIds.betTitle);
    }

    /**
     * Fills the views from one list item. The instanceof checks run in order, so an item matching
     * several types takes the first branch that matches.
     */
    public void setData(MultiItemEntity item) {
        if (item instanceof RoundTicketBetEntity) {
            RoundTicketBetEntity betEntity = (RoundTicketBetEntity) item;
            // Returns are the win amount only when the bet result is a hit, otherwise zero. For
            // example, a hit with a win amount of 15 gives 15, while a miss gives 0 even when the
            // win amount is non-zero.
            BigDecimal returns = betEntity.getBetResult(itemView.getContext()).hit ? betEntity.getWinAmount() : BigDecimal.ZERO;
            returnInfoLayout.setVisibility(betEntity.isReturnInfoVisible() ? View.VISIBLE : View.GONE);
            // The first figure is the total return less these returns, so a total of 20 with a hit
            // of 15 passes 5, followed by stake, odds and the 15. The leading flag is true here
            // and false in the combo branch.
            returnInfoLayout.setReturnInfo(true,
                betEntity.getTotalReturn().subtract(returns), betEntity.getStake(), betEntity.getBetResult(itemView.getContext()).odds, returns);
            betInfoLayout.setData(betEntity);
            betTitleTv.setText(StringRes.roundBetTitle);
            betTitleTv.setVisibility(betEntity.isTitleVisible() ? View.VISIBLE : View.GONE);
            // A hit result gets the hit text color and the highlight background, and any other
            // result gets the default text and background pair.
            betTitleTv.setTextColor(betEntity.getBetResult(itemView.getContext()).hit ? itemView.getResources().getColor(ColorRes.textHit) : itemView.getResources().getColor(ColorRes.textDefault));
            betTitleTv.setBackgroundColor(betEntity.getBetResult(itemView.getContext()).hit ? itemView.getResources().getColor(ColorRes.highlight) : itemView.getResources().getColor(ColorRes.backgroundDefault));
        } else if (item instanceof RoundPlaceholderEntity) {
            // Assigning the placeholder to BaseBetInfo requires it to be a subtype of that class.
            // Return info is hidden and no return figures are written for it.
            BaseBetInfo betEntity = (RoundPlaceholderEntity) item;
            returnInfoLayout.setVisibility(View.GONE);
            betInfoLayout.setData(betEntity);
            betTitleTv.setText(StringRes.placeholderBetTitle);
            // The title is always hidden for a placeholder, though its text and colors are still
            // set below.
            betTitleTv.setVisibility(View.GONE);
            betTitleTv.setTextColor(betEntity.getBetResult(itemView.getContext()).hit ? itemView.getResources().getColor(ColorRes.textHit) : itemView.getResources().getColor(ColorRes.textDefault));
            betTitleTv.setBackgroundColor(betEntity.getBetResult(itemView.getContext()).hit ? itemView.getResources().getColor(ColorRes.highlight) : itemView.getResources().getColor(ColorRes.backgroundDefault));
        } else if (item instanceof RoundTicketComboEntity) {
            RoundTicketComboEntity comboEntity = (RoundTicketComboEntity) item;
            // For a combo, returns are the max payout whenever the win amount is above zero, else
            // zero. For example, a win amount of 3 and a max payout of 50 give 50, while a zero or
            // negative win amount gives 0.
            BigDecimal returns = comboEntity.getWinAmount().compareTo(BigDecimal.ZERO) > 0 ? comboEntity.getMaxPayout() : BigDecimal.ZERO;
            // Return info and the title show only for a combo with exactly one leg. With zero legs
            // or two or more, both stay hidden.
            returnInfoLayout.setVisibility(comboEntity.getLegCount() == 1 ? View.VISIBLE : View.GONE);
            returnInfoLayout.setComboReturnInfo(false,
                comboEntity.getWinAmount(), comboEntity.getStake(),
                comboEntity.getPayout(), comboEntity.getBetResult(itemView.getContext()).odds, returns);
            betInfoLayout.setData(comboEntity);
            betTitleTv.setVisibility(comboEntity.getLegCount() == 1 ? View.VISIBLE : View.GONE);
            betTitleTv.setText(comboEntity.getTitle());
            betTitleTv.setTextColor(comboEntity.getBetResult(itemView.getContext()).hit ? itemView.getResources().getColor(ColorRes.textHit) : itemView.getResources().getColor(ColorRes.textDefault));
            // The background follows isWon, while the text color above follows the hit flag of the
            // bet result.
            betTitleTv.setBackgroundColor(comboEntity.isWon() ? itemView.getResources().getColor(ColorRes.highlight) : itemView.getResources().getColor(ColorRes.backgroundDefault));
        }
    }
}
