package com.elnetia.plugin.elmelio.live.livepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.LorveMexService
import app.elmelio.api.UpcomingEventsApi
import app.country.CountryManager
import app.elmelio.rules.SportRegistry
import com.dorrimex.android.common.util.Result
import com.elnetia.ntespm.socket.GroupTopic
import com.elnetia.ntespm.socket.SocketPushManager
import com.elnetia.ntespm.socket.Subscriber
import com.elnetia.ntespm.socket.Topic
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

/**
 * The live page's data: the sports that have live events, the live tournaments of the chosen
 * sport, the scores and odds that the socket push sends for their events while they are shown, and
 * the sport's upcoming events below them.
 */
class LivePageViewModel(
    private val service: LorveMexService,
    private val upcomingApi: UpcomingEventsApi
) : ViewModel() {

    private val sportsData = MutableLiveData<List<Sport>>()
    private val tournamentsData = MutableLiveData<Result<List<Tournament>>>()
    private val updatedEvent = MutableLiveData<Event>()
    private val upcomingData = MutableLiveData<List<Event>>()

    private val subscribers = mutableMapOf<Topic, Subscriber>()

    private var loadJob: Job? = null

    var sportId: String = DEFAULT_SPORT_ID
        private set

    /** The market whose outcomes each event row shows: the sport's default rule. */
    val marketRule: RegularMarketRule?
        get() = SportRegistry.getInstance().findRule(sportId)

    fun sports(): LiveData<List<Sport>> = sportsData

    fun tournaments(): LiveData<Result<List<Tournament>>> = tournamentsData

    /** The sport's events that start next; empty until loaded or when the call fails. */
    fun upcoming(): LiveData<List<Event>> = upcomingData

    /** The event whose score or odds a push has just changed. */
    fun eventUpdates(): LiveData<Event> = updatedEvent

    /** The sports with live events, for the sport tabs. A failed call leaves the tabs as they are. */
    fun loadSports() {
        viewModelScope.launch {
            val response = runCatching {
                service.getSportListAsync(null, LIVE_PRODUCT, null, null, null, false)
            }.getOrNull()
            response?.data?.let { sportsData.value = it }
        }
    }

    /** Loads the sport's live tournaments and follows their events on the push. */
    fun load(sportId: String) {
        this.sportId = sportId
        tournamentsData.value = Result.Loading
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = runCatching { service.getLiveOrPrematchEventsAsync(sportId) }
            ensureActive()
            val response = result.getOrNull()
            if (response == null || !response.isSuccessful) {
                tournamentsData.value = Result.Failure(result.exceptionOrNull() ?: Throwable(response?.message))
                return@launch
            }
            val tournaments = response.data.orEmpty()
            for (tournament in tournaments) {
                tournament.events?.forEach { it.tournament = tournament }
            }
            tournamentsData.value = Result.Success(tournaments)
            subscribe(tournaments.flatMap { it.events.orEmpty() })
            loadUpcoming(sportId)
        }
    }

    private suspend fun loadUpcoming(sportId: String) {
        val response = runCatching { upcomingApi.getUpcomingEvents(sportId) }.getOrNull()
        currentCoroutineContext().ensureActive()
        upcomingData.value = response?.takeIf { it.isSuccessful }?.data.orEmpty()
    }

    private fun subscribe(events: List<Event>) {
        unsubscribeAll()
        val manager = SocketPushManager.getInstance()
        if (manager.address == null) {
            manager.init(CountryManager.getCountryIdFor(CountryManager.getCountryCode()), "", "")
        }
        for (event in events) {
            subscribers[GroupTopic(event.topic)] = Subscriber { message ->
                event.update(message)
                updatedEvent.value = event
            }
            subscribers[GroupTopic(event.marketOddsTopic)] = Subscriber { message ->
                if (applyMarketMessage(event, message)) updatedEvent.value = event
            }
        }
        for ((topic, subscriber) in subscribers) manager.subscribeTopic(topic, subscriber)
    }

    /**
     * A market message's topic names the market: sport^category^tournament^event^product^market^
     * specifier^odds, "~" for no specifier. Returns whether the event holds that market.
     */
    private fun applyMarketMessage(event: Event, message: String): Boolean {
        val data = try {
            JSONArray(message)
        } catch (e: JSONException) {
            return false
        }
        val parts = data.optString(0).split("^")
        if (parts.size < 8) return false
        val specifier = parts[6].takeUnless { it == "~" }.orEmpty()
        val market = event.markets?.firstOrNull { it.id == parts[5] && it.specifier.orEmpty() == specifier }
            ?: return false
        market.update(data)
        return true
    }

    private fun unsubscribeAll() {
        val manager = SocketPushManager.getInstance()
        for ((topic, subscriber) in subscribers) manager.unsubscribeTopic(topic, subscriber)
        subscribers.clear()
    }

    override fun onCleared() {
        unsubscribeAll()
    }

    private companion object {
        const val LIVE_PRODUCT = 1
        const val DEFAULT_SPORT_ID = "sr:sport:1"
    }
}
