/*
 * Drives an even/odd game screen: it fetches remote data through EvenOddRepository and exposes
 * each request's progress as LiveData holding a LoadingState. Each fetch method launches a
 * coroutine in viewModelScope, posts RUNNING, then posts either SUCCESS with the HTTPResponse or
 * FAILED with the network or generic error. The bet amount is shared state: chips add to it, the
 * slider replaces it, a gift may raise it, and gameDetails chooses its starting value. gameDetails
 * reads the cached wallet balance, so walletInfo() should succeed first; until then the balance
 * counts as 0.0.
 */
package com.velravio.evenodd.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.GiftItem
import com.velravio.evenodd.remote.models.ChatRoomResponse
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.GameAvailableResponse
import com.velravio.evenodd.remote.models.UserValidateResponse
import com.velravio.evenodd.remote.models.WalletInfo
import com.velravio.evenodd.repositories.EvenOddRepository
import com.velravio.lobby.remote.models.GameDetails
import kotlinx.coroutines.launch

/**
 * Keeps one LiveData per request, plus the cached wallet, round and bet state that the amount
 * rules read.
 */
class AvailableViewModel : ViewModel() {
    /**
     * Points at the EvenOddRepository object itself, so every instance of this ViewModel shares
     * the same repository.
     */
    private var repository: EvenOddRepository = EvenOddRepository
    /**
     * Holds no value until the slider, gameDetails or a gift sets it, and chips add to it only
     * after that.
     */
    var userBetAmount :MutableLiveData<Double?> = MutableLiveData()
    /**
     * Holds the gift last passed to setGiftAppliedDetail, null included.
     */
    var giftAppliedDetail : MutableLiveData<GiftAppliedDetail?> = MutableLiveData()

    /**
     * Each request LiveData holds RUNNING first, then SUCCESS or FAILED. The observe methods below
     * return these same objects.
     */
    private val gameAvailableLiveData =  MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<GameAvailableResponse>>>()
    private val userValidateLiveData = MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<UserValidateResponse>>>()
    private val gameDetailLiveData = MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<DetailResponse>>>()
    /**
     * Written only when gameDetails succeeds. getAmountConfig reads the round's min and max
     * amounts from here.
     */
    var roundDetail : MutableLiveData<DetailResponse?> = MutableLiveData()
    private val walletInfoLiveData = MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<WalletInfo>>>()
    /**
     * Holds the wallet data from the last successful walletInfo() call. A failed call leaves the
     * previous value in place. gameDetails and getAmountConfig read the balance from here.
     */
    private var walletInfo : MutableLiveData<WalletInfo?> = MutableLiveData()

    private val chatRoomLiveData = MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<List<ChatRoomResponse>>>>()
    private val exitGamesLiveData = MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<List<GameDetails>>?>>()

    fun observeGameAvailableData(): MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<GameAvailableResponse>>> = gameAvailableLiveData
    fun observeUserValidateLiveData(): MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<UserValidateResponse>>> = userValidateLiveData
    fun observeGameDetailData(): MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<DetailResponse>>> = gameDetailLiveData
    fun observeWalletInfo(): MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<WalletInfo>>> = walletInfoLiveData
    fun observeBetAmount(): MutableLiveData<Double?> = userBetAmount
    fun observeChatRoom(): MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<List<ChatRoomResponse>>>> = chatRoomLiveData
    fun observeExitGames(): MutableLiveData<com.velravio.commons.remote.model.LoadingState<com.velravio.commons.remote.model.HTTPResponse<List<GameDetails>>?>> = exitGamesLiveData

    /**
     * Adds a chip's value to the current bet. For example, a bet of 10.0 and a chip of 5.0 give
     * 15.0. A null chip changes nothing. If the bet has no value yet, the null-safe plus gives
     * null, so the bet stays unset.
     */
    fun setBetAmountFromBetChipContainer(amount : Double?) {
        amount.let {
            if(it != null) {
                userBetAmount.value = userBetAmount.value?.plus(it)
            }
        }
    }

    /**
     * Returns the current bet, which may be null. A value posted by gameDetails shows up only
     * after the main thread handles the post.
     */
    fun getBetAmountFromBetChipContainer() :  Double?{
        return userBetAmount.value
    }

    /**
     * Replaces the bet outright. A null amount clears it.
     */
    fun setBetAmountFromSlider(amount : Double?) {
        userBetAmount.value = amount
    }

    /**
     * Asks whether the game is available and reports the progress through gameAvailableLiveData.
     */
    fun gameAvailableStatus() {
        viewModelScope.launch {
            // RUNNING is posted before the repository call suspends, so observers can show loading
            // first.
            gameAvailableLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.RUNNING, data = null, error = null, networkError = null))
            // Each result kind maps to one state. Success fills data, NetworkError fills
            // networkError, GenericError fills error, and the other fields stay null.
            when(val result = repository.isGameAvailable()) {
                is com.velravio.commons.remote.model.ResultWrapper.Success -> {
                    gameAvailableLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.SUCCESS, data = result.value, error = null, networkError = null))
                }
                is com.velravio.commons.remote.model.ResultWrapper.NetworkError -> {
                    gameAvailableLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = null, networkError = result))
                }
                is com.velravio.commons.remote.model.ResultWrapper.GenericError -> {
                    gameAvailableLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = result, networkError = null))
                }
            }
        }
    }

    /**
     * Checks the user through the repository and reports the result through userValidateLiveData,
     * using the same RUNNING, SUCCESS and FAILED sequence.
     */
    fun validateUser() {
        viewModelScope.launch {
            userValidateLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.RUNNING, data = null, error = null, networkError = null))
            when(val result = repository.userValidate()) {
                is com.velravio.commons.remote.model.ResultWrapper.Success -> {
                    userValidateLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.SUCCESS, data = result.value, error = null, networkError = null))
                }
                is com.velravio.commons.remote.model.ResultWrapper.NetworkError -> {
                    userValidateLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = null, networkError = result))
                }
                is com.velravio.commons.remote.model.ResultWrapper.GenericError -> {
                    userValidateLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = result, networkError = null))
                }
            }
        }
    }

    /**
     * Loads the round details and sets the starting bet. An amount above 0 is a bet the caller
     * chose. Otherwise the round's default or minimum amount is used.
     */
    fun gameDetails(amount: Double) {
        viewModelScope.launch {
            gameDetailLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.RUNNING, data = null, error = null, networkError = null))
            when(val result = repository.gameDetails()) {
                is com.velravio.commons.remote.model.ResultWrapper.Success -> {
                    // Pick the initial bet amount from the wallet balance and the round's configured amounts
                    if(walletInfo.value?.balance ?: 0.0 > result.value.data?.minAmount ?: 0.0/*config minAmount*/) {
                        // Taken when the balance is above minAmount. A chosen amount is capped at
                        // the balance, so a balance of 50.0 and an amount of 80.0 give a bet of
                        // 50.0.
                        if (amount > 0) {
                            userBetAmount.postValue(
                                (walletInfo.value?.balance ?: 0.0).coerceAtMost(amount)
                            )
                            // The capped value also replaces the round's defaultAmount, so the
                            // posted response carries the bet actually used.
                            result.value.data?.defaultAmount =
                                (walletInfo.value?.balance ?: 0.0).coerceAtMost(amount)
                        } else {
                            // With no chosen amount, the bet is the smaller of the balance and
                            // defaultAmount, so a balance of 50.0 and a default of 20.0 give 20.0.
                            userBetAmount.postValue(
                                (walletInfo.value?.balance ?: 0.0).coerceAtMost(result.value.data?.defaultAmount
                                        ?: 0.0)
                            )
                        }
                    } else if(walletInfo.value?.balance ?: 0.0 < result.value.data?.defaultAmount ?: 0.0) {
                        // Taken when the balance is at most minAmount and below defaultAmount. For
                        // example, a balance of 0.0 before the wallet loads, a minimum of 10.0 and
                        // a default of 20.0 land here.
                        if (amount > 0) {
                            // Here a chosen amount is used as given, without the balance cap.
                            userBetAmount.postValue(amount)
                            result.value.data?.defaultAmount = amount
                        } else {
                            // With no chosen amount, the bet falls back to minAmount. In the
                            // example above that is 10.0. The bet is null if the response has no
                            // data.
                            userBetAmount.postValue( result.value.data?.minAmount)
                        }
                    } else {
                        // Taken when the balance is at most minAmount but not below defaultAmount.
                        // A chosen amount is used as given, and otherwise defaultAmount is.
                        if (amount > 0) {
                            userBetAmount.postValue(amount)
                            result.value.data?.defaultAmount = amount
                        } else {
                            userBetAmount.postValue( result.value.data?.defaultAmount)
                        }
                    }
                    // Posted after defaultAmount may have been rewritten, so observers see the
                    // adjusted default.
                    gameDetailLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.SUCCESS, data = result.value, error = null, networkError = null))
                    // Set with value rather than postValue, so getAmountConfig can read the new
                    // round limits as soon as this line runs.
                    roundDetail.value = result.value.data
                }
                is com.velravio.commons.remote.model.ResultWrapper.NetworkError -> {
                    gameDetailLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = null, networkError = result))
                }
                is com.velravio.commons.remote.model.ResultWrapper.GenericError -> {
                    gameDetailLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = result, networkError = null))
                }
            }
        }
    }

    /**
     * Gathers the bet, round limits and balance into one snapshot, with 0.0 for anything not yet
     * loaded. For example, before any fetch it returns (0.0, 0.0, 0.0, 0.0).
     */
    fun getAmountConfig(): AmountConfigInfo {
        val betAmount = userBetAmount.value ?: 0.0
        val walletBalance = walletInfo.value?.balance ?: 0.0
        val minAmount = roundDetail.value?.minAmount ?: 0.0
        val maxAmount = roundDetail.value?.maxAmount ?: 0.0
        return AmountConfigInfo(betAmount, minAmount, maxAmount, walletBalance)
    }


    /**
     * Fetches the wallet and caches its data for the bet rules in gameDetails and getAmountConfig.
     */
    fun walletInfo() {
        viewModelScope.launch {
            walletInfoLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.RUNNING, data = null, error = null, networkError = null))
            when(val result = repository.walletInfo()) {
                is com.velravio.commons.remote.model.ResultWrapper.Success -> {
                    // The cache is written before SUCCESS is posted, so code reacting to SUCCESS
                    // reads the new balance.
                    walletInfo.value = result.value.data
                    walletInfoLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.SUCCESS, data = result.value, error = null, networkError = null))
                }
                is com.velravio.commons.remote.model.ResultWrapper.NetworkError -> {
                    walletInfoLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = null, networkError = result))
                }
                is com.velravio.commons.remote.model.ResultWrapper.GenericError -> {
                    walletInfoLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.FAILED, data = null, error = result, networkError = null))
                }
            }
        }
    }

    /**
     * Loads the chat rooms for gameName, using the same RUNNING, SUCCESS and FAILED sequence as
     * the other fetch methods.
     */
    fun getChatRoom(gameName: String) {
        viewModelScope.launch {
            chatRoomLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.RUNNING, data = null, error = null, networkError = null))
            when (val result = repository.getChatRoom(gameName)) {
                is com.velravio.commons.remote.model.ResultWrapper.Success -> {
                    chatRoomLiveData.postValue(
                        com.velravio.commons.remote.model.LoadingState(
                            status = com.velravio.commons.remote.model.Status.SUCCESS,
                            data = result.value, error = null, networkError = null
                        )
                    )
                }
                is com.velravio.commons.remote.model.ResultWrapper.NetworkError -> {
                    chatRoomLiveData.postValue(
                        com.velravio.commons.remote.model.LoadingState(
                            status = com.velravio.commons.remote.model.Status.FAILED,
                            data = null, error = null, networkError = result
                        )
                    )
                }
                is com.velravio.commons.remote.model.ResultWrapper.GenericError -> {
                    chatRoomLiveData.postValue(
                        com.velravio.commons.remote.model.LoadingState(
                            status = com.velravio.commons.remote.model.Status.FAILED,
                            data = null, error = result, networkError = null
                        )
                    )
                }
            }
        }
    }

    /**
     * Raises the bet to the gift's amount when that amount is at least the current bet, and stores
     * the gift in both cases. For example, a bet of 20.0 and a gift of 50.0 give a bet of 50.0,
     * while a gift of 10.0 leaves the bet at 20.0. A null gift counts as 0.0, so it clears the bet
     * when the bet is unset or 0.0.
     */
    fun setGiftAppliedDetail(giftDetail: GiftAppliedDetail?) {
        if((giftDetail?.amount ?: 0.0) >= (userBetAmount.value ?: 0.0)) {
            userBetAmount.value = giftDetail?.amount
            giftAppliedDetail.value = giftDetail
        } else {
            giftAppliedDetail.value = giftDetail
        }
    }

    /**
     * Loads the games list for gameName into exitGamesLiveData, whose data type also allows a null
     * response.
     */
    fun getExitGameList(gameName: String) {
        viewModelScope.launch {
            exitGamesLiveData.postValue(com.velravio.commons.remote.model.LoadingState(status = com.velravio.commons.remote.model.Status.RUNNING, data = null, error = null, networkError = null))
            when (val result = repository.getExitGames(gameName)) {
                is com.velravio.commons.remote.model.ResultWrapper.Success -> {
                    exitGamesLiveData.postValue(
                        com.velravio.commons.remote.model.LoadingState(
                            status = com.velravio.commons.remote.model.Status.SUCCESS,
                            data = result.value, error = null, networkError = null
                        )
                    )
                }
                is com.velravio.commons.remote.model.ResultWrapper.NetworkError -> {
                    exitGamesLiveData.postValue(
                        com.velravio.commons.remote.model.LoadingState(
                            status = com.velravio.commons.remote.model.Status.FAILED,
                            data = null, error = null, networkError = result
                        )
                    )
                }
                is com.velravio.commons.remote.model.ResultWrapper.GenericError -> {
                    exitGamesLiveData.postValue(
                        com.velravio.commons.remote.model.LoadingState(
                            status = com.velravio.commons.remote.model.Status.FAILED,
                            data = null, error = result, networkError = null
                        )
                    )
                }
            }
        }
    }

    /**
     * Of these fields, setGiftAppliedDetail compares only amount against the bet. Here giftItem
     * and userAmount are carried along but never read.
     */
    data class GiftAppliedDetail(
        val giftItem: GiftItem,
        val amount: Double,
        val userAmount: Double
    )

    /**
     * Fields follow the argument order used by getAmountConfig: bet, min, max, then wallet
     * balance.
     */
    data class AmountConfigInfo(
        val betAmount: Double,
        val minAmount: Double,
        val maxAmount: Double,
        val walletBalance: Double
    )
}
