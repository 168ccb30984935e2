package com.elnetia.android.account.international.data.model

/**
 * The tokens and account defaults a login returns. token is set instead when the account must
 * first verify its email.
 */
data class LoginResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val userId: String? = null,
    val countryCode: String? = null,
    val currency: String? = null,
    val language: String? = null,
    val phoneCountryCode: Int? = null,
    val selfExclusion: SelfExclusion = SelfExclusion(),
    val userCert: Int = 0,
    val token: String = ""
) {
    /** endDate: UTC millis the self exclusion ends, 0 for none. */
    data class SelfExclusion(val endDate: Long = 0L)
}
