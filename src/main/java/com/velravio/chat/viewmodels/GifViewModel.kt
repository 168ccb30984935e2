/*
 * Loads GIF lists through GifRepository, either trending or matching a search text, and publishes
 * each request's progress and outcome as LoadingStateChat values that the UI observes. Both
 * loaders share one LiveData and follow the same steps: inside viewModelScope they first post
 * RUNNING, await the repository's suspending call, and then post SUCCESS with the payload or
 * FAILED with the error in its own slot. The other three LiveData fields are only handed out
 * through their observe methods here.
 */
package com.velravio.chat.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.chat.remote.models.ChatListResponse
import com.velravio.chat.remote.models.GifListResponse
import com.velravio.chat.remote.models.SendMessageResponse
import com.velravio.chat.repositories.GifRepository
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.LoadingStateChat
import com.velravio.commons.remote.model.ResultChatWrapper
import com.velravio.commons.remote.model.StatusChat
import kotlinx.coroutines.launch

class GifViewModel : ViewModel() {
    /**
     * The repository is created by the ViewModel itself, so each ViewModel instance has its own
     * GifRepository.
     */
    private val gifRepository = GifRepository()
    /**
     * Holds the GIF list state for both getTrending and searchGif, so when requests overlap, the
     * one that finishes last sets the final value.
     */
    private val addGroupLiveData = MutableLiveData<LoadingStateChat<GifListResponse>>()
    private val messageLiveData = MutableLiveData<LoadingStateChat<List<ChatListResponse>>>()
    private val sendMessageLiveData = MutableLiveData<LoadingStateChat<SendMessageResponse>>()
    private val leaveLiveData = MutableLiveData<LoadingState<ChatListResponse>>()

    /**
     * method to get trending gifs
     *
     */
    fun getTrending() {
        viewModelScope.launch {
            // RUNNING is posted with no data and no errors before the suspending call, so
            // observers can show progress. viewModelScope runs on the main dispatcher, which
            // allows setting value directly.
            addGroupLiveData.value = LoadingStateChat(StatusChat.RUNNING, null, null, null)
            val response =
                gifRepository.getTrendingList(
                    "10",
                    "YOUR_GIPHY_API_KEY",
                    "YOUR_CLIENT_KEY"
                )
            // On success the payload goes in the second slot and both error slots stay null.
            if (response is ResultChatWrapper.Success) {
                addGroupLiveData.value = LoadingStateChat(
                    StatusChat.SUCCESS, response.value,
                    null, null
                )
            } else if (response is ResultChatWrapper.NetworkError) {
                // A network failure is stored in the fourth slot, leaving the generic error slot
                // null, so observers can tell the two failure kinds apart.
                addGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, null, response)
            } else {
                // The else branch treats any remaining result as GenericError, and the cast lets
                // it be stored in the third slot.
                response as ResultChatWrapper.GenericError
                addGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, response, null)
            }
        }
    }

    /**
     * method to search gif
     * @param search search text
     */
    fun searchGif(search: String) {
        viewModelScope.launch {
            // Search uses the same RUNNING, then result, flow and passes the search text to the
            // repository unchanged. An empty text is not filtered here.
            addGroupLiveData.value = LoadingStateChat(StatusChat.RUNNING, null, null, null)
            val response =
                gifRepository.searchGif(
                    "relevance", "10", search,
                    "YOUR_GIPHY_API_KEY", "YOUR_CLIENT_KEY", "g"
                )
            if (response is ResultChatWrapper.Success) {
                addGroupLiveData.value = LoadingStateChat(
                    StatusChat.SUCCESS, response.value,
                    null, null
                )
            } else if (response is ResultChatWrapper.NetworkError) {
                addGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, null, response)
            } else {
                response as ResultChatWrapper.GenericError
                addGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, response, null)
            }
        }
    }


    /**
     * Method to observe add group livedata
     *
     */
    fun observeAddGroupLiveData(): MutableLiveData<LoadingStateChat<GifListResponse>> {
        // Returns the mutable object itself, so callers can observe it and can also set its value.
        return addGroupLiveData
    }


    /**
     * Method to observe get message livedata
     *
     */
    fun observeMessageLiveData(): MutableLiveData<LoadingStateChat<List<ChatListResponse>>> {
        return messageLiveData
    }

    /**
     * Method to observe send message livedata
     *
     */
    fun observeSendMessageLiveData(): MutableLiveData<LoadingStateChat<SendMessageResponse>> {
        return sendMessageLiveData
    }

    /**
     * Method to observe leave group livedata
     *
     */
    fun observeLeaveLiveData(): MutableLiveData<LoadingState<ChatListResponse>> {
        return leaveLiveData
    }


}
