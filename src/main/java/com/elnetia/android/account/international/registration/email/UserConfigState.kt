/*
 * Holds the user's chosen country, currency and language, which toLocatedViewState shows only once
 * all three are non-null.
 */
package com.elnetia.android.account.international.registration.email

import com.elnetia.android.account.international.data.model.Country
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.account.international.data.model.Language

data class UserConfigState(
    val country: Country?,
    val currency: Currency?,
    val language: Language?,
)
