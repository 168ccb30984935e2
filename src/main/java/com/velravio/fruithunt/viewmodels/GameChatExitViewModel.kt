/*
 * Fetches exit-game recommendations and chat rooms for a game name through a shared repository,
 * publishing each result on its own read-only StateFlow as a LoadingState. Each fetch sets
 * RUNNING, then SUCCESS or FAILED, so collectors see progress before the outcome. Both requests
 * run in viewModelScope and are cancelled when the ViewModel is cleared.
 */
package com.velravio.fruithunt.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lorritec.remote.models.ChatRoomResponse
import com.velravio.fruithunt.network.repositories.GameChatExitRemoteRepo
import com.velravio.lobby.remote.models.GameDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GameChatExitViewModel: ViewModel() {

    private val remoteRepo = GameChatExitRemoteRepo

    /**
     * Null means no chat room request has been made yet.
     */
    private val chatRoomState: MutableStateFlow<LoadingState<HTTPResponse<List<ChatRoomResponse>>>?> = MutableStateFlow(null)
    val chatRoom: StateFlow<LoadingState<HTTPResponse<List<ChatRoomResponse>>>?> = chatRoomState

    private val exitGamesState: MutableStateFlow<LoadingState<HTTPResponse<List<GameDetails>>>?> = MutableStateFlow(null)
    val exitGamesData: StateFlow<LoadingState<HTTPResponse<List<GameDetails>>>?> = exitGamesState

    /**
     * Repeated calls launch separate coroutines, and whichever finishes last sets the final state.
     */
    fun getExitGamesList(gameName: String){
        viewModelScope.launch {
            exitGamesState.value = LoadingState(Status.RUNNING, null, null, null)
            val response = remoteRepo.getExitRecommendation(gameName)
            // A network error goes in the fourth LoadingState slot and a generic error in the
            // third, so observers can tell them apart.
            exitGamesState.value = when(response){
                is ResultWrapper.Success -> LoadingState(Status.SUCCESS, response.value, null, null)
                is ResultWrapper.NetworkError -> LoadingState(Status.FAILED, null, null, response)
                else -> LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }

    /**
     * Follows the same RUNNING then SUCCESS or FAILED sequence as getExitGamesList, writing to
     * chatRoomState.
     */
    fun getChatRoom(gameName: String){
        viewModelScope.launch {
            chatRoomState.value = LoadingState(Status.RUNNING, null, null, null)
            val response = remoteRepo.getChatRoom(gameName)
            chatRoomState.value = when(response){
                is ResultWrapper.Success -> LoadingState(Status.SUCCESS, response.value, null, null)
                is ResultWrapper.NetworkError -> LoadingState(Status.FAILED, null, null, response)
                else -> LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }
}
