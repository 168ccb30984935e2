/*
 * Builds the Quickteller item with fixed English text instead of resources; paymentParams "123"
 * gives "Pay on Quickteller with customer ID 123."
 */
package depositmethods

import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's Quickteller row. */
object QuicktellerMethodFactory {
    fun create(paymentParams: String): PaymentMethodItem = PaymentMethodItem("Quickteller", R.drawable.p05_ic_quickteller, "Pay on Quickteller with customer ID $paymentParams.")
}
