/*
 * Lists the two payment method kinds, each carrying the string resource id of its label.
 */
package app.paybill

import com.elnetia.android.gp.R

sealed class PaymentMethodType(val labelResId: Int) {
    object MobileMoneyType :
        PaymentMethodType(R.string.common_payment_providers__mobile_money)
    object PaybillType : PaymentMethodType(R.string.page_payment__paybill)
}
