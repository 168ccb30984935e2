/*
 * Fetches the OnlineCountResponse entries for a room id and submits a nickname. Unlike the chat
 * repositories, both calls go through BaseRepository.safeApiCall on the IO dispatcher. Their
 * results therefore come back as a ResultWrapper around an HTTPResponse, not a ResultChatWrapper.
 */
package com.velravio.chat.repositories

import com.velravio.chat.remote.models.NickNameResponse
import com.velravio.chat.remote.models.OnlineCountResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import kotlinx.coroutines.Dispatchers.IO

class OnlineCountRepository {
    suspend fun getOnlineCount (
        roomId: String,
    ): ResultWrapper<HTTPResponse<List<OnlineCountResponse>>> {

        return BaseRepository.safeApiCall(IO) {
            ApiFactory.onlineCountInterface.getOnlineCount(
                roomId
            )
        }
    }

    /**
     * Only the nickname is sent from here, with no user or room id.
     */
    suspend fun setNickName (
        nickName: String
    ): ResultWrapper<HTTPResponse<NickNameResponse>> {
        return BaseRepository.safeApiCall(IO) {
            ApiFactory.onlineCountInterface.setNickName(
                nickName
            )
        }
    }
}
