/*
 * Exposes the Spin2Win backend calls as suspend functions on a single object that holds no state
 * of its own. Each function forwards its arguments to the matching method of
 * ApiFactory.spin2WinInterface inside BaseRepository.safeApiCall, passing Dispatchers.IO, and
 * returns the resulting ResultWrapper unchanged. Only getRecentWins reshapes the payload, through
 * parseRecentWins, before it is wrapped. Nothing here enforces an order of calls, so callers
 * decide when to validate the user, read the wallet, place bets or exit a room.
 */
package com.velravio.spin2win.data

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spin2win.model.DraveNorItem
import com.velravio.spin2win.model.ExitRoomPayload
import com.velravio.spin2win.model.PlaceBetPayload
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameAvailableResponse
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameExitResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.RecentWinsResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.UserValidateResponse
import com.velravio.spin2win.model.response.WalletInfoResponse

import kotlinx.coroutines.Dispatchers

object Spin2WinRepository {

    /**
     * page and size are passed to the endpoint unchanged, with no range check here. getDraveNor
     * below takes the same two arguments.
     */
    suspend fun getArchiveDraveNor(
        page: Int,
        size: Int
    ): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getArchiveDraveNor(page, size)
        }
    }

    /**
     * Same shape and arguments as getArchiveDraveNor; the two differ only in which interface
     * method they call.
     */
    suspend fun getDraveNor(
        page: Int,
        size: Int
    ): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getDraveNor(page, size)
        }
    }

    suspend fun getChatRoom(
    ): ResultWrapper<HTTPResponse<List<ChatRoomResponse>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getChatRoom()
        }
    }

    /**
     * The name differs from the interface method: gameId is sent to exitRecommendation as given,
     * and the result is a list of lobby GameDetails rather than a Spin2Win response type.
     */
    suspend fun getExitGames(gameId: String): ResultWrapper<HTTPResponse<List<GameDetails>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.exitRecommendation(gameId)
        }
    }

    suspend fun getGameDetails(): ResultWrapper<HTTPResponse<GameDetailsResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getGameDetails()
        }
    }

    suspend fun getGameInfo(): ResultWrapper<HTTPResponse<GameInfoResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getGameInfo()
        }
    }

    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getPromotionalGifts()
        }
    }

    suspend fun getRecentWins(): ResultWrapper<HTTPResponse<RecentWinsResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            // Unlike the other calls, the body is rebuilt by parseRecentWins inside the
            // safeApiCall block, so the ResultWrapper carries a RecentWinsResponse built here
            // instead of the endpoint's raw data.
            parseRecentWins(ApiFactory.spin2WinInterface.getRecentWins())
        }
    }

    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.isGameAvailable()
        }
    }

    suspend fun onExitRoom(payload: ExitRoomPayload): ResultWrapper<HTTPResponse<GameExitResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.onExitRoom(payload)
        }
    }

    /**
     * No check on the bet payload is made here; it reaches the interface exactly as the caller
     * built it.
     */
    suspend fun placeBet(payload: PlaceBetPayload): ResultWrapper<HTTPResponse<Spin2WinPlaceBetResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.placeBet(payload)
        }
    }

    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            // Calls isUserValidate on the interface, so a search for userValidate there finds
            // nothing.
            ApiFactory.spin2WinInterface.isUserValidate()
        }
    }

    suspend fun walletInfo(): ResultWrapper<HTTPResponse<WalletInfoResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.spin2WinInterface.getWalletInfo()
        }
    }

    // Wraps the raw list payload into a RecentWinsResponse, defaulting every missing field
    private fun parseRecentWins(response: HTTPResponse<*>?): HTTPResponse<RecentWinsResponse> {
        // Because of type erasure, as? only checks that data is an ArrayList, not what its inner
        // lists hold; if data is null or not an ArrayList, an empty list is used.
        val recentWinsResponse = RecentWinsResponse(response?.data as? ArrayList<ArrayList<Any>> ?: arrayListOf())

        // For a null response this yields bizCode 0, total 0, error false and an empty list of
        // wins, so callers always get a non-null HTTPResponse from this path.
        return HTTPResponse(
            bizCode = response?.bizCode ?: 0,
            message = response?.message ?: "",
            total = response?.total ?: 0,
            data = recentWinsResponse,
            error = response?.error ?: false,
            partialError = response?.partialError ?: ""
        )
    }


}
