/*
 * Builds a new Access Bank item on each call, reading its name, icon and description from
 * resources through context.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's Access Bank row. */
object AccessMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_access), R.drawable.p05_ic_access, context.getString(R.string.p05_method_access_desc))
}
