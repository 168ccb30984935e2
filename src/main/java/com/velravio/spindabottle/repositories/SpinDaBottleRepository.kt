/*
 * Exposes the game's remote requests as suspend functions. Each function runs one call on
 * ApiFactory.spindabottleInterface inside BaseRepository.safeApiCall, with Dispatchers.IO as the
 * dispatcher. The outcome comes back as a ResultWrapper around an HTTPResponse. The object has no
 * fields, so its functions can be called in any order.
 */
package com.velravio.spindabottle.repositories

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spindabottle.remote.models.DraveNorItem
import com.velravio.spindabottle.remote.models.ChatRoomResponse
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.remote.models.GameAvailableResponse
import com.velravio.spindabottle.remote.models.PlaceBetRequest
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.remote.models.UserValidateResponse
import com.velravio.spindabottle.remote.models.WalletInfo
import kotlinx.coroutines.Dispatchers

object SpinDaBottleRepository {

    suspend fun gameDetails(): ResultWrapper<HTTPResponse<DetailResponse>> {
        // Every function repeats this pattern. A new endpoint should pass Dispatchers.IO the same
        // way so that its request runs on the IO dispatcher like the rest.
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.gameDetails()
        }
    }

    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.userValidate()
        }
    }

    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.isGameAvailable()
        }
    }

    /**
     * placeBetRequest is handed on unchanged, and this layer does not check any of its fields.
     */
    suspend fun placeBet(placeBetRequest: PlaceBetRequest): ResultWrapper<HTTPResponse<PlaceBetResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.placeBet(placeBetRequest)
        }
    }

    /**
     * lang is forwarded exactly as given, so an empty or unknown code reaches the server as it is.
     */
    suspend fun getChatRoom(lang: String): ResultWrapper<HTTPResponse<List<ChatRoomResponse>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.getChatRoom(lang)
        }
    }

    /**
     * page and size are passed through without range checks, so zero or negative values reach the
     * endpoint unchanged.
     */
    suspend fun getDraveNor(page: Int, size: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.getDraveNor(page, size)
        }
    }

    /**
     * Takes the same paging arguments as getDraveNor but calls a separate archive endpoint.
     */
    suspend fun getArchiveDraveNor(page: Int, size: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.getArchiveDraveNor(page, size)
        }
    }

    suspend fun walletInfo(): ResultWrapper<HTTPResponse<WalletInfo>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.walletInfo()
        }
    }

    /**
     * This response type comes from the commons models package rather than this game's own models.
     */
    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.getPromotionalGifts()
        }
    }

    /**
     * The function name differs from the interface method it calls, exitRecommendation. deviceId
     * is passed straight through.
     */
    suspend fun getExitGames(deviceId: String): ResultWrapper<HTTPResponse<List<GameDetails>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spindabottleInterface.exitRecommendation(deviceId)
        }
    }

}
