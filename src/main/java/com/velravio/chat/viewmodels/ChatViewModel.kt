/*
 * Exposes four chat repository operations to the UI: joining a group, leaving one, loading history
 * and sending a message. Each runs in a viewModelScope coroutine, which is cancelled when the
 * ViewModel is cleared. Each first publishes RUNNING to its own LiveData, then SUCCESS with the
 * returned value or FAILED. On FAILED, a NetworkError goes in the fourth constructor slot and any
 * other failure goes in the third as a GenericError. viewModelScope runs on the main dispatcher,
 * so assigning .value directly is allowed.
 */
package com.velravio.chat.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.chat.remote.models.AddGroupResponse
import com.velravio.chat.remote.models.ChatListResponse
import com.velravio.chat.remote.models.LeaveRequest
import com.velravio.chat.remote.models.SendMessageRequest
import com.velravio.chat.remote.models.SendMessageResponse
import com.velravio.chat.repositories.ChatRepository
import com.velravio.commons.remote.model.LoadingStateChat
import com.velravio.commons.remote.model.ResultChatWrapper
import com.velravio.commons.remote.model.StatusChat
import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {
    /**
     * One repository instance per ViewModel is shared by all four operations.
     */
    private val repository: ChatRepository = ChatRepository()
    private val addGroupLiveData = MutableLiveData<LoadingStateChat<AddGroupResponse>>()
    /**
     * Returns the same mutable instance that addGroup writes, so observers see RUNNING before the
     * final state.
     */
    fun observeAddGroupLiveData() = addGroupLiveData

    private val leaveGroupLiveData = MutableLiveData<LoadingStateChat<ChatListResponse>>()
    fun observeLeaveLiveData() = leaveGroupLiveData

    /**
     * Holds the history as a list of ChatListResponse, the same element type that leaveGroup
     * returns singly.
     */
    private val messageLiveData =
        MutableLiveData<LoadingStateChat<List<ChatListResponse>>>()

    fun observeMessageLiveData() = messageLiveData

    private val sendMessageLiveData = MutableLiveData<LoadingStateChat<SendMessageResponse>>()

    fun observeSendMessageLiveData() = sendMessageLiveData

    /**
     * Repeated calls launch concurrent coroutines; whichever finishes last sets the final state.
     */
    fun addGroup(roomId: String, time: String) {
        viewModelScope.launch {
            // Published before the suspending repository call, so the UI can show progress while
            // the request runs.
            addGroupLiveData.value = LoadingStateChat(StatusChat.RUNNING, null, null, null)
            when (val response = repository.addGroup(roomId, time)) {
                is ResultChatWrapper.Success -> {
                    addGroupLiveData.value = LoadingStateChat(StatusChat.SUCCESS, response.value, null, null)
                }
                is ResultChatWrapper.NetworkError -> {
                    addGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, null, response)
                }
                else -> {
                    // The else branch requires every result other than Success and NetworkError to
                    // be a GenericError; the cast throws for any other subtype.
                    addGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, response as ResultChatWrapper.GenericError, null)
                }
            }
        }
    }

    /**
     * Follows the same RUNNING, then SUCCESS or FAILED sequence as addGroup, but writes to
     * leaveGroupLiveData.
     */
    fun leaveGroup(leaveRequest: LeaveRequest) {
        viewModelScope.launch {
            leaveGroupLiveData.value = LoadingStateChat(StatusChat.RUNNING, null, null, null)
            when (val response = repository.leave(leaveRequest)) {
                is ResultChatWrapper.Success -> {
                    leaveGroupLiveData.value = LoadingStateChat(StatusChat.SUCCESS, response.value, null, null)
                }
                is ResultChatWrapper.NetworkError -> {
                    leaveGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, null, response)
                }
                else -> {
                    leaveGroupLiveData.value = LoadingStateChat(StatusChat.FAILED, null, response as ResultChatWrapper.GenericError, null)
                }
            }
        }
    }

    /**
     * All arguments are strings and are handed to getChatHistory unchanged and in the same order.
     */
    fun getMessages(
        chatRoom: String,
        messageNumber: String,
        length: String,
        messageType: String,
        includedDeleted: String
    ) {
        viewModelScope.launch {
            messageLiveData.value = LoadingStateChat(StatusChat.RUNNING, null, null, null)
            when (val response = repository.getChatHistory(chatRoom, messageNumber, length, messageType, includedDeleted)) {
                is ResultChatWrapper.Success -> {
                    // Success carries the full list, and an empty list still counts as SUCCESS.
                    messageLiveData.value = LoadingStateChat(StatusChat.SUCCESS, response.value, null, null)
                }

                is ResultChatWrapper.NetworkError -> {
                    messageLiveData.value = LoadingStateChat(StatusChat.FAILED, null, null, response)
                }
                else -> {
                    messageLiveData.value = LoadingStateChat(StatusChat.FAILED, null, response as ResultChatWrapper.GenericError, null)
                }
            }
        }
    }

    fun sendMessages(sendMessageRequest: SendMessageRequest) {
        viewModelScope.launch {
            sendMessageLiveData.value = LoadingStateChat(StatusChat.RUNNING, null, null, null)
            // The explicit type lets the when branches smart-cast response to the wrapper's
            // subtypes.
            when (val response: ResultChatWrapper<SendMessageResponse> =
                repository.sendMessage(sendMessageRequest)) {
                is ResultChatWrapper.Success -> {
                    // The cast to SendMessageResponse narrows the Success value so it fits the
                    // LiveData's element type.
                    sendMessageLiveData.value =
                         LoadingStateChat(StatusChat.SUCCESS, response.value as SendMessageResponse, null, null)
                }

                is ResultChatWrapper.NetworkError -> {
                    sendMessageLiveData.value = LoadingStateChat(StatusChat.FAILED, null, null, response)
                }

                else -> {
                    // A GenericError goes in the third slot and a NetworkError in the fourth, so
                    // observers must check both to tell the failure kinds apart.
                    sendMessageLiveData.value =
                        LoadingStateChat(StatusChat.FAILED, null, response as ResultChatWrapper.GenericError, null)
                }
            }
        }
    }
}
