package com.elnetia.android.payment.withdraw.data.dto

import java.math.BigDecimal

/**
 * The body of a withdrawal submitted to the pocket API: amounts in 1/10000 of the currency, the
 * saved bank asset or the new account's bank and number, and the PIN/OTP results that the checks
 * before the submit fill in.
 */
data class WithdrawRequest(
    val isWithdrawNoAccount: Int,
    val amount: BigDecimal,
    val payChannelId: Int,
    val name: String?,
    val countryCode: String?,
    val whTax: BigDecimal?,
    val bankAssetId: Int? = null,
    val bankCode: String? = null,
    val bankAccNum: String? = null,
    val payMethodV3: String? = null,
    val otpCode: String? = null,
    val pinCode: String? = null,
    val fingerprintToken: String? = null,
    val otpToken: String? = null,
)
