/*
 * Holds the country, currency and language labels and icons shown in a user-configuration view.
 */
package com.elnetia.android.account.international.registration.email

import com.dorrimex.android.common.util.Text

data class UserConfigViewState(
    val countryText: Text,
    val countryIcon: String,
    val currencyText: Text,
    val currencyIcon: String,
    val languageText: Text,
)
