/*
 * Serves boost info from one in-memory cached response and fetches from the ElmeLio repo only when
 * the cache has no data, a refresh is forced, or the cache is older than a period read from
 * Firebase Remote Config. Both the flow-based and callback-based entry points go through fetchApi.
 * fetchApi checks the cache without locking, then checks again under a Mutex, so concurrent
 * callers fetch one at a time. cachedResponse and lastFetchTime are written only inside that lock.
 */
package app.boost

import app.elmelio.repo.ElmeLioRepo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BoostInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BoostInfoRepoImpl(private val elmeLioRepo: ElmeLioRepo) :
    BoostInfoRepository {

    /**
     * Subscriber callbacks run on the main dispatcher, and the SupervisorJob keeps one failed
     * launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var cachedResponse: BaseResponse<BoostInfo> = BaseResponse()
    /**
     * Zero until the first collect, so for any positive cache period the first check counts as
     * expired.
     */
    private var lastFetchTime = 0L
    private val mutex = Mutex()

    override fun getBoostInfo(forceRefresh: Boolean): Flow<BaseResponse<BoostInfo>> = flow {
        emit(fetchApi(forceRefresh))
    }

    override fun subscribeBoostInfo(callback: BoostInfoRepository.BoostInfoListener): Job {
        return scope.launch {
            // Uses the default forceRefresh of false, so an unexpired cached value is delivered
            // without calling the repo.
            callback.onBoostInfo(fetchApi().data)
        }
    }

    private suspend fun fetchApi(
        forceRefresh: Boolean = false
    ): BaseResponse<BoostInfo> {
        // Fast path without the lock: cached data with no forced refresh and an unexpired period
        // is returned directly.
        if (cachedResponse.hasData() && !forceRefresh && !isCacheExpired()) {
            return cachedResponse
        }

        mutex.withLock {
            // Another caller may have refreshed the cache while this one waited for the lock
            if (cachedResponse.hasData() && !forceRefresh && !isCacheExpired()) {
                return cachedResponse
            }

            elmeLioRepo.getOddsBoostInfo()
                .catch {
                    // On an upstream error the cache becomes an empty response, so the next caller
                    // finds no data and fetches again; lastFetchTime keeps its old value.
                    cachedResponse = BaseResponse()
                }
                .collect {
                    // The repo fills in a missing BoostInfo, so the data is never null here.
                    @Suppress("UNCHECKED_CAST")
                    cachedResponse = it as BaseResponse<BoostInfo>
                    lastFetchTime = System.currentTimeMillis()
                }
        }

        return cachedResponse
    }

    private fun isCacheExpired(): Boolean = FirebaseRemoteConfig.getInstance()
        .run {
            val cachePeriod = getLong("boost_info_cache_period_in_minutes")
            // Example: a period of 5 gives 300000 ms, so a fetch at time t is expired when checked
            // at t + 300001 ms.
            System.currentTimeMillis() - lastFetchTime > TimeUnit.MINUTES.toMillis(cachePeriod)
        }
}
