/*
 * Binds one row of a ticket's bet detail list. It fills a bet info layout, a return info layout,
 * two dividers and a bet id label depending on whether the item is a cash-out bet, a single bet or
 * a settled bet. The checks run in that order, so an item matching more than one type takes the
 * first branch. Every branch sets the visibility of the return info, both dividers and the bet id,
 * along with the bet id text, so a recycled holder keeps none of those from a previous item.
 */
package com.elnetia.android.torsavik.widget.viewholder.ticket;

import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.ViewIds;
import app.torsavik.ticket.StringRes;

import torsavik.ticket.TicketSingleBetEntity;
import torsavik.ticket.CashOutBetInfo;
import torsavik.ticket.SettledBetInfo;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.BetInfoLayout;
import com.elnetia.android.torsavik.widget.TicketDetailReturnInfoLayout;

import java.math.BigDecimal;

public class TicketDetailViewHolder extends BaseViewHolder {
    private BetInfoLayout betInfoLayout;
    private TicketDetailReturnInfoLayout returnInfoLayout;
    private View line;
    private View line2;
    private TextView betId;

    public TicketDetailViewHolder(View view) {
        super(view);
        betInfoLayout = view.findViewById(ViewIds.betInfo);
        returnInfoLayout = view.findViewById(ViewIds.returnInfo);
        line = view.findViewById(ViewIds.line);
        line2 = view.findViewById(ViewIds.line2);
        betId = view.findViewById(ViewIds.betId);
    }

    public void setData(MultiItemEntity item) {
        if (item instanceof CashOutBetInfo) {
            CashOutBetInfo betEntity = (CashOutBetInfo) item;
            // For a cash-out bet, returns are the stake when the result is a hit and zero
            // otherwise. For example, a stake of 10 on a hit gives 10.
            BigDecimal returns = betEntity.getBetResult(itemView.getContext()).hit ? betEntity.getStake() : BigDecimal.ZERO;
            returnInfoLayout.setVisibility(betEntity.isCashOut() ? View.VISIBLE : View.GONE);
            // The return figures are written even when the layout has just been hidden because the
            // bet is not a cash-out.
            returnInfoLayout.setReturnInfo(true,
                betEntity.getMinOdds(), betEntity.getMaxOdds(), betEntity.getBetResult(itemView.getContext()).odds, returns);
            betInfoLayout.setData(betEntity);

            line.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            betId.setVisibility(View.VISIBLE);
            betId.setText(itemView.getResources().getString(StringRes.betIdFormat, betEntity.getCode()));
        } else if (item instanceof TicketSingleBetEntity) {
            TicketSingleBetEntity betEntity = (TicketSingleBetEntity) item;
            returnInfoLayout.setVisibility(View.GONE);
            betInfoLayout.setData(betEntity);

            // The first divider shows only on a first item that is not also the last. The second
            // divider shows on every item but the last, and the bet id only on the first. For
            // example, a lone item marked both first and last shows neither divider but does show
            // its id.
            line.setVisibility(betEntity.isFirst() && !betEntity.isLast() ? View.VISIBLE : View.GONE);
            line2.setVisibility(betEntity.isLast() ? View.GONE : View.VISIBLE);
            betId.setVisibility(betEntity.isFirst() ? View.VISIBLE : View.GONE);
            betId.setText(itemView.getResources().getString(StringRes.betIdFormat, betEntity.getCode()));
        } else if (item instanceof SettledBetInfo) {
            SettledBetInfo comboEntity = (SettledBetInfo) item;
            // Returns are the max payout when win odds exceed zero, else zero. For example, win
            // odds of 2.5 with a max payout of 40 give 40.
            BigDecimal returns = comboEntity.getWinOdds().compareTo(BigDecimal.ZERO) > 0 ? comboEntity.getMaxPayout() : BigDecimal.ZERO;
            // Return info shows only when the bet has exactly one leg.
            returnInfoLayout.setVisibility(comboEntity.getLegCount() == 1 ? View.VISIBLE : View.GONE);
            returnInfoLayout.setComboReturnInfo(false,
                comboEntity.getWinOdds(), comboEntity.getStakeAmount(),
                comboEntity.getPayout(), comboEntity.getBetResult(itemView.getContext()).odds, returns);
            betInfoLayout.setData(comboEntity);

            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // The bet id shows only when cash-out is available, but its text is set either way.
            betId.setVisibility(comboEntity.isCashOutAvailable() ? View.VISIBLE : View.GONE);
            betId.setText(itemView.getResources().getString(StringRes.betIdFormat, comboEntity.getCode()));
        }
    }
}
