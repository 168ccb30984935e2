/*
 * Builds the GTBank item; paymentParams fills the format argument of the description string, while
 * name and icon come from resources.
 */
package depositmethods

import android.content.Context
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" page's GTBank row. */
object GtBankMethodFactory {
    fun create(context: Context, paymentParams: String): PaymentMethodItem = PaymentMethodItem(context.getString(R.string.p05_method_gtbank), R.drawable.p05_ic_gtbank, context.getString(R.string.p05_method_gtbank_desc, paymentParams))
}
