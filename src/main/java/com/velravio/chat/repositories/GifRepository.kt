/*
 * Fetches pages of GIFs, choosing between a trending list and a text search. searchGif sends a
 * null or empty query to getTrendingList, reusing limit as the page size and pos as the page
 * number, and drops chatId and platform on that path. Both paths run through
 * BaseRepository.safeApiCallChat on the IO dispatcher.
 */
package com.velravio.chat.repositories

import com.velravio.chat.remote.models.GifListResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.ResultChatWrapper
import com.velravio.commons.repositories.BaseRepository
import kotlinx.coroutines.Dispatchers.IO

class GifRepository {
    suspend fun getTrendingList(
        userId: String,
        pageSize: String,
        pageNum: String
    ): ResultChatWrapper<GifListResponse> {

        return BaseRepository.safeApiCallChat(IO) {
            ApiFactory.gifInterface.getTrending(
                userId,
                pageSize,
                pageNum
            )
        }
    }

    suspend fun searchGif(
        chatId: String,
        userId: String,
        q: String?,
        limit: String,
        pos: String,
        platform: String
    ): ResultChatWrapper<GifListResponse> {
        // Without a search query, fall back to the trending list
        if (q.isNullOrEmpty()) {
            // For example, q = "" with limit "20" and pos "0" becomes a trending request with
            // pageSize "20" and pageNum "0".
            return getTrendingList(
                userId = userId,
                pageSize = limit,
                pageNum = pos
            )
        } else {
            return BaseRepository.safeApiCallChat(IO) {
                // q is passed after limit and pos here, not in signature order, so any reordering
                // must follow the interface's parameters.
                ApiFactory.gifInterface.searchGif(
                    chatId,
                    userId,
                    limit,
                    pos,
                    q,
                    platform
                )
            }
        }

    }
}
