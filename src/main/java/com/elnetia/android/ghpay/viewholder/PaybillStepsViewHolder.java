/*
 * Renders a payment step row as one styled text: an optional Ghana dial prefix, the item's code as
 * a clickable link, then the step text. Within the step text, the run from the first '*' to the
 * first '#' is also a link. Each link passes its own text to the item's listener when tapped.
 */
package com.elnetia.android.ghpay.viewholder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

import androidx.core.content.ContextCompat;

import app.country.CountryManager;
import app.ui.util.ViewUtils;
import app.util3.SpanBuilder;
import items.PayBillSubItem;

public class PaybillStepsViewHolder extends BaseViewHolder {

    private TextView steps;

    public PaybillStepsViewHolder(View itemView) {
        super(itemView);
        this.steps = (TextView) itemView.findViewById(R.id.steps);
    }

    private void formatStepsText(TextView stepsText, final PayBillSubItem data) {
        Context context = itemView.getContext();
        SpanBuilder sb = new SpanBuilder();
        // The dial prefix string is added only for Ghana; for other countries the text starts with
        // the code.
        if (CountryManager.isGhana()) {
            sb.append(itemView.getResources().getString(R.string.common_payment_providers__dial__GH));
        }
        sb.appendUnderlinedClickableNoLine(data.getCode(),
                ContextCompat.getColor(stepsText.getContext(), R.color.brand_secondary),
                new SpanBuilder.ClickAction() {
                    @Override
                    public void perform() {
                        // The listener is read at tap time, so a null listener leaves the link
                        // inert.
                        if (data.getListener() != null) {
                            data.getListener().onTextClick(data.getCode());
                        }
                    }
                });

        // the part from the first '*' up to the first '#' becomes a clickable code
        final int starIndex = data.getStepsText().indexOf('*');
        final int hashIndex = data.getStepsText().indexOf('#');
        // Fallback for when either mark is missing or '#' comes before '*': the whole text is
        // added as plain indented text with a leading space.
        if (starIndex == -1 || hashIndex == -1 || hashIndex < starIndex) {
            sb.appendWithIndent(" " + data.getStepsText(),
                    ViewUtils.dpToPx(context, context.getResources().getInteger(R.integer.spannable_paragraph_leading_margin)));
        } else {
            // Example: "Then dial *170# now" gives starIndex 10 and hashIndex 14. "Then dial " is
            // plain text, "*170#" (substring 10 to 15) is the link, and " now" follows it.
            sb.appendWithIndent("" + data.getStepsText().substring(0, starIndex),
                    ViewUtils.dpToPx(context, context.getResources().getInteger(R.integer.spannable_paragraph_leading_margin)));

            sb.appendUnderlinedClickableNoLine(data.getStepsText().substring(starIndex, hashIndex + 1),
                    ContextCompat.getColor(stepsText.getContext(), R.color.brand_secondary),
                    new SpanBuilder.ClickAction() {
                        @Override
                        public void perform() {
                            if (data.getListener() != null) {
                                data.getListener().onTextClick(data.getStepsText().substring(starIndex, hashIndex + 1));
                            }
                        }
                    });
            sb.appendWithIndent(data.getStepsText().substring(hashIndex + 1),
                    ViewUtils.dpToPx(context, context.getResources().getInteger(R.integer.spannable_paragraph_leading_margin)));

        }
        stepsText.setText(sb);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        stepsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setData(MultiItemEntity data) {
        // Entities that are not PayBillSubItem are left unbound.
        if (!(data instanceof PayBillSubItem)) {
            return;
        }

        formatStepsText(steps, (PayBillSubItem) data);
    }
}
