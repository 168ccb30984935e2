package com.velravio.fruithunt.network.repositories

import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.repositories.BaseRepository
import kotlinx.coroutines.Dispatchers

/** The game room's chat and the games suggested on leaving, on the games' lobby endpoints. */
object GameChatExitRemoteRepo {
    suspend fun getChatRoom(gameName: String) = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.getChatRoom(gameName)
    }

    suspend fun getExitRecommendation(gameName: String) = BaseRepository.safeApiCall(Dispatchers.IO) {
        ApiFactory.fruitHuntInterface.exitRecommendation(gameName)
    }
}
