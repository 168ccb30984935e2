/*
 * Builds a fresh PalmPay item on each call; its name and description come from resources through
 * context, the icon by id.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's PalmPay row. */
object PalmPayMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_palmpay), R.drawable.p05_ic_palmpay, context.getString(R.string.p05_method_palmpay_desc))
}
