/*
 * Exposes chat server operations as suspend functions: creating a group, fetching a page of
 * message history, leaving, and sending a message. Each method passes its arguments unchanged to
 * the matching ApiFactory.chatInterface call. That call runs inside a lambda given to
 * BaseRepository.safeApiCallChat together with the IO dispatcher, and the method returns the
 * ResultChatWrapper that the helper builds. The class holds no state, so its methods need no
 * particular call order.
 */
package com.velravio.chat.repositories

import com.velravio.chat.remote.models.AddGroupResponse
import com.velravio.chat.remote.models.ChatListResponse
import com.velravio.chat.remote.models.LeaveRequest
import com.velravio.chat.remote.models.SendMessageRequest
import com.velravio.chat.remote.models.SendMessageResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.ResultChatWrapper
import com.velravio.commons.repositories.BaseRepository
import kotlinx.coroutines.Dispatchers.IO

class ChatRepository {
    suspend fun addGroup(
        groupName: String,
        userId: String
    ): ResultChatWrapper<AddGroupResponse> {

        return BaseRepository.safeApiCallChat(IO) {
            ApiFactory.chatInterface.addGroup(
                groupName,
                userId
            )
        }
    }


    /**
     * Paging values arrive as strings and are forwarded as-is, because this method neither parses
     * nor range-checks them.
     */
    suspend fun getChatHistory(
        chatId: String,
        userId: String,
        type: String,
        page: String,
        pageSize: String
    ): ResultChatWrapper<List<ChatListResponse>> {

        return BaseRepository.safeApiCallChat(IO) {
            ApiFactory.chatInterface.getChatMessage(
                chatId,
                userId,
                type,
                page,
                pageSize
            )
        }
    }

    /**
     * Unlike the history call, the leave result is typed as a single ChatListResponse, not a list.
     */
    suspend fun leave(
        request : LeaveRequest
    ): ResultChatWrapper<ChatListResponse> {

        return BaseRepository.safeApiCallChat(IO) {
            ApiFactory.chatInterface.leave(
                request)
        }
    }

    suspend fun sendMessage(
        request : SendMessageRequest
    ): ResultChatWrapper<SendMessageResponse> {

        return BaseRepository.safeApiCallChat(IO) {
            ApiFactory.chatInterface.sendMessage(
                request)
        }
    }
}
