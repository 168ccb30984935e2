/*
 * Runs three independent repository requests in viewModelScope: game availability, chat room and
 * exit game list, each with its own LiveData. Each request posts a RUNNING LoadingState and awaits
 * the repository call. It then posts SUCCESS with the response, or FAILED with the network or
 * generic error in its own slot. The requests share no state, so they can run in any order or at
 * the same time. A repeated call on the same stream leaves that stream holding whichever result is
 * written last.
 */
package com.velravio.redblack.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.remote.models.ChatRoomResponse
import com.velravio.redblack.remote.models.GameAvailableResponse
import com.velravio.redblack.repositories.RedBlackRepository
import kotlinx.coroutines.launch

class GameViewModel : ViewModel() {

    private var repository = RedBlackRepository
    private var gameAvailableLiveData: MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> =
        MutableLiveData()


    private val chatRoomLiveData = MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>>()
    private val exitGamesLiveData = MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>>()

    override fun onCleared() {
        super.onCleared()
    }


    fun gameAvailableStatus() {
        viewModelScope.launch {
            // RUNNING is set before the suspending call so observers can show progress. Assigning
            // value directly works because viewModelScope dispatches on the main thread.
            gameAvailableLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            val response = repository.isGameAvailable()

            when (response) {
                is ResultWrapper.Success -> {
                    gameAvailableLiveData.value =
                        LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    // Network failures fill the fourth slot, and any other non-success result is
                    // treated as a GenericError in the third.
                    gameAvailableLiveData.value = LoadingState(Status.FAILED, null, null, response)
                }
                else -> {
                    gameAvailableLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
                }
            }
        }
    }

    fun getChatRoom(
        gameName: String
    ) {
        viewModelScope.launch {
            chatRoomLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            // gameName is passed to the repository unchanged, and the returned chat room list is
            // published as it is.
            val response = repository.getChatRoom(gameName)

            when (response) {
                is ResultWrapper.Success -> {
                    chatRoomLiveData.value =
                        LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    chatRoomLiveData.value = LoadingState(Status.FAILED, null, null, response)
                }
                else -> {
                    chatRoomLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
                }
            }
        }
    }

    fun getExitGameList(
        gameName: String
    ) {
        viewModelScope.launch() {
            exitGamesLiveData.value = LoadingState(Status.RUNNING, null, null, null)
        // Follows the same RUNNING then SUCCESS or FAILED sequence as the other two requests, but
        // writes only to exitGamesLiveData.
        val response = repository.getExitGames(gameName)
        when (response) {
            is ResultWrapper.Success -> {
                exitGamesLiveData.value =
                    LoadingState(Status.SUCCESS, response.value, null, null)
            }
            is ResultWrapper.NetworkError -> {
                exitGamesLiveData.value = LoadingState(Status.FAILED, null, null, response)
            }
            else -> {
                exitGamesLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }
    }

    /**
     * Each observe method returns the same stored instance on every call, so an observer attached
     * at any time receives the latest posted state.
     */
    fun observeChatRoom(): MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>> {
        return chatRoomLiveData
    }

    fun observeExitGames(): MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> {
        return exitGamesLiveData
    }

    fun observeGameAvailableData(): MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> {
        return gameAvailableLiveData
    }
}
