/*
 * Supplies the favourite games list to Android Paging as pages keyed by item offset, fetching each
 * page through WalletRepository inside the given coroutine scope. loadInitial requests offset 0
 * and records the server total. loadAfter then requests from the key it was given, and stops once
 * that key reaches the total or a page returns fewer than 20 items. Both loads drop games that
 * fail the launch-rate check or need a newer device API level or app version, and hand only the
 * rest to the paging callback. Each load also posts RUNNING, then SUCCESS or FAILED, to a LiveData
 * that observeFavouriteLiveData exposes.
 */
package com.velravio.lobby.repositories

import android.os.Build

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.lobby.remote.models.GameDetails

import java.security.NoSuchAlgorithmException
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FavouriteDataSource(
    private val scope: CoroutineScope,
    private val walletRepository: WalletRepository,
    private val filterId: Int?,
) : PageKeyedDataSource<Int, GameDetails>() {
    /**
     * Device API level, read once when the source is built and compared with each game's
     * nativeSupportVersion.
     */
    val sdkVersion = Build.VERSION.SDK_INT
    private var favouriteLiveData = MutableLiveData<LoadingState<List<GameDetails>>>()
    /**
     * Server total from the last successful initial load. While it is still -1, loadAfter returns
     * at once for any key of zero or more, so no later page is fetched before loadInitial
     * succeeds.
     */
    private var totalCount: Int = -1

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, GameDetails>
    ) {
        scope.launch {
            try {
                favouriteLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
                // The first page is always requested from offset 0, with filterId as the second
                // argument.
                val response = walletRepository.getFavouriteResponse(0,
                    filterId
                )

                if (response is ResultWrapper.Success) {
                    val versionCode = VelraVioManager.getInstance().versionCode
                    val data = response.value.data ?: arrayListOf<GameDetails>()
                    var localFavGameList = arrayListOf<GameDetails>()
                    // The next key is the raw item count of this page, taken before filtering, so
                    // it works as an offset. For example, 20 items with total 45 gives key 20,
                    // while 12 items or a total of 0 gives null and ends paging.
                    val key = if (response.value.total != 0 && 20 <= (response.value.data?.size
                            ?: 0)
                    ) {
                        response.value.data?.size
                    } else {
                        null
                    }

                    // A null data list ends the load with no SUCCESS post and no callback, unless
                    // bizCode equals 10000; in that case the empty list goes on through filtering.
                    if (response.value.data == null) {
                        if (response.value.bizCode != null) {
                            if (!response.value.bizCode.equals(10000)) return@launch
                        } else return@launch
                    }

                    totalCount = response.value.total ?: 0

                    for (j in 0 until data.size) {
                        val launchRate = data[j].launchRate
                        val name = data[j].name.toString()
                        var isAvailable = false
                        // A game with no launchRate is never checked and stays unavailable. A
                        // NoSuchAlgorithmException from the check also leaves it false.
                        if (launchRate != null) {
                            try {
                                isAvailable =
                                    LaunchRateAlgo().isLaunchAvailable(launchRate, name)
                            } catch (e: NoSuchAlgorithmException) {
                                e.printStackTrace()
                            }
                        }
                        // A missing nativeSupportVersion counts as 0, so it never blocks a game on
                        // the device API level.
                        val nativeVersion: Int =
                            if (data[j].nativeSupportVersion != null)
                                data[j].nativeSupportVersion?.toInt() ?: 0
                            else 0
                        // A game is kept only when its launch rate is positive, the check passed,
                        // and the device API level reaches its native version. For example, SDK 29
                        // against nativeSupportVersion 30 drops the game.
                        if (launchRate != null && launchRate > 0 && isAvailable && sdkVersion >= nativeVersion) {
                            val metaSdkVersion: Long =
                                data[j].metaInfo?.minimumSdkVersion ?: 0L
                            // The app's versionCode must also reach metaInfo.minimumSdkVersion,
                            // where a missing value counts as 0.
                            if (versionCode >= metaSdkVersion) {
                                localFavGameList.add(data[j])
                            }
                        }
                    }

                    favouriteLiveData.postValue(LoadingState(Status.SUCCESS, localFavGameList, null, null))
                    // When every game is filtered out, onResult is not called, so the paging list
                    // gets no first page from this load. Passing null as the previous key means
                    // Paging never requests loadBefore.
                    if (localFavGameList.isNotEmpty()) {
                        callback.onResult(localFavGameList, null, key)
                    }

                } else if (response is ResultWrapper.NetworkError) {
                    favouriteLiveData.postValue(
                        LoadingState(
                            Status.FAILED,
                            null,
                            null,
                            networkError = response
                        )
                    )
                } else {
                    // Any result that is neither Success nor NetworkError is cast to GenericError.
                    // An exception from that cast, or from anywhere above, is caught below and
                    // ignored, so nothing further is posted and the callback is not called.
                    favouriteLiveData.postValue(
                        LoadingState(
                            Status.FAILED,
                            null,
                            error = response as ResultWrapper.GenericError,
                            networkError = null
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, GameDetails>
    ) {
        // implementation not required
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, GameDetails>
    ) {
        scope.launch {
            try {
                // Stops once the offset reaches the recorded total. With total 45, keys 20 and 40
                // load, but a key of 45 does not.
                if (params.key >= totalCount) {
                    return@launch
                }
                favouriteLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
                val response: ResultWrapper<HTTPResponse<List<GameDetails>>> =
                    walletRepository.getFavouriteResponse(
                        params.key,
                        20
                    )

                if (response is ResultWrapper.Success) {
                    val versionCode = VelraVioManager.getInstance().versionCode
                    val data = response.value?.data ?: arrayListOf<GameDetails>()
                    var localFavGameList = arrayListOf<GameDetails>()
                    // The next key advances the offset by the raw page size: key 20 plus 20 items
                    // gives 40. A short page, or a key equal to the total, gives null, which ends
                    // paging.
                    val key = if (
                        params.key != response.value.total && 20 <= (response.value.data?.size
                            ?: 0)
                    ) {
                        params.key + (response.value.data?.size ?: 0)
                    } else {
                        null
                    }

                    if (response.value.data == null) {
                        if (response.value.bizCode != null) {
                            if (!response.value.bizCode.equals(10000)) return@launch
                        } else return@launch
                    }

                    // Filtering matches loadInitial, so a page may hand on fewer items than it
                    // fetched while the key still counts every fetched item.
                    for (j in 0 until data.size) {
                        val launchRate = data[j].launchRate
                        val name = data[j].name.toString()
                        var isAvailable = false
                        if (launchRate != null) {
                            try {
                                isAvailable =
                                    LaunchRateAlgo().isLaunchAvailable(launchRate, name)
                            } catch (e: NoSuchAlgorithmException) {
                                e.printStackTrace()
                            }
                        }
                        val nativeVersion: Int =
                            if (data[j].nativeSupportVersion != null)
                                data[j].nativeSupportVersion?.toInt() ?: 0
                            else 0
                        if (launchRate != null && launchRate > 0 && isAvailable && sdkVersion >= nativeVersion) {
                            val metaSdkVersion: Long =
                                data[j].metaInfo?.minimumSdkVersion ?: 0L
                            if (versionCode >= metaSdkVersion) {
                                localFavGameList.add(data[j])
                            }
                        }
                    }

                    favouriteLiveData.postValue(LoadingState(Status.SUCCESS, localFavGameList, null, null))
                    if (localFavGameList.isNotEmpty()) {
                        // An empty filtered page again skips onResult, which leaves Paging without
                        // this page.
                        callback.onResult(localFavGameList, key)
                    }

                } else if (response is ResultWrapper.NetworkError) {
                    favouriteLiveData.postValue(
                        LoadingState(
                            Status.FAILED,
                            null,
                            null,
                            networkError = response
                        )
                    )
                } else {
                    favouriteLiveData.postValue(
                        LoadingState(
                            Status.FAILED,
                            null,
                            error = response as ResultWrapper.GenericError,
                            networkError = null
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns the same mutable LiveData that both loads post to, so observers see their RUNNING,
     * SUCCESS and FAILED states. postValue keeps only the latest value if several are posted
     * before the main thread runs.
     */
    fun observeFavouriteLiveData(): MutableLiveData<LoadingState<List<GameDetails>>> =
        favouriteLiveData

}
