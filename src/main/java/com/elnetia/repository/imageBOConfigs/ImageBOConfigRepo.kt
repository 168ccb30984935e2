/*
 * Serves a fixed set of keyed image strings to listeners, preferring values kept in SharedPrefs
 * and refreshing them from a CMS endpoint once they are older than a Remote Config threshold.
 * loadImage answers at once from the current map or queues the listener. Queued listeners are
 * settled by the cacheState observer, which runs whenever a storage load or network fetch
 * publishes a new map. apiState tracks the storage load and storageState tracks the network fetch.
 * A failed storage load starts a fetch, and a failed fetch errors every queued listener.
 */
package com.elnetia.repository.imageBOConfigs

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import app.service.ExtraApiServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.android.data.CMSRequest
import com.elnetia.android.service.ImageServiceCallback
import com.elnetia.extensions.subscribeAndObserveOnMain
import com.elnetia.extensions.subscribeOnAndObserveOnMain
import app.country.CountryManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import app.util3.Result
import time.TimeProvider
import app.util.ServiceLocator
import app.util.SharedPrefs

@Suppress("unused")
object ImageBOConfigRepo {

    private val disposables = CompositeDisposable()

    /**
     * Null and ImageMapUnset both mean no map since startup or the last reset, and isCacheUnset
     * treats them alike.
     */
    private val cacheState = MutableLiveData<ImageMapState>()
    /**
     * Set by loadFromStorage; it must be null or Idle for another storage load to start, and its
     * Failure makes the observer fall back to fetchFromApi.
     */
    private val apiState = MutableLiveData<Result>()
    /**
     * Set by fetchFromApi; Loading blocks a second concurrent fetch.
     */
    private val storageState = MutableLiveData<Result>()

    /**
     * The same listener may appear once per requested key.
     */
    private val pendingListeners = arrayListOf<Pair<ImageKey, ImageListener>>()

    /**
     * Runs observeStates and reset on the main thread, which LiveData's observeForever and
     * setValue require.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                100 -> observeStates()
                101 -> reset()
            }
        }
    }
    private val imageCallback = ImageServiceCallback<Bitmap>(ServiceLocator.getReportHelperService())

    init {
        // Posted rather than called, so observers attach on the main looper after construction
        // finishes.
        handler.sendEmptyMessage(100)
    }

    /**
     * Does nothing once a storage load has started or succeeded, until reset sets apiState back to
     * Idle.
     */
    fun load() {
        loadFromStorage()
    }

    /**
     * Removes only the first entry for this listener; entries for its other keys stay queued.
     */
    fun removeListener(listener: ImageListener) {
        pendingListeners
            .firstOrNull { it.second == listener }
            ?.let { pendingListeners.remove(it) }
    }

    /**
     * Only clears state; the next loadImage or load starts a new storage load.
     */
    fun requestRefresh() {
        handler.sendEmptyMessage(101)
    }

    fun loadImage(image: ImageKey, listener: ImageListener) {
        if (isCacheUnset(cacheState.value)) {
            pendingListeners.add(Pair(image, listener))
            loadFromStorage()
            return
        }

        val data = cacheState.value as? ImageMapState.ImageMapLoaded ?: return
        val value = data.map[image]
        // Stale data is still handed out, but the listener stays queued so the fetched map can
        // follow it.
        if (isExpired(data.updateTime)) {
            value?.let { listener.onResult(ImageResult.ImageResultExpired(it)) }
            pendingListeners.add(Pair(image, listener))
            fetchFromApi()
        } else {
            if (value != null) {
                listener.onResult(ImageResult.ImageResultData(value))
            } else {
                // A fresh map without the key is final, and the listener is not queued.
                listener.onResult(ImageResult.ImageResultError(KeyNotFoundException(image.key, data.fromApi)))
            }
        }
    }

    private fun observeStates() {
        cacheState.observeForever {
            val data = it as? ImageMapState.ImageMapLoaded ?: return@observeForever
            val expired = isExpired(data.updateTime)
            // A network map already past the threshold cannot be improved by fetching again, so
            // every queued listener fails.
            if (data.fromApi && expired) {
                copyToArrayList(pendingListeners).forEach { notifyListenerError(it, ExpiredImmediatelyException()) }
                return@observeForever
            }

            copyToArrayList(pendingListeners).forEach { pair ->
                val (image, listener) = pair
                val value = data.map[image]
                if (value != null) {
                    // The listener stays queued for the refresh started below.
                    if (expired) {
                        listener.onResult(ImageResult.ImageResultExpired(value))
                    } else {
                        listener.onResult(ImageResult.ImageResultData(value))
                        pendingListeners.remove(pair)
                    }
                } else if (data.fromApi || !expired) {
                    notifyListenerError(pair, KeyNotFoundException(image.key, fromApi = data.fromApi))
                }
            }

            // Every value in the map is prefetched, not only the requested keys.
            data.map.values.forEach { value ->
                ServiceLocator.getImageService().fetchImage(value, imageCallback)
            }

            if (!data.fromApi && expired) {
                fetchFromApi()
            }
        }

        apiState.observeForever {
            // Storage loads fail when nothing is stored, so the network becomes the source.
            if (it is Result.Failure) {
                fetchFromApi()
            }
        }

        storageState.observeForever {
            if (it is Result.Failure) {
                copyToArrayList(pendingListeners).forEach { pair ->
                    notifyListenerError(pair, BOConfigApiFailedException(it.error))
                }
                // Setting Idle lets a later loadImage retry the storage load when no map was ever
                // published.
                if (isCacheUnset(cacheState.value)) {
                    apiState.setValue(Result.ImageStateIdle)
                }
            }
        }
    }

    private fun isExpired(updateTime: Long): Boolean {
        // For example, updated at 1000 and now 5000 gives 4000, which counts as expired when the
        // Remote Config value is 4000 or less.
        val time = TimeProvider.now() - updateTime
        return time >= FirebaseRemoteConfig.getInstance().getLong("bo_config_image_expired_time")
    }

    private fun isCacheUnset(state: ImageMapState?) = state?.let { it == ImageMapState.ImageMapUnset } ?: true

    private fun fetchFromApi() {
        // Skips when a fetch is in flight, since doOnSubscribe marks storageState Loading.
        if (storageState.value == Result.ImageStateLoading) {
            return
        }

        disposables.add(
            ExtraApiServices.instance
                .getCmsKeys(
                    ImageKey.values().map { CMSRequest(it.key, "elnetia_bo_assets", CountryManager.getCountryCode()) }
                )
                .map { response ->
                    if (!response.isSuccessful) {
                        // Routes an HTTP error to Failure, which the storageState observer reports
                        // to queued listeners.
                        throw IOException("api failed")
                    }
                    val time = TimeProvider.now()
                    val hashMap = hashMapOf<ImageKey, String>()
                    ImageKey.values().forEach { image ->
                        val value = response.body()?.firstOrNull { it.key == image.key }?.value
                        // A blank or missing value also removes its pref, so storage mirrors the
                        // latest response.
                        if (value != null && value.isNotBlank()) {
                            hashMap[image] = value
                            SharedPrefs.putString("BOConfig", prefKey(image), value)
                        } else {
                            SharedPrefs.remove("BOConfig", prefKey(image))
                        }
                    }
                    // Stored even when every value was blank, so the next storage load yields an
                    // empty but dated map.
                    SharedPrefs.putLong("BOConfig", "pref-bo-image-update-time", time)
                    ImageMapState.ImageMapLoaded(hashMap, time, fromApi = true)
                }
                .subscribeOnAndObserveOnMain(Schedulers.io())
                .doOnSubscribe { storageState.setValue(Result.ImageStateLoading) }
                .subscribe(
                    {
                        storageState.setValue(Result.ImageStateSuccess)
                        cacheState.setValue(it)
                    },
                    {
                        storageState.setValue(Result.Failure(it))
                    }
                )
        )
    }

    private fun loadFromStorage() {
        // After a successful storage load this returns early until reset.
        if (apiState.value != null && apiState.value != Result.ImageStateIdle) {
            return
        }

        disposables.add(
            Observable.just(true)
                .map {
                    // A missing update time reads as 0, meaning no fetch was ever stored.
                    val updateTime = SharedPrefs.getLong("BOConfig", "pref-bo-image-update-time", 0L)
                    if (updateTime != 0L) {
                        hashMapOf<ImageKey, String>().apply {
                            ImageKey.values().forEach { id ->
                                val value = SharedPrefs.getString("BOConfig", prefKey(id), "")
                                // Keys left out here are reported as KeyNotFoundException, or
                                // waited on when the map is expired.
                                if (value.isNotBlank()) {
                                    put(id, value)
                                }
                            }
                        }.let {
                            ImageMapState.ImageMapLoaded(it, updateTime, fromApi = false)
                        }
                    } else {
                        // Clears leftover values; the thrown error becomes an apiState Failure,
                        // whose observer starts fetchFromApi.
                        SharedPrefs.clear("BOConfig")
                        throw IOException("There is no any cache or the cache is removed.")
                    }
                }
                .subscribeOnAndObserveOnMain(Schedulers.io())
                .doOnSubscribe { apiState.setValue(Result.ImageStateLoading) }
                .subscribe(
                    {
                        apiState.setValue(Result.ImageStateSuccess)
                        cacheState.setValue(it)
                    },
                    {
                        apiState.setValue(Result.Failure(it))
                    }
                )
        )
    }

    private fun reset() {
        // Disposing first keeps in-flight loads from publishing a map after the reset.
        disposables.clear()
        apiState.setValue(Result.ImageStateIdle)
        storageState.setValue(Result.ImageStateIdle)
        // Stored prefs are kept, so the next storage load can still find them.
        cacheState.setValue(ImageMapState.ImageMapUnset)
        // Queued listeners are dropped without a callback.
        pendingListeners.clear()
    }

    /**
     * The snapshot lets the loops remove entries from pendingListeners without a
     * ConcurrentModificationException.
     */
    private fun <T> copyToArrayList(list: List<T>) = arrayListOf<T>().also { it.addAll(list) }

    private fun prefKey(key: ImageKey) = "pref-key-${key.key}"

    /**
     * Dropping the entry ensures each failed listener is called only once for that entry.
     */
    private fun notifyListenerError(pair: Pair<ImageKey, ImageListener>, e: Throwable) {
        pair.second.onResult(ImageResult.ImageResultError(e))
        pendingListeners.remove(pair)
    }

    // The raw value is the key in API side.
    // The pref key equals to `pref-key-${rawValue}`
    enum class ImageKey(val key: String) {
        MAIN_FOOTER__WAP_PARTNERSHIP("main_footer__partnership"),
        ON_BOARDING__PARTNERSHIP_1("on_boarding__partnership_1"),
        ON_BOARDING__PARTNERSHIP_2("on_boarding__partnership_2"),
        ON_BOARDING__PARTNERSHIP_3("on_boarding__partnership_3"),
        SPORTY_SOCCER__MAIN_BG("sporty_soccer__main_bg")
    }

    /**
     * A listener given ImageResultExpired may later receive data or an error for the same key.
     */
    sealed class ImageResult {
        data class ImageResultData(val data: String) : ImageResult()

        data class ImageResultExpired(val data: String) : ImageResult()

        data class ImageResultError(val throwable: Throwable) : ImageResult()

        override fun toString(): String {
            return when (this) {
                is ImageResultData -> "Data[data=$data]"
                is ImageResultError -> "Error[throwable=${throwable.message}]"
                is ImageResultExpired -> "ExpiredData[data=$data]"
            }
        }
    }

    private sealed class ImageMapState {
        /**
         * fromApi separates network data from stored data, which decides expiry and missing-key
         * handling.
         */
        data class ImageMapLoaded(
            /*
             * The key of hashmap is the key in API side.
             */
            val map: HashMap<ImageKey, String>,
            val updateTime: Long,
            val fromApi: Boolean
        ) : ImageMapState() {
            override fun toString(): String {
                return "ImageMap(map=$map, updateTime=$updateTime, isFromApi=$fromApi)"
            }
        }

        object ImageMapUnset : ImageMapState()
    }

    interface ImageListener {
        fun onResult(result: ImageResult)
    }

    class ExpiredImmediatelyException : IllegalStateException("The image data is from API, but these file is expired immediately")

    class KeyNotFoundException(key: String, fromApi: Boolean) : IllegalStateException("$key is not found in ${if (fromApi) "API" else "storage"}")

    class BOConfigApiFailedException(throwable: Throwable) : IllegalStateException("The BO config API is failed - $throwable")
}
