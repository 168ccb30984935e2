/*
 * Builds one bank's deposit instructions as list items: a header holding three titled groups, for
 * the website, the mobile app and USSD, each wrapping a single info item whose body is styled text
 * from one of the build methods. Text comes from string resources and list indents from an integer
 * resource, both read through a weakly held context. The website group alone shows a
 * check-transactions link and a visit button, and that button and a clickable phrase in its text
 * both open the bank's web login through the navigation service.
 */
package app.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.BankHeaderItem;
import com.elnetia.android.paystack.recyclerview.BankInfoItem;
import com.elnetia.android.paystack.recyclerview.BankInfoTitleItem;

import java.lang.ref.WeakReference;

import app.ui.util.ViewUtils;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

public class ZenithPaymentInstructions {

    /**
     * Held weakly so these items do not keep the context alive; every build method dereferences
     * it, so the context must still be reachable while they run, because get() returns null once
     * it has been collected.
     */
    private WeakReference<Context> contextRef;
    private String name;

    public ZenithPaymentInstructions(Context context, String name) {
        contextRef = new WeakReference<>(context);
        this.name = name;
    }

    /**
     * Reads the list indent in dp; each caller converts it to pixels with dpToPx before passing it
     * on.
     */
    private int getLeadingMargin() {
        return contextRef.get().getResources().getInteger(R.integer.spannable_paragraph_leading_margin);
    }

    private String getResourceString(int resourceId) {
        return contextRef.get().getString(resourceId);
    }

    /**
     * The groups are added in web, app and USSD order; the app and USSD groups show only the
     * visit-deposits option.
     */
    public BankHeaderItem buildZenithItems() {
        BankHeaderItem bankHeaderItem = new BankHeaderItem(R.drawable.zenith_bank,getResourceString(R.string.common_payment_providers__zenith_bank));
        bankHeaderItem.addSubItem(createInstructionGroup(
                getResourceString(R.string.page_payment__zenith_instruction_web_title),
                new BankInfoItem.Builder(buildWebsiteInstruction())
                        .setVisitDepositsShown(true)
                        .setCheckTransactionsShown(true)
                        .setVisitText(getResourceString(R.string.common_payment_providers__visit_zenith_bank_to_deposit__NG))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the same web login that the clickable phrase in
                                // buildWebsiteInstruction opens.
                                ServiceLocator.getPiService().navigate("https://ibank.zenithbank.com/InternetBanking/App/Security/Login");
                            }
                        })
                        .build()));
        bankHeaderItem.addSubItem(createInstructionGroup(
                getResourceString(R.string.page_payment__zenith_instruction_app_title),
                new BankInfoItem.Builder(buildMobileInstruction())
                        .setVisitDepositsShown(true)
                        .build()));
        bankHeaderItem.addSubItem(createInstructionGroup(
                getResourceString(R.string.page_payment__deposit_with_ussd),
                new BankInfoItem.Builder(buildUssdInstruction())
                        .setVisitDepositsShown(true)
                        .build()));
        return bankHeaderItem;
    }

    /**
     * Wraps one info item under a title row, giving each way of paying its own group.
     */
    public BankInfoTitleItem createInstructionGroup(String title, BankInfoItem item) {
        BankInfoTitleItem bankInfoTitleItem = new BankInfoTitleItem(title);
        bankInfoTitleItem.addSubItem(item);
        return bankInfoTitleItem;
    }

    /**
     * The USSD text is a plain lead-in followed by a one-entry list.
     */
    public SpanBuilder buildUssdInstruction() {
        SpanBuilder instructionBuilder = new SpanBuilder();
        // In every appendList call the boolean array holds one flag per string, so both arrays
        // must keep the same length.
        return instructionBuilder.append(getResourceString(R.string.common_payment_providers__zenith_payment_instruction_ussd_content_partial_1__NG))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_payment_instruction_ussd_content_partial_2__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }


    /**
     * Each appendList call starts a separate list; the second and third hold three strings flagged
     * false, true, false, so only the middle string of each is flagged.
     */
    public SpanBuilder buildMobileInstruction() {
        SpanBuilder instructionBuilder = new SpanBuilder();
        return instructionBuilder.appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_1__NG)},
                new boolean[]{false},
                ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_2__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_3__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_4__NG)},
                        new boolean[]{false,true,false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_5__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_6__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_7__NG)},
                        new boolean[]{false,true,false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_8__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_9__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_mobile_partial_10__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }

    /**
     * The website text is a lead-in, a clickable phrase in a fixed color that opens the login, a
     * middle sentence, then a seven-entry list with every second string flagged, and finally a
     * closing one-entry list.
     */
    public SpanBuilder buildWebsiteInstruction() {
        SpanBuilder instructionBuilder = new SpanBuilder();
        return instructionBuilder.append(getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_1__NG))
                .appendUnderlinedClickableNoLine(getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_2__NG),

                        Color.parseColor("#0d9737"), new SpanBuilder.ClickAction() {
                            @Override
                            public void perform() {
                                ServiceLocator.getPiService().navigate("https://ibank.zenithbank.com/InternetBanking/App/Security/Login");
                            }
                        })
                .append(getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_3__NG))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_4__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_5__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_6__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_7__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_8__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_9__NG),
                        getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_10__NG)},
                        new boolean[]{false,true,false,true,false,true,false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{getResourceString(R.string.common_payment_providers__zenith_deposit_with_zenith_website_partial_11__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }
}
