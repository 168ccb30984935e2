/*
 * Builds a new CoralPay item on each call, with its name, description and icon taken from
 * resources via context.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's CoralPay row. */
object CoralPayMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_coralpay), R.drawable.p05_ic_coralpay, context.getString(R.string.p05_method_coralpay_desc))
}
