package com.elnetia.feature.inappreview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** What the prompt shows: the stars picked so far (0 = none). */
data class InAppReviewUiState(val stars: Int = 0)

/** The prompt's events (Rate, Submit) and the actions the activity carries out (Dismiss, LaunchReview, OpenFeedback). */
sealed interface InAppReviewAction {
    data class Rate(val stars: Int) : InAppReviewAction
    data object Submit : InAppReviewAction
    data object Dismiss : InAppReviewAction
    data object LaunchReview : InAppReviewAction
    data object OpenFeedback : InAppReviewAction
}

/** The review prompt: four or five stars go on to the store's review, fewer to the feedback page. */
class InAppReviewViewModel : ViewModel() {
    val uiState: StateFlow<InAppReviewUiState> get() = state
    private val state = MutableStateFlow(InAppReviewUiState())
    private val channel = Channel<InAppReviewAction>(Channel.BUFFERED)
    val actions: Flow<InAppReviewAction> = channel.receiveAsFlow()

    fun handleEvent(event: InAppReviewAction) {
        when (event) {
            is InAppReviewAction.Rate -> state.value = InAppReviewUiState(event.stars)
            InAppReviewAction.Submit -> if (state.value.stars > 0) {
                send(if (state.value.stars >= 4) InAppReviewAction.LaunchReview else InAppReviewAction.OpenFeedback)
            }
            else -> send(event)
        }
    }

    private fun send(action: InAppReviewAction) {
        viewModelScope.launch { channel.send(action) }
    }
}
