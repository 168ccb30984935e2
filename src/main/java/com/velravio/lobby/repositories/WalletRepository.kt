/*
 * Exposes the lobby's remote operations as suspend functions: paged game listings, wallet data,
 * banners, favourites (fetch, add, delete, reposition), search, a game looked up by name,
 * notifications and categories. The class keeps no cache between calls, so each invocation reaches
 * lobbyInterface again. No call depends on another having run first.
 */
package com.velravio.lobby.repositories

import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.lobby.remote.models.AddFavouriteRequest
import com.velravio.lobby.remote.models.AddFavouriteResponse
import com.velravio.lobby.remote.models.BannerDetailResponse
import com.velravio.lobby.remote.models.CategoriesResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.remote.models.NotificationResponse
import com.velravio.lobby.remote.models.SearchResultResponse
import com.velravio.lobby.remote.models.UpdateFavouriteRequest
import com.velravio.lobby.remote.models.WalletInfo
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state. Every method forwards one call to ApiFactory.lobbyInterface through
 * BaseRepository.safeApiCall on the dispatcher from Dispatchers.IO, so callers receive a ResultWrapper
 * rather than a bare HTTPResponse.
 */
class WalletRepository {
  /**
   * categoryId and pageSize may be null and are forwarded unchanged, while page must always be
   * supplied, so the null handling for the first two is left to getLobbyData.
   */
  suspend fun getLobbyResponse(
    categoryId: Int?,
    page: Int,
    pageSize: Int?
  ): ResultWrapper<HTTPResponse<List<GameDetails>>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.getLobbyData(categoryId, page, pageSize)
    }
  }

  suspend fun getWalletResponse(): ResultWrapper<HTTPResponse<WalletInfo>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.getWalletData()
    }
  }

  suspend fun getBannerInfoResponse(): ResultWrapper<HTTPResponse<List<BannerDetailResponse>>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      // Both arguments to getBannerInfo are fixed at true, so callers of this method have no way
      // to vary them.
      ApiFactory.lobbyInterface.getBannerInfo(true, true)
    }
  }

  /**
   * categoryId may be null and is passed through as-is alongside the integer asset.
   */
  suspend fun getFavouriteResponse(
    asset: Int,
    categoryId: Int?
  ): ResultWrapper<HTTPResponse<List<GameDetails>>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.getFavouriteData(asset,categoryId)
    }
  }

  /**
   * This takes the same AddFavouriteRequest type as addFavourite, but it yields a list of
   * GameDetails rather than an AddFavouriteResponse.
   */
  suspend fun deleteFavourite(favourite: AddFavouriteRequest): ResultWrapper<HTTPResponse<List<GameDetails>>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.deleteFavourite(favourite)
    }
  }

  suspend fun addFavourite(favourite: AddFavouriteRequest): ResultWrapper<HTTPResponse<AddFavouriteResponse>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.addFavourite(favourite)
    }
  }

  suspend fun getSearchResult(
    asset: String
  ): ResultWrapper<HTTPResponse<SearchResultResponse>> {
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.getSearchResult(asset)
    }
  }

  /**
   * The name is handed to searchGameByName, and the result is a single GameDetails rather than the
   * SearchResultResponse that getSearchResult returns.
   */
  suspend fun getGameInfoByName(name: String): ResultWrapper<HTTPResponse<GameDetails>>{
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.searchGameByName(name)
    }
  }

  suspend fun getNotificationResponse(): ResultWrapper<HTTPResponse<List<NotificationResponse>>>{
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.getNotification()
    }
  }

  suspend fun getCategories(): ResultWrapper<HTTPResponse<List<CategoriesResponse>>>{
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.getCategories()
    }
  }

  /**
   * The request goes to updateFavPosition, and the result is a list of GameDetails, the same shape
   * that deleteFavourite returns.
   */
  suspend fun updateFavourite(favourite: UpdateFavouriteRequest): ResultWrapper<HTTPResponse<List<GameDetails>>>{
    return BaseRepository.safeApiCall(dispatcher = Dispatchers.IO) {
      ApiFactory.lobbyInterface.updateFavPosition(favourite)
    }
  }
}
