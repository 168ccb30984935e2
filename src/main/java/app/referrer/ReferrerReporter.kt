package app.referrer

/**
 * Takes the campaign source of the install (a query string such as "utm_source=...&utm_medium=...")
 * and keeps it as the referrer link, so SourceRefererInterceptor sends it with later requests.
 */
object ReferrerReporter {
    fun report(referrer: String) {
        DeepLinkReferrer.saveReferrerLink(referrer)
    }
}
