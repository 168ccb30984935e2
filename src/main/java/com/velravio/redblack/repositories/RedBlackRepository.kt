/*
 * Wraps each call on ApiFactory.redBlackInterface in BaseRepository.safeApiCall with
 * Dispatchers.IO. Every method is therefore a suspend function that returns the call's response
 * inside ResultWrapper<HTTPResponse<T>>. The object holds no state of its own, and arguments pass
 * through unchanged to the matching interface method. Callers get whatever safeApiCall yields, not
 * the raw interface result. No call order is enforced here, so any sequencing of validation, round
 * start, betting and round end is up to the callers.
 */
package com.velravio.redblack.repositories

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.redblack.remote.models.ChatRoomResponse
import com.velravio.redblack.remote.models.FetchBetAmountResponse
import com.velravio.redblack.remote.models.GameAvailableResponse
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.remote.models.RoundInitializeResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.remote.models.UserValidateResponse
import kotlinx.coroutines.Dispatchers

/**
 * Declared internal, so code outside this module cannot reach these methods, and as an object a
 * single instance serves every caller.
 */
internal object RedBlackRepository {

    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.userValidate()
    }

    suspend fun roundInitialize(): ResultWrapper<HTTPResponse<RoundInitializeResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.roundInitialize()
    }

    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.isGameAvailable()
    }

    /**
     * The request model is forwarded as given, and nothing is checked or built here before the
     * call.
     */
    suspend fun placeBet(
        placeBetModel: PlaceBetRequest
    ): ResultWrapper<HTTPResponse<PlaceBetResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.placeBet(placeBetModel)
    }

    suspend fun fetchBetAmount(
        roundRequest: RoundRequest
    ): ResultWrapper<HTTPResponse<FetchBetAmountResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.fetchBetAmount(roundRequest)
    }

    /**
     * Unlike the other methods, the response payload is a plain string-to-string map rather than a
     * dedicated model.
     */
    suspend fun endRound(
        roundRequest: RoundRequest
    ): ResultWrapper<HTTPResponse<Map<String, String>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.endRound(roundRequest)
    }

    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.getPromotionalGifts()
    }

    /**
     * gameType may be null and is forwarded as is to exitRecommendation, an interface method whose
     * name differs from this wrapper's.
     */
    suspend fun getExitGames(
        gameType: String?
    ): ResultWrapper<HTTPResponse<List<GameDetails>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.exitRecommendation(gameType)
    }

    suspend fun getChatRoom(
        roomType: String
    ): ResultWrapper<HTTPResponse<List<ChatRoomResponse>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.getChatRoom(roomType)
    }

    /**
     * page and totalPerPage pass straight through with no range check, so zero or negative values
     * reach the interface unchanged.
     */
    suspend fun getDraveNor(
        page: Int,
        totalPerPage: Int
    ): ResultWrapper<HTTPResponse<List<DraveNorItem>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.getDraveNor(page, totalPerPage)
    }

    /**
     * Takes the same paging arguments as getDraveNor, but calls the archive endpoint.
     */
    suspend fun getArchiveDraveNor(
        page: Int,
        totalPerPage: Int
    ): ResultWrapper<HTTPResponse<List<DraveNorItem>>> = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.redBlackInterface.getArchiveDraveNor(page, totalPerPage)
    }
}
