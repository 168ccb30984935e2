/*
 * Loads one ImageKey's image through ImageBOConfigRepo and Glide, and reports expiry and success
 * to an ErrorCallback. start registers resourceCallback with the repo, and each repo result is
 * pushed into resourceChannel and handled by a collector on the lifecycle scope. A data result
 * starts a Glide load (into the view, or a preload when the view is null), and an expired result
 * starts a load flagged as expired. Each ImageRequest's callback emits a GlideResult into
 * resultChannel, whose collector reports the state and cancels the task once a fresh success
 * arrives or an error was recorded. Both collectors share cancelled, request, error and the two
 * jobs.
 */
package app.imageload

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.imageload.ImageLoadQueue.ImageRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elnetia.android.App
import com.elnetia.android.service.GlideApp
import com.elnetia.android.service.GlideRequest
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo.ImageKey
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo.ImageResult
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo.KeyNotFoundException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ImageLoadTask {

    /**
     * isExpired is true only for loads started from an ImageResultExpired result; isSuccess comes
     * from the request's state.
     */
    private data class GlideResult(
        val isExpired: Boolean,
        val isSuccess: Boolean
    )

    /**
     * The latest ImageRequest, compared by URL so that a repeated data result does not start a
     * second Glide load.
     */
    private var request: ImageRequest? = null
    private var collectJob: Job? = null
    /**
     * Because of unlimited replay and buffer, tryEmit from the repo callback does not drop
     * results, and results emitted before launchWhenCreated starts collecting are still delivered.
     */
    private val resourceChannel = MutableSharedFlow<ImageResult>(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private var resultJob: Job? = null

    /**
     * Same buffering as resourceChannel, so outcomes from Glide are kept until the result
     * collector runs.
     */
    private val resultChannel = MutableSharedFlow<GlideResult>(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    /**
     * Once set, the resource collector ignores every further repo result; nothing resets it.
     */
    private var cancelled: Boolean = false
    /**
     * The last repo error. While it is non-null, the next GlideResult cancels the task, and a
     * KeyNotFoundException also restores the placeholder resource.
     */
    private var error: Throwable? = null

    /**
     * Uses the view's current drawable as the Glide placeholder. A BitmapDrawable gets a copy of
     * its bitmap (keeping its config, or ARGB_8888 when unknown, and its mutability); other
     * drawables are cloned via constantState and mutated so they share no state with the view's
     * drawable. Returns the builder unchanged when there is no view or no drawable.
     */
    private fun <T> applyPlaceholder(
        builder: GlideRequest<T>,
        view: ImageView?
    ): GlideRequest<T> {
        view?.let {
            val placeholder = (view.drawable as? BitmapDrawable)
                ?.bitmap
                ?.let { bitmap ->
                    bitmap.copy(
                        bitmap.config ?: android.graphics.Bitmap.Config.ARGB_8888,
                        bitmap.isMutable
                    )
                }
                ?.let { copyBitmap -> BitmapDrawable(view.resources, copyBitmap) }
                ?: view.drawable
                    ?.constantState
                    ?.newDrawable()
                    ?.mutate()

            if (placeholder != null) {
                return builder.placeholder(placeholder)
            }
        }
        return builder
    }

    /**
     * Caches the source data on disk, shows the placeholder resource on failure, and reports
     * completion through imageRequest as the listener. With no view the image is only preloaded.
     */
    private fun loadGlide(
        url: String,
        view: ImageView?,
        placeholder: Int,
        imageRequest: ImageRequest
    ) {
        applyPlaceholder(
            GlideApp.with(App.getInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA),
            view
        )
            .error(placeholder)
            .dontTransform()
            .dontAnimate()
            .listener(imageRequest)
            .run {
                if (view == null) {
                    preload()
                } else {
                    into(view)
                }
            }
    }

    /**
     * The queue receives cancelInternal as its callback.
     */
    private val loader = ImageLoadQueue {
        cancelInternal()
    }

    /**
     * Only forwards results, so all handling happens in the lifecycle coroutine.
     */
    private val resourceCallback = object : ImageBOConfigRepo.ImageListener {
        override fun onResult(imageResource: ImageResult) {
            resourceChannel.tryEmit(imageResource)
        }
    }

    /**
     * Stops repo callbacks and the resource collector; the result collector keeps running so
     * pending Glide outcomes still reach the callback.
     */
    private fun unregisterListener() {
        ImageBOConfigRepo.removeListener(resourceCallback)
        collectJob?.cancel()
    }

    private fun cancelInternal() {
        // Set before unregistering so that a result already buffered in resourceChannel is
        // skipped.
        cancelled = true
        unregisterListener()
        loader.finish()
    }

    fun cancel() {
        cancelInternal()
        // Unlike cancelInternal, this also stops resultJob, so onStateChanged is not called again.
        resultJob?.cancel()
    }

    /**
     * Clears any earlier Glide load on the view and shows the placeholder, launches both
     * collectors, then registers with the repo last; thanks to replay, even a result delivered
     * during loadImage is seen once the lifecycle reaches CREATED.
     */
    fun start(
        image: ImageKey,
        lifecycleOwner: LifecycleOwner,
        view: ImageView?,
        placeholder: Int,
        callback: ErrorCallback
    ) {
        view?.let {
            GlideApp.with(App.getInstance())
                .clear(it)
        }
        view?.setImageResource(placeholder)
        resultJob = lifecycleOwner.lifecycleScope.launchWhenCreated {
            resultChannel.collect { result ->
                if (error is KeyNotFoundException) {
                    view?.setImageResource(placeholder)
                }
                // This reads as (fresh and successful) or error. Example: isExpired=false,
                // isSuccess=true cancels; isExpired=true, isSuccess=true with no error keeps
                // waiting for fresh data. cancel() cancels this coroutine only at its next
                // suspension, so the callback below still receives this result.
                if (!result.isExpired && result.isSuccess || error != null) {
                    cancel()
                }
                callback.onStateChanged(result.isExpired, result.isSuccess)
            }
        }
        collectJob = lifecycleOwner.lifecycleScope.launchWhenCreated {
            resourceChannel.collect { imageResource ->
                if (!cancelled) {
                    when (imageResource) {
                        is ImageResult.ImageResultData -> {
                            // The same URL is already loading or loaded: report its state now if
                            // finished, otherwise when it finishes.
                            if (request?.getUrl() == imageResource.data) {
                                if (request!!.getState().isFinished()) {
                                    resultChannel.tryEmit(GlideResult(false, request!!.getState().isSuccess))
                                } else {
                                    request!!.addCallback { state ->
                                        resultChannel.tryEmit(GlideResult(false, state.isSuccess))
                                    }
                                }
                            } else {
                                // New URL: start a fresh request and queue entry, then stop
                                // listening, so no later repo result is handled after the first
                                // data result.
                                request = ImageRequest(imageResource.data).apply {
                                    addCallback { state ->
                                        resultChannel.tryEmit(GlideResult(false, state.isSuccess))
                                    }
                                }
                                loader.addListener(request!!)
                                loader.start()
                                loadGlide(imageResource.data, view, placeholder, request!!)
                                unregisterListener()
                            }
                        }
                        is ImageResult.ImageResultExpired -> {
                            // Stale data is shown but the listener stays registered, so fresh data
                            // can still arrive and is compared by URL in the branch above.
                            request = ImageRequest(imageResource.data).apply {
                                addCallback { state ->
                                    resultChannel.tryEmit(GlideResult(true, state.isSuccess))
                                }
                            }
                            loader.addListener(request!!)
                            loadGlide(imageResource.data, view, placeholder, request!!)
                        }
                        is ImageResult.ImageResultError -> {
                            timber.log.Timber
                                .tag("SB_LOAD_IMAGE_TASK")
                                .d("ImageBOConfigRepo.ImageResource.Error - ${imageResource.throwable}")
                            // Recorded before onError so that the result collector sees it on the
                            // next GlideResult.
                            error = imageResource.throwable
                            callback.onError(imageResource.throwable)
                            loader.start()
                            unregisterListener()
                        }
                    }
                }
            }
        }
        ImageBOConfigRepo.loadImage(image, resourceCallback)
    }
}
