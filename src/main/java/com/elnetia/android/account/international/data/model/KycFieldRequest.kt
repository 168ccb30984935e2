package com.elnetia.android.account.international.data.model

/**
 * The value of one KYC field sent with the registration.
 */
data class KycFieldRequest(
    val requirementId: String,
    val data: KycFieldRequestData
)
