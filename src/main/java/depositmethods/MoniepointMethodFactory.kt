/*
 * Builds a new Moniepoint item on each call, resolving its name and description strings through
 * context and its icon by id.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's Moniepoint row. */
object MoniepointMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_moniepoint), R.drawable.p05_ic_moniepoint, context.getString(R.string.p05_method_moniepoint_desc))
}
