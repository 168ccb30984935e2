/*
 * Switches the app to another country region and keeps flags related to the region. changeRegion
 * starts push-token deregistration on a shared Main-dispatcher scope. It then logs the account
 * out, clears preferences and country config, relaunches into ChangeRegionRemoteActivity for the
 * target country, and ends the process once deregistration finishes. fetchGeo's single tracked job
 * runs on the same scope, and cancelScope cancels both. The current country is kept only in
 * memory, while the redirect flag is stored in shared preferences.
 */
package app.wallet

import android.content.Intent
import app.country.CountryManager
import app.torsavik.retrofit.RetrofitProvider
import app.notification2.PushTokenManager
import app.service.IntlAccountApiServices
import app.util.SharedPrefs
import timber.log.Timber
import com.dorrimex.android.common.util.Result
import com.elnetia.android.App
import com.elnetia.android.activity.ChangeRegionRemoteActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo
import international.repo.INTRepoImpl
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ChangeRegionHelper {
    companion object {
        private val africanCountries by lazy { listOf("KE", "NG", "GH", "ZM", "TZ", "UG") }

        /**
         * Read once when the companion is first used; after that it changes only through
         * setCurrentCountry, not through clearConfig.
         */
        private var currentCountry = CountryManager.getCountryCode()
        private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

        private var job: Job? = null

        fun getCurrentCountry(): String = currentCountry

        fun setCurrentCountry(country: String) {
            currentCountry = country
        }


        fun cancelScope() {
            scope.cancel()
        }

        /**
         * The check ignores case, so "gh" becomes "GH" and matches, while an empty or unlisted
         * code returns false.
         */
        fun isAfricanCountry(countryCode: String): Boolean = africanCountries.contains(countryCode.uppercase(Locale.ROOT))

        fun changeRegion(country: String) {
            val application = App.getInstance().applicationContext

            // Deregistration runs asynchronously; failures become Result.Failure and are dropped, so
            // they never stop the region change.
            val deregistration: Job = INTRepoImpl(IntlAccountApiServices.instance).deleteByDevice(
                PushTokenManager.getPushToken(),
                PushTokenManager.deviceId()
            )
                .map<Boolean, Result<Boolean>> { Result.Success(it) }
                .catch { emit(Result.Failure(it)) }
                .launchIn(scope)

            // The push token and device id were passed in above, so clearing state here does not
            // alter what the deregistration request sends.
            AccountHelper.getInstance().logout()
            SharedPrefs.clearAll()
            CountryManager.clearConfig()
            ImageBOConfigRepo.requestRefresh()

            App.getInstance().apply {
                val intent = Intent(application, ChangeRegionRemoteActivity::class.java).apply {
                    // NEW_TASK lets the application context start the activity, and CLEAR_TASK
                    // removes every existing activity of the old region.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                intent.apply {
                    putExtra("COUNTRY", country)
                    putExtra("CLEAR_DATA_STORE", true)
                }
                startActivity(intent)
            }

            // Ends the process once the deregistration has finished, so no in-memory state from the
            // old region survives.
            deregistration.invokeOnCompletion { exitProcess(0) }
        }

        fun isRedirect(): Boolean {
            // A missing key reads as false.
            return SharedPrefs.getBoolean("com.elnetia.android.country.CountryManager", "IS_REDIRECT", false)
        }

        fun setRedirect(isRedirected: Boolean) {
            SharedPrefs.putBoolean(
                "com.elnetia.android.country.CountryManager", "IS_REDIRECT", isRedirected, false
            )
        }

        fun fetchGeo() {
            // Cancelling the previous request first keeps at most one geo lookup tracked in job.
            job?.cancel()
            job = scope.launch {
                // Any exception, including cancellation, is caught and logged, and the response
                // itself is discarded.
                runCatching {
                    RetrofitProvider.countryApiService.getFavicon()
                }.onFailure {
                    Timber.tag("SB_GEO").i(it)
                }
            }
        }

        fun cancelJob() {
            // Clearing the reference lets fetchGeo start fresh, and cancelling a null job does
            // nothing.
            job?.cancel()
            job = null
        }
    }
}
