package com.velravio.redblack.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.GiftItem
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.redblack.remote.models.FetchBetAmountResponse
import com.velravio.redblack.remote.models.RoundInitializeResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.repositories.RedBlackRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The round on the table: its start (id, turn, stake limits), the stake limits of its next turn,
 * its end (cash out), the stake the player has set and any free-bet gift applied to it.
 */
class RoundViewModel : ViewModel() {
    val roundDetail = MutableLiveData<RoundInitializeResponse?>()
    val userBetAmount = MutableLiveData<Double?>()
    val giftAppliedDetail = MutableLiveData<GiftAppliedDetail?>()
    /** The stake the screen last settled on between the slider and the chips. */
    var betAmountDefault: Double = 0.0
    /** The player's balance as last validated (the screen sets it). */
    var walletBalance: Double = 0.0
    /** The round's end under way: a new round is asked for only once it is done. */
    private var endRoundJob: Job? = null

    private val roundInitializeLiveData = MutableLiveData<LoadingState<HTTPResponse<RoundInitializeResponse>>>()
    private val betAmountLiveData = MutableLiveData<LoadingState<HTTPResponse<FetchBetAmountResponse>>>()
    private val endRoundLiveData = MutableLiveData<LoadingState<HTTPResponse<Map<String, String>>>>()

    data class GiftAppliedDetail(val giftItem: GiftItem, val amount: Double, val userAmount: Double)
    data class AmountConfigInfo(val betAmount: Double, val minAmount: Double, val maxAmount: Double, val walletBalance: Double)

    /** Any value not yet loaded is reported as 0.0. */
    val amountConfig: AmountConfigInfo
        get() = AmountConfigInfo(userBetAmount.value ?: 0.0, roundDetail.value?.betAmountVO?.minAmount ?: 0.0,
            roundDetail.value?.betAmountVO?.maxAmount ?: 0.0, walletBalance)

    fun observeRoundInitializeData() = roundInitializeLiveData
    fun observeBetAmountResponse() = betAmountLiveData
    fun observeEndRoundResponse() = endRoundLiveData
    fun observeBetAmount(): MutableLiveData<Double?> = userBetAmount
    fun getBetAmountFromBetChipContainer(): Double? = userBetAmount.value

    fun setGiftAppliedDetail(detail: GiftAppliedDetail?) {
        giftAppliedDetail.value = detail
    }

    /** The stake the chips and the slider chose (0.0 clears it). */
    fun setBetAmountFromBetChipContainer(amount: Double?) {
        if (amount != null) userBetAmount.value = amount
    }

    fun setBetAmountFromSlider(amount: Double?) {
        if (userBetAmount.value != amount) userBetAmount.value = amount
    }

    /** Starts a round; its detail is kept for the bets and the stake starts at the round's default. */
    fun roundInitialize() {
        viewModelScope.launch {
            roundInitializeLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            endRoundJob?.join()
            when (val response = RedBlackRepository.roundInitialize()) {
                is ResultWrapper.Success -> {
                    roundDetail.value = response.value.data
                    if (userBetAmount.value == null) userBetAmount.value = response.value.data?.betAmountVO?.defaultAmount
                    roundInitializeLiveData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> roundInitializeLiveData.value = LoadingState(Status.FAILED, null, null, response)
                else -> roundInitializeLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }

    fun fetchBetAmount(request: RoundRequest) {
        viewModelScope.launch {
            betAmountLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = RedBlackRepository.fetchBetAmount(request)) {
                is ResultWrapper.Success -> {
                    // The round's next turn is the one the next bet goes on.
                    response.value.data?.turnId?.let { turn -> roundDetail.value = roundDetail.value?.copy(turnId = turn) }
                    betAmountLiveData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> betAmountLiveData.value = LoadingState(Status.FAILED, null, null, response)
                else -> betAmountLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }

    fun endRound(request: RoundRequest) {
        endRoundJob = viewModelScope.launch {
            endRoundLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = RedBlackRepository.endRound(request)) {
                is ResultWrapper.Success -> endRoundLiveData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                is ResultWrapper.NetworkError -> endRoundLiveData.value = LoadingState(Status.FAILED, null, null, response)
                else -> endRoundLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }
}
