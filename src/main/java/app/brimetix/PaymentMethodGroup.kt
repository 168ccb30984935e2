package app.brimetix

import com.elnetia.android.brimetix.astropay.AstroPaymentMethod

/**
 * One pager page of AstroPay payment methods (at most six).
 */
data class PaymentMethodGroup(val methods: List<AstroPaymentMethod>)
