/*
 * Holds the parameters of one event screen and turns use-case flows into a single EventState
 * published through LiveData. initEvent stores the event type, id, markets group filter and
 * product status, then starts a fetch. Each Result from that flow replaces the state with a copy
 * marked loading, loaded or failed. A success carrying an event also sets the lateinit event that
 * the getters, socket updates and favorite refresh read. Those readers need hasEvent() to be true,
 * because reading an uninitialized lateinit throws.
 */
package com.elnetia.plugin.event

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.datastore.PreferenceDataStore
import app.gift.bizname.FeaturedType
import app.util3.ApiException
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.ServerProductStatus
import com.elnetia.plugin.elmelio.viewmodel.BaseEventViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EventViewModel(
    private val useCase: EventUseCase,
    dataStore: PreferenceDataStore,
) : BaseEventViewModel(dataStore) {

    // event
    private lateinit var event: Event

    private val accountHelper by lazy {
        AccountHelper.getInstance()
    }

    // region UI state
    private val stateLiveData = MutableLiveData(EventState())
    val state: LiveData<EventState> = stateLiveData
    // endregion

    // region params
    private var eventType = 1
    private var eventId = ""
    private var statusFilter = FeaturedType.Unknown.code
    private var productStatus = ServerProductStatus.Product.LIVE_EVENTS
    // endregion

    fun getEventId() = eventId

    fun hasEvent() = ::event.isInitialized

    fun getEvent() = event

    fun getEventType() = eventType

    /**
     * hasEvent short-circuits the check before getEvent could throw.
     */
    fun hasGiftForEvent() = hasEvent() && getEvent().hasGift()

    fun initEvent(
        eventType: Int,
        eventId: String,
        statusFilter: Int,
        productStatus: ServerProductStatus.Product,
    ) {
        this.eventType = eventType
        this.eventId = eventId
        this.statusFilter = statusFilter
        this.productStatus = productStatus
        fetchEventMetaData(true)
    }

    /**
     * Mutates the current event in place and then caches it in a coroutine. stateLiveData is not
     * set here.
     */
    fun updateEventFromSocket(socketMsg: String) {
        getEvent().update(socketMsg)
        viewModelScope.launch {
            useCase.insertCacheEvent(getEvent(), eventType)
        }
    }

    // 获取赛事、盘口信息
    fun fetchEventMetaData(forceRemote: Boolean, forceUpdateTime: Boolean = false) {
        // Every call starts another collection in viewModelScope. onEach runs on that scope's main
        // dispatcher, so setting stateLiveData.value directly is allowed. forceRemote also decides
        // whether favorite market ids are requested. The null check on the state only satisfies
        // the type, since stateLiveData starts with EventState().
        useCase.fetchEventMeta(
            eventId = eventId,
            sportType = eventType,
            marketsGroupId = statusFilter,
            needFavoriteMarketIds = forceRemote,
            productStatus = productStatus,
        ).onEach { result ->
            val oldState = stateLiveData.value ?: return@onEach
            val newState = when (result) {
                is Result.Success -> {
                    // A success without an event still replaces eventWithMarkets. In that case the
                    // stored event keeps its earlier value or stays uninitialized.
                    if (result.data.event != null) {
                        result.data.event!!.apply {
                            if (this.markets == null) {
                                this.markets = ArrayList()
                            }
                            if (this.status > 2) {
                                this.setNoLiveStream()
                            }
                            // The event is flagged and stamped with elapsedRealtime, in
                            // milliseconds since boot, only when forceUpdateTime is true.
                            if (forceUpdateTime) {
                                this.forceUpdateTime = true
                                this.elapsedStartTimeBeforeBind = SystemClock.elapsedRealtime()
                            }
                        }.let {
                            this.event = it
                        }
                    }
                    oldState.copy(
                        isLoading = false,
                        isError = false,
                        eventWithMarkets = result.data,
                        forceRemote = forceRemote,
                        forceUpdateTime = forceUpdateTime,
                    )
                }
                is Result.Failure -> when (val e = result.throwable) {
                    is ApiError -> {
                        // ApiError maps to ServerError and ApiException to EventStatusError, each
                        // keeping its errMsg. Any other throwable becomes CommonError with an
                        // empty message.
                        oldState.copy(
                            isLoading = false,
                            isError = true,
                            errorType = EventState.ErrorType.ServerError,
                            errorMessage = e.errMsg,
                        )
                    }

                    is ApiException -> {
                        oldState.copy(
                            isLoading = false,
                            isError = true,
                            errorType = EventState.ErrorType.EventStatusError,
                            errorMessage = e.errMsg,
                        )
                    }

                    else -> {
                        oldState.copy(
                            isLoading = false,
                            isError = true,
                            errorType = EventState.ErrorType.CommonError,
                            errorMessage = "",
                        )
                    }
                }
                // Loading keeps the previous data and error type, so the last content stays in the
                // state while a reload runs.
                Result.Loading -> oldState.copy(isLoading = true, isError = false)
            }
            stateLiveData.value = newState
        }.launchIn(viewModelScope)
    }

    // 更新收藏盘口
    fun fetchRemoteFavoriteMarketIds(onCompletion: () -> Unit) {
        // Without a user id or a sport id, the function returns before building the flow and never
        // calls onCompletion. getEvent() throws here if no event has been loaded, whatever the
        // safe calls after it.
        val userId = accountHelper.userId ?: return
        val eventId = this.getEvent()?.sport?.id ?: return
        // The local eventId holds the sport id and goes to sportId, while this.eventId goes to
        // eventId.
        useCase.fetchRemoteFavoriteMarketIds(
            sportId = eventId,
            eventId = this.eventId,
            sportType = eventType,
            userId = userId,
        ).onEach {
            val oldState = stateLiveData.value ?: return@onEach
            // Each emission replaces only favoriteMarketIds and clears forceRemote.
            stateLiveData.value = oldState.copy(
                eventWithMarkets = oldState.eventWithMarkets.copy(
                    favoriteMarketIds = it,
                ),
                forceRemote = false,
            )
        }.onCompletion {
            // onCompletion runs whether the flow ends normally, fails or is cancelled with the
            // scope.
            onCompletion()
        }.launchIn(viewModelScope)
    }
}
