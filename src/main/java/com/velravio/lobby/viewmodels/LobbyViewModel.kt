/*
 * Holds the lobby's data and turns each WalletRepository call into a LoadingState that the screen
 * observes. The two paged lists are built lazily from DataSource factories: each factory makes a
 * new GamesDataSource or FavouriteDataSource on every load or reload and posts it into a
 * MutableLiveData, and switchMap then follows that newest source's own LiveData. Every other call
 * launches a coroutine in viewModelScope, waits for the repository and writes the result, mapped
 * by state(), into a MutableLiveData that keeps only the latest result. The get methods start the
 * call and return that LiveData. The other calls pair a method that starts the request with an
 * observe method.
 */
package com.velravio.lobby.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.BannerDetailResponse
import com.velravio.lobby.remote.models.AddFavouriteRequest
import com.velravio.lobby.remote.models.AddFavouriteResponse
import com.velravio.lobby.remote.models.CategoriesResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.remote.models.NotificationResponse
import com.velravio.lobby.remote.models.SearchResultResponse
import com.velravio.lobby.remote.models.WalletInfo
import com.velravio.lobby.remote.models.UpdateFavouriteRequest
import com.velravio.lobby.repositories.FavouriteDataSource
import com.velravio.lobby.repositories.GamesDataSource
import com.velravio.lobby.repositories.WalletRepository
import kotlinx.coroutines.launch

/**
 * The lobby's data: the pages of games of one category (GamesDataSource), the account's favourite
 * games (FavouriteDataSource) and their order, the categories, the wallet, the notifications, the
 * search and adding or removing a favourite, each as a LoadingState.
 */
class LobbyViewModel : ViewModel() {
    private val walletRepository = WalletRepository()
    /**
     * Both fields are read each time the factory creates a source, so a change takes effect on the
     * next source: on the first read of lobbyPagedData or after invalidateLobbyDataSource.
     */
    private var categoryId: Int? = null
    private var lobbyGameLimit: Int? = 20
    /**
     * Holds the newest source. When a new one is posted, switchMap stops following the old
     * source's LiveData, so lobbyState reports only the current source.
     */
    private val lobbySource = MutableLiveData<GamesDataSource>()
    private val lobbyState: LiveData<LoadingState<List<GameDetails>>> = lobbySource.switchMap { it.observeLobbyLiveData() }
    private val favouriteSource = MutableLiveData<FavouriteDataSource>()
    private val favouriteState: LiveData<LoadingState<List<GameDetails>>> = favouriteSource.switchMap { it.observeFavouriteLiveData() }
    /**
     * Each of these holds only the latest result; a new call overwrites the previous one.
     */
    private val updateFavouriteState = MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>>()
    private val addFavouriteState = MutableLiveData<LoadingState<HTTPResponse<AddFavouriteResponse>>>()
    private val deleteFavouriteState = MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>>()
    private val walletState = MutableLiveData<LoadingState<HTTPResponse<WalletInfo>>>()
    private val categoriesState = MutableLiveData<LoadingState<HTTPResponse<List<CategoriesResponse>>>>()
    private val searchState = MutableLiveData<LoadingState<HTTPResponse<SearchResultResponse>>>()
    private val bannerState = MutableLiveData<LoadingState<HTTPResponse<List<BannerDetailResponse>>>>()
    private val gameByNameState = MutableLiveData<LoadingState<HTTPResponse<GameDetails>>>()
    private val notificationState = MutableLiveData<LoadingState<HTTPResponse<List<NotificationResponse>>>>()

    fun setCategoryId(id: Int?) {
        categoryId = id
    }

    fun setLobbyGameLimit(limit: Int?) {
        lobbyGameLimit = limit
    }

    /** The pages of the category set before it is first read. */
    val lobbyPagedData: LiveData<PagedList<GameDetails>> by lazy {
        val factory = object : DataSource.Factory<Int, GameDetails>() {
            // Paging calls create() for the first load and again after every invalidate. It may
            // run off the main thread, which is why postValue is used rather than setting value.
            override fun create(): DataSource<Int, GameDetails> =
                GamesDataSource(viewModelScope, walletRepository, categoryId, lobbyGameLimit).also { lobbySource.postValue(it) }
        }
        // Without placeholders the list grows only by the pages loaded so far, 20 games at a time.
        LivePagedListBuilder(factory, PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()).build()
    }

    fun observeLobbyLiveData(): LiveData<LoadingState<List<GameDetails>>> = lobbyState

    /** Loads the games again from the first page. */
    fun invalidateLobbyDataSource(owner: LifecycleOwner) {
        // Invalidating makes paging call create() again, which builds a fresh source from the
        // current categoryId and limit. This does nothing until a source exists.
        lobbySource.value?.invalidate()
    }

    /** The account's favourite games, in the account's order. */
    val favouritePagedData: LiveData<PagedList<GameDetails>> by lazy {
        val factory = object : DataSource.Factory<Int, GameDetails>() {
            override fun create(): DataSource<Int, GameDetails> =
                FavouriteDataSource(viewModelScope, walletRepository, null).also { favouriteSource.postValue(it) }
        }
        LivePagedListBuilder(factory, PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()).build()
    }

    fun observeFavouriteLiveData(): LiveData<LoadingState<List<GameDetails>>> = favouriteState

    /** Loads the favourites again from the first page. */
    fun invalidateFavouriteDataSource() {
        favouriteSource.value?.invalidate()
    }

    /** Puts the favourite game at the position given (the reorder). */
    fun updateFavourite(request: UpdateFavouriteRequest) {
        // The value can be set directly because viewModelScope runs on the main dispatcher. No
        // RUNNING state is posted first; observers get only the final result.
        viewModelScope.launch { updateFavouriteState.value = state(walletRepository.updateFavourite(request)) }
    }

    fun observeUpdateFavouriteLiveData(): LiveData<LoadingState<HTTPResponse<List<GameDetails>>>> = updateFavouriteState

    fun addFavourite(request: AddFavouriteRequest) {
        viewModelScope.launch { addFavouriteState.value = state(walletRepository.addFavourite(request)) }
    }

    fun observeAddFavouriteLiveData(): MutableLiveData<LoadingState<HTTPResponse<AddFavouriteResponse>>> = addFavouriteState

    fun deleteFavourite(request: AddFavouriteRequest) {
        viewModelScope.launch { deleteFavouriteState.value = state(walletRepository.deleteFavourite(request)) }
    }

    fun observeDeleteFavouriteLiveData(): MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> = deleteFavouriteState

    /**
     * Every call returns the same LiveData. Observers from earlier calls also get the new result,
     * and a new observer first receives the previous result before the fresh one arrives.
     */
    fun getWalletInfo(): LiveData<LoadingState<HTTPResponse<WalletInfo>>> {
        viewModelScope.launch { walletState.value = state(walletRepository.getWalletResponse()) }
        return walletState
    }

    fun getCategories(): LiveData<LoadingState<HTTPResponse<List<CategoriesResponse>>>> {
        viewModelScope.launch { categoriesState.value = state(walletRepository.getCategories()) }
        return categoriesState
    }

    fun getSearchResult(text: String): LiveData<LoadingState<HTTPResponse<SearchResultResponse>>> {
        viewModelScope.launch { searchState.value = state(walletRepository.getSearchResult(text)) }
        return searchState
    }

    fun getBanners(): LiveData<LoadingState<HTTPResponse<List<BannerDetailResponse>>>> {
        viewModelScope.launch { bannerState.value = state(walletRepository.getBannerInfoResponse()) }
        return bannerState
    }

    fun getNotifications(): LiveData<LoadingState<HTTPResponse<List<NotificationResponse>>>> {
        viewModelScope.launch { notificationState.value = state(walletRepository.getNotificationResponse()) }
        return notificationState
    }

    /** Looks the game up by its name; the lobby opens it from [observeGameByName]. */
    fun getGameByName(name: String) {
        viewModelScope.launch { gameByNameState.value = state(walletRepository.getGameInfoByName(name)) }
    }

    fun observeGameByName(): LiveData<LoadingState<HTTPResponse<GameDetails>>> = gameByNameState

    /**
     * A Success keeps its value as data. A GenericError goes into the third slot and a
     * NetworkError into the fourth, with data null. For example, a NetworkError gives
     * LoadingState(FAILED, null, null, error).
     */
    private fun <T> state(result: ResultWrapper<T>): LoadingState<T> = when (result) {
        is ResultWrapper.Success -> LoadingState(Status.SUCCESS, result.value, null, null)
        is ResultWrapper.GenericError -> LoadingState(Status.FAILED, null, result, null)
        is ResultWrapper.NetworkError -> LoadingState(Status.FAILED, null, null, result)
    }
}
