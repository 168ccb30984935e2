/*
 * Drives a phone-number registration screen: it keeps one RegisterState, updates it from UI
 * actions passed to onAction, and sends navigation requests through a separate action stream.
 * Submitting checks the device connection, optionally adds a leading zero, then calls
 * checkMobileStatus and turns each Loading, Success or Failure result into state changes.
 * handleError maps API business codes to alerts or navigation, and part of that depends on
 * fromLogin. The submit button's enabled state is recomputed from the phone text, the agreement
 * checkboxes and the current alert, except while a request is loading.
 */
package com.elnetia.android.account.ghaccountregister.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.register.RegisterProgressSteps
import app.ui.button.ButtonState
import app.util.ConnectivityReceiver
import app.util3.unwrapData
import app.wallet.StateProperty
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.Text
import com.dorrimex.android.common.util.asResult
import app.ui.register.AgreementState
import app.ui.register.RegisterAction as MobileNumberRegisterAction
import app.ui.register.RegisterAlert
import com.dorrimex.android.compose.ui.pribetix.register.RegisterState
import com.elnetia.android.gp.R
import flow.util.SingleEventSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import patron.GhRegisterRepository

class PribeTixViewModel(
    private val ghRegisterRepo: GhRegisterRepository,
    private val ghRegisterProgressUseCase: RegisterProgressSteps
) : ViewModel() {
    /**
     * Changes how business code 11600 is handled; it only takes effect if setFromLogin is called
     * before the failure arrives.
     */
    private var fromLogin = false

    /**
     * The initial phone length limit, country name, calling code and progress steps are read once,
     * when the view model is built, so a later region change does not update them here.
     */
    private val stateProperty =
        StateProperty(
            RegisterState(
                phoneMaxLength = CountryManager.getCurrentConfig().maxDigits,
                countryName = CountryManager.getCurrentConfig().displayName2,
                callingCode = CountryManager.getCallingCode(),
                progressSteps = ghRegisterProgressUseCase.progressSteps(),
                agreement = AgreementState.Enable()
            )
        )
    /**
     * Every read and write of state goes through stateProperty, whose stateFlow is the only state
     * the UI sees.
     */
    private var state: RegisterState by stateProperty
    val stateFlow: StateFlow<RegisterState> = stateProperty.stateFlow

    /**
     * Holds one-shot navigation requests, kept apart from the state so that they are not part of
     * RegisterState.
     */
    private val actionEvents = SingleEventSharedFlow<RegisterAction>()
    val actions: Flow<RegisterAction> = actionEvents

    /**
     * Non-API errors always get the generic message; API errors either show errMsg or replace the
     * alert with a navigation event.
     */
    private fun handleError(e: Throwable) {
        if (e is ApiError) {
            when (e.bizCode) {
                // leads to the login page unless the user came from it
                11600 -> {
                    if (fromLogin) {
                        state = state.copy(
                            alert = RegisterAlert.Failed(errorMsg = Text.constant(e.errMsg), isShowLogin = true)
                        )
                    } else {
                        // The alert is cleared before the event is emitted, and the event carries
                        // the phone number read from state at that moment.
                        state = state.copy(alert = RegisterAlert.Dismiss)
                        actionEvents.tryEmit(RegisterAction.LaunchLogin(state.phone.text, true))
                    }
                }

                // continues to the password page
                11601 -> {
                    state = state.copy(alert = RegisterAlert.Dismiss)
                    actionEvents.tryEmit(RegisterAction.LaunchPasswordPage(state.phone.text))
                }

                // shows the error together with a login option
                11611 -> {
                    state = state.copy(
                        alert = RegisterAlert.Failed(errorMsg = Text.constant(e.errMsg), isShowLogin = true)
                    )
                }

                else -> state =
                    state.copy(alert = RegisterAlert.Failed(errorMsg = Text.constant(e.errMsg)))
            }
        } else {
            state = state.copy(
                alert = RegisterAlert.Failed(
                    errorMsg = Text.resource(R.string.common_feedback__something_went_wrong_tip)
                )
            )
        }
    }

    private fun submit() {
        // When there is no connection, no request is made; the Failed alert then makes
        // refreshButton compute DISABLE unless a request is already loading.
        if (!ConnectivityReceiver.getInstance().isConnected) {
            state = state.copy(
                alert = RegisterAlert.Failed(
                    errorMsg = Text.resource(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                )
            )
            refreshButton()
            return
        }
        // Each call starts a new collection in viewModelScope, so the flow runs until the request
        // completes or the view model is cleared.
        ghRegisterRepo
            .checkMobileStatus(
                mobile = state.phone.text
            )
            .map {
                util.unwrapData(it)
            }
            .asResult()
            .onStart { emit(Result.Loading) }
            .onEach {
                when (it) {
                    is Result.Loading -> {
                        state = state.copy(
                            buttonState = ButtonState.LOADING,
                            alert = RegisterAlert.Retry
                        )
                    }

                    is Result.Success<*> -> {
                        state = state.copy(
                            alert = RegisterAlert.Dismiss
                        )
                        actionEvents.tryEmit(RegisterAction.LaunchPasswordPage(state.phone.text))
                        // This is called directly, not through refreshButton, because the button
                        // is still LOADING at this point and refreshButton would skip it.
                        updateButtonState()
                    }

                    is Result.Failure -> {
                        handleError(it.throwable)
                        updateButtonState()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The button is ENABLE only when the phone text is non-blank, both boxes are ticked, and no
     * Failed alert is shown; for example, ticking only the policy box gives DISABLE.
     */
    private fun updateButtonState() {
        val agreement = state.agreement
        val agreed = if (agreement is AgreementState.Enable) {
            agreement.agreedPolicy && agreement.agreedAge
        } else {
            true
        }
        state = state.copy(
            buttonState = if (!state.phone.text.isNullOrBlank()
                && agreed
                && state.alert !is RegisterAlert.Failed
            ) {
                ButtonState.ENABLE
            } else {
                ButtonState.DISABLE
            }
        )
    }

    /**
     * Leaves a LOADING button as it is, so typing or ticking during a request cannot re-enable it;
     * the result handlers in submit reset the button.
     */
    private fun refreshButton() {
        if (state.buttonState != ButtonState.LOADING) {
            updateButtonState()
        }
    }

    fun onAction(event: MobileNumberRegisterAction) {
        when (event) {
            is MobileNumberRegisterAction.Back -> {
                actionEvents.tryEmit(RegisterAction.CloseScreen)
            }

            is MobileNumberRegisterAction.LaunchLogin -> {
                actionEvents.tryEmit(
                    RegisterAction.LaunchLogin(state.phone.text, event.needAnimation)
                )
            }

            is MobileNumberRegisterAction.Agree -> {
                // Opens the privacy-policy page, with the current country code inserted into the
                // path.
                val url = String.format(
                    "https://www.app.example/%s/m/help?source=gp#/about/privacy-policy",
                    CountryManager.getCountryCode()
                )
                actionEvents.tryEmit(RegisterAction.LaunchLink(url))
            }

            is MobileNumberRegisterAction.Init -> actionEvents.tryEmit(RegisterAction.ChangeRegion)

            is MobileNumberRegisterAction.Done -> {
                // Opens the terms-and-conditions page for the current country code.
                val url = String.format(
                    "https://www.app.example/%s/m/help?source=gp#/about/terms-and-conditions",
                    CountryManager.getCountryCode()
                )
                actionEvents.tryEmit(RegisterAction.LaunchLink(url))
            }

            is MobileNumberRegisterAction.Submit -> {
                // add a leading 0 to a short number
                var phoneNumber = state.phone.text

                // In African markets, with phoneMaxLength 10, a 9-digit number without a leading
                // zero gets one, while a 10-digit number or one that already starts with 0 is left
                // unchanged.
                when {
                    CountryManager.isAfricanMarket() ->
                        if (!phoneNumber.startsWith("0") && phoneNumber.length < event.phoneMaxLength) {
                            phoneNumber = "0$phoneNumber"
                            // The new number is written into state before submit runs, because
                            // submit reads the number from state.
                            state =
                                state.copy(phone = state.phone.copy(text = phoneNumber))
                        }
                }

                submit()
            }

            is MobileNumberRegisterAction.UpdatePhone -> {
                // Only digits are kept, so "024 12-3" becomes "024123"; clearing the alert removes
                // a Failed alert that would otherwise keep the button disabled.
                state = state.copy(
                    phone = event.phone.copy(text = event.phone.text.filter { it.isDigit() }),
                    alert = RegisterAlert.Dismiss
                )
                refreshButton()
            }

            is MobileNumberRegisterAction.UpdateGPPolicy -> {
                val agreement = state.agreement
                // Checkbox changes are ignored unless agreement is Enable.
                if (agreement is AgreementState.Enable) {
                    val updated = agreement.copy(agreedPolicy = event.checked)
                    state = state.copy(agreement = updated)
                    refreshButton()
                }
            }

            is MobileNumberRegisterAction.UpdateGPAge -> {
                val agreement = state.agreement
                if (agreement is AgreementState.Enable) {
                    val updated = agreement.copy(agreedAge = event.checked)
                    state = state.copy(agreement = updated)
                    refreshButton()
                }
            }
            else -> {}
        }
    }

    /**
     * The screen's caller sets this flag to say whether the user arrived from the login page.
     */
    fun setFromLogin(fromLogin: Boolean) {
        this.fromLogin = fromLogin
    }
}
