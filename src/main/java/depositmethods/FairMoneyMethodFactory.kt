/*
 * Builds a fresh FairMoney item per call; the name and description strings resolve through
 * context, the icon by drawable id.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's FairMoney row. */
object FairMoneyMethodFactory {
    fun create(context: Context): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_fairmoney), R.drawable.p05_ic_fairmoney, context.getString(R.string.p05_method_fairmoney_desc))
}
