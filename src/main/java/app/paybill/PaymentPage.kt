/*
 * Lists the payment screens: paybill or mobile money, each tied either to one PaymentChannel or to
 * several channels. Every variant carries an optional PayHintData. Only the multi-channel mobile
 * money page carries its channel list.
 */
package app.paybill

import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.PayHintData

sealed interface PaymentPage {
    data class PaybillPage(
        val payHintData: PayHintData?,
        val paymentChannel: PaymentChannel,
    ) : PaymentPage
    data class MobileMoneyPage(
        val payHintData: PayHintData?,
        val paymentChannel: PaymentChannel,
    ) : PaymentPage

    data class MultiChannelPaybillPage(
        val payHintData: PayHintData?,
    ) : PaymentPage

    data class MultiChannelMobileMoneyPage(
        val payHintData: PayHintData?,
        val channelList: List<ChannelAsset.Channel>,
    ) : PaymentPage
}
