/*
 * Holds the raw sign-up form input and request statuses that toViewState turns into what the
 * screen shows.
 */
package com.elnetia.android.account.international.registration.email

import com.elnetia.android.account.international.data.model.INTKYCValidationResponse
import com.elnetia.android.account.international.data.model.INTRegisterResponse
import com.elnetia.android.data.BaseResponse
import crypto.Resource

/**
 * Both maps are keyed by requirement id; only ids present in enteredKycFieldsValues are checked
 * when enabling the create-account button, and a missing status counts as passing.
 */
data class INTSignUpState(
    val enteredEmail: String,
    val enteredPassword: String,
    val check1: Boolean,
    val check2: Boolean,
    val check3: Boolean,
    val userConfig: UserConfigState?,
    val kycFieldsState: KycFieldState?,
    val enteredKycFieldsValues: Map<String, Any?> = linkedMapOf(),
    val kycFieldsRequestStatuses: Map<String, Resource<BaseResponse<INTKYCValidationResponse>>?> = linkedMapOf(),
    val requestCreateAccountStatus: Resource<BaseResponse<INTRegisterResponse>>? = null,
)
