/*
 * Renders one auto cash-out rule in either a completed or an active state, filling a title, a
 * trigger description, a detail line and one action button from the rule's AutoCashOut data.
 * onFinishInflate must find the views before bind runs. The action button reports back through
 * OnRuleActionListener, either to create another rule after a success or to remove a still-active
 * rule. Each branch sets the button's enabled state and the message visibility, so a view bound
 * again does not keep the previous item's state.
 */
package com.elnetia.android.cashout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.extensions.ViewExtensionsKt;
import com.elnetia.plugin.elmelio.data.AutoCashOut;

import app.ui.util.ViewUtils;

import app.util3.SpanBuilder;

public class AutoCashoutResultView extends RelativeLayout {
    /**
     * Both callbacks receive the whole wrapper that was bound, not just its AutoCashOut.
     */
    public interface OnRuleActionListener {
        void onCreateAnotherRule(CashOutItemWrapper ruleItem);

        void onRemoveRule(CashOutItemWrapper ruleItem);
    }

    private Context context;

    private TextView titleView;
    private TextView descriptionView;
    private TextView detailView;
    private TextView actionButton;
    private TextView noActionMessageView;

    public AutoCashoutResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AutoCashoutResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void bind(final CashOutItemWrapper ruleItem, final OnRuleActionListener ruleActionListener) {
        final AutoCashOut autoCashOut = ruleItem.autoCashOut;
        // With no AutoCashOut the method returns before touching any view, so earlier content
        // stays shown.
        if (autoCashOut == null) {
            return;
        }

        SpanBuilder descriptionSpan = new SpanBuilder();
        SpanBuilder detailSpan = new SpanBuilder();
        // Status 2 counts as a success only when a cashed-out amount is present; status 2 with an
        // empty amount, and every other status, falls to the active-rule branch.
        if (autoCashOut.status == 2 && !TextUtils.isEmpty(autoCashOut.cashedOutAmount)) {
            // auto cash-out success
            titleView.setText(R.string.cashout__auto_cashout_successful);

            // triggerType 0 fills the direction placeholder with the "down" string and any other
            // value with "up"; the trigger amount then follows a space, sized at 18 dp converted
            // to pixels.
            if (autoCashOut.triggerType == 0) {
                descriptionSpan.append(getContext().getString(R.string.cashout__the_offer_went_vdirection_to,
                        getContext().getString(R.string.cashout__down)) + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            } else {
                descriptionSpan.append(getContext().getString(R.string.cashout__the_offer_went_vdirection_to,
                        getContext().getString(R.string.cashout__up)) + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            }
            descriptionView.setText(descriptionSpan);

            detailSpan.append(getContext().getString(R.string.cashout__cashed_out) + getContext().getString(R.string.app_common__blank_space))
                    .appendSized(autoCashOut.cashedOutAmount, ViewUtils.dpToPx(context, 18));
            detailView.setText(detailSpan);

            actionButton.setText(R.string.cashout__create_another_rule);
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ruleActionListener != null) {
                        ruleActionListener.onCreateAnotherRule(ruleItem);
                    }
                }
            });
            // The button stays clickable only while the bet's cash-out is available; otherwise it
            // is disabled and the explanatory message is shown.
            if (ruleItem.bet.cashOut.isCashoutAvailable()) {
                actionButton.setEnabled(true);
                noActionMessageView.setVisibility(GONE);
            } else {
                actionButton.setEnabled(false);
                noActionMessageView.setVisibility(VISIBLE);
            }

        } else {
            titleView.setText(R.string.cashout__rule_active);
            if (autoCashOut.triggerType == 0) {
                descriptionSpan.append(getContext().getString(R.string.cashout__if_the_offer_goes_vdirection_to,
                        getContext().getString(R.string.cashout__down)) + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            } else {
                descriptionSpan.append(getContext().getString(R.string.cashout__if_the_offer_goes_vdirection_to,
                        getContext().getString(R.string.cashout__up)) + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            }
            descriptionView.setText(descriptionSpan);

            // A full cash-out shows only its sized label with no amount; a partial one shows the
            // label and the rule's triggerAmount, while the description above uses
            // fullTriggerAmount.
            if (autoCashOut.isFullCashout()) {
                detailSpan.appendSized(getContext().getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space), ViewUtils.dpToPx(context, 18));
                detailView.setText(detailSpan);
            } else {
                detailSpan.append(getContext().getString(R.string.cashout__cashout) + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.triggerAmount, ViewUtils.dpToPx(context, 18));
                detailView.setText(detailSpan);
            }

            actionButton.setText(R.string.cashout__remove_rule);
            // The Kotlin extension takes a 500 ms value and a function returning Unit, which the
            // Java lambda satisfies by returning null.
            ViewExtensionsKt.setOnSafeClickListener(actionButton, 500L, view -> {
                if (ruleActionListener != null) {
                    ruleActionListener.onRemoveRule(ruleItem);
                }
                return null;
            });
            // The active state always allows removal, regardless of cash-out availability.
            actionButton.setEnabled(true);
            noActionMessageView.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.spr_cash_out_auto_result_title);
        descriptionView = findViewById(R.id.description);
        detailView = findViewById(R.id.description2);
        actionButton = findViewById(R.id.action_btn);
        noActionMessageView = findViewById(R.id.no_action_message);
    }
}
