/*
 * Adapter that inflates the deposit card item layout for each CardSelection and hands binding to
 * NGCardViewHolder.setData. It is created with null data and is filled later through the base
 * adapter.
 */
package com.elnetia.android.paystack.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.widget.viewholder.NGCardViewHolder;

import app.cards.selection.CardSelection;

public class NGDepositCardsAdapter extends BaseQuickAdapter<CardSelection, NGCardViewHolder> {

    public NGDepositCardsAdapter() {
        super(R.layout.layout_ng_deposit_card_item, null);
    }

    @Override
    protected void convert(NGCardViewHolder helper, CardSelection item) {
        helper.getLayoutPosition();
        helper.setData(item);
    }
}
