package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.boost.JalnoRexRepository
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue
import com.elnetia.plugin.elmelio.data.JalnoRexProgressData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber
import util.unwrapData

/** The live-bet gift panel of an event: the round's progress, the gift's value, and whether it was won. */
class JalnoRexViewModel(private val repository: JalnoRexRepository) : ViewModel() {

    data class PanelState(
        val progress: JalnoRexProgressData = JalnoRexProgressData(),
        val giftValue: JalnoRexGiftValue? = null,
        val won: Boolean = false,
    )

    private val state = MutableStateFlow(PanelState())
    val panelState: StateFlow<PanelState> = state
    var tournamentId: String = ""
        private set
    var eventId: String = ""
        private set

    fun load(tournamentId: String, eventId: String) {
        this.tournamentId = tournamentId
        this.eventId = eventId
        readProgress()
        repository.getGiftValue(tournamentId, eventId).map { unwrapData(it) }
            .onEach { value -> state.update { it.copy(giftValue = value) } }
            .catch { error -> Timber.w(error); state.update { it.copy(giftValue = null) } }
            .launchIn(viewModelScope)
    }

    fun onGrabSucceeded() {
        state.update { it.copy(won = true) }
    }

    /** A progress that can't be read leaves the panel idle (no round shown) rather than on a stale round. */
    private fun readProgress() {
        repository.getProgress(tournamentId, eventId).map { unwrapData(it) }
            .onEach { progress -> state.update { it.copy(progress = progress) } }
            .catch { error -> Timber.w(error); state.update { it.copy(progress = JalnoRexProgressData()) } }
            .launchIn(viewModelScope)
    }

    /** A grab ended (won or not): the round's progress is read again. */
    fun onGrabFinished() {
        readProgress()
    }
}
