/*
 * Loads outright events for an id and publishes each emitted result to a state flow that starts as
 * Result.Loading. Each fetch cancels the previous collection, so only the latest request writes
 * state.
 */
package com.elnetia.plugin.elmelio.prematch.stateholder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.plugin.elmelio.data.OutrightDisplayData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.outright.OutrightUseCase

class OutrightViewModel(
    private val outrightUseCase: OutrightUseCase,
) : ViewModel() {
    private var outrightJob: Job? = null
    private val outrightStateFlow = MutableStateFlow<Result<List<OutrightDisplayData>>>(Result.Loading)
    private val outrightState: StateFlow<Result<List<OutrightDisplayData>>> = outrightStateFlow.asStateFlow()

    fun cancelFetch() {
        outrightJob?.cancel()
    }

    fun fetchOutright(id: String) {
        outrightJob?.cancel()
        // The ids are wrapped in a list and then taken back out; a non-empty set such as [1, 2]
        // becomes "tournaments/1,2", and an empty one yields an empty string.
        val tournamentsCsv = io.TournamentSelection.getInstance().tournamentIds
            .let { listOf(it) }
            .firstOrNull()
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(",")
            ?.let { "tournaments/$it" }
            ?: ""
        // The Job is kept so that cancelFetch or the next fetch can stop this collection.
        outrightJob = outrightUseCase.fetchOutrightEvents(id, tournamentsCsv)
            .onEach { outrightStateFlow.value = it }
            .launchIn(viewModelScope)
    }

    fun getOutrightStateFlow(): StateFlow<Result<List<OutrightDisplayData>>> {
        return outrightState
    }
}
