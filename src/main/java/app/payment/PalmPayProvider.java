/*
 * Builds the deposit-instruction entry for one provider: a header with one titled section whose
 * BankInfoItem body consists of five single-line lists built by SpanBuilder from string resources.
 * buildItem calls buildPalmPayInfo and passes the result through createSubItem. Resource lookups
 * use a weakly held Context, so building must happen while that Context is reachable.
 */
package app.payment;

import android.content.Context;

import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.BankHeaderItem;
import com.elnetia.android.paystack.recyclerview.BankInfoItem;
import com.elnetia.android.paystack.recyclerview.BankInfoTitleItem;

import java.lang.ref.WeakReference;

import app.ui.util.ViewUtils;
import app.util3.SpanBuilder;

public class PalmPayProvider {
    /**
     * Weak so the Context is not kept alive; the helpers call get() without a null check.
     */
    private final WeakReference<Context> contextRef;

    public PalmPayProvider(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Indent in dp, converted to pixels in each appendList call.
     */
    private int getLeadingMargin() {
        return contextRef.get().getResources().getInteger(R.integer.spannable_paragraph_leading_margin);
    }

    private String getString4(int res) {
        return contextRef.get().getString(res);
    }

    /**
     * Makes five separate appendList calls, each with one string and one false flag. Every step is
     * therefore its own list, none is flagged, and all share the same indent.
     */
    public SpanBuilder buildPalmPayInfo() {
        return new SpanBuilder()
                .appendList(new String[]{
                        getString4(R.string.common_payment_providers__deposit_with_palmpay_content_1__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString4(R.string.common_payment_providers__deposit_with_palmpay_content_2__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString4(R.string.common_payment_providers__deposit_with_palmpay_content_3__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString4(R.string.common_payment_providers__deposit_with_palmpay_content_4__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString4(R.string.common_payment_providers__deposit_with_palmpay_content_5__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }

    /**
     * Only one section is built, and it keeps the default BankInfoItem.Builder options.
     */
    public BankHeaderItem buildItem() {
        BankHeaderItem bankHeaderItem = new BankHeaderItem(R.drawable.ic_palmpay, getString4(R.string.common_payment_providers__palmpay__NG));
        BankInfoTitleItem bankInfoTitleItem = createSubItem(getString4(R.string.common_payment_providers__ng_deposit_with_palmpay_sub_title__NG), new BankInfoItem.Builder(buildPalmPayInfo()).build());
        bankHeaderItem.addSubItem(bankInfoTitleItem);
        return bankHeaderItem;
    }

    /**
     * Nests a single BankInfoItem under a titled item for buildItem.
     */
    public BankInfoTitleItem createSubItem(String str, BankInfoItem bankInfoItem) {
        BankInfoTitleItem subItem = new BankInfoTitleItem(str);
        subItem.addSubItem(bankInfoItem);
        return subItem;
    }
}
