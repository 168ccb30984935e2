/*
 * Drives the international email sign-up screen: text and checkbox handlers copy input into an
 * INTSignUpState, and StateMapper turns each state into the view state. loadKycFields fills the
 * requirement list and placeholder values; until it has, onKycFieldValueChanged only stores values
 * without validating them. Once requirements exist, each value that passes its requirement's local
 * check is validated remotely in a coroutine. onCreateButtonClicked checks the password, passes
 * credentials to the interactor and runs registration behind a captcha. It then turns the business
 * code of the response into one SignUpEvent side effect.
 */
package com.elnetia.android.account.international.registration.email

import account.verify.CaptchaType
import account.verify.VerifyTarget
import androidx.lifecycle.viewModelScope
import app.mvvm.BaseMvvmViewModel
import app.mvvm.Mapper
import app.util3.PasswordValidator
import captcha.CaptchaUseCase
import com.dorrimex.android.common.util.Text
import com.elnetia.android.account.international.data.model.INTRegisterResponse
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import crypto.Resource
import norbetix.RegistrationInteractor
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import timber.log.Timber

class INTSignUpEmailViewModel(
    private val interactor: RegistrationInteractor,
    private val captchaUseCase: CaptchaUseCase,
) : BaseMvvmViewModel<INTSignUpViewState, INTSignUpState>(
    InitialStateFactory, StateMapper
) {
    /**
     * Each of the three consent setters copies the state with only its own flag changed; all three
     * start true in InitialStateFactory.
     */
    fun setTermsChecked(isChecked: Boolean) {
        setState(currentState.copy(check1 = isChecked))
    }

    fun setPrivacyChecked(isChecked: Boolean) {
        setState(currentState.copy(check2 = isChecked))
    }

    fun setMarketingChecked(isChecked: Boolean) {
        setState(currentState.copy(check3 = isChecked))
    }

    fun onCreateButtonClicked() {
        // The password is checked locally first; an Invalid result emits PasswordError with its
        // message resource and returns before any request or state change, so
        // requestCreateAccountStatus stays as it was.
        val passwordRule = PasswordValidator.validate(currentState.enteredPassword)
        if (passwordRule is PasswordValidator.PasswordValidationResult.Invalid) {
            sendSideEffect(SignUpEvent.PasswordError(passwordRule.messageRes))
            return
        }

        // Credentials and the KYC values map are handed to the interactor before the captcha flow
        // starts, so they are set by the time apiRunner calls intRegister.
        interactor.fillCredentials(
            currentState.enteredEmail,
            currentState.enteredPassword,
            currentState.enteredKycFieldsValues
        )

        // Loading is replaced by Data in onSuccess or by Error in onError.
        setState(currentState.copy(requestCreateAccountStatus = Resource.Loading()))
        // The captcha step runs in viewModelScope for the INT_REGISTER type, keyed to the entered
        // email; apiRunner receives its result and performs the registration, whose response
        // arrives in the observer below.
        captchaUseCase.captchaViaResult(
            CaptchaType.INT_REGISTER,
            VerifyTarget.Email(currentState.enteredEmail),
            this@INTSignUpEmailViewModel.viewModelScope,
            apiRunner = { interactor.intRegister(it) }
        ).subscribe(
            object : SingleObserver<BaseResponse<INTRegisterResponse>> {
                override fun onSubscribe(d: Disposable) = Unit

                // Any response that arrives, whether success or business error, is stored as Data
                // first and then mapped to a side effect by its bizCode.
                override fun onSuccess(response: BaseResponse<INTRegisterResponse>) {
                    val responseState = Resource.Data(response)
                    setState(currentState.copy(requestCreateAccountStatus = responseState))

                    handleRegisterResponse(response)
                }

                override fun onError(e: Throwable) {
                    // Captcha failures show their own text and every other throwable shows a
                    // generic message; the error is also logged and stored, ending the Loading
                    // state.
                    val text = if (e is CaptchaError) {
                        e.getText()
                    } else {
                        Text.resource(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you)
                    }
                    sendSideEffect(SignUpEvent.Toast(text))
                    Timber.tag("SB_INT").e(e)
                    setState(currentState.copy(requestCreateAccountStatus = Resource.Error(e)))
                }
            })
    }

    private fun handleRegisterResponse(response: BaseResponse<INTRegisterResponse>) {
        // Only 10000 leads on to verification; the listed codes become email, password or popup
        // errors, and any other code falls back to the server message.
        when (response.bizCode) {
            // Navigation takes the email from the current state rather than from the response,
            // together with the token in response.data.
            10000 -> {
                sendSideEffect(
                    SignUpEvent.NavigateToVerify(
                        currentState.enteredEmail,
                        response.data.token
                    )
                )
            }

            11612, 11614, 12001 -> {
                sendSideEffect(SignUpEvent.EmailError(R.string.register_login_int__error_create_account_11612_11614_12001))
            }

            10110 -> {
                sendSideEffect(SignUpEvent.PasswordError(R.string.register_login_int__error_create_account_10110))
            }

            12003 -> {
                sendSideEffect(SignUpEvent.EmailError(R.string.register_login_int__error_create_account_12003))
            }

            12005 -> {
                sendSideEffect(SignUpEvent.EmailError(R.string.register_login_int__error_create_account_12005))
            }

            19000 -> {
                sendSideEffect(SignUpEvent.EmailError(R.string.register_login_int__error_register_19002))
            }

            15100 -> {
                sendSideEffect(
                    SignUpEvent.PopupError(
                        title = Text.resource(R.string.common_feedback__something_went_wrong),
                        message = Text.resource(R.string.register_login_int__cpf_is_not_valid_or_already_used_error_message),
                    )
                )
            }

            else -> {
                // A null message gives a generic resource text, while any non-null message is
                // shown as given.
                val message = if (response.message != null) {
                    Text.constant(response.message!!)
                } else {
                    Text.resource(R.string.common_feedback__sorry_something_went_wrong)
                }
                sendSideEffect(SignUpEvent.Toast(message))
            }
        }
    }

    fun onEmailChanged(email: String) {
        setState(currentState.copy(enteredEmail = email.trim()))
    }

    fun onKycFieldValueChanged(requirementId: String, value: Any) {
        // The value is stored first in a fresh map copy, so it is kept even when no matching
        // requirement exists or the value fails the local check.
        val newValues = currentState.enteredKycFieldsValues.toMutableMap()
        newValues[requirementId] = value
        setState(currentState.copy(enteredKycFieldsValues = newValues))

        // Without loaded KYC fields, or without a requirement with this id, the method stops here
        // and no validation runs.
        val requirement = currentState.kycFieldsState?.requirements
            ?.firstOrNull { it.id == requirementId } ?: return
        // A locally invalid value sets the field's remote status to null, so a result obtained for
        // an earlier value no longer stays in the map.
        if (!requirement.isValid(value)) {
            val newStatuses = currentState.kycFieldsRequestStatuses.toMutableMap()
            newStatuses[requirementId] = null
            setState(currentState.copy(kycFieldsRequestStatuses = newStatuses))
            return
        }

        // do request to validate the field if valid
        viewModelScope.launch {
            // Each result is written onto the map current when it arrives, so statuses other
            // fields set during the request are kept.
            var newStatuses = currentState.kycFieldsRequestStatuses.toMutableMap()
            // Loading is set before the suspending call, and the success or failure branch
            // replaces it with Data or Error.
            newStatuses[requirementId] = Resource.Loading()
            setState(currentState.copy(kycFieldsRequestStatuses = newStatuses))
            interactor.validateKycField(requirementId, value)
                .onSuccess { response ->
                    val updatedStatuses = currentState.kycFieldsRequestStatuses.toMutableMap()
                    updatedStatuses[requirementId] = Resource.Data(response)
                    newStatuses = updatedStatuses
                    setState(currentState.copy(kycFieldsRequestStatuses = newStatuses))
                }
                .onFailure { e ->
                    val currentValues = currentState.kycFieldsRequestStatuses.toMutableMap()
                    currentValues[requirementId] = Resource.Error(e)
                    newStatuses = currentValues
                    Timber.tag("SB_INT").e(e)
                    setState(currentState.copy(kycFieldsRequestStatuses = newStatuses))
                }
        }
    }

    fun onPasswordChanged(password: String) {
        // The password is trimmed like the email, so surrounding spaces never reach
        // PasswordValidator or the interactor.
        setState(currentState.copy(enteredPassword = password.trim()))
    }

    fun loadKycFields() {
        // Nothing changes when the interactor has no KYC fields; mapped requirements that come
        // back null are dropped.
        val fields = interactor.kycFields
        if (fields != null) {
            val requirements = KycRequirementMapper.mapRequirements(fields).filterNotNull()
            val userConfigState = UserConfigState(
                country = interactor.selectedCountry,
                currency = interactor.selectedCurrency,
                language = interactor.selectedLanguage,
            )
            val kycFieldState = KycFieldState(requirements)
            // Each requirement id gets a plain Any() placeholder, in requirement order, so every
            // field has an entry before the user types; loading again replaces values already
            // entered.
            val currentValues = LinkedHashMap<String, Any>()
            for (requirement in requirements) {
                currentValues[requirement.id] = Any()
            }

            setState(
                currentState.copy(
                    userConfig = userConfigState,
                    kycFieldsState = kycFieldState,
                    enteredKycFieldsValues = currentValues
                )
            )
        }
    }

    /**
     * Supplies the first state: empty email and password, all three consents checked, and no
     * config, KYC fields or account request status.
     */
    object InitialStateFactory : () -> INTSignUpState {
        override fun invoke(): INTSignUpState {
            return INTSignUpState(
                enteredEmail = "",
                enteredPassword = "",
                check1 = true,
                check2 = true,
                check3 = true,
                userConfig = null,
                kycFieldsState = null,
                requestCreateAccountStatus = null,
            )
        }
    }

    /**
     * Conversion to the view state is left entirely to toViewState.
     */
    object StateMapper : Mapper<INTSignUpState, INTSignUpViewState> {
        override fun map(fromState: INTSignUpState) = fromState.toViewState()
    }
}
