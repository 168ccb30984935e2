/*
 * Binds a BankInfoItem to the info layout. It sets the steps text, the visit-deposits button
 * (label, color, typeface and caller-supplied listener), a check-transactions button and an
 * optional deposit-not-arrived link. The two navigation buttons route through
 * ServiceLocator.getPiService(). Every view's visibility is set on each bind, because
 * DirectBankAdapter reuses one holder per recycled view.
 */
package com.elnetia.android.paystack.recyclerview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.domain.model.TxCategory;

import app.gift.navigation.Destination;
import route.RouteFactory;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

public class DirectBankInfoViewHolder extends BaseViewHolder {

    private TextView tvSteps;
    private TextView tvVisitDeposits;
    private TextView tvCheckTransactions;
    private TextView tvDepositNotArrived;

    public DirectBankInfoViewHolder(View itemView) {
        super(itemView);
        tvSteps = itemView.findViewById(R.id.idbi_tv_steps);
        // Without a link movement method, clickable spans inside the steps text would not react to
        // taps.
        tvSteps.setMovementMethod(LinkMovementMethod.getInstance());
        tvVisitDeposits = itemView.findViewById(R.id.idbi_tv_visit_deposit);
        tvCheckTransactions = itemView.findViewById(R.id.idbi_tv_check_transaction);
        tvDepositNotArrived = itemView.findViewById(R.id.idbi_tv_deposit_not_arrived);
    }

    public void setData(final MultiItemEntity item) {
        // Non-info items are ignored.
        if (item instanceof BankInfoItem) {
            BankInfoItem bankInfoItem = (BankInfoItem) item;

            SpanBuilder steps = bankInfoItem.getSteps();
            boolean visitDeposit = bankInfoItem.isVisitDepositsShown();
            boolean isCheckTransactions = bankInfoItem.isCheckTransactionsShown();
            String visitText = bankInfoItem.getVisitText();
            // Converts the boolean into the style constant that setTypeface expects.
            int isBold = bankInfoItem.isBold() ? Typeface.BOLD : Typeface.NORMAL ;
            View.OnClickListener clickListener = bankInfoItem.getClickListener();
            int backgroundColor = bankInfoItem.getBackgroundColor();


            // Each button's visibility is set explicitly on every bind so a recycled row does not
            // keep another item's state.
            tvCheckTransactions.setVisibility(isCheckTransactions ? View.VISIBLE : View.GONE);
            tvVisitDeposits.setVisibility(visitDeposit ? View.VISIBLE : View.GONE);
            tvVisitDeposits.setText(visitText);
            // A background value of 0 means none was chosen in the item, so a fixed color is used
            // instead.
            tvVisitDeposits.setBackgroundColor(backgroundColor == 0 ? Color.parseColor("#0d9737") : backgroundColor);
            // May be null, which leaves the visit button without a click handler.
            tvVisitDeposits.setOnClickListener(clickListener);
            // A null typeface with a style keeps the default font family and applies only bold or
            // normal.
            tvVisitDeposits.setTypeface(null, isBold);
            tvSteps.setText(steps);

            // Opens the transactions screen with the deposits category code under
            // "key_param_tx_category", so that screen starts with this category in its bundle.
            tvCheckTransactions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
                    ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);

                }
            });

            // The else branch hides the link for items that do not request it; without it, a
            // reused view could still show a link from an earlier item.
            if (bankInfoItem.isDepositNotArrivedShown()) {
                tvDepositNotArrived.setVisibility(View.VISIBLE);
                tvDepositNotArrived.setOnClickListener(view ->
                        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.TRANSACTION_MANUAL))
                );
            }  else {
                tvDepositNotArrived.setVisibility(View.GONE);
            }

        }
    }
}
