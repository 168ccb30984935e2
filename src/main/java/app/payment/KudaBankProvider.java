/*
 * Builds the deposit-instruction entry for one bank: a header with two titled sections, mobile
 * first and web second. Each section holds a BankInfoItem whose text SpanBuilder builds from
 * string resources. buildItem calls buildMobileInfo and buildWebInfo, wraps each result with a
 * BankInfoItem.Builder left at its defaults, and nests it under a title through createSubItem. The
 * two instruction texts differ only in the second string of their first list. All lookups use the
 * weakly held Context, so the build must happen while that Context is reachable.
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

public class KudaBankProvider {
    /**
     * Weak so the provider never keeps the Context alive. The helpers call get() without a null
     * check, so they may only run while the Context exists.
     */
    private final WeakReference<Context> contextRef;

    public KudaBankProvider(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Indent for every list, read in dp and converted to pixels at each appendList call.
     */
    private int getLeadingMargin() {
        return contextRef.get().getResources().getInteger(R.integer.spannable_paragraph_leading_margin);
    }

    /**
     * Resolves one string resource through the Context; every title and instruction piece uses it.
     */
    private String getString3(int res) {
        return contextRef.get().getString(res);
    }

    /**
     * Sections appear in the order of the addSubItem calls: mobile, then web. Neither section sets
     * any BankInfoItem.Builder option, so both use the builder's defaults.
     */
    public BankHeaderItem buildItem() {
        BankHeaderItem bankHeaderItem = new BankHeaderItem(R.drawable.ic_kuda, getString3(R.string.common_payment_providers__kuda_bank_title_long__NG));
        BankInfoTitleItem mobileItem = createSubItem(getString3(R.string.common_payment_providers__kuda_bank_mobile_title__NG), new BankInfoItem.Builder(buildMobileInfo()).build());
        bankHeaderItem.addSubItem(mobileItem);
        BankInfoTitleItem websiteItem = createSubItem(getString3(R.string.common_payment_providers__kuda_bank_web_title__NG), new BankInfoItem.Builder(buildWebInfo()).build());
        bankHeaderItem.addSubItem(websiteItem);

        return bankHeaderItem;
    }

    /**
     * Nests exactly one BankInfoItem under a titled item; buildItem calls it once per section.
     */
    public BankInfoTitleItem createSubItem(String str, BankInfoItem bankInfoItem) {
        BankInfoTitleItem subItem = new BankInfoTitleItem(str);
        subItem.addSubItem(bankInfoItem);
        return subItem;
    }

    /**
     * Builds seven lists. Each of the first five has three strings with flags false, true, false,
     * so only its middle string is flagged, and all five end with the same shared partial
     * resource. The last two lists each hold one unflagged string. Only the first list's middle
     * string differs from buildMobileInfo, which uses the app version of that resource, so a
     * change to any shared step must be made in both methods.
     */
    public SpanBuilder buildWebInfo() {
        return new SpanBuilder()
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content1__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_web_content2__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content3__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content4__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content5__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content6__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content7__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content8__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content9__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content10__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content11__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content12__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }

    /**
     * Same layout as buildWebInfo: five three-string lists flagged false, true, false, then two
     * single-string lists, all indented by the resource margin. For example, the third list shows
     * content5, then the flagged content6, then the shared partial string.
     */
    public SpanBuilder buildMobileInfo() {
        return new SpanBuilder()
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content1__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content2__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content3__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content4__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content5__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content6__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content7__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content8__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content9__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content10__NG),
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_partial__NG)},
                        new boolean[]{false, true, false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content11__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()))
                .appendList(new String[]{
                        getString3(R.string.common_payment_providers__deposit_kuda_bank_app_content12__NG)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(contextRef.get(), getLeadingMargin()));
    }
}
