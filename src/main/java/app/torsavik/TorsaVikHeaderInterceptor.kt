/*
 * Adds fixed and account-based headers to every outgoing request, and a stored access token only
 * when the request's encoded path is in TorsaVikApi.holder.allowedPaths. intercept sends the
 * request once; on a 403 from such a path it asks refreshAccessToken for a token, rebuilds the
 * headers and sends again. refreshAccessToken runs under one lock shared by all instances. It
 * exchanges the account's last access token through TorsaVikApi, saves the result in
 * TorsaVikStorage, and returns whatever storage then holds. The API is fetched from its Provider
 * only when a refresh is needed.
 */
package app.torsavik

import account.AccountHelper2
import android.text.TextUtils
import app.torsavik.storage.TorsaVikStorage
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TorsaVikHeaderInterceptor(
    private val apiService: javax.inject.Provider<TorsaVikApi>,
    private val accountHelper: AccountHelper2,
    private val torsaVikStorage: TorsaVikStorage,
    private val countryCode: String,
    private val versionCode: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var accessToken: String? = null
        val builder = original.newBuilder()
        // For paths outside the list, accessToken stays null, so addHeaders leaves out
        // si-access-token.
        if (TorsaVikApi.holder.allowedPaths.contains(chain.request().url.encodedPath)) {
            accessToken = torsaVikStorage.fetchAccessToken()
        }
        addHeaders(builder, accessToken)
        val response = chain.proceed(builder.build())
        // On a 403 for a path that carries the token, the token is refreshed and the request is
        // retried once. The retry's response is returned even if it is another 403.
        if (response.code == 403 && TorsaVikApi.holder.allowedPaths.contains(original.url.encodedPath)) {
            val torsaVikApi = apiService.get()
            accessToken = refreshAccessToken(torsaVikApi, accessToken)
            // The retry starts from the original request rather than the sent one, because
            // addHeader appends: reusing it would send every header twice.
            val refreshBuilder = original.newBuilder()
            addHeaders(refreshBuilder, accessToken)
            try {
                // Closing releases the first response before the second proceed; a failure to
                // close is only logged and the retry still goes ahead.
                response.close()
            } catch (e: Exception) {
                Logger.tag("SB_TORSAVIK").error(e, "Fail to close response in  TorsaVikHeaderInterceptor")
            }
            return chain.proceed(refreshBuilder.build())
        }
        return response
    }

    @Throws(IOException::class)
    private fun refreshAccessToken(torsaVikApi: TorsaVikApi, accessTokenSnapshot: String?): String? {
        // LOCK lives in the companion object, so refreshes from all interceptor instances run one
        // at a time.
        return synchronized(LOCK) {
            // The exchange runs only while storage still holds the token this request was sent
            // with; TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(accessTokenSnapshot, torsaVikStorage.fetchAccessToken())) {
                val accountToken = accountHelper.account
                val lastAccessToken = accountHelper.lastAccessToken
                // With no account or an empty last access token, no network call is made and the
                // stored token is returned as it is.
                if (accountToken != null && !TextUtils.isEmpty(lastAccessToken)) {
                    // execute() is synchronous and holds the lock; an IOException from it escapes
                    // intercept, as declared by @Throws.
                    val response = torsaVikApi.exchangeAccessToken(lastAccessToken).execute()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body?.accessToken != null && !TextUtils.isEmpty(body.accessToken)) {
                            torsaVikStorage.saveAccessToken(
                                body.accessToken,
                                CoroutineScope(Dispatchers.IO)
                            )
                        }
                    }
                }
            }
            // This may still be the old token or null; if null, the retry goes out without
            // si-access-token.
            torsaVikStorage.fetchAccessToken()
        }

    }

    /**
     * The language and currency headers are added only when the account helper supplies non-null
     * values.
     */
    private fun addHeaders(builder: Request.Builder, accessToken: String?) {
        builder.addHeader("country-code", countryCode)
        builder.addHeader("Platform", "android")
        builder.addHeader("version-code", versionCode)
        builder.addHeader("iv-api-level", "9")

        if (accessToken != null) {
            builder.addHeader("si-access-token", accessToken)
        }

        var value = accountHelper.languageCode
        if (value != null) {
            builder.addHeader("accept-language", value)
        }
        value = accountHelper.currencyCode
        if (value != null) {
            builder.addHeader("currency", value)
        }
    }

    companion object {
        private val LOCK = Any()
    }

}
