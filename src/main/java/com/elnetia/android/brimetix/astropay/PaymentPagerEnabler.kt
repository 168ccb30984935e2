/*
 * Hides the fragment's payment method pager when invoked. PaymentMethodsObserver hands it to
 * handleResult next to the response handler.
 */
package com.elnetia.android.brimetix.astropay

import com.elnetia.extensions.gone
import kotlin.jvm.internal.Lambda

/**
 * Hides the payment method pager.
 */
internal class PaymentPagerEnabler(
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.binding.paymentMethodViewPager.gone()
    }
}
