package app.referrer

/**
 * Holds the Sporty-Referer value that RefererHeaderInterceptor adds to requests; null sends none.
 */
object ReferrerHeaderProvider {
    @Volatile
    private var headerValue: String? = null

    @JvmStatic
    fun getHeaderValue(): String? = headerValue
}
