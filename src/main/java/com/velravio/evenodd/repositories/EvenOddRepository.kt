/*
 * Gives the even-odd game one suspend function per remote operation. Each function hands a call on
 * ApiFactory.evenOddInterface to BaseRepository.safeApiCall along with Dispatchers.IO. The object
 * has no fields, so these calls share no state here. Nothing in this code forces an order between
 * them, such as validating the user before placing a bet. Every result comes back as a
 * ResultWrapper around an HTTPResponse, so callers unwrap two layers to reach the payload.
 */
package com.velravio.evenodd.repositories

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.evenodd.remote.models.DraveNorItem
import com.velravio.evenodd.remote.models.ChatRoomResponse
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.GameAvailableResponse
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.remote.models.UserValidateResponse
import com.velravio.evenodd.remote.models.WalletInfo
import com.velravio.lobby.remote.models.GameDetails
import kotlinx.coroutines.Dispatchers

object EvenOddRepository {

    /**
     * Every method below has this shape: the interface call sits inside the lambda given to
     * safeApiCall, so safeApiCall decides when and how it runs rather than the caller.
     */
    suspend fun gameDetails(): ResultWrapper<HTTPResponse<DetailResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.gameDetails()
    }

    /**
     * pageIndex and pageSize are passed through unchecked, so any range or zero-based rule belongs
     * to the endpoint. getDraveNor takes the same pair but calls a different endpoint.
     */
    suspend fun getArchiveDraveNor(pageIndex: Int, pageSize: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.getArchiveDraveNor(pageIndex, pageSize)
    }

    /**
     * Returns the same List<DraveNorItem> type as the archive call, so one list handler can serve
     * both results.
     */
    suspend fun getDraveNor(pageIndex: Int, pageSize: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.getDraveNor(pageIndex, pageSize)
    }

    suspend fun getChatRoom(chatRoomId: String): ResultWrapper<HTTPResponse<List<ChatRoomResponse>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.getChatRoom(chatRoomId)
    }

    /**
     * The public name differs from the interface method it uses. It forwards gameId to
     * exitRecommendation and returns the lobby module's GameDetails items, not an even-odd model.
     */
    suspend fun getExitGames(gameId: String): ResultWrapper<HTTPResponse<List<GameDetails>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.exitRecommendation(gameId)
    }

    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.getPromotionalGifts()
    }

    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.isGameAvailable()
    }

    /**
     * The request object is forwarded unchanged, with no checks on it at this layer.
     */
    suspend fun placeBet(bet: PlaceBetRequest): ResultWrapper<HTTPResponse<PlaceBetResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.placeBet(bet)
    }

    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.userValidate()
    }

    suspend fun walletInfo(): ResultWrapper<HTTPResponse<WalletInfo>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.evenOddInterface.walletInfo()
    }
}
