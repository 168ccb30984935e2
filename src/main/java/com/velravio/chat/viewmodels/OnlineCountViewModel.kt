/*
 * Publishes the results of two independent repository calls, one sending a chat nickname and one
 * fetching online counts for a game name, as LoadingState values wrapped around HTTPResponse
 * payloads. Each call runs in viewModelScope, posts RUNNING, then maps the ResultWrapper outcome
 * to SUCCESS or FAILED on its own LiveData, so the two requests never overwrite each other's
 * state.
 */
package com.velravio.chat.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.chat.remote.models.NickNameResponse
import com.velravio.chat.remote.models.OnlineCountResponse
import com.velravio.chat.repositories.OnlineCountRepository
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import kotlinx.coroutines.launch

class OnlineCountViewModel : ViewModel() {
    private val onlineCountRepository = OnlineCountRepository()
    /**
     * Holds the state of the online count request, whose success payload is an HTTPResponse
     * carrying a list of OnlineCountResponse.
     */
    private val countLiveData = MutableLiveData<LoadingState<HTTPResponse<List<OnlineCountResponse>>>>()
    private val nickNameLiveData =
        MutableLiveData<LoadingState<HTTPResponse<NickNameResponse>>>()

    /**
     * method to set chat nickname
     *
     */
    fun getNickName(name: String) {
        viewModelScope.launch {
            // RUNNING is posted first, with every other slot null, and the result replaces it once
            // setNickName returns.
            nickNameLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            // Calls the repository's setNickName with the given name. The branches are checked in
            // order: Success, then NetworkError, then any other result.
            when (val response = onlineCountRepository.setNickName(name)) {
                is ResultWrapper.Success -> nickNameLiveData.value =
                    LoadingState(Status.SUCCESS, response.value, null, null)

                is ResultWrapper.NetworkError -> nickNameLiveData.value =
                    LoadingState(Status.FAILED, null, null, response)

                else -> {
                    // Any result that is neither Success nor NetworkError is cast to GenericError
                    // and stored in the third slot.
                    response as ResultWrapper.GenericError
                    nickNameLiveData.value =
                        LoadingState(Status.FAILED, null, response, null)
                }
            }

        }
    }

    /**
     * method to get online count
     *
     */
    fun getOnlineCount(gameName: String) {
        viewModelScope.launch {
            // Only countLiveData is touched here, so a nickname request running at the same time
            // keeps its own state.
            countLiveData.value = LoadingState(Status.RUNNING, null, null, null)
                when (val response = onlineCountRepository.getOnlineCount(gameName)) {
                    is ResultWrapper.Success -> countLiveData.value =
                        LoadingState(Status.SUCCESS, response.value, null, null)

                    is ResultWrapper.NetworkError -> countLiveData.value =
                        LoadingState(Status.FAILED, null, null, response)

                    else -> {
                        response as ResultWrapper.GenericError
                        countLiveData.value =
                            LoadingState(Status.FAILED, null, response, null)
                    }
                }

        }
    }


    /**
     * Method to observe count livedata
     *
     */
    fun observeCountLiveData(): MutableLiveData<LoadingState<HTTPResponse<List<OnlineCountResponse>>>> {
        // Returns the mutable LiveData directly, so observers get every RUNNING, SUCCESS or FAILED
        // value posted by getOnlineCount.
        return countLiveData
    }

    /**
     * Method to observe nickname livedata
     *
     */
    fun observeNickNameLiveData(): MutableLiveData<LoadingState<HTTPResponse<NickNameResponse>>> {
        return nickNameLiveData
    }
}
