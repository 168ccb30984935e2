/*
 * Wraps a mutable list of AstroPaymentMethod entries as one value.
 */
package com.elnetia.android.brimetix.data

import com.elnetia.android.brimetix.astropay.AstroPaymentMethod

data class AstroPayPaymentMethods(val paymentMethods: MutableList<AstroPaymentMethod>)
