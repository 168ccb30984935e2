/*
 * Pages lobby games for one category from WalletRepository into a Paging PageKeyedDataSource whose
 * keys are item offsets. loadInitial asks for offset 0 with pageSize items, and loadAfter asks
 * from the key it is given with 20 items. Both run on the supplied coroutine scope and drop games
 * that fail the launch-rate, device API level or manager version-code checks. They post a
 * LoadingState to one shared LiveData before handing the remaining games to the paging callback.
 * observeLobbyLiveData exposes that LiveData, and loadBefore does nothing, so paging only moves
 * forward.
 */
package com.velravio.lobby.repositories

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.lobby.remote.models.GameDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.security.NoSuchAlgorithmException

/**
 * categoryId and pageSize are passed unchanged to getLobbyResponse, and pageSize is used only by
 * the first request.
 */
class GamesDataSource(
    private val scope: CoroutineScope,
    private val walletRepository: WalletRepository,
    private val categoryId: Int?,
    private val pageSize: Int?
    ) :
    PageKeyedDataSource<Int, GameDetails>() {
    /**
     * Both loads post to this single LiveData, so a later loadAfter state replaces the state left
     * by loadInitial; postValue is used because updates come from coroutines.
     */
    private val loadingState = MutableLiveData<LoadingState<List<GameDetails>>>()
    /**
     * Read once when the source is built and compared against each game's nativeSupportVersion.
     */
    private val sdkVersion: Int = Build.VERSION.SDK_INT
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, GameDetails>
    ) {
        scope.launch {
            try {
                loadingState.postValue(LoadingState(Status.RUNNING, null, null, null))
                // params.key is the offset of the next item, taken from the newPageStart an
                // earlier load passed to its callback.
                val response = walletRepository.getLobbyResponse(categoryId, params.key, 20)
                when (response) {
                    is ResultWrapper.Success -> {
                        val minSDKVersion = VelraVioManager.getInstance().getVersionCode()
                        val responses = response.value?.data ?: arrayListOf<GameDetails>()
                        val games = ArrayList<GameDetails>()
                        var newPageStart: Int? = null
                        val responseCount: Int = response.value.data?.size ?: 0
                        // Example: key 20, 20 items returned, total 57 gives newPageStart 40;
                        // fewer than 20 items leaves the key null, so no further page is
                        // requested.
                        if (params.key != response.value.total && 20 <= responseCount) {
                            newPageStart = params.key + responseCount
                        }
                        // When data is null and bizCode is not 10000, the coroutine returns before
                        // posting any state or calling the callback.
                        if ((response.value.data == null && response.value.bizCode != 10000)) return@launch
                        for (i in responses.indices) {
                            val launchRate = responses[i].launchRate
                            val gameName = responses[i].name.toString()
                            var launchAvailable = false
                            if (launchRate != null) {
                                try {
                                    // If NoSuchAlgorithmException is thrown, launchAvailable stays
                                    // false and the game is filtered out below.
                                    launchAvailable = LaunchRateAlgo().isLaunchAvailable(launchRate, gameName)
                                } catch (e: NoSuchAlgorithmException) {
                                    e.printStackTrace()
                                }
                            }
                            // A missing nativeSupportVersion counts as 0, so that check passes on
                            // any device.
                            val version = if (responses[i].nativeSupportVersion != null) {
                                responses[i].nativeSupportVersion?.toInt() ?: 0
                            } else {
                                0
                            }
                            // A game is kept only if its launchRate is positive, the launch check
                            // passed, the device API level is at least its native version, and the
                            // version code meets its minimum. Example: sdkVersion 30 with version
                            // 33 drops the game.
                            if (launchRate != null && launchRate > 0 && launchAvailable) {
                                if (sdkVersion >= version) {
                                    // minimumSdkVersion is compared with the manager's version
                                    // code rather than the device API level; a missing value
                                    // counts as 0.
                                    if (minSDKVersion >= (responses[i].metaInfo?.minimumSdkVersion
                                            ?: 0L)) {
                                        games.add(responses[i])
                                    }
                                }
                            }
                        }

                        // SUCCESS carries the filtered list, which may be empty.
                        loadingState.postValue(LoadingState(Status.SUCCESS, games, null, null))
                        // When every game is filtered out, onResult is not called for this page.
                        if (games.isNotEmpty()) {
                            callback.onResult(games, newPageStart)
                        }
                    }
                    is ResultWrapper.NetworkError -> {
                        // Network failures go in the fourth LoadingState slot and generic errors
                        // in the third, so observers can tell them apart.
                        loadingState.postValue(LoadingState(Status.FAILED, null, null, response))
                    }
                    is ResultWrapper.GenericError -> {
                        loadingState.postValue(LoadingState(Status.FAILED, null, response, null))
                    }
                }
            } catch (e: Exception) {
                // Failures while loading a page are ignored
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, GameDetails>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, GameDetails>
    ) {
        scope.launch {
            try {
                loadingState.postValue(LoadingState(Status.RUNNING, null, null, null))
                val response = walletRepository.getLobbyResponse(categoryId, 0, pageSize)
                when (response) {
                    is ResultWrapper.Success -> {
                        val minSDKVersion = VelraVioManager.getInstance().getVersionCode()
                        val data = response.value.data ?: ArrayList<GameDetails>()
                        val games = ArrayList<GameDetails>()
                        var newPageStart: Int? = null
                        // Example: pageSize 30, 30 items returned, total 120 gives newPageStart
                        // 30; fewer than 20 items or a total of 0 leaves it null.
                        if (response.value.total != 0 && 20 <= data.size) {
                            newPageStart = response.value.data?.size
                        }
                        // Same early return as in loadAfter: nothing is posted and the callback is
                        // not called.
                        if (response.value.data == null && response.value.bizCode != 10000) return@launch
                        for (i in data.indices) {
                            val launchRate = data[i].launchRate
                            val gameName = data[i].name.toString()
                            var launchAvailable = false
                            if (launchRate != null) {
                                try {
                                    launchAvailable = LaunchRateAlgo().isLaunchAvailable(
                                        launchRate,
                                        gameName
                                    )
                                } catch (e: NoSuchAlgorithmException) {
                                    e.printStackTrace()
                                }
                            }
                            val version = if (data[i].nativeSupportVersion != null) {
                                data[i].nativeSupportVersion?.toInt() ?: 0
                            } else {
                                0
                            }
                            if (launchRate != null && launchRate > 0 && launchAvailable) {
                                if (sdkVersion >= version) {
                                    if (minSDKVersion >= (data[i].metaInfo?.minimumSdkVersion
                                            ?: 0L)) {
                                        games.add(data[i])
                                    }
                                }
                            }
                        }

                        loadingState.postValue(LoadingState(Status.SUCCESS, games, null, null))
                        if (games.isNotEmpty()) {
                            // The previous key is null because paging starts at offset 0 and
                            // loadBefore loads nothing.
                            callback.onResult(games, null, newPageStart)
                        }
                    }
                    is ResultWrapper.NetworkError -> {
                        loadingState.postValue(LoadingState(Status.FAILED, null, null, response))
                    }
                    is ResultWrapper.GenericError -> {
                        loadingState.postValue(LoadingState(Status.FAILED, null, response, null))
                    }
                }
            } catch (e: Exception) {
                // Failures while loading the first page are ignored
            }
        }
    }

    /**
     * Callers observe this to follow RUNNING, SUCCESS and FAILED states across every page load.
     */
    fun observeLobbyLiveData() = loadingState
}
