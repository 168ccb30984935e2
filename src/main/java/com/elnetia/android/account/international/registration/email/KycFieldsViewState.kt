package com.elnetia.android.account.international.registration.email

/**
 * The KYC fields the sign-up form shows, one field view per requirement.
 */
data class KycFieldsViewState(val requirements: List<KycRequirement>)
