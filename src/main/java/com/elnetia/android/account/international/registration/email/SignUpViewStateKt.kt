/*
 * Derives the screen's view state from INTSignUpState on every call, combining local format checks
 * from KycRequirement with remote validation statuses held per requirement id. The create-account
 * button needs a well-formed email, a non-blank password, all three checks set and every entered
 * KYC value passing both checks. Remote statuses are also mapped into ValidationResult for
 * per-field feedback.
 */
package com.elnetia.android.account.international.registration.email

import androidx.core.util.PatternsCompat
import com.dorrimex.android.common.util.Text
import com.elnetia.android.account.international.data.model.INTKYCValidationResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import crypto.Resource

fun INTSignUpState.toViewState(): INTSignUpViewState {
    val isValidEmail = PatternsCompat.EMAIL_ADDRESS.matcher(enteredEmail).matches()
    // Each entered KYC value is matched to its requirement by id, and a value with no matching
    // requirement passes the local check.
    val createAccountButtonEnabled = (isValidEmail && enteredPassword.isNotBlank()
            && enteredKycFieldsValues.all { (key, value) ->
                val requirement: KycRequirement? = kycFieldsState?.requirements?.find { it.id == key }
                val requestStatus = kycFieldsRequestStatuses[key]
                val locallyValid = requirement?.isAcceptable(value) ?: true
                // A failed remote check blocks the button only when the requirement is mandatory,
                // while a pending one always blocks it; for example an errored request disables
                // the button for a mandatory field but not for an optional one.
                val remoteValid = when (requestStatus) {
                    is Resource.Data<BaseResponse<INTKYCValidationResponse>> -> requestStatus.data.data.isValid
                    is Resource.Error -> requirement?.isMandatory != true
                    is Resource.Loading -> false
                    // A field with no request sent yet counts as passing.
                    null -> true
                }
                locallyValid && remoteValid
            }
            && check1 && check2 && check3)

    // Return the viewState with updated button enabled status
    return INTSignUpViewState(
        showEmailValidError = enteredEmail.isNotEmpty() && !isValidEmail,
        createAccountButtonEnabled = createAccountButtonEnabled,
        locatedViewState = userConfig.toLocatedViewState(),
        kycFieldsState = kycFieldsState?.let { KycFieldsViewState(it.requirements) },
        kycFieldsRemoteValidationViewStates = kycFieldsRequestStatuses.mapValues { (_, requestStatus) ->
            when (requestStatus) {
                is Resource.Data<BaseResponse<INTKYCValidationResponse>> -> {
                    val isValid = requestStatus.getDataOrNull()?.data?.isValid
                    // Prefers the response's own message, falling back to the generic string
                    // resource.
                    val errorMessage = requestStatus.getDataOrNull()?.message?.let { Text.constant(it) }
                        ?: Text.resource(R.string.common_feedback__something_went_wrong)
                    // A null or false isValid is shown as an error.
                    if (isValid == true) ValidationResult.Valid
                    else ValidationResult.Error(errorMessage)
                }

                is Resource.Error -> {
                    val errorMessage = requestStatus.description.message?.let { Text.constant(it) }
                        ?: Text.resource(R.string.common_feedback__something_went_wrong)
                    ValidationResult.Error(errorMessage)
                }

                is Resource.Loading -> ValidationResult.Loading
                null -> null
            }
        },
        showProgress = requestCreateAccountStatus is Resource.Loading,
    )
}

/**
 * Returns null unless country, currency and language are all set; the currency reads as its code,
 * a dash, then its name.
 */
private fun UserConfigState?.toLocatedViewState(): UserConfigViewState? {
    return if (this != null && country != null && currency != null && language != null) UserConfigViewState(
        countryText = Text.constant(country.countryName),
        countryIcon = country.countryIcon,
        currencyText = Text.constant("${currency.code} - ${currency.name}"),
        currencyIcon = currency.icon,
        languageText = Text.constant(language.name),
    ) else null
}
