/*
 * Carries display-ready flags and texts that toViewState derives from INTSignUpState, with no
 * logic of its own.
 */
package com.elnetia.android.account.international.registration.email

data class INTSignUpViewState(
    val showEmailValidError: Boolean,
    val createAccountButtonEnabled: Boolean,
    val locatedViewState: UserConfigViewState?,
    val kycFieldsState: KycFieldsViewState?,
    val kycFieldsRemoteValidationViewStates: Map<String, ValidationResult?>?,
    val showProgress: Boolean,
)
