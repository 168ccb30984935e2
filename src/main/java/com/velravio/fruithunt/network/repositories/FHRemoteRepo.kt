package com.velravio.fruithunt.network.repositories

import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.repositories.BaseRepository
import com.velravio.fruithunt.network.models.FHPlaceBetRequest
import com.velravio.fruithunt.network.models.FHUserDataResponse
import q60.c1_2

/**
 * Every request goes through BaseRepository.safeApiCall with c1_2.b() as its first argument, so
 * any change to that argument must be made in each method.
 */
object FHRemoteRepo {
    /**
     * page and size are passed on unchanged, and no range check is done here.
     */
    suspend fun getDraveNor(
        page: Int,
        size: Int,
    ) = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.getDraveNor(page, size)
    }

    suspend fun getGameDetails() = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.gameDetails()
    }

    suspend fun getPromotionalGifts() = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.getPromotionalGifts()
    }

    suspend fun isGameAvailable() = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.isGameAvailable()
    }

    /**
     * The request is forwarded as given, without validation here.
     */
    suspend fun placeBet(request: FHPlaceBetRequest) = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.placeBet(request)
    }

    suspend fun userUpdate(response: FHUserDataResponse) = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.userUpdate(response)
    }

    suspend fun userValidate() = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.userValidate()
    }

    suspend fun walletInfo() = BaseRepository.safeApiCall(c1_2.b()) {
        ApiFactory.fruitHuntInterface.walletInfo()
    }
}
