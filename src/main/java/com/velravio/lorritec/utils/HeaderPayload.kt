/*
 * Carries a user's identity, contact, locale, currency, block status and token fields, all
 * nullable, kept by @Keep through code shrinking.
 */
package com.velravio.lorritec.utils

import androidx.annotation.Keep

@Keep
data class HeaderPayload(
    val id: Int?,
    val puid: String?,
    val phone: String?,
    val email: String?,
    val nickName: String?,
    val avatar: String?,
    val countryCode: String?,
    val userCountryCode: String?,
    val currency: String?,
    val isBlocked: Boolean?,
    val patronToken: String?,
    val platformType: String?
)
