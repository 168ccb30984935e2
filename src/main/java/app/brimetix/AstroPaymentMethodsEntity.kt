/*
 * Pairs the selected payment method, possibly none, with its grouped pages.
 */
package app.brimetix

import com.elnetia.android.brimetix.astropay.AstroPaymentMethod

data class AstroPaymentMethodsEntity(
    val selectedMethod: AstroPaymentMethod?,
    val paymentMethodsPages: List<PaymentMethodGroup>,
)
