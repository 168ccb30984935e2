/*
 * Subclasses supply the two request flows; load takes the first value of each, links each event to
 * its tournament and publishes events, campaign and usability as one Result. subscribe follows the
 * events held when it is called, so it has to run after a successful load, and it suspends until
 * its job is cancelled, unsubscribing then. Push callbacks parse each message and emit it into a
 * shared flow that the screen collects; the active flag lets the screen mute them without
 * unsubscribing.
 */
package com.elnetia.plugin.elmelio.live.livetournament

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.elmelio.rules.SportConfig
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.ntespm.socket.GroupTopic
import com.elnetia.ntespm.socket.SocketPushManager
import com.elnetia.ntespm.socket.Subscriber
import com.elnetia.ntespm.socket.Topic
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.SocketEventMessage
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A live tournament list's data: the events of the requested tournaments with the odds-boost
 * campaign (and whether it is usable now), and the event and market messages the socket push sends
 * for those events while the screen follows them.
 */
abstract class BaseLiveTournamentViewModel : ViewModel() {

    /**
     * Only held for the screen; neither load nor subscribe reads them.
     */
    private var sportConfig: SportConfig? = null
    private var rule: RegularMarketRule? = null
    /**
     * Read by the push callbacks on every message.
     */
    private var active = false
    /**
     * Replaced by each successful load; a running subscribe keeps the topics of the list it
     * started with.
     */
    private var events: List<Event> = emptyList()

    private val state = MutableLiveData<Result<Triple<List<Event>, BoostInfo?, Boolean>>>()
    /**
     * tryEmit from the push callback never suspends: up to 64 messages wait for a slow collector,
     * beyond that tryEmit returns false and the message is lost, and with no collector a message
     * is discarded.
     */
    private val eventFlow = MutableSharedFlow<SocketEventMessage>(extraBufferCapacity = 64)
    private val marketFlow = MutableSharedFlow<SocketMarketMessage>(extraBufferCapacity = 64)

    abstract fun requestBoostInfo(): Flow<BaseResponse<BoostInfo?>>

    abstract fun requestTournaments(request: String): Flow<BaseResponse<List<Tournament>?>?>

    fun currentSportConfig(): SportConfig? = sportConfig

    fun setSportConfig(config: SportConfig?) {
        sportConfig = config
    }

    fun currentRule(): RegularMarketRule? = rule

    fun setRule(rule: RegularMarketRule) {
        this.rule = rule
    }

    /** The events loaded, the boost campaign (null when none) and whether it can be used now. */
    fun tournamentState(): LiveData<Result<Triple<List<Event>, BoostInfo?, Boolean>>> = state

    fun eventMessages(): Flow<SocketEventMessage> = eventFlow

    fun marketMessages(): Flow<SocketMarketMessage> = marketFlow

    /** While inactive, pushed messages are dropped; subscribe() makes the screen active again. */
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun load(request: String) {
        state.value = Result.Loading
        viewModelScope.launch {
            try {
                // Only the first emission is used; a flow that completes without one throws, which
                // ends as Failure.
                val response = requestTournaments(request).first()
                // A null or unsuccessful response becomes a Failure carrying the server message.
                if (response == null || !response.isSuccessful) throw IllegalStateException(response?.message)
                val tournaments = response.data.orEmpty()
                for (tournament in tournaments) tournament.events?.forEach { it.tournament = tournament }
                events = tournaments.flatMap { it.events.orEmpty() }
                // The list shows without the campaign when it cannot be had.
                val boostInfo = runCatching { requestBoostInfo().firstOrNull()?.data }.getOrNull()
                val now = System.currentTimeMillis()
                // Usable only strictly inside the window: with usableTime 1000 and expireTime
                // 2000, now 1500 is usable, while now 1000 or 2000 is not.
                val usable = boostInfo != null && now > boostInfo.usableTime && now < boostInfo.expireTime
                state.value = Result.Success(Triple(events, boostInfo, usable))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                state.value = Result.Failure(e)
            }
        }
    }

    /** Follows the loaded events on the push until the calling job is cancelled. */
    suspend fun subscribe() {
        // Set again here, so a screen that muted the push with setActive(false) receives messages
        // once it subscribes anew.
        active = true
        val manager = SocketPushManager.getInstance()
        if (manager.address == null) {
            manager.init(CountryManager.getCountryIdFor(CountryManager.getCountryCode()), "", "")
        }
        // Local to this call, so the finally block removes exactly the subscribers this call
        // added.
        val subscribers = mutableMapOf<Topic, Subscriber>()
        for (event in events) {
            // Event messages that are not a JSON object are dropped.
            subscribers[GroupTopic(event.topic)] = Subscriber { message ->
                if (active) runCatching { JSONObject(message) }.getOrNull()?.let { eventFlow.tryEmit(SocketEventMessage(it)) }
            }
            // Market messages must be a JSON array; anything else is ignored.
            subscribers[GroupTopic(event.marketOddsTopic)] = Subscriber { message ->
                if (active) {
                    try {
                        marketFlow.tryEmit(SocketMarketMessage(JSONArray(message)))
                    } catch (ignored: JSONException) {
                    }
                }
            }
        }
        for ((topic, subscriber) in subscribers) manager.subscribeTopic(topic, subscriber)
        try {
            // Suspends until the collecting job is cancelled; the finally block then unsubscribes
            // every topic.
            awaitCancellation()
        } finally {
            for ((topic, subscriber) in subscribers) manager.unsubscribeTopic(topic, subscriber)
        }
    }
}
