/*
 * Turns a payment methods response into pager pages on the fragment. With bizCode 10000 it sets
 * the pager's visibility, stores the first method and six-item pages in paymentMethodPages, hands
 * them to the adapter and toggles the page indicator. With any other code it hides the pager and
 * shows a generic error toast.
 */
package com.elnetia.android.brimetix.astropay

import android.view.View
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.android.brimetix.astropay.PaymentMethodPage
import com.elnetia.android.brimetix.astropay.PaymentMethodPages
import toast.ToastHelper
import kotlin.jvm.internal.Lambda

/**
 * Fills the payment method pager from the payment methods response.
 */
internal class PaymentMethodsResponseHandler(
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(1), (BaseResponse<AstroPayPaymentMethods>) -> Unit {

    override fun invoke(response: BaseResponse<AstroPayPaymentMethods>) {
        if (response.bizCode == 10000) {
            val pager: View = fragment.binding.paymentMethodViewPager
            // Visibility follows the raw list, so an empty list hides the pager while an empty
            // page list is still stored below.
            pager.visibility = if (!response.data.paymentMethods.isEmpty()) View.VISIBLE else View.GONE
            // Taken from the unarranged list, so it is null for an empty list and may differ from
            // the first arranged item.
            val method: AstroPaymentMethod? = response.data.paymentMethods.firstOrNull()
            // Six payment methods per pager page
            val pages = fragment.arrangePaymentMethods(response.data.paymentMethods)
                .chunked(6)
                .map { PaymentMethodPage(it) }
            fragment.paymentMethodPages = PaymentMethodPages(method, pages)
            fragment.paymentMethodAdapter.setData(fragment.paymentMethodPages)
            // The indicator shows only for two or more pages: 13 arranged methods chunk into 6, 6
            // and 1, giving 3 pages and a visible indicator, while 6 or fewer give at most one
            // page and hide it.
            if (fragment.paymentMethodPages != null && fragment.paymentMethodPages!!.pages.size > 1) {
                fragment.binding.paymentMethodPageIndicator.visible()
            } else {
                fragment.binding.paymentMethodPageIndicator.gone()
            }
        } else {
            // Other codes hide the pager but leave paymentMethodPages and the adapter data as they
            // were.
            fragment.binding.paymentMethodViewPager.gone()
            ToastHelper.showToast(
                fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
            )
        }
    }
}
