/*
 * Exposes one loading-state holder per backend request of this game screen, together with a fetch
 * method that fills it. Each fetch method launches a coroutine in viewModelScope, sets a RUNNING
 * state, and awaits a suspend call on the shared repository. It then replaces the state with
 * SUCCESS carrying the response, or FAILED carrying the error, so each completed call sets its
 * holder twice. UI code watches these holders through the observe methods. The wallet fetch also
 * pushes the wallet data into a separate plain holder, and nothing is requested until a fetch
 * method is called.
 */
package com.velravio.lorritec.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lorritec.remote.models.ChatRoomResponse
import com.velravio.lorritec.remote.models.DetailResponse
import com.velravio.lorritec.remote.models.GameAvailableResponse
import com.velravio.lorritec.remote.models.RoundResponse
import com.velravio.lorritec.remote.models.TopBets
import com.velravio.lorritec.remote.models.UserValidateResponse
import com.velravio.lorritec.remote.models.WalletInfo
import com.velravio.lorritec.repositories.LorriTecRepository
import kotlinx.coroutines.launch

/**
 * Requests run in viewModelScope, so they are cancelled when the ViewModel is cleared; if
 * cancellation interrupts a repository call, the matching holder stays at RUNNING.
 */
class AvailableViewModel : ViewModel() {

    var repository: LorriTecRepository
    /**
     * Public and reassignable, unlike the other request holders; observeGameAvailableData returns
     * whichever instance is current when it is called, so observers attached earlier stay on the
     * old instance after a reassignment.
     */
    var gameAvailableLiveData = MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>>()
    private val userValidateLiveData = MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>>()
    private val gameDetailsLiveData =
        MutableLiveData<LoadingState<HTTPResponse<List<DetailResponse>>>>()
    private val chatRoomLiveData = MutableLiveData<LoadingState<HTTPResponse<ChatRoomResponse>>>()
    private val walletInfoLiveData = MutableLiveData<LoadingState<HTTPResponse<WalletInfo>>>()
    private val roundLiveData = MutableLiveData<LoadingState<HTTPResponse<RoundResponse>>>()
    /**
     * These three holders share the TopBets list type but are filled by different repository calls
     * (active round, user bets, waiting round), so each result never overwrites the others.
     */
    private val activeRoundLiveData = MutableLiveData<LoadingState<HTTPResponse<List<TopBets>>>>()
    private val userBetLiveData = MutableLiveData<LoadingState<HTTPResponse<List<TopBets>>>>()
    private val waitingRoundLiveData = MutableLiveData<LoadingState<HTTPResponse<List<TopBets>>>>()
    /**
     * Holds only the data field of a successful wallet response; it never carries RUNNING or
     * FAILED, so it keeps the last good value across failed refreshes.
     */
    var walletInfo = MutableLiveData<WalletInfo>()
    private val exitGamesLiveData = MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>>()


    init {
        // LorriTecRepository is referenced without a constructor, so every instance of this view
        // model shares the same repository object.
        repository = LorriTecRepository
    }

    /**
     * The observe methods return the mutable holders themselves, so a caller that sets a value
     * through them writes into the same state the fetch methods update.
     */
    fun observeUserBetLiveData(): MutableLiveData<LoadingState<HTTPResponse<List<TopBets>>>> {
        return userBetLiveData
    }

    fun observeRoundLiveData(): MutableLiveData<LoadingState<HTTPResponse<RoundResponse>>> {
        return roundLiveData
    }

    fun observeActiveRoundLiveData(): MutableLiveData<LoadingState<HTTPResponse<List<TopBets>>>> {
        return activeRoundLiveData
    }

    fun observeWaitingRoundLiveData(): MutableLiveData<LoadingState<HTTPResponse<List<TopBets>>>> {
        return waitingRoundLiveData
    }

    fun observeGameAvailableData(): MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>>  {
        return gameAvailableLiveData
    }

    fun observeGameDetailData(): MutableLiveData<LoadingState<HTTPResponse<List<DetailResponse>>>>{
        return gameDetailsLiveData
    }

    fun observeUserValidateLiveData(): MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>> {
        return userValidateLiveData
    }

    fun observeChatRoom(): MutableLiveData<LoadingState<HTTPResponse<ChatRoomResponse>>> {
        return chatRoomLiveData
    }

    fun observeWalletInfo(): MutableLiveData<LoadingState<HTTPResponse<WalletInfo>>> {
        return walletInfoLiveData
    }

    fun observeExitGames(): MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> {
        return exitGamesLiveData
    }


    /**
     * Each call starts a fresh coroutine; if two calls overlap, both set RUNNING and whichever
     * repository call returns last decides the final state.
     */
    fun gameAvailableStatus() {
        viewModelScope.launch {
            // LoadingState arguments are status, data, generic error, network error: RUNNING fills
            // none, SUCCESS fills only data, FAILED fills one error slot. Assigning value requires
            // the main thread, which viewModelScope's dispatcher provides.
            gameAvailableLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            // The repository call suspends without blocking the main thread, and the result is
            // matched on its ResultWrapper subtype.
            when (val gameAvailable = repository.isGameAvailable()) {
                is ResultWrapper.Success -> {
                    gameAvailableLiveData.value =
                        LoadingState(Status.SUCCESS, gameAvailable.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    // A NetworkError goes in the fourth slot and a GenericError in the third, so a
                    // network failure yields LoadingState(FAILED, null, null, error).
                    gameAvailableLiveData.value =
                        LoadingState(Status.FAILED, null, null, gameAvailable)
                }
                is ResultWrapper.GenericError -> {
                    gameAvailableLiveData.value =
                        LoadingState(Status.FAILED, null, gameAvailable, null)
                }
            }
        }
    }

    fun gameDetails() {
        viewModelScope.launch {
            gameDetailsLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            // The list is passed through unchanged; an empty list from the repository still
            // produces SUCCESS, so observers must handle zero entries.
            when (val gameDetailsResponse = repository.gameDetails()) {
                is ResultWrapper.Success -> {
                    gameDetailsLiveData.value =
                        LoadingState(Status.SUCCESS, gameDetailsResponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    gameDetailsLiveData.value =
                        LoadingState(Status.FAILED, null, null, gameDetailsResponse)
                }
                is ResultWrapper.GenericError -> {
                    gameDetailsLiveData.value =
                        LoadingState(Status.FAILED, null, gameDetailsResponse, null)
                }
            }
        }
    }

    fun getActiveRound() {
        viewModelScope.launch {
            activeRoundLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            // Writes only activeRoundLiveData; the user and waiting bet lists need their own calls
            // to refresh.
            when (val activeBetResponse = repository.activeRoundBet()) {
                is ResultWrapper.Success -> {
                    activeRoundLiveData.value =
                        LoadingState(Status.SUCCESS, activeBetResponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    activeRoundLiveData.value =
                        LoadingState(Status.FAILED, null, null, activeBetResponse)
                }
                is ResultWrapper.GenericError -> {
                    activeRoundLiveData.value =
                        LoadingState(Status.FAILED, null, activeBetResponse, null)
                }
            }
        }
    }

    fun getChatRoom() {
        viewModelScope.launch {
            chatRoomLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            // The result held in gameHistory is the chat room response and goes only to
            // chatRoomLiveData.
            when (val gameHistory = repository.getChatRoom()) {
                is ResultWrapper.Success -> {
                    chatRoomLiveData.value =
                        LoadingState(Status.SUCCESS, gameHistory.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    chatRoomLiveData.value =
                        LoadingState(Status.FAILED, null, null, gameHistory)
                }
                is ResultWrapper.GenericError -> {
                    chatRoomLiveData.value = LoadingState(Status.FAILED, null, gameHistory, null)
                }
            }
        }
    }

    /**
     * gameName is passed unchanged to the repository; results for every name land in one holder,
     * so the request that finishes last overwrites earlier lists whichever name it was for.
     */
    fun getExitGameList(gameName:String){
        viewModelScope.launch {
            exitGamesLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            when (val exitGamesResp = repository.getExitGames(gameName)) {
                is ResultWrapper.Success -> {
                    exitGamesLiveData.value =
                        LoadingState(Status.SUCCESS, exitGamesResp.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    exitGamesLiveData.value =
                        LoadingState(Status.FAILED, null, null, exitGamesResp)
                }
                is ResultWrapper.GenericError -> {
                    exitGamesLiveData.value =
                        LoadingState(Status.FAILED, null, exitGamesResp, null)
                }
            }
        }
    }

    /**
     * Same RUNNING then SUCCESS or FAILED sequence as the other fetches, writing only
     * roundLiveData.
     */
    fun getRound() {
        viewModelScope.launch {
            roundLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            when (val roundResponse = repository.getRound()) {
                is ResultWrapper.Success -> {
                    roundLiveData.value =
                        LoadingState(Status.SUCCESS, roundResponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    roundLiveData.value =
                        LoadingState(Status.FAILED, null, null, roundResponse)
                }
                is ResultWrapper.GenericError -> {
                    roundLiveData.value =
                        LoadingState(Status.FAILED, null, roundResponse, null)
                }
            }
        }
    }

    /**
     * Fills userBetLiveData from the repository's activeUserBet result; roundLiveData is not
     * touched.
     */
    fun getUserRound() {
        viewModelScope.launch {
            userBetLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            when (val userBet = repository.activeUserBet()) {
                is ResultWrapper.Success -> {
                    userBetLiveData.value =
                        LoadingState(Status.SUCCESS, userBet.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    userBetLiveData.value =
                        LoadingState(Status.FAILED, null, null, userBet)
                }
                is ResultWrapper.GenericError -> {
                    userBetLiveData.value =
                        LoadingState(Status.FAILED, null, userBet, null)
                }
            }
        }
    }

    /**
     * Fills waitingRoundLiveData from waitingRoundBet, independently of the active and user bet
     * lists.
     */
    fun getWaitingRound() {
        viewModelScope.launch {
            waitingRoundLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            when (val waitingRoundBet = repository.waitingRoundBet()) {
                is ResultWrapper.Success -> {
                    waitingRoundLiveData.value =
                        LoadingState(Status.SUCCESS, waitingRoundBet.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    waitingRoundLiveData.value =
                        LoadingState(Status.FAILED, null, null, waitingRoundBet)
                }
                is ResultWrapper.GenericError -> {
                    waitingRoundLiveData.value =
                        LoadingState(Status.FAILED, null, waitingRoundBet, null)
                }
            }
        }
    }

    /**
     * Unlike the other fetches, a network failure here fills both error slots, so an observer that
     * checks only the generic error slot still sees a failure.
     */
    fun validateUser() {
        viewModelScope.launch {
            userValidateLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            when (val successResponse = repository.userValidate()) {
                is ResultWrapper.Success -> {
                    userValidateLiveData.value =
                        LoadingState(Status.SUCCESS, successResponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    // A network failure is reported with a generic error code of -1 as well
                    userValidateLiveData.value = LoadingState(
                        Status.FAILED, null,
                        ResultWrapper.GenericError(-1, null),
                        successResponse
                    )
                }
                is ResultWrapper.GenericError -> {
                    userValidateLiveData.value =
                        LoadingState(Status.FAILED, null, successResponse, null)
                }
            }
        }
    }

    /**
     * Failures update only walletInfoLiveData; walletInfo keeps its previous value.
     */
    fun walletInfo() {
        viewModelScope.launch {
            walletInfoLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            when (val successResponse = repository.walletInfo()) {
                is ResultWrapper.Success -> {
                    // postValue queues the update for the main thread, while the assignment below
                    // takes effect at once, so walletInfoLiveData observers can see SUCCESS before
                    // walletInfo holds the new data.
                    walletInfo.postValue(successResponse.value.data)
                    walletInfoLiveData.value =
                        LoadingState(Status.SUCCESS, successResponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    walletInfoLiveData.value =
                        LoadingState(Status.FAILED, null, null, successResponse)
                }
                is ResultWrapper.GenericError -> {
                    walletInfoLiveData.value =
                        LoadingState(Status.FAILED, null, successResponse, null)
                }
            }
        }
    }

}
