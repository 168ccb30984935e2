/*
 * Builds the deposit-instruction entry for one bank. The entry is a header item that holds three
 * titled sub-items, in order website, mobile and USSD, and each one wraps a BankInfoItem whose
 * body is styled text that SpanBuilder assembles from string resources. buildItem drives the whole
 * build: it calls each build*Info method, hands the result to a BankInfoItem.Builder and nests it
 * under a title through createSubItem. Every resource lookup goes through the weakly held Context,
 * so buildItem and the build*Info methods must run while that Context is still reachable. The
 * optional text given to the constructor is spliced into the website and mobile instructions.
 */
package app.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.BankHeaderItem;
import com.elnetia.android.paystack.recyclerview.BankInfoItem;
import com.elnetia.android.paystack.recyclerview.BankInfoTitleItem;

import java.lang.ref.WeakReference;

import app.ui.util.ViewUtils;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

public class GtBankProvider {
    /**
     * Optional text placed inside the website and mobile instruction lists. When it is null or
     * empty, an empty string takes its slot, so each string array keeps the same length as its
     * paired flag array.
     */
    private String extraInfo;
    /**
     * Held weakly so this provider does not keep the Context alive. The helpers below call get()
     * and use the result with no null check, so they may only run while the Context still exists.
     */
    private WeakReference<Context> contextRef;

    public GtBankProvider(Context context, String s) {
        this.extraInfo = s;
        contextRef = new WeakReference<>(context);
    }

    /**
     * Reads the paragraph indent as an integer resource in dp. Every appendList call converts it
     * to pixels with ViewUtils.dpToPx, so changing the resource changes the indent of all lists
     * here.
     */
    private int getLeadingMargin() {
        return contextRef.get().getResources().getInteger(R.integer.spannable_paragraph_leading_margin);
    }

    /**
     * Resolves one string resource through the current Context; every title and piece of
     * instruction text passes through here.
     */
    private String getString2(int res) {
        return contextRef.get().getString(res);
    }

    /**
     * The order of the addSubItem calls sets the order in which the three sections appear under
     * the header. Only the website section sets visit text, a click listener and the
     * check-transactions option; the mobile and USSD sections turn on only the visit-deposits and
     * deposit-not-arrived options.
     */
    public BankHeaderItem buildItem() {
        BankHeaderItem bankHeaderItem = new BankHeaderItem(R.drawable.gt_bank, getString2(R.string.common_payment_providers__gtbank));
        BankInfoTitleItem websiteItem = createSubItem(
                getString2(R.string.page_payment__deposit_with_gtbank_website),
                new BankInfoItem.Builder(buildWebsiteInfo()).setVisitDepositsShown(true).setCheckTransactionsShown(true)
                .setVisitText(getString2(R.string.common_payment_providers__visit_gtbank_to_deposit__NG))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the bank's site address to the PI service obtained from
                        // ServiceLocator. No Context is read at click time, so this click does not
                        // depend on contextRef still holding a value.
                        ServiceLocator.getPiService().navigate("https://www.gtbank.com");
                    }
                })
                .setDepositNotArrivedShown(true).build());
        bankHeaderItem.addSubItem(websiteItem);
        BankInfoTitleItem mobileItem = createSubItem(
                getString2(R.string.page_payment__deposit_with_gtbank_mobile),
                new BankInfoItem.Builder(buildMobileInfo()).setVisitDepositsShown(true).setDepositNotArrivedShown(true).build());
        bankHeaderItem.addSubItem(mobileItem);
        BankInfoTitleItem ussdItem = createSubItem(
                getString2(R.string.page_payment__deposit_with_ussd),
                new BankInfoItem.Builder(buildUssdInfo()).setVisitDepositsShown(true).setDepositNotArrivedShown(true).build());
        bankHeaderItem.addSubItem(ussdItem);

        return bankHeaderItem;
    }

    /**
     * Wraps a single BankInfoItem under a title item; buildItem uses it for each section, so every
     * title has exactly one body.
     */
    public BankInfoTitleItem createSubItem(String str, BankInfoItem bankInfoItem) {
        BankInfoTitleItem subItem = new BankInfoTitleItem(str);
        subItem.addSubItem(bankInfoItem);
        return subItem;
    }

    /**
     * Builds the mobile instructions from seven appendList calls, each pairing a string array with
     * a boolean array of the same length, index by index. For example, the second call passes five
     * strings with flags false, true, false, true, false, so only its second and fourth strings
     * are flagged. The fifth call holds extraInfo at index 2 with flag true. The indent is
     * recomputed for every call from the same resource.
     */
    public SpanBuilder buildMobileInfo() {
        return new SpanBuilder()
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_1__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_2__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_3__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_4__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_5__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_6__NG)},
                        new boolean[]{false, true, false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_7__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_8__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_9__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_10__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_11__NG)},
                        new boolean[]{false, true, false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_12__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_13__NG),
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_14__NG),
                        (!TextUtils.isEmpty(this.extraInfo)) ? this.extraInfo : "",
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_15__NG)},
                        new boolean[]{false, true, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_16__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_mobile_info_partial_17__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }


    /**
     * Starts with a plain lead-in, then adds the second part through
     * appendUnderlinedClickableNoLine in a fixed color, then four lists. The first list has nine
     * strings whose flags alternate false and true, so indices 1, 3, 5 and 7 are flagged. The
     * second list places extraInfo at index 2, flagged true, between two resource strings.
     */
    public SpanBuilder buildWebsiteInfo() {
        return new SpanBuilder()
                .append(getString2(R.string.common_payment_providers__gtbank_website_info_partial_1__NG))
                .appendUnderlinedClickableNoLine(
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_2__NG),
                        Color.parseColor("#0d9737"),
                        new SpanBuilder.ClickAction() {
                            @Override
                            public void perform() {
                                // Same navigation as the website section's click listener, so
                                // tapping the link inside the text and tapping the visit action
                                // lead to the same place.
                                ServiceLocator.getPiService().navigate("https://www.gtbank.com");
                            }
                        })
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_3__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_4__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_5__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_6__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_7__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_8__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_9__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_10__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_11__NG)},
                        new boolean[]{false, true, false, true, false, true, false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_12__NG),
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_13__NG),
                        (!TextUtils.isEmpty(this.extraInfo)) ? this.extraInfo : "",
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_14__NG)},
                        new boolean[]{false, true, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_15__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString2(R.string.common_payment_providers__gtbank_website_info_partial_16__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }

    /**
     * The USSD body is a single resource appended as plain text, with no list and no indent.
     */
    public SpanBuilder buildUssdInfo() {
        return new SpanBuilder()
                .append(getString2(R.string.common_payment_providers__gtbank_ussd_step__NG));
    }
}
