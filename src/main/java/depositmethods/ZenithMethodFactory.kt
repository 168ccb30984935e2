/*
 * Builds a new Zenith Bank item per call, reading its name and description through context and its
 * icon by drawable id.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's Zenith Bank row. */
object ZenithMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_zenith), R.drawable.p05_ic_zenith, context.getString(R.string.p05_method_zenith_desc))
}
