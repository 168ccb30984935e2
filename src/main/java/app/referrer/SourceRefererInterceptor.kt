/*
 * An OkHttp interceptor that adds the stored deep-link referrer as the Sporty-Referer header. An
 * existing header is replaced only when it carries "no_source=unknown". Nothing changes when no
 * link is stored.
 */
package app.referrer

import okhttp3.Interceptor
import okhttp3.Response

internal class SourceRefererInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()

        // Add sporty referer header
        DeepLinkReferrer.referrerLink?.let {

            // Case by case: a non-empty header containing no_source=unknown, in any case, is
            // replaced. Any other non-empty header is kept, because the inner if returns Unit and
            // the run block is skipped. A missing or empty header makes the run block add the
            // link.
            request.header("Sporty-Referer")?.takeIf { header -> header.isNotEmpty() }?.let { header ->
                if (header.contains("no_source=unknown", true)) {
                    newBuilder.header("Sporty-Referer", it)
                }
            } ?: run {
                newBuilder.addHeader("Sporty-Referer", it)
            }

        }

        return chain.proceed(newBuilder.build())
    }
}
