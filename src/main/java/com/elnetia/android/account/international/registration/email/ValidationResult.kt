/*
 * Per-field remote validation outcome the sign-up screen renders, where Error carries the message
 * to show.
 */
package com.elnetia.android.account.international.registration.email

import com.dorrimex.android.common.util.Text

sealed class ValidationResult {
    object Loading : ValidationResult()
    object Valid : ValidationResult()
    data class Error(val message: Text) : ValidationResult()
}
