/*
 * Builds a new OPay item per call from the context's resource strings and the OPay drawable id.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's OPay row. */
object OpayMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_opay), R.drawable.p05_ic_opay, context.getString(R.string.p05_method_opay_desc))
}
