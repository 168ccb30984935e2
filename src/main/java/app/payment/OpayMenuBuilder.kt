/*
 * Builds the expandable OPay deposit entry for a bank list. A BankHeaderItem with the OPay icon
 * and name holds a subtitle BankInfoTitleItem, which in turn holds one BankInfoItem made of five
 * indented instruction paragraphs. All text and the indent are read from a weakly held Context, so
 * the tree is built from whatever that Context gives at call time. createGroup is a separate
 * helper that wraps any item under a title.
 */
package app.payment

import android.content.Context
import androidx.annotation.StringRes
import app.ui.util.ViewUtils
import app.util3.SpanBuilder
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.recyclerview.BankHeaderItem
import com.elnetia.android.paystack.recyclerview.BankInfoItem
import com.elnetia.android.paystack.recyclerview.BankInfoTitleItem
import java.lang.ref.WeakReference

class OpayMenuBuilder(context: Context) {

    /**
     * Held weakly so this builder does not keep the Context alive; every read goes through get()
     * and may yield null.
     */
    private var contextRef: WeakReference<Context>? = WeakReference(context)

    /**
     * Each read builds a new SpanBuilder with content strings 1 to 5 appended in order, each as a
     * one-element list with a false flag and the same leading margin converted by
     * ViewUtils.dpToPx.
     */
    private val spannableContent: SpanBuilder
        private get() {
            val builder = SpanBuilder()

            builder.appendList(
                arrayOf<CharSequence?>(stringOrNull(R.string.common_payment_providers__deposit_with_opay_content_1__NG)),
                booleanArrayOf(false),
                ViewUtils.dpToPx(contextRef?.get(), leadingMargin)
            ).appendList(
                arrayOf<CharSequence?>(stringOrNull(R.string.common_payment_providers__deposit_with_opay_content_2__NG)),
                booleanArrayOf(false),
                ViewUtils.dpToPx(contextRef?.get(), leadingMargin)
            ).appendList(
                arrayOf<CharSequence?>(stringOrNull(R.string.common_payment_providers__deposit_with_opay_content_3__NG)),
                booleanArrayOf(false),
                ViewUtils.dpToPx(contextRef?.get(), leadingMargin)
            ).appendList(
                arrayOf<CharSequence?>(stringOrNull(R.string.common_payment_providers__deposit_with_opay_content_4__NG)),
                booleanArrayOf(false),
                ViewUtils.dpToPx(contextRef?.get(), leadingMargin)
            ).appendList(
                arrayOf<CharSequence?>(stringOrNull(R.string.common_payment_providers__deposit_with_opay_content_5__NG)),
                booleanArrayOf(false),
                ViewUtils.dpToPx(contextRef?.get(), leadingMargin)
            )

            return builder
        }

    private val leadingMargin: Int
        /**
         * Read from the spannable_paragraph_leading_margin integer resource, or 0 when the Context
         * is gone; it is passed to dpToPx, so it is treated as dp.
         */
        private get() = contextRef?.get()?.resources?.getInteger(R.integer.spannable_paragraph_leading_margin) ?: 0

    /**
     * Returns null instead of throwing once the Context has been collected, so items can end up
     * with null titles and paragraphs.
     */
    private fun stringOrNull(@StringRes resId: Int): String? {
        return contextRef?.get()?.getString(resId)
    }


    fun createOpayItem(): BankHeaderItem {
        val opayItem = BankHeaderItem(
            R.drawable.opay_icon, stringOrNull(R.string.common_payment_providers__opay)
        )

        val subTitle = BankInfoTitleItem(
            stringOrNull(R.string.common_payment_providers__ng_deposit_with_opay_sub_title__NG)
        )
        // spannableContent is evaluated at this point, so the paragraphs reflect the Context at
        // the time of this call.
        val subTitleItem = BankInfoItem.Builder(spannableContent).build()

        subTitle.addSubItem(subTitleItem)

        opayItem.addSubItem(subTitle)

        return opayItem
    }

    /**
     * Does not touch the Context, and passes a null title or item straight through to
     * BankInfoTitleItem and addSubItem.
     */
    fun createGroup(title: String?, subTitleItem: BankInfoItem?): BankInfoTitleItem {
        val titleItem = BankInfoTitleItem(title)
        titleItem.addSubItem(subTitleItem)
        return titleItem
    }
}
