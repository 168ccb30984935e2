/*
 * Gives the game's screens one suspend entry point for each server call: rounds, bets and cashout,
 * wallet, bet lists, leaderboards, fairness, settings, gifts, room, chat and exit recommendations.
 * Each call's result comes back as a ResultWrapper around an HTTPResponse. The typed payload is
 * inside that HTTPResponse. Nothing is held between calls, and no method depends on another having
 * run first. The only shared dependency is ApiFactory.lorriTecInterface, which is read again each
 * time a lambda runs.
 */
package com.velravio.lorritec.repositories

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lorritec.remote.models.ActiveRoomResponse
import com.velravio.lorritec.remote.models.DraveNorItem
import com.velravio.lorritec.remote.models.BiggestResponse
import com.velravio.lorritec.remote.models.CashoutRequest
import com.velravio.lorritec.remote.models.ChatRoomResponse
import com.velravio.lorritec.remote.models.DetailResponse
import com.velravio.lorritec.remote.models.FairnessResponse
import com.velravio.lorritec.remote.models.GameAvailableResponse
import com.velravio.lorritec.remote.models.PlaceBetRequest
import com.velravio.lorritec.remote.models.PlaceBetResponse
import com.velravio.lorritec.remote.models.PreviousMultiplierResponse
import com.velravio.lorritec.remote.models.ProvablySettingRequest
import com.velravio.lorritec.remote.models.RoundResponse
import com.velravio.lorritec.remote.models.TopBets
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.remote.models.UserValidateResponse
import com.velravio.lorritec.remote.models.WalletInfo
import kotlinx.coroutines.Dispatchers

/**
 * A stateless singleton. Every method wraps exactly one ApiFactory.lorriTecInterface call in
 * BaseRepository.safeApiCall, and Dispatchers.IO is evaluated again on each invocation rather than
 * cached here. A new endpoint should follow the same pattern so it is handled like the rest.
 */
object LorriTecRepository {

    suspend fun getRound(): ResultWrapper<HTTPResponse<RoundResponse>> {
        // The interface call sits inside the lambda rather than being made here, so safeApiCall
        // decides when it runs and receives the Dispatchers.IO argument alongside it.
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.round()
        }
    }

    /**
     * first is sent as page and second as size, the same mapping as getArchiveDraveNor. Callers
     * must pass them in that order because the compiler can't tell the two Int values apart.
     */
    suspend fun getDraveNor(first: Int, second: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.getDraveNor(first, second)
        }
    }

    /**
     * Takes the same page and size pair as getDraveNor but goes to the archive endpoint.
     */
    suspend fun getArchiveDraveNor(first: Int, second: Int): ResultWrapper<HTTPResponse<List<DraveNorItem>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.getArchiveDraveNor(first, second)
        }
    }

    /**
     * The method takes no arguments and returns the endpoint's GameAvailableResponse as wrapped by
     * safeApiCall, with no interpretation added here.
     */
    suspend fun isGameAvailable(): ResultWrapper<HTTPResponse<GameAvailableResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.isGameAvailable()
        }
    }

    /**
     * The request object is forwarded unchanged. Any amounts or identifiers in PlaceBetRequest
     * must already be filled in by the caller.
     */
    suspend fun placeBet(placeBetRequest: PlaceBetRequest): ResultWrapper<HTTPResponse<PlaceBetResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.placeBet(placeBetRequest)
        }
    }

    /**
     * The body type is a plain String rather than a model, so callers read the cashout result
     * directly from that string.
     */
    suspend fun cashout(cashoutRequest: CashoutRequest): ResultWrapper<HTTPResponse<String>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.cashout(cashoutRequest)
        }
    }

    /**
     * This method takes no arguments, so which wallet is returned is settled by ApiFactory and the
     * endpoint, not by anything passed here.
     */
    suspend fun walletInfo(): ResultWrapper<HTTPResponse<WalletInfo>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.walletInfo()
        }
    }

    /**
     * Singular-named wrapper around activeRoundBets. It shares the TopBets list model with
     * waitingRoundBet and activeUserBet, so a change to TopBets affects all three.
     */
    suspend fun activeRoundBet(): ResultWrapper<HTTPResponse<List<TopBets>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.activeRoundBets()
        }
    }

    /**
     * Returns the same List<TopBets> shape as activeRoundBet but for the waitingRoundBets
     * endpoint.
     */
    suspend fun waitingRoundBet(): ResultWrapper<HTTPResponse<List<TopBets>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.waitingRoundBets()
        }
    }

    suspend fun activeUserBet(): ResultWrapper<HTTPResponse<List<TopBets>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.activeUserBets()
        }
    }

    /**
     * Both Int parameters are easy to swap. second is passed positionally as the first argument of
     * biggestCoeff, first goes in as page and type as coefficient, so this argument order differs
     * from getDraveNor and getTopWins.
     */
    suspend fun getBiggestCoeff(first: Int, second: Int, type:String): ResultWrapper<HTTPResponse<List<BiggestResponse>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            // As a worked example, getBiggestCoeff(1, 20, "x") calls biggestCoeff(20, 1, "x").
            // Swapping the arguments here without updating callers would silently change the
            // request.
            ApiFactory.lorriTecInterface.biggestCoeff(second, first, type)
        }
    }

    suspend fun previousMultiplier(): ResultWrapper<HTTPResponse<PreviousMultiplierResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.previousMultiplier()
        }
    }

    /**
     * Unlike getBiggestCoeff, all four arguments go to topWins in the order they are declared, so
     * first stays before second.
     */
    suspend fun getTopWins(topWinType: String, first: Int, second: Int, topWinsPeriod: String): ResultWrapper<HTTPResponse<List<TopWinResponse>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.topWins(
                topWinType,
                first,
                second,
                topWinsPeriod
            )
        }
    }

    /**
     * roundId is passed through with no check. An empty or unknown id goes to the endpoint as is,
     * and the outcome shows up only in the returned wrapper.
     */
    suspend fun fairness(roundId: String): ResultWrapper<HTTPResponse<FairnessResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.fairness(roundId)
        }
    }

    /**
     * The parameter is named providedSettingRequest but has type ProvablySettingRequest. As with
     * cashout, the reply body is a raw String.
     */
    suspend fun userSetting(providedSettingRequest: ProvablySettingRequest): ResultWrapper<HTTPResponse<String>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.userSetting(providedSettingRequest)
        }
    }

    /**
     * PromotionGiftsResponse comes from the commons models package, so changes to it reach beyond
     * this game.
     */
    suspend fun getPromotionalGifts(): ResultWrapper<HTTPResponse<PromotionGiftsResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.getPromotionalGifts()
        }
    }

    suspend fun gameDetails(): ResultWrapper<HTTPResponse<List<DetailResponse>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.gameDetails()
        }
    }
    /**
     * Returns a single TopWinResponse, the same model as each element of getTopWins, looked up by
     * topWinId.
     */
    suspend fun getTopWinsDetail(topWinId: String): ResultWrapper<HTTPResponse<TopWinResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.topWinsDetail(topWinId)
        }
    }

    suspend fun activeRoom(): ResultWrapper<HTTPResponse<ActiveRoomResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.activeRoom()
        }
    }

    suspend fun getChatRoom(): ResultWrapper<HTTPResponse<ChatRoomResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.getChatRoom()
        }
    }

    /**
     * The repository name differs from the interface method exitRecommendation, and the result
     * uses the lobby's GameDetails model. Search for both names when changing this call.
     */
    suspend fun getExitGames(gameId: String): ResultWrapper<HTTPResponse<List<GameDetails>>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.exitRecommendation(gameId)
        }
    }

    /**
     * Takes no arguments and returns UserValidateResponse. Which user is checked is decided
     * outside this object.
     */
    suspend fun userValidate(): ResultWrapper<HTTPResponse<UserValidateResponse>> {
        return BaseRepository.safeApiCall(Dispatchers.IO) {
            ApiFactory.lorriTecInterface.userValidate()
        }
    }
}
