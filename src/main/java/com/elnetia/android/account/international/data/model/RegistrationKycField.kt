package com.elnetia.android.account.international.data.model

/**
 * A KYC field the selected country asks for at sign-up.
 */
data class RegistrationKycField(
    val requirementId: String,
    val isMandatory: Boolean
)
