/*
 * Runs the Spin Match network requests through the shared repository inside viewModelScope and
 * publishes each outcome to its own LiveData as a LoadingState. Each request method first sets a
 * RUNNING state, then replaces it with SUCCESS carrying the response, or FAILED carrying the
 * error. A network error is reported as a GenericError with code -11, and the original
 * NetworkError is kept in the fourth slot. placeBet and rebet write to the same LiveData. The bet
 * and gift fields only hold values that callers set; nothing in this class reads them.
 */
package com.velravio.spinmatch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.spinmatch.data.SpinMatchRepository
import com.velravio.spinmatch.model.request.PlaceBetPayload
import com.velravio.spinmatch.model.response.ChatRoomResponse
import com.velravio.spinmatch.model.response.DetailResponse
import com.velravio.spinmatch.model.response.GameAvailableResponse
import com.velravio.spinmatch.model.response.MatchPlaceBetResponse
import com.velravio.spinmatch.model.response.UserValidateResponse
import com.velravio.spinmatch.model.response.WalletInfoResponse
import kotlinx.coroutines.launch

class SpinMatchViewModel : ViewModel() {
    /**
     * SpinMatchRepository is referenced by name without a constructor call, so every instance of
     * this view model uses the same repository object.
     */
    private val repository = SpinMatchRepository
    /**
     * Each of these holders is created without an initial value, so its value stays null until the
     * matching request method runs for the first time.
     */
    private val walletInfoLiveData: MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>> = MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>>()
    private val isGameAvailableLiveData: MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> = MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>>()
    private val userValidateLiveData: MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>> = MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>>()
    private val gameDetailLiveData: MutableLiveData<LoadingState<HTTPResponse<DetailResponse>>> = MutableLiveData<LoadingState<HTTPResponse<DetailResponse>>>()
    private val chatRoomLiveData: MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>> = MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>>()
    /**
     * placeBet and rebet both write here, so an observer cannot tell from this LiveData which call
     * produced a state. When both calls are in flight, whichever finishes last decides the final
     * value.
     */
    private val placeBetLiveData: MutableLiveData<LoadingState<HTTPResponse<MatchPlaceBetResponse>>> = MutableLiveData<LoadingState<HTTPResponse<MatchPlaceBetResponse>>>()
    private val promotionalGiftLiveData: MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> = MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>>()
    private val exitGamesLiveData: MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> = MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>>()
    /**
     * These three values are plain public vars with no validation, and nothing in this class reads
     * them. They survive configuration changes because the view model does.
     */
    var betAmount: String? = null
    var giftId:String? = null
    var giftAmount:Double? = null

    fun setBetAmountValue(betAmount:String?){
        this.betAmount = betAmount
    }

    /**
     * Both gift values are replaced together, so passing nulls clears a previously chosen gift.
     */
    fun setGiftValues(id:String?,giftAmount:Double?){
        this.giftId = id
        this.giftAmount = giftAmount
    }

    /**
     * Get color resource for a bet config colour name
     */
    private fun getColorCode(marketSymbol: String?): Int {
        // The match is exact and case-sensitive. "yellow" gives R.color.sg_spin_match_yellow, but
        // "Yellow", null and "no match" all fall through to R.color.white.
        return when (marketSymbol) {
            "yellow" -> R.color.sg_spin_match_yellow
            "orange" -> R.color.sg_spin_match_orange
            "pink" -> R.color.sg_spin_match_pink
            "green" -> R.color.sg_spin_match_green
            "blue" -> R.color.sg_spin_match_blue
            "no match" -> R.color.white
            else -> R.color.white
        }
    }

    /**
     * Get chat room
     */
    fun getChatRoom(gameName: String) {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here.
        // The coroutine is cancelled when the view model is cleared, and any pending result is
        // then dropped.
        viewModelScope.launch {
            // RUNNING is published before the suspending call so observers can show progress while
            // the request is in flight.
            chatRoomLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            // Three result types are handled. Only Success carries a payload, and result.value is
            // passed through unchanged as the data of the state.
            when (val result = repository.getChatRoom(gameName)) {
                is ResultWrapper.Success -> {
                    chatRoomLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    // A GenericError from the repository goes into the error slot unchanged, and
                    // the fourth slot stays null.
                    chatRoomLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    // The error slot is always filled with a GenericError on failure, here built
                    // with code -11 and a null second argument. Observers reading only the third
                    // field therefore still get a GenericError, and the raw NetworkError is kept
                    // in the fourth field.
                    chatRoomLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Get list of games shown on exit
     */
    fun getExitGameList(gameName: String) {
        // Same RUNNING, then SUCCESS or FAILED flow as getChatRoom, but published to
        // exitGamesLiveData. Calling it again before the first call finishes starts a second
        // request, and the later result overwrites the earlier one.
        viewModelScope.launch {
            exitGamesLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.getExitGames(gameName)) {
                is ResultWrapper.Success -> {
                    exitGamesLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    exitGamesLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    exitGamesLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Game is available
     */
    fun gameAvailableStatus() {
        // Takes no argument and only reports availability through isGameAvailableLiveData. It does
        // not gate any other method in this class.
        viewModelScope.launch {
            isGameAvailableLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.isGameAvailable()) {
                is ResultWrapper.Success -> {
                    isGameAvailableLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    isGameAvailableLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    isGameAvailableLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Get game details
     */
    fun getGameDetails() {
        viewModelScope.launch {
            gameDetailLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            // Only the Success branch below differs from the other request methods: the response
            // is changed before it is published.
            when (val result = repository.gameDetails()) {
                is ResultWrapper.Success -> {
                    // Every bet config's colorCode is filled in place from its colour name before
                    // the response is posted, so observers receive resource ids already resolved.
                    // If data or betConfigList is null, the loop is skipped and the response is
                    // still published as SUCCESS.
                    result.value.data?.betConfigList?.forEach {
                        it.colorCode = getColorCode(it.colour)
                    }
                    // The published value is the same response object that was just modified.
                    // Observers therefore see the filled colorCode fields, not a copy.
                    gameDetailLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    gameDetailLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    gameDetailLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Get promotional gifts
     */
    fun getPromotionalGifts() {
        // Follows the shared request pattern, writing to promotionalGiftLiveData. It does not
        // touch giftId or giftAmount, which only setGiftValues changes.
        viewModelScope.launch {
            promotionalGiftLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.getPromotionalGifts()) {
                is ResultWrapper.Success -> {
                    promotionalGiftLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    promotionalGiftLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    promotionalGiftLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Get wallet info
     */
    fun getWalletInfo() {
        // Follows the shared request pattern, writing to walletInfoLiveData. No wallet data is
        // cached in the view model beyond the last published state.
        viewModelScope.launch {
            walletInfoLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.walletInfo()) {
                is ResultWrapper.Success -> {
                    walletInfoLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    walletInfoLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    walletInfoLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * observe chat room
     */
    fun observeChatRoom(): MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>> {
        // Each observe method returns the mutable holder itself, so a caller can both observe it
        // and assign values to it.
        return chatRoomLiveData
    }

    /**
     * get game exit list
     */
    fun observeExitGames(): MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> {
        return exitGamesLiveData
    }

    /**
     * get game detail data
     */
    fun observeGameDetailData(): MutableLiveData<LoadingState<HTTPResponse<DetailResponse>>> {
        return gameDetailLiveData
    }

    /**
     * observe whether game is available or not
     */
    fun observeIsGameAvailable(): MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> {
        return isGameAvailableLiveData
    }

    /**
     * observe place bet
     */
    fun observePlaceBet(): MutableLiveData<LoadingState<HTTPResponse<MatchPlaceBetResponse>>> {
        // The same holder serves both placeBet and rebet results.
        return placeBetLiveData
    }

    /**
     * observe promotional gifts
     */
    fun observePromotionalGift(): MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> {
        return promotionalGiftLiveData
    }

    /**
     * observe user validate data
     */
    fun observeUserValidateLiveData(): MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>> {
        return userValidateLiveData
    }

    /**
     * observe wallet info
     */
    fun observeWalletInfo(): MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>> {
        return walletInfoLiveData
    }

    /**
     * Place bet api call
     */
    fun placeBet(placeBetPayload: PlaceBetPayload) {
        // The payload is passed as given; betAmount, giftId and giftAmount are not added to it
        // here. Each call launches its own coroutine, so repeated taps send repeated requests.
        viewModelScope.launch {
            placeBetLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.placeBet(placeBetPayload)) {
                is ResultWrapper.Success -> {
                    placeBetLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    placeBetLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    placeBetLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Rebet api call
     */
    fun rebet(placeBetPayload: PlaceBetPayload) {
        // Identical to placeBet except that repository.rebet is called. Because it publishes to
        // placeBetLiveData, a RUNNING state from a rebet also replaces any earlier placeBet
        // result.
        viewModelScope.launch {
            placeBetLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.rebet(placeBetPayload)) {
                is ResultWrapper.Success -> {
                    placeBetLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    placeBetLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    placeBetLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }

    /**
     * Get user validate status
     */
    fun validateUser() {
        // Follows the shared request pattern, writing to userValidateLiveData. No other method
        // here waits for this result or checks it before running.
        viewModelScope.launch {
            userValidateLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val result = repository.userValidate()) {
                is ResultWrapper.Success -> {
                    userValidateLiveData.value = LoadingState(Status.SUCCESS, result.value, null, null)
                }
                is ResultWrapper.GenericError -> {
                    userValidateLiveData.value = LoadingState(Status.FAILED, null, result, null)
                }
                is ResultWrapper.NetworkError -> {
                    userValidateLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(
                            -11, null
                        ), result
                    )
                }
            }
        }
    }
}
