/*
 * Renders the outcome card for an auto cash-out rule on a bet: either an auto cash-out that has
 * completed or a rule that is still waiting to fire. onFinishInflate caches the child views, so
 * bindData works only after the view has been inflated. bindData reads wrapper.autoCashOut and
 * fills in the title, two rich-text description lines and one action button. The button passes the
 * same wrapper back to a ResultListener, as onCreateRule in the completed state or onRemoveRule in
 * the pending state, and leaves the actual rule change to the caller.
 */
package com.elnetia.android.cashoutphase3;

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

    private TextView titleText;
    private TextView descriptionText;
    private TextView description2Text;
    private TextView actionButton;
    private TextView noActionMessage;

    /**
     * Kept from the constructor and used for the dp-to-px conversions; both constructors take an
     * AttributeSet, so the view is built from an XML layout.
     */
    private Context context;

    public AutoCashoutResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AutoCashoutResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Looks up children by id; every field stays null until this has run.
        super.onFinishInflate();
        titleText = findViewById(R.id.spr_cash_out_auto_result_title);
        descriptionText = findViewById(R.id.description);
        description2Text = findViewById(R.id.description2);
        actionButton = findViewById(R.id.action_btn);
        noActionMessage = findViewById(R.id.no_action_message);
    }

    public void bindData(
            CashOutItemWrapper wrapper,
            ResultListener listener) {
        // When there is no auto cash-out, nothing is touched, so the views keep whatever an
        // earlier bind put in them.
        AutoCashOut autoCashOut = wrapper.autoCashOut;
        if (autoCashOut == null) {
            return;
        }
        // One builder per description line, created fresh on each bind so that text from an
        // earlier bind does not pile up.
        SpanBuilder spanBuilder1 = new SpanBuilder();
        SpanBuilder spanBuilder2 = new SpanBuilder();
        // The completed layout is used only for status 2 with a non-empty cashed-out amount;
        // status 2 with an empty amount falls through to the rule-active layout.
        if (autoCashOut.status == 2 && !TextUtils.isEmpty(autoCashOut.cashedOutAmount)) {
            titleText.setText(R.string.cashout__auto_cashout_successful);
            // triggerType 0 selects the "down" wording and any other value selects "up"; the
            // trigger amount follows at 18dp.
            if (autoCashOut.triggerType == 0) {
                spanBuilder1.append(getContext().getString(R.string.cashout__the_offer_went_vdirection_to, getContext().getString(R.string.cashout__down))
                        + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            } else {
                spanBuilder1.append(getContext().getString(R.string.cashout__the_offer_went_vdirection_to, getContext().getString(R.string.cashout__up))
                        + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            }
            descriptionText.setText(spanBuilder1);
            description2Text.setText(spanBuilder2.append(getContext().getString(R.string.cashout__cashed_out) + getContext().getString(R.string.app_common__blank_space))
                    .appendSized(autoCashOut.cashedOutAmount, ViewUtils.dpToPx(context, 18)));
            actionButton.setText(R.string.cashout__create_another_rule);
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so with a null listener the button
                    // does nothing.
                    if (listener != null) {
                        listener.onCreateRule(wrapper);
                    }
                }
            });
            // Creating another rule is allowed only while the bet can still be cashed out;
            // otherwise the button is disabled and the explanatory message is shown.
            if (wrapper.item.cashOut.isCashoutAvailable()) {
                actionButton.setEnabled(true);
                noActionMessage.setVisibility(GONE);
            } else {
                actionButton.setEnabled(false);
                noActionMessage.setVisibility(VISIBLE);
            }
        } else  {
            titleText.setText(R.string.cashout__rule_active);
            if (autoCashOut.triggerType == 0) {
                spanBuilder1.append(getContext().getString(R.string.cashout__if_the_offer_goes_vdirection_to, getContext().getString(R.string.cashout__down))
                        + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            } else {
                spanBuilder1.append(getContext().getString(R.string.cashout__if_the_offer_goes_vdirection_to, getContext().getString(R.string.cashout__up))
                        + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.fullTriggerAmount, ViewUtils.dpToPx(context, 18));
            }
            descriptionText.setText(spanBuilder1);
            // A full-cashout rule shows only the sized "full cashout" label; a partial rule shows
            // the "cashout" label followed by triggerAmount.
            if (autoCashOut.isFullCashout()) {
                description2Text.setText(spanBuilder2
                        .appendSized(getContext().getString(R.string.cashout__full_cashout)
                                + getContext().getString(R.string.app_common__blank_space), ViewUtils.dpToPx(context, 18)));
            } else {
                description2Text.setText(spanBuilder2.append(getContext().getString(R.string.cashout__cashout) + getContext().getString(R.string.app_common__blank_space))
                        .appendSized(autoCashOut.triggerAmount, ViewUtils.dpToPx(context, 18)));
            }
            actionButton.setText(R.string.cashout__remove_rule);
            // Rule removal goes through the extension helper with a 500L argument; the lambda
            // returns null because the Kotlin function type expects Unit.
            ViewExtensionsKt.setOnSafeClickListener(actionButton, 500L, view -> {
                if (listener != null) {
                    listener.onRemoveRule(wrapper);
                }
                return null;
            });
            // Enabled unconditionally, and the message is hidden, which undoes the disabled state
            // that a previous completed bind may have left.
            actionButton.setEnabled(true);
            noActionMessage.setVisibility(GONE);
        }
    }

    /**
     * Implemented by the host, which carries out the rule change for the wrapper it receives.
     */
    public interface ResultListener {
        void onCreateRule(CashOutItemWrapper wrapper);
        void onRemoveRule(CashOutItemWrapper wrapper);
    }
}
