/*
 * Builds a new Kuda item per call from resource strings resolved through context and a drawable
 * id.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's Kuda row. */
object KudaMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_kuda), R.drawable.p05_ic_kuda, context.getString(R.string.p05_method_kuda_desc))
}
