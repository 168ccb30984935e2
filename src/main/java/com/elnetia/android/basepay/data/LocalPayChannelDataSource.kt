/*
 * getChannelList maps a country code to that market's fixed list of channels. Each channel keeps
 * its default empty prefixes and its enabled, selected, mobile-money and paybill flags, all of
 * which are true.
 */
package com.elnetia.android.basepay.data

import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.gp.R

/** The mobile-money operators each market ships with; their phone prefixes come later from the common config. */
class LocalPayChannelDataSource {
    /**
     * Matching is exact, so any other code, including an uppercase one, gives an empty list. The
     * same operator has a different channel id in each market: Airtel is 111 in "tz", 81 in "zm"
     * and 151 in "ug".
     */
    fun getChannelList(countryCode: String): List<PaymentChannel> = when (countryCode) {
        "tz" -> listOf(
            PaymentChannel(91, "tigo", "Tigo Pesa", R.drawable.pay_channel_tigo),
            PaymentChannel(102, "vodacom", "M-Pesa", R.drawable.pay_channel_vodacom),
            PaymentChannel(111, "airtel", "Airtel Money", R.drawable.pay_channel_airtel),
        )
        "zm" -> listOf(PaymentChannel(81, "airtel", "Airtel Money", R.drawable.pay_channel_airtel))
        "ug" -> listOf(PaymentChannel(151, "airtel", "Airtel Money", R.drawable.pay_channel_airtel))
        else -> emptyList()
    }
}
