package com.elnetia.android.account.international.registration.email

/**
 * The KYC fields the selected country asks for at sign-up, in the order the server lists them.
 */
data class KycFieldState(val requirements: List<KycRequirement>)
