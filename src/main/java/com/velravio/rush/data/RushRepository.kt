/*
 * Wraps each remote call on ApiFactory.rushInterface in BaseRepository.safeApiCall with
 * Dispatchers.IO and returns the ResultWrapper it yields. Most methods pass the interface's
 * HTTPResponse through as received. Only gameDetails rebuilds the envelope and its data, filling
 * absent fields with fixed constants. The object holds no fields of its own, so it imposes no
 * order on its calls.
 */
package com.velravio.rush.data

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.model.request.PlaceBetPayload
import com.velravio.rush.model.response.DraveNorItem
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.GameAvailableResponse
import com.velravio.rush.model.response.RushCoeffListResponse
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import kotlinx.coroutines.Dispatchers

object RushRepository {

    /**
     * Always yields a fully populated DetailResponseEntity, even when data is null or partial. For
     * example, a response with null data gives all eight fields their constants, so minAmount is
     * 2.0, maxAmount is 952952.0 and defaultUserCoefficient is 2.0. A response that sends only
     * minAmount keeps that value and fills the other seven from the constants.
     */
    suspend fun gameDetails(): ResultWrapper<HTTPResponse<DetailResponseEntity>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            val response = ApiFactory.rushInterface.gameDetails()
            // Fallback values are used where the server leaves a field out
            val model = DetailResponseEntity(
                defaultAmount = response.data?.defaultAmount ?: 952.0,
                minAmount = response.data?.minAmount ?: 2.0,
                maxAmount = response.data?.maxAmount ?: 952952.0,
                maxPayout = response.data?.maxPayout ?: 1.0E7,
                minUserCoefficient = response.data?.minUserCoefficient ?: 1.01,
                maxUserCoefficient = response.data?.maxUserCoefficient ?: 10000.0,
                desiredRTP = response.data?.desiredRTP ?: 1.0,
                defaultUserCoefficient = response.data?.defaultUserCoefficient
                    ?: 2.0
            )


            // The envelope is rebuilt so that none of its fields is null. A missing bizCode or
            // total becomes 0, a missing error flag becomes false, and missing message or
            // partialError become empty strings.
            HTTPResponse(
                bizCode = response.bizCode ?: 0,
                message = response.message ?: "",
                total = response.total ?: 0,
                data = model,
                error = response.error ?: false,
                partialError = response.partialError ?: ""
            )
        }

    /**
     * Same shape as getDraveNor but a different endpoint. page and pageSize are forwarded
     * unchecked.
     */
    suspend fun getArchiveDraveNor(
        page: Int,
        pageSize: Int
    ): ResultWrapper<HTTPResponse<List<DraveNorItem>>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.getArchiveDraveNor(page, pageSize)
        }

    /**
     * Unlike gameDetails, no defaults are applied here, so a null data field reaches the caller
     * unchanged.
     */
    suspend fun getDraveNor(
        page: Int,
        pageSize: Int
    ): ResultWrapper<HTTPResponse<List<DraveNorItem>>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.getDraveNor(page, pageSize)
        }

    /**
     * This and the parameterless methods below each forward one interface call and return its
     * envelope untouched.
     */
    suspend fun getChatRoom(): ResultWrapper<HTTPResponse<List<ChatRoomResponse>>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.getChatRoom()
        }

    suspend fun getCoeffList(): ResultWrapper<HTTPResponse<List<RushCoeffListResponse>>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.getCoeffList()
        }

    /**
     * gameType is passed straight to exitRecommendation; the method and endpoint names differ, so
     * search for exitRecommendation when tracing this call.
     */
    suspend fun getExitGames(gameType: String): ResultWrapper<HTTPResponse<List<GameDetails>>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.exitRecommendation(gameType)
        }

    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.getPromotionalGifts()
        }

    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.isGameAvailable()
        }

    /**
     * The payload is sent as given. Nothing here checks it against the amount or coefficient
     * bounds that gameDetails returns.
     */
    suspend fun placeBet(payload: PlaceBetPayload): ResultWrapper<HTTPResponse<RushPlaceBetResponse>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.placeBet(payload)
        }

    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.userValidate()
        }

    suspend fun walletInfo(): ResultWrapper<HTTPResponse<WalletInfoResponse>> =
        BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.rushInterface.walletInfo()
        }
}
