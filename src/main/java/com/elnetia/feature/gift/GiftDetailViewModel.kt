/*
 * Holds the gift screen's data: gift lists as a StateFlow, promotion ads as LiveData, and assets
 * info as a flow from PaymentApi. Each gift fetch or ad load cancels its previous job before
 * launching a new collection in viewModelScope. Only the newest request updates state, and all
 * collections end when the view model is cleared. Repository results are mapped from Result into
 * screen states, and failures become empty or placeholder states.
 */
package com.elnetia.feature.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.dorrimex.android.common.util.filterSuccess
import com.elnetia.android.consts.LuckyWheelTicketStatus
import com.elnetia.android.service.AssetsInfo
import com.elnetia.model.gift.GiftDisplayData
import promotion.gift.GetGiftDisplayDataUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.util3.MarkerType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentApi
import app.dialog2.EmptyResponse
import app.dialog2.NameValue
import app.dialog2.UiState
import app.dialog2.ValueHolder
import app.domain.usecase.GiftDetailUseCase

class GiftDetailViewModel(
    private val giftUseCase: GiftDetailUseCase,
    private val pocketRepo: PaymentApi,
    private val getGiftDisplayDataUseCase: GetGiftDisplayDataUseCase,
) : ViewModel() {

    companion object

    var uiLiveData = MutableLiveData<UiState>()
        private set
    private var adJob: Job? = null
    private var giftDisplayDataJob: Job? = null

    /**
     * Built once at construction from the default marker and passed through filterSuccess; nothing
     * in this class collects it.
     */
    val assetsInfoFlow: Flow<AssetsInfo> = pocketRepo.getAssetsInfo(MarkerType.DefaultMarker).filterSuccess()

    /**
     * Starts as a success with two empty lists, so a collector sees an empty result, not Loading,
     * before the first fetch.
     */
    private val giftDisplayDataState = MutableStateFlow<GiftState>(
        GiftState.Success(
            GiftDisplayData(
                emptyList(),
                emptyList()
            )
        )
    )
    val giftDisplayData: StateFlow<GiftState> = giftDisplayDataState.asStateFlow()

    fun fetchGiftDisplayData(
        status: Int,
        keyword: String?,
        pageSize: Int,
        ticketStatus: LuckyWheelTicketStatus,
    ) {
        // Each call starts a new collection in viewModelScope and cancels the earlier one,
        // so only the latest request writes this state.
        giftDisplayDataJob?.cancel()
        giftDisplayDataJob = getGiftDisplayDataUseCase.getGiftDisplayData(
            status,
            keyword,
            pageSize, ticketStatus
        ).asResult().onEach {
            giftDisplayDataState.value = when (it) {
                is Result.Success -> GiftState.Success(it.data)
                is Result.Failure -> {
                    Logger.instance.tag("SB_GIFT_DISPLAY_DATA").log("Get Gift Display Data Error: ${it.throwable}")
                    // A failure is logged and becomes Empty; the throwable itself does not reach
                    // the state.
                    GiftState.Empty
                }

                Result.Loading -> {
                    Logger.instance.tag("SB_GIFT_DISPLAY_DATA").log("Get Gift Display Data Loading...")
                    GiftState.Loading
                }
            }
        }.launchIn(viewModelScope)
    }

    fun refreshPocket() {
        // Collected only for its effect: emitted values are dropped and no job is kept, so each
        // call starts another collection that lasts until the flow completes or the view model is
        // cleared.
        pocketRepo.getAssetsInfo(MarkerType.EmptyMarker).launchIn(viewModelScope)
    }

    fun loadPromotionAd() {
        // The request body is {"adSpots":[{"spotId":"giftsBottom"}]}; if building it throws, the
        // exception is printed and whatever was built so far is still sent.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "adSpots",
                JSONArray().put(JSONObject().put("spotId", "giftsBottom"))
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        adJob?.cancel()
        adJob = giftUseCase.getAdsList(jsonObject.toString()).onEach {
            // This runs in viewModelScope on the main dispatcher, which is why the direct value
            // assignment is allowed here.
            uiLiveData.value = when (it) {
                is Result.Failure -> NameValue()
                Result.Loading -> EmptyResponse()
                is Result.Success -> ValueHolder(it.data)
            }
        }.launchIn(viewModelScope)
    }
}
