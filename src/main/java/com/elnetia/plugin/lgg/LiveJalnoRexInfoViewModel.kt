/*
 * Holds the state of the info screen and loads its instruction pages. loadInstructions turns the
 * repository stream into a list of JalnoRexInfoPage values and wraps it in Result. Each result
 * updates the state exposed on stateFlow, and failures also send their error text once on
 * eventFlow.
 */
package com.elnetia.plugin.lgg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.Text
import com.dorrimex.android.common.util.asResult
import jalnorex.JalnoRexInfoState
import jalnorex.JalnoRexInfoPage
import app.wallet.StateProperty
import flow.util.SingleEventSharedFlow
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.boost.JalnoRexRepository
import util.unwrapData

class LiveJalnoRexInfoViewModel(jalnoRexRepo: JalnoRexRepository) : ViewModel() {
    private val repository: JalnoRexRepository = jalnoRexRepo

    private val stateHolder = StateProperty<JalnoRexInfoState>(JalnoRexInfoState.Loading)
    private var state by stateHolder
    val stateFlow: StateFlow<JalnoRexInfoState> = stateHolder.stateFlow

    private val eventChannel = SingleEventSharedFlow<Text>()
    val eventFlow: Flow<Text> = eventChannel

    fun loadInstructions(tournamentId: String, eventId: String) {
        // Only the Loading state starts a request, so calls made while Empty or Success do
        // nothing, and a failure, which sets Loading again, allows the next call to retry.
        if (state !is JalnoRexInfoState.Loading) return

        repository.getInfo(tournamentId, eventId)
            .map {
                // Each page keeps its image, and its contents are copied into an immutable list so
                // the state cannot change later.
                unwrapData(it)
                    .gameInstructions
                    .map { page ->
                        JalnoRexInfoPage(
                            page.image,
                            page.contents.toImmutableList(),
                        )
                    }
                    .toImmutableList()
            }
            .asResult()
            .onEach { result ->
                state = when (result) {
                    is Result.Loading -> JalnoRexInfoState.Empty
                    is Result.Success -> JalnoRexInfoState.Success(result.data)
                    is Result.Failure -> {
                        // Report the error and go back to the state that allows another try
                        eventChannel.emit(result.errorText)
                        JalnoRexInfoState.Loading
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
