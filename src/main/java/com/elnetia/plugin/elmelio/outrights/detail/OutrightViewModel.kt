/*
 * Holds the state for an outright event screen. Two StateFlows start at Loading and then mirror
 * whatever the outright-list and event-detail use cases emit. Each fetch cancels its previous
 * collection job before it starts a new one in viewModelScope, so only the latest request writes
 * its state, and collection stops when the ViewModel is cleared. A local market list is kept for
 * keyword filtering. setMarkets must be called first, since filterMarkets searches only that
 * stored list.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.outright.OutrightDetailUseCase
import app.outright.OutrightUseCase
import com.dorrimex.android.common.util.Result
import com.elnetia.extensions.replaceAll
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.OutrightDisplayData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.ArrayList

class OutrightViewModel(
    private val outrightUseCase: OutrightUseCase,
    private val outrightDetailUseCase: OutrightDetailUseCase,
) : ViewModel() {
    private val _outrightState = MutableStateFlow<Result<List<OutrightDisplayData>>>(Result.Loading)
    val outrightFlow: StateFlow<Result<List<OutrightDisplayData>>> = _outrightState.asStateFlow()

    private val _outrightDetailState = MutableStateFlow<Result<Event>>(Result.Loading)
    val outrightDetailFlow: StateFlow<Result<Event>> = _outrightDetailState.asStateFlow()

    private val _markets = ArrayList<MarketItem>()

    private var outrightJob: Job? = null
    private var detailJob: Job? = null

    fun fetchOutright(id: String) {
        // Cancel first, so an older flow cannot overwrite the state after a newer request starts.
        outrightJob?.cancel()
        outrightJob = outrightUseCase.fetchOutrightEvents(id, "", isMarket = true)
            .onEach {
                _outrightState.value = it
            }
            .launchIn(viewModelScope)
    }

    fun fetchOutrightDetailFlow(eventId: String) {
        detailJob?.cancel()
        detailJob = outrightDetailUseCase.fetchOutrightDetail(eventId)
            .onEach {
                _outrightDetailState.value = it
            }
            .launchIn(viewModelScope)
    }

    fun filterMarkets(keyword: String): List<MarketItem> {
        val filteredMarket =
            _markets.filter { it.market.desc.contains(keyword.trim(), ignoreCase = true) }
        return filteredMarket.toMutableList()
    }

    fun setMarkets(list: List<MarketItem>) {
        _markets.replaceAll(list)
    }
}
