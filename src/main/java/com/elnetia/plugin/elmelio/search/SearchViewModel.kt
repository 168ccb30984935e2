/*
 * This view model backs a search screen. It runs first, live and pre-match searches against the
 * repository and posts each outcome as a Result to its own MutableLiveData. Hot keywords and the
 * stored keyword history are exposed as LiveData that are built once and cached. First and live
 * searches load boost info before searching, so oddsBoostResult is set before their results
 * arrive. The history is held in searchHistoryPreference: getSearchHistory fills it from the data
 * store, and updateSearchHistory edits it and writes it back as JSON.
 */
package com.elnetia.plugin.elmelio.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.specifier.BoostCalculator
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BoostResult
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.FirstSearchResult
import com.elnetia.plugin.elmelio.data.HotKeywordData
import com.elnetia.plugin.elmelio.data.SearchData
import com.elnetia.plugin.elmelio.data.SearchHistoryPreference
import com.elnetia.plugin.elmelio.data.SearchRequestData
import search.datastore.SearchDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.util.ServiceLocator
import app.elmelio.repo.ElmeLioRepo

class SearchViewModel(
    private val repository: ElmeLioRepo,
    private val dataStore: SearchDataStore
) : ViewModel() {

    companion object {
        /**
         * Upper bound on how many keywords updateSearchHistory keeps.
         */
        private const val MAX_HISTORY_SIZE = 10
    }

    val firstSearchResult = MutableLiveData<Result<FirstSearchResult>>()
    val liveSearchResult = MutableLiveData<Result<List<Event>>>()
    val preMatchSearchResult = MutableLiveData<Result<List<Event>>>()
    val oddsBoostResult = MutableLiveData<Result<BoostResult>>()

    private var hotKeywordsData: LiveData<Result<List<HotKeywordData>>>? = null
    private var searchHistoryData: LiveData<Result<SearchHistoryPreference>>? = null

    /**
     * Each search kind keeps at most one running job, and starting a new search of that kind
     * cancels the old one.
     */
    private var firstSearchJob: Job? = null
    private var liveSearchJob: Job? = null
    private var preMatchSearchJob: Job? = null

    private val searchConfig by lazy { ServiceLocator.getWebService() }

    private val keywordRequest by lazy { SearchRequestData() }
    private val preMatchRequest by lazy { SearchRequestData() }

    var searchHistoryPreference = SearchHistoryPreference()

    /**
     * A null keyword clears the whole history instead of adding an entry.
     */
    fun updateSearchHistory(keyword: String?) {
        val list = searchHistoryPreference.searchList
        if (keyword != null) {
            // Removing first keeps entries unique and moves a repeated keyword to the front. For
            // example, with ten entries that include it, the size drops to nine, so nothing else
            // is evicted.
            list.remove(keyword)
            // Newest keyword goes first; the oldest is dropped once the list is full.
            if (list.size >= MAX_HISTORY_SIZE) {
                list.removeLast()
            }
            list.add(0, keyword)
        } else {
            list.clear()
        }
        // The whole preference, cleared or not, is serialized and saved on each call. The save
        // runs in viewModelScope, so it is cancelled if the view model is cleared.
        viewModelScope.launch { dataStore.updateSearchHistory(searchConfig.toJson(searchHistoryPreference)) }
    }

    fun cancelSearchJobs() {
        firstSearchJob?.cancel()
        firstSearchJob = null
        liveSearchJob?.cancel()
        liveSearchJob = null
        preMatchSearchJob?.cancel()
        preMatchSearchJob = null
    }

    /**
     * Missing response data yields a default BoostResult, and errors become a Failure. This
     * suspends until the flow completes, so callers start their search only afterwards.
     */
    private suspend fun fetchOddsBoostInfo() {
        repository.getOddsBoostInfo()
            .map { response -> response.data?.let { BoostCalculator.calculate(it) } ?: BoostResult() }
            .map<BoostResult, Result<BoostResult>> { Result.Success(it) }
            .catch { emit(Result.Failure(it)) }
            .collect { oddsBoostResult.value = it }
    }

    fun fetchFirstSearchResult(keyword: String) {
        firstSearchJob?.cancel()
        firstSearchJob = viewModelScope.launch {
            fetchOddsBoostInfo()
            // A null response or null data makes the !! throw inside map, and catch turns that
            // into a Failure result.
            repository.getFirstSearchResults(keyword)
                .map<BaseResponse<FirstSearchResult?>?, Result<FirstSearchResult>> { response -> Result.Success(response!!.data!!) }
                .catch { emit(Result.Failure(it)) }
                .collect { firstSearchResult.value = it }
        }
    }

    /**
     * The first call builds and caches the LiveData, and later calls return that same instance
     * without asking the repository again.
     */
    fun getHotKeywords(): LiveData<Result<List<HotKeywordData>>> {
        return hotKeywordsData ?: repository.getHotKeywords()
            .map<BaseResponse<List<HotKeywordData>?>?, Result<List<HotKeywordData>>> { response -> Result.Success(response!!.data!!) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
            .also { hotKeywordsData = it }
    }

    /**
     * This returns the same lazily created object every time, mutated in place, so a request
     * handed out earlier reflects later calls.
     */
    fun buildKeywordRequest(keyword: String, sport: String?) = keywordRequest.apply {
        this.keyword = keyword
        this.sport = sport
        this.prodId = 1
    }

    /**
     * The boost lookup runs first within the same job, so cancelling the job also stops it.
     */
    fun fetchLiveSearchResult(request: SearchRequestData) {
        liveSearchJob?.cancel()
        liveSearchJob = viewModelScope.launch {
            fetchOddsBoostInfo()
            repository.getSearchResults(request)
                .map<BaseResponse<SearchData?>?, Result<List<Event>>> { response -> Result.Success(response!!.data!!.events) }
                .catch { emit(Result.Failure(it)) }
                .collect { liveSearchResult.value = it }
        }
    }

    /**
     * This uses its own reused object, separate from keywordRequest, with prodId 3 instead of 1.
     */
    fun buildPreMatchRequest(keyword: String, sport: String?) = preMatchRequest.apply {
        this.keyword = keyword
        this.sport = sport
        this.prodId = 3
    }

    /**
     * Unlike the live search, this does not refresh boost info first.
     */
    fun fetchPreMatchSearchResult(request: SearchRequestData) {
        preMatchSearchJob?.cancel()
        preMatchSearchJob = viewModelScope.launch {
            repository.getSearchResults(request)
                .map<BaseResponse<SearchData?>?, Result<List<Event>>> { response -> Result.Success(response!!.data!!.events) }
                .catch { emit(Result.Failure(it)) }
                .collect { preMatchSearchResult.value = it }
        }
    }

    /**
     * Each stored value the data store emits is parsed on the IO dispatcher because of flowOn, and
     * the LiveData is cached after the first call.
     */
    fun getSearchHistory(): LiveData<Result<SearchHistoryPreference>> {
        return searchHistoryData ?: dataStore.getSearchHistory()
            .map<String, Result<SearchHistoryPreference>> { json ->
                val config = searchConfig.fromJson(json, SearchHistoryPreference::class.java)
                // Keep the current history when the stored value can't be parsed.
                if (config != null) {
                    // Replacing the shared preference means later updateSearchHistory calls edit
                    // the loaded history.
                    searchHistoryPreference = config
                }
                Result.Success(searchHistoryPreference)
            }
            .catch { emit(Result.Failure(it)) }
            .flowOn(Dispatchers.IO)
            .asLiveData(viewModelScope.coroutineContext)
            .also { searchHistoryData = it }
    }

}
