/*
 * Describes a channel as parsed by Gson; the JSON key provide_name fills provideName, and view,
 * address, wallet and AstroPay fields are nullable.
 */
package com.elnetia.android.brimetix.data

import com.google.gson.annotations.SerializedName
import com.elnetia.android.brimetix.astropay.AstroPaymentMethod

data class ChannelData(
    val name: String,
    @SerializedName("provide_name")
    val provideName: String,
    val id: Int,
    val view: String?,
    val addressList: List<AddressData>?,
    val walletList: List<WalletAddressData>?,
    val byAstroPayPaymentMethod: AstroPaymentMethod?
)
