/*
 * Wraps a single flag that reports whether a validation passed.
 */
package com.elnetia.android.account.international.data.model

data class INTKYCValidationResponse(
    val isValid: Boolean
)
