/*
 * Groups a default country code, currency and language code as one value.
 */
package com.elnetia.android.data

data class INTDefaultUserConfigs(
    val countryCode: String,
    val currency: String,
    val languageCode: String
)
