/*
 * Loads data for the Spin2Win screens from Spin2WinRepository and hands it to the UI through one
 * LiveData per request, while also holding the bet, undo and gift values the screen stores between
 * steps. Each load method starts a coroutine in viewModelScope, posts a RUNNING state, suspends on
 * one repository call and then posts SUCCESS or FAILED into its own LiveData. The UI reads these
 * LiveData objects through the observe* getters, which return the mutable instances themselves.
 * Requests do not share state, so they can run in any order or at the same time.
 */
package com.velravio.spin2win.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spin2win.data.Spin2WinRepository
import com.velravio.spin2win.model.ExitRoomPayload
import com.velravio.spin2win.model.PlaceBetPayload
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameAvailableResponse
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameExitResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.RecentWinsResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.UserValidateResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import kotlinx.coroutines.launch

/**
 * Exists for as long as its owner's ViewModelStore keeps it, so the coroutines it launches in
 * viewModelScope are cancelled when it is cleared, and results that arrive after that are never
 * posted.
 */
class Spin2WinViewModel : ViewModel() {
    /**
     * Refers to the Spin2WinRepository object itself rather than a new instance, so every
     * ViewModel of this type shares the same repository.
     */
    private val repository = Spin2WinRepository

    /**
     * Each LoadingState below is built with its arguments in the order status, payload, generic
     * error, network error; that order comes from how the load methods fill it.
     */
    private val gameAvailableLiveData = MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>>()
    private val userValidateLiveData = MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>>()
    private val walletInfoLiveData = MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>>()
    private val gameDetailLiveData = MutableLiveData<LoadingState<HTTPResponse<GameDetailsResponse>>>()
    private val gameInfoLiveData = MutableLiveData<LoadingState<HTTPResponse<GameInfoResponse>>>()
    private val chatRoomLiveData = MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>>()
    private val promotionalGiftLiveData = MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>>()
    private val exitGamesLiveData = MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>>()
    private val onGameExitLiveData = MutableLiveData<LoadingState<HTTPResponse<GameExitResponse>>>()
    private val placeBetLiveData = MutableLiveData<LoadingState<HTTPResponse<Spin2WinPlaceBetResponse>>>()
    private val recentWinsLiveData = MutableLiveData<LoadingState<HTTPResponse<RecentWinsResponse>>>()
    /**
     * Holds a plain Boolean rather than a LoadingState; only updateStopMusicLiveData writes it,
     * and no network call does.
     */
    private val stopMusicLiveData = MutableLiveData<Boolean>()

    /**
     * These four fields stay null until their setters run, so readers must handle null; they are
     * also public vars that can be written directly without the setters.
     */
    var undoCount: Int? = null
    var betAmount: String? = null
    var giftId: String? = null
    var giftAmount: Double? = null

    /**
     * Calling this again while a request is running starts a second coroutine, and whichever
     * finishes last decides the final value the observers see.
     */
    fun getPromotionalGifts() {
        promotionalGiftLiveData.run {
        // Inside run, value refers to promotionalGiftLiveData, while viewModelScope still resolves
        // to the ViewModel because LiveData has no member by that name.
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main dispatcher.
            // The RUNNING state is posted before the suspending call, so observers can show
            // progress at once.
            value = LoadingState(Status.RUNNING, null, null, null)
            // The when is a statement, so each branch assigns the terminal state itself and no
            // value is returned.
            when (val result = repository.getPromotionalGifts()) {
                is ResultWrapper.Success -> {
                    value = LoadingState(Status.SUCCESS, result.value, null, null)
                }

                is ResultWrapper.NetworkError -> {
                    // A network failure fills only the fourth slot, so an observer that checks
                    // only the generic-error slot sees null here.
                    value = LoadingState(Status.FAILED, null, null, result)
                }

                is ResultWrapper.GenericError -> {
                    // A server or other non-network failure fills the third slot and leaves the
                    // network slot null, which is the reverse of the branch above.
                    value = LoadingState(Status.FAILED, null, result, null)
                }
            }
            }
        }
    }

    /**
     * Uses the same RUNNING-then-result flow as getPromotionalGifts; on success the payload is a
     * list of chat rooms wrapped in an HTTPResponse.
     */
    fun getChatRoom() {
        chatRoomLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.getChatRoom()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * On success, observers of walletInfoLiveData first see RUNNING with all other fields null,
     * then SUCCESS with the repository's HTTPResponse in the payload slot.
     */
    fun getWalletInfo() {
        walletInfoLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.walletInfo()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Follows the same three-way mapping as the other loaders; only the repository call and the
     * target LiveData differ.
     */
    fun getGameInfo() {
        gameInfoLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.getGameInfo()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Posts the validation outcome to userValidateLiveData; a failure leaves the payload null, so
     * observers must read the error slots instead.
     */
    fun validateUser() {
        userValidateLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.userValidate()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Unlike most loaders, this one fills both error slots on a network failure, as placeBet does.
     */
    fun gameAvailableStatus() {
        gameAvailableLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.isGameAvailable()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        // Network failures also carry a generic error with code -11
                        val genericError = ResultWrapper.GenericError(
                            null,
                            HTTPResponse<Any>(-11, null, null, null, null, null)
                        )
                        // A network failure becomes FAILED with both error slots filled, so code
                        // that reads only the generic error's HTTPResponse code still sees -11
                        // rather than null.
                        value = LoadingState(Status.FAILED, null, genericError, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * gameName is passed unchanged to the repository, and no check for an empty or blank name is
     * done here.
     */
    fun getExitGameList(gameName: String) {
        exitGamesLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.getExitGames(gameName)) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * The payload is forwarded as given; this method does not read undoCount, betAmount or the
     * gift fields, so callers must build PlaceBetPayload from them first.
     */
    fun placeBet(placeBetPayload: PlaceBetPayload) {
        placeBetLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.placeBet(placeBetPayload)) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        // Network failures also carry a generic error with code -11
                        val genericError = ResultWrapper.GenericError(
                            null,
                            HTTPResponse<Any>(-11, null, null, null, null, null)
                        )
                        // As in gameAvailableStatus, the synthetic generic error sits next to the
                        // real network error, so either slot tells observers that the bet failed.
                        value = LoadingState(Status.FAILED, null, genericError, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Wraps the room id in an ExitRoomPayload before the call, and the outcome goes to
     * onGameExitLiveData, not to exitGamesLiveData.
     */
    fun onExitRoom(roomId: Long) {
        onGameExitLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                // A new ExitRoomPayload is built on each call, so no exit payload is stored
                // between calls.
                when (val result = repository.onExitRoom(ExitRoomPayload(roomId))) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Uses the same single-shot flow; refreshing the recent wins means calling this again, which
     * replaces the previous state.
     */
    fun getRecentWins() {
        recentWinsLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.getRecentWins()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Fills gameDetailLiveData, which is a different stream from gameInfoLiveData even though both
     * describe the game.
     */
    fun getGameDetails() {
        gameDetailLiveData.run {
            viewModelScope.launch {
                value = LoadingState(Status.RUNNING, null, null, null)
                when (val result = repository.getGameDetails()) {
                    is ResultWrapper.Success -> {
                        value = LoadingState(Status.SUCCESS, result.value, null, null)
                    }

                    is ResultWrapper.NetworkError -> {
                        value = LoadingState(Status.FAILED, null, null, result)
                    }

                    is ResultWrapper.GenericError -> {
                        value = LoadingState(Status.FAILED, null, result, null)
                    }
                }
            }
        }
    }

    /**
     * Takes a non-null Int, so this setter can never put the field back to null.
     */
    fun setUndoCount(undoCount: Int) {
        this.undoCount = undoCount
    }

    fun setBetAmountValue(betAmount: String?) {
        this.betAmount = betAmount
    }

    /**
     * Both values are set together, so passing null for both clears the gift selection in one
     * call.
     */
    fun setGiftValues(giftId: String?, giftAmount: Double?) {
        this.giftId = giftId
        this.giftAmount = giftAmount
    }

    /**
     * Returns the MutableLiveData itself, so an observer could also write to it; every observe*
     * getter below does the same.
     */
    fun observeIsGameAvailable(): MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> {
        return gameAvailableLiveData
    }

    fun observePlaceBet(): MutableLiveData<LoadingState<HTTPResponse<Spin2WinPlaceBetResponse>>> {
        return placeBetLiveData
    }

    fun observeExitGames(): MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> {
        return exitGamesLiveData
    }

    fun observeChatRoom(): MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>> {
        return chatRoomLiveData
    }

    fun observePromotionalGift(): MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> {
        return promotionalGiftLiveData
    }

    fun observeGameDetailData(): MutableLiveData<LoadingState<HTTPResponse<GameDetailsResponse>>> {
        return gameDetailLiveData
    }

    fun observeGameInfoData(): MutableLiveData<LoadingState<HTTPResponse<GameInfoResponse>>> {
        return gameInfoLiveData
    }

    fun observeUserValidateLiveData(): MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>> {
        return userValidateLiveData
    }

    fun observeOnGameExit(): MutableLiveData<LoadingState<HTTPResponse<GameExitResponse>>> {
        return onGameExitLiveData
    }

    fun observeWalletInfo(): MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>> {
        return walletInfoLiveData
    }

    fun observeRecentWins(): MutableLiveData<LoadingState<HTTPResponse<RecentWinsResponse>>> {
        return recentWinsLiveData
    }

    /**
     * Sets value directly, so this must be called on the main thread, unlike the loaders, which
     * run in viewModelScope.
     */
    fun updateStopMusicLiveData(stopMusic: Boolean) {
        stopMusicLiveData.value = stopMusic
    }

    /**
     * Returns the same LiveData that updateStopMusicLiveData writes, so observers receive every
     * value set there, whatever caused it.
     */
    fun observeStopMusicOnPlaceBetFailed() : MutableLiveData<Boolean> {
        return stopMusicLiveData
    }
}
