/*
 * Keeps the live section state for one tournament. Fetched section data is published through a
 * state flow that starts as Result.Loading. Socket event, market and odds updates are forwarded
 * into a replaying shared flow for the UI. Building the view model connects the socket and starts
 * forwarding at once. Live topics are subscribed only after a market rule is set, using whatever
 * tournament id is current. Clearing the view model unsubscribes and disconnects.
 */
package com.elnetia.plugin.elmelio.prematch.stateholder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.plugin.elmelio.prematch.data.LiveSectionData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import prematch.usecase.LiveSectionUseCase
import socket.SocketUseCase

class LiveSectionViewModel(
    private val liveUseCase: LiveSectionUseCase,
    private val socketUseCase: SocketUseCase
) : ViewModel() {
    private var selectedMarketRule: RegularMarketRule? = null
    private var liveJob: Job? = null
    private val liveStateFlow = MutableStateFlow<Result<LiveSectionData>>(Result.Loading)
    private val liveState: StateFlow<Result<LiveSectionData>> = liveStateFlow.asStateFlow()

    /**
     * With replay at Int.MAX_VALUE, each new collector gets every stored message, and DROP_OLDEST
     * on overflow means tryEmit never suspends or returns false.
     */
    private val socketMsgFlow = MutableSharedFlow<Any>(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val socketMsgs: SharedFlow<Any> = socketMsgFlow.asSharedFlow()
    private var tournamentId: String = ""

    init {
        connectSocket()
        collectSocketMsg()
    }

    /**
     * The three socket streams are merged into one and relayed until viewModelScope is cancelled;
     * message order across the streams is whatever order merge delivers.
     */
    private fun collectSocketMsg(): Job {
        return merge(
            socketUseCase.eventUpdates(),
            socketUseCase.marketUpdates(),
            socketUseCase.oddsUpdates()
        )
            .onEach { socketMsgFlow.tryEmit(it) }
            .launchIn(viewModelScope)
    }


    private fun subscribeLiveTopics() {
        // With no market rule yet, nothing is subscribed; a later setMarketRule call runs this
        // again.
        val marketRule = selectedMarketRule ?: return
        // Cancelling the earlier launch keeps only one subscription coroutine running, for the
        // latest id and rule pair.
        liveJob?.cancel()
        liveJob = viewModelScope.launch {
            socketUseCase.subscribeLiveTopics(tournamentId, marketRule)
        }
    }

    private fun connectSocket() {
        socketUseCase.connect()
    }

    private fun unsubscribeLive() {
        socketUseCase.unsubscribe(false)
    }

    private fun disconnectSocket() {
        socketUseCase.disconnect()
    }

    /**
     * Each result from the use case replaces the current value, so collectors see Loading, then
     * whatever result it reports.
     */
    fun fetchLiveData() {
        liveUseCase.fetchLiveSectionData(
            viewModelScope,
            tournamentId
        ) { result -> liveStateFlow.value = result }
    }

    fun getLiveState(): StateFlow<Result<LiveSectionData>> {
        return liveState
    }

    fun getSocketMessages(): SharedFlow<Any> {
        return socketMsgs
    }

    /**
     * Refetches after unsubscribing, but topics are subscribed again only on the next
     * setMarketRule or setTournamentId call.
     */
    fun refreshLive() {
        unsubscribeLive()
        fetchLiveData()
    }

    fun stopLive() {
        unsubscribeLive()
        disconnectSocket()
    }

    /**
     * Unsubscribes and disconnects before the base cleanup, so the socket does not outlive the
     * view model.
     */
    override fun onCleared() {
        stopLive()
        super.onCleared()
    }

    fun setMarketRule(marketRule: RegularMarketRule) {
        selectedMarketRule = marketRule
        subscribeLiveTopics()
    }

    fun setTournamentId(id: String) {
        // The id is stored before fetching and subscribing so that both use the new value.
        tournamentId = id
        fetchLiveData()
        subscribeLiveTopics()
    }
}
