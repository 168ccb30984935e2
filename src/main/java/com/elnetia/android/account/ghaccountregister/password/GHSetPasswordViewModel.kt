/*
 * Drives the password step of registration: typing updates the input and its rule checks, and
 * submitting sends the phone and password through `preRegister`. On success the server's
 * `ignoreVerificationCode` flag is saved to shared prefs and picks the next step: either
 * `register` runs at once, or a `LaunchOTP` action is emitted. `register` completes sign-up and
 * hands the result to the UI in a `RegisterComplete` action, whose callback sets the final state.
 * Screen state lives in `stateProperty`, and one-off navigation goes through `_events`. Call
 * `setPhone` before any submit, or both requests send an empty phone.
 */
package com.elnetia.android.account.ghaccountregister.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.Text
import com.dorrimex.android.common.util.asResult
import com.dorrimex.android.compose.ui.pribetix.password.GHSetPasswordEvent
import com.dorrimex.android.compose.ui.pribetix.password.PasswordState
import com.dorrimex.android.compose.ui.pribetix.password.PasswordUiState
import com.elnetia.android.App
import com.elnetia.android.gp.R
import app.country.CountryManager
import flow.util.SingleEventSharedFlow
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.util3.unwrapData
import app.util.SharedPrefs
import app.register.RegisterProgressSteps
import patron.GhRegisterRepository
import app.wallet.StateProperty
import app.password.rules.PasswordValidator
import app.torsavik.retrofit.RetrofitProvider2

class GHSetPasswordViewModel(
    private val ghRegisterRepo: GhRegisterRepository,
    private val ghRegisterProgressUseCase: RegisterProgressSteps,
) : ViewModel() {
    private val passwordValidator = PasswordValidator()

    // Holds the screen state and exposes it both as a delegate and as a StateFlow
    private val stateProperty = StateProperty(PasswordState(progress = ghRegisterProgressUseCase.progressSteps()))
    val stateFlow: StateFlow<PasswordState> = stateProperty.stateFlow
    private var state: PasswordState by stateProperty

    private val _events = SingleEventSharedFlow<PasswordAction>()
    val events: Flow<PasswordAction> = _events

    /**
     * Stays empty until `setPhone` is called; both requests and the `LaunchOTP` and
     * `RegisterComplete` actions read it.
     */
    private var phone: String = ""

    fun onEvent(event: GHSetPasswordEvent) {
        when (event) {
            is GHSetPasswordEvent.PasswordChanged -> {
                // An empty input gets an empty rules list instead of being evaluated, so a blank
                // field shows no rule results. Resetting `uiState` to `None` also clears any
                // earlier error as soon as the user types.
                state = state.copy(
                    input = event.input,
                    rules = if (event.input.text.isNotEmpty()) passwordValidator.evaluate(event.input.text) else persistentListOf(),
                    uiState = PasswordUiState.None
                )
            }

            is GHSetPasswordEvent.Close -> _events.tryEmit(PasswordAction.Close)
            is GHSetPasswordEvent.GoBack -> _events.tryEmit(PasswordAction.GoBack)
            is GHSetPasswordEvent.TermsClick -> {
                val url = RetrofitProvider2.getWebUrl("/m/help#/about/terms-and-conditions")
                _events.tryEmit(PasswordAction.LaunchUrl(url))
            }
            is GHSetPasswordEvent.Submit -> preRegister()
        }

    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    fun preRegister() {
        val countryCode = CountryManager.getCallingCodeDigits()
        ghRegisterRepo.preRegister(
            phoneCountryCode = countryCode,
            phone = phone,
            password = state.input.text
        ).map { it.unwrapData() }.asResult()
            .onStart { emit(Result.Loading) }
            .onEach {
                when (it) {
                    is Result.Loading -> state = state.copy(uiState = PasswordUiState.Loading)
                    is Result.Success -> {
                        val response = it.data
                        val context = App.getInstance()
                        // Comparing with `== true` stores `false` when the flag is null as well as
                        // when it is false.
                        SharedPrefs.put(
                            context,
                            "elnetia",
                            "register_vcode_ignore_config",
                            response.ignoreVerificationCode == true
                        )
                        val progress = ghRegisterProgressUseCase.progressSteps()
                        // In the skip branch `uiState` is left as `Loading`, since `register`
                        // keeps the spinner going. Otherwise `uiState` goes back to `None` before
                        // the OTP screen opens. Progress is refreshed in both branches.
                        if (response.ignoreVerificationCode == true) {
                            state = state.copy(progress = progress)
                            register()
                        } else {
                            state = state.copy(uiState = PasswordUiState.None, progress = progress)
                            _events.tryEmit(PasswordAction.LaunchOTP(phone))
                        }
                    }

                    is Result.Failure -> {
                        showError(it.throwable)
                    }
                }

            }
            .launchIn(viewModelScope)
    }

    /**
     * In this class, `register` is only reached from `preRegister` when verification is skipped.
     * That is why the OTP token and code are sent as empty strings.
     */
    fun register() {
        val countryCode = CountryManager.getCallingCodeDigits()
        ghRegisterRepo.registerComplete(
            otpToken = "",
            otpCode = "",
            phoneCountryCode = countryCode,
            phone = phone
        ).map { it.unwrapData() }.asResult()
            .onStart { emit(Result.Loading) }
            .onEach {
                when (it) {
                    is Result.Loading -> state = state.copy(uiState = PasswordUiState.Loading)
                    is Result.Success -> {
                        // The UI calls the callback with its own outcome. `true` clears the
                        // loading state. `false` shows the generic error even though the request
                        // itself succeeded.
                        _events.tryEmit(PasswordAction.RegisterComplete(phone, it.data) { success ->
                            val progress = ghRegisterProgressUseCase.progressSteps()
                            state = if (success) {
                                state.copy(uiState = PasswordUiState.None, progress = progress)
                            } else {
                                state.copy(
                                    uiState = PasswordUiState.Error(
                                        Text.resource(R.string.common_feedback__something_went_wrong_tip)
                                    ),
                                    progress = progress
                                )
                            }
                        })
                    }

                    is Result.Failure -> showError(it.throwable)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * An `ApiError` with a non-null `errMsg` shows that server text as is. Any other throwable, or
     * a null message, falls back to the generic "something went wrong" string. Progress is left
     * unchanged.
     */
    private fun showError(throwable: Throwable) {
        val e = throwable as? ApiError
        val error = e?.errMsg?.let { Text.constant(it) }
            ?: Text.resource(R.string.common_feedback__something_went_wrong_tip)
        state = state.copy(uiState = PasswordUiState.Error(error))
    }
}
