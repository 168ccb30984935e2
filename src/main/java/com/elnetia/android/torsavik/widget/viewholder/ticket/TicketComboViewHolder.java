/*
 * Binds a bet summary row when the item is a BetSummaryItem. The first divider shows only for a
 * settled summary and the second only for a resolved one. The cash-out and settled flags, label,
 * total stake, total odds, total win and payout go to the combo layout in one call. Any other item
 * type leaves the views unchanged.
 */
package com.elnetia.android.torsavik.widget.viewholder.ticket;

import android.view.View;

import app.torsavik.ticket.ViewIds;

import torsavik.ticket.BetSummaryItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.ComboLayout;

public class TicketComboViewHolder extends BaseViewHolder {
    private ComboLayout comboLayout;
    private View line;
    private View line2;

    public TicketComboViewHolder(View view) {
        super(view);
        comboLayout = view.findViewById(ViewIds.combo);
        line = view.findViewById(ViewIds.line);
        line2 = view.findViewById(ViewIds.line2);
    }

    public void setData(MultiItemEntity item) {
        if (item instanceof BetSummaryItem) {
            BetSummaryItem comboEntity = (BetSummaryItem) item;
            // The settled flag drives this divider and is also passed to the combo layout below.
            line.setVisibility(comboEntity.isSettled() ? View.VISIBLE : View.GONE);
            line2.setVisibility(comboEntity.isResolved() ? View.VISIBLE : View.GONE);
            comboLayout.setComboInfo(comboEntity.isCashOut(), comboEntity.isSettled(), comboEntity.getLabel(), comboEntity.getTotalStake(), comboEntity.getTotalOdds(), comboEntity.getTotalWin(), comboEntity.getPayout());
        }
    }
}
