/*
 * Keeps the related-bet list as a UIState flow and reloads it through the use case whenever the
 * user's bet selection changes. Each fetch compares the selection with the shown list to find a
 * clicked bet. If one is found, it stays visible and flagged as selected while loading, and is
 * then swapped in place for a new bet. Otherwise the list is replaced outright. A separate flag
 * tracks whether the panel is expanded.
 */
package com.dorrimex.android.book.presentation.quarotia

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.book.domain.entity.RelatedBet
import com.dorrimex.android.book.domain.entity.RelatedBetSelection
import com.dorrimex.android.book.domain.entity.UIState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.bet.related.toRelatedBetSelection
import app.jalvedor.usecase.QuaroTiaUseCase

class QuaroTiaViewModel(private val getQuaroTiaUseCase: QuaroTiaUseCase) : ViewModel() {
    /**
     * The flow starts as Idle, so its data is null and the first fetch finds no clicked bet.
     */
    private val stateFlow = MutableStateFlow<UIState<List<RelatedBet>>>(UIState.Idle)
    val uiState: StateFlow<UIState<List<RelatedBet>>> = stateFlow.asStateFlow()

    /**
     * This is Compose state, so a composable that reads isExpanded recomposes when the flag is
     * toggled.
     */
    private val expandedState = mutableStateOf(false)

    private var fetchJob: Job? = null

    private fun setExpanded(expanded: Boolean) {
        expandedState.value = expanded
    }

    fun isExpanded() = expandedState.value

    fun fetchQuaroTia(selectedBets: List<RelatedBetSelection>) {
        val currentBetList = uiState.value.data ?: emptyList()
        val currentBetIdSet = currentBetList.map { it.uniqueId }
        val selectedBetIds = selectedBets.map { it.uniqueId }
        // The clicked bet is the first selected id that also appears in the shown list. For
        // example, shown [A, B, C] and selected [X, B] gives B.
        val clickedBetId = selectedBetIds.intersect(currentBetIdSet.toSet()).firstOrNull()

        // The other shown bets are sent as selections too, with the flag set to true, so the
        // request covers the whole visible set except the clicked bet.
        val selectedBetListExcludingClickedBet = if (clickedBetId != null) {
            currentBetList
                .filter { it.uniqueId != clickedBetId }
                .map { it.event.toRelatedBetSelection(true) }
        } else emptyList()

        // Every call starts a new collection in viewModelScope and cancels the earlier one.
        fetchJob?.cancel()
        fetchJob = getQuaroTiaUseCase(selectedBets + selectedBetListExcludingClickedBet)
            .onStart {
                // Mark the clicked bet as selected while its replacement is loading
                stateFlow.value = if (clickedBetId != null) {
                    UIState.Success(currentBetList.map { relatedBet ->
                        if (relatedBet.uniqueId == clickedBetId) relatedBet.copy(isSelected = true)
                        else relatedBet
                    })
                } else UIState.Loading()
            }
            .onEach { betList ->
                // Swap the clicked bet for the first fetched bet not already shown
                stateFlow.value = if (clickedBetId != null) {
                    // This throws if every fetched bet is already shown, and the catch below then
                    // turns that into an Error state.
                    val newSelectedBet = betList.first {
                        it.uniqueId !in currentBetIdSet
                    }
                    UIState.Success(currentBetList.map { relatedBet ->
                        if (relatedBet.uniqueId == clickedBetId) newSelectedBet
                        else relatedBet
                    })
                } else UIState.Success(betList)
            }
            .catch { error -> stateFlow.value = UIState.Error(error.message.orEmpty()) }
            .launchIn(viewModelScope)
    }

    fun toggleExpanded() = setExpanded(!isExpanded())
}
