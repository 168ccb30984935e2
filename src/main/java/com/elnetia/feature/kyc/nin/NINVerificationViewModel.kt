/*
 * Holds the NIN check's state as a StateFlow: initialize stores the names and the name-update
 * switch, and verify posts the NIN with those names and turns the reply's bizCode into an Outcome.
 */
package com.elnetia.feature.kyc.nin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Sends the NIN the user typed with the account's names and keeps the check's outcome. */
class NINVerificationViewModel(
    private val api: NINVerificationApi,
) : ViewModel() {

    enum class Outcome { NONE, VERIFIED, NAME_MISMATCH, FAILED }

    data class State(
        val firstName: String = "",
        val lastName: String = "",
        val isNameUpdateOn: Boolean = false,
        val loading: Boolean = false,
        val outcome: Outcome = Outcome.NONE,
        val message: String? = null,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    fun initialize(firstName: String, lastName: String, isNameUpdateOn: Boolean) {
        _state.value = _state.value.copy(firstName = firstName, lastName = lastName, isNameUpdateOn = isNameUpdateOn)
    }

    fun verify(nin: String) {
        // The names are read once here, so a later initialize does not change a request already
        // under way.
        val s = _state.value
        // Clears the last outcome and message while loading, so the screens hide the old result.
        _state.value = s.copy(loading = true, outcome = Outcome.NONE, message = null)
        viewModelScope.launch {
            val next = try {
                val reply = api.verifyNin(NinVerifyBody(nin, s.firstName, s.lastName))
                // bizCode 10000 maps to VERIFIED and 11801 to NAME_MISMATCH; any other code, or a
                // thrown exception with its message, gives FAILED.
                when (reply.bizCode) {
                    10000 -> Outcome.VERIFIED
                    NAME_MISMATCH -> Outcome.NAME_MISMATCH
                    else -> Outcome.FAILED
                } to reply.message
            } catch (e: Exception) {
                Outcome.FAILED to e.message
            }
            _state.value = _state.value.copy(loading = false, outcome = next.first, message = next.second)
        }
    }

    private companion object {
        const val NAME_MISMATCH = 11801
    }
}
