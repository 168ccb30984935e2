/*
 * Exposes the spin-match backend calls as suspend functions. Each function hands one call on
 * ApiFactory.spinMatchInterface to BaseRepository.safeApiCall together with Dispatchers.IO, and
 * returns the ResultWrapper around an HTTPResponse that safeApiCall produces. The object holds no
 * state of its own, so results are not cached here and the functions can be called in any order.
 * Any sequencing between calls is left to the callers.
 */
package com.velravio.spinmatch.data

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spinmatch.model.request.PlaceBetPayload
import com.velravio.spinmatch.model.response.DraveNorItem
import com.velravio.spinmatch.model.response.ChatRoomResponse
import com.velravio.spinmatch.model.response.DetailResponse
import com.velravio.spinmatch.model.response.GameAvailableResponse
import com.velravio.spinmatch.model.response.MatchPlaceBetResponse
import com.velravio.spinmatch.model.response.UserValidateResponse
import com.velravio.spinmatch.model.response.WalletInfoResponse

import kotlinx.coroutines.Dispatchers

/**
 * A Kotlin object is a single instance shared by every caller, and since it declares no fields,
 * nothing is shared between calls apart from ApiFactory and BaseRepository themselves.
 */
object SpinMatchRepository {
    /**
     * gameId is forwarded unchanged as the exitRecommendation argument, and the response body is a
     * list of lobby GameDetails.
     */
    suspend fun getExitGames(gameId: String): ResultWrapper<HTTPResponse<List<GameDetails>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.exitRecommendation(gameId = gameId)
        }
    }

    suspend fun walletInfo(): ResultWrapper<HTTPResponse<WalletInfoResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.walletInfo()
        }
    }

    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.userValidate()
        }
    }

    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.isGameAvailable()
        }
    }

    /**
     * roomId goes straight to getChatRoom, and the body is a list of ChatRoomResponse for that one
     * room.
     */
    suspend fun getChatRoom(roomId: String): ResultWrapper<HTTPResponse<List<ChatRoomResponse>>> {
        return BaseRepository.safeApiCall(
            Dispatchers.IO
        ) {
            ApiFactory.spinMatchInterface.getChatRoom(roomId = roomId)
        }
    }

    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.getPromotionalGifts()
        }
    }

    /**
     * page and pageSize are passed through without any bounds check, so page 0 with pageSize 20,
     * for example, reaches the endpoint exactly as given.
     */
    suspend fun getDraveNor(page: Int, pageSize: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.getDraveNor(page = page, pageSize = pageSize)
        }
    }

    /**
     * Same signature as getDraveNor but a separate endpoint; the two lists are never merged
     * here.
     */
    suspend fun getArchiveDraveNor(page: Int, pageSize: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.getArchiveDraveNor(page = page, pageSize = pageSize)
        }
    }

    /**
     * The payload is sent as is, and this function returns the same MatchPlaceBetResponse type as
     * rebet below.
     */
    suspend fun placeBet(payload: PlaceBetPayload): ResultWrapper<HTTPResponse<MatchPlaceBetResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.placeBet(payload = payload)
        }
    }

    suspend fun gameDetails(): ResultWrapper<HTTPResponse<DetailResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.gameDetails()
        }
    }

    /**
     * This calls the rebet endpoint with the same PlaceBetPayload type as placeBet, so a caller
     * switches between the two only by choosing which function to call.
     */
    suspend fun rebet(payload: PlaceBetPayload): ResultWrapper<HTTPResponse<MatchPlaceBetResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spinMatchInterface.rebet(payload = payload)
        }
    }
}
