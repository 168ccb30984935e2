/*
 * Wraps each call on ApiFactory.fruitHuntInterface in a suspend function that returns whatever
 * BaseRepository.safeApiCall builds from that call; the object keeps no state, so its methods can
 * be called in any order.
 */
package com.velravio.fruithunt.network.repositories

import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.repositories.BaseRepository
import com.velravio.fruithunt.network.models.FHPlaceBetRequest
import com.velravio.fruithunt.network.models.FHUserDataResponse
import kotlinx.coroutines.Dispatchers

/**
 * Every request goes through BaseRepository.safeApiCall with Dispatchers.IO as its first argument, so
 * any change to that argument must be made in each method.
 */
object FHRemoteRepo {
    /**
     * page and size go to the service unchanged, with no range check here, so zero or negative
     * values reach the service as given.
     */
    suspend fun getDraveNor(
        page: Int,
        size: Int,
    ) = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.getDraveNor(page, size)
    }

    /**
     * Each function has an expression body with no declared type, so its return type follows
     * safeApiCall and the interface method it wraps.
     */
    suspend fun getGameDetails() = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.gameDetails()
    }

    suspend fun getPromotionalGifts() = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.getPromotionalGifts()
    }

    suspend fun isGameAvailable() = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.isGameAvailable()
    }

    suspend fun placeBet(request: FHPlaceBetRequest) = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.placeBet(request)
    }

    /**
     * A FHUserDataResponse is sent back to the service as the update payload, so a response model
     * is reused here as request data.
     */
    suspend fun userUpdate(response: FHUserDataResponse) = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.userUpdate(response)
    }

    suspend fun userValidate() = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.userValidate()
    }

    suspend fun walletInfo() = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.walletInfo()
    }
}
