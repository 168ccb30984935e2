/*
 * Tracks a series of image loads and calls onFinished after start() once the newest request has
 * succeeded or failed. Adding a request cancels the previous newest one, so only the latest
 * request's outcome can end the queue. Each request reports its outcome through callbacks that
 * re-run the completion check.
 */
package app.imageload

import android.graphics.drawable.Drawable
import app.util.ServiceLocator
import com.elnetia.android.service.ImageServiceCallback
import com.elnetia.android.service.ReportHelperService

// Usage: this load queue helps to determine the process state a list of images
// indicating when the process is done.

class ImageLoadQueue(private val onFinished: () -> Unit) {
    /**
     * Only the last element decides completion, and earlier entries stay in the list cancelled.
     */
    private val listeners = mutableListOf<ImageRequest>()
    /**
     * Set by start(), and until then no request outcome calls onFinished.
     */
    private var started = false
    /**
     * Set by finish(), which stops checkFinished from calling onFinished again.
     */
    private var done = false

    class ImageRequest(
        private val url: String,
        private val reportService: ReportHelperService = ServiceLocator.getReportHelperService()
    ) :
        ImageServiceCallback<Drawable>(reportService) {
        enum class LoadState(private val finished: Boolean) {
            PROCESSING(false),
            SUCCESS(true),
            FAILED(true)
            ;

            fun isFinished() = finished
        }

        /**
         * Once set, a later success or error leaves state unchanged and fires no callbacks.
         */
        private var cancelled = false

        private var state: LoadState = LoadState.PROCESSING

        private val callbacks = mutableListOf<(LoadState) -> Unit>()

        fun addCallback(callback: (LoadState) -> Unit) {
            callbacks.add(callback)
        }

        fun cancel() {
            cancelled = true
        }

        fun getState(): LoadState = this.state

        fun getUrl() = this.url

        override fun onError(s: String?, e: Exception?): Boolean {
            if (!cancelled) {
                state = LoadState.FAILED

                callbacks.forEach {
                    it(state)
                }
            }
            return super.onError(s, e)
        }

        override fun onSuccess(s: String?) {
            super.onSuccess(s)

            if (!cancelled) {
                state = LoadState.SUCCESS

                callbacks.forEach {
                    it(state)
                }
            }
        }
    }

    // Finishes once started, unless the most recent request is still being processed.
    private fun checkFinished() {
        // An empty list gives null, and null != true, so start() with no requests finishes at
        // once; otherwise the last request must be SUCCESS or FAILED.
        if (!done && started && findLastListener(listeners)?.let { !it.getState().isFinished() } != true) {
            onFinished()
            finish()
        }
    }

    private fun findLastListener(list: List<ImageRequest>) =
        list.takeIf { it.isNotEmpty() }?.let { it.last() }

    fun addListener(listener: ImageRequest) {
        // Cancel first so the replaced request can no longer report.
        findLastListener(listeners)?.cancel()

        // `this` is the queue, so each request's outcome re-checks the whole queue.
        listener.addCallback { onItemFinished(this) }
        listeners.add(listener)
    }

    fun finish() {
        findLastListener(listeners)?.cancel()
        done = true
    }

    fun start() {
        started = true
        checkFinished()
    }
    
    companion object {
        fun onItemFinished(queue: ImageLoadQueue) {
            queue.checkFinished()
        }
    }
}
