/*
 * Hides the payment method pager, reading the binding when invoked.
 */
package com.elnetia.android.brimetix.astropay

import rs.hide

@Suppress("FunctionName")
internal fun PaymentPagerHider(fragment: AstroPayDepositFragment): () -> Unit = {
    fragment.binding.paymentMethodViewPager.hide()
}
