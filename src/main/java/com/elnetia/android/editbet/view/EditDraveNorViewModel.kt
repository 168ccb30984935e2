/*
 * Turns one order-bets request into a Loading, Failed or Loaded state exposed as a read-only
 * StateFlow. load resets the state to Loading, then runs the blocking call on the IO dispatcher
 * inside viewModelScope and publishes the result.
 */
package com.elnetia.android.editbet.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import com.elnetia.plugin.elmelio.data.RBet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the bets of the order being edited (MeApiService.getOrderBets). */
class EditDraveNorViewModel : ViewModel() {

    sealed interface State {
        object Loading : State
        object Failed : State
        data class Loaded(val bets: List<RBet>) : State
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    fun load(orderId: String) {
        _state.value = State.Loading
        viewModelScope.launch {
            val bets = withContext(Dispatchers.IO) {
                runCatching {
                    val body = ApiServices.elmeLioGameApiService.getOrderBets(orderId).execute().body()
                    // Only a body whose bizCode is 10000 yields its data. A null body, another
                    // code, null data or a thrown exception caught by runCatching all become null,
                    // and so Failed.
                    if (body?.bizCode == 10000) body.data else null
                }.getOrNull()
            }
            _state.value = if (bets == null) State.Failed else State.Loaded(bets)
        }
    }
}
