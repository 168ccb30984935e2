/*
 * Decides ExoPlayer load retries: fallback selection goes to the default policy, at least 5
 * retries are allowed, and only 5xx responses or timeout, unknown-host and connection errors are
 * retried, after 5 seconds.
 */
package app.net.retry

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

class RetryLoadErrorPolicy : LoadErrorHandlingPolicy {
    private val defaultPolicy = DefaultLoadErrorHandlingPolicy()

    override fun getFallbackSelectionFor(
        options: LoadErrorHandlingPolicy.FallbackOptions,
        loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
    ): LoadErrorHandlingPolicy.FallbackSelection? =
        defaultPolicy.getFallbackSelectionFor(options, loadErrorInfo)

    override fun getMinimumLoadableRetryCount(dataType: Int): Int = 5

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception

        return if (exception is HttpDataSource.InvalidResponseCodeException) {
            val responseCode = exception.responseCode
            // Retry only for server errors (5xx)
            if (responseCode in 500..599) {
                5000
            } else {
                // C.TIME_UNSET tells ExoPlayer not to retry, so a code such as 404 is reported as
                // an error at once.
                C.TIME_UNSET
            }
        } else if (exception is java.net.SocketTimeoutException ||
            exception is java.net.UnknownHostException ||
            exception is java.net.ConnectException
        ) {
            5000
        } else {
            // Any other exception, including I/O failures not listed above, is also not retried.
            C.TIME_UNSET
        }
    }
}
