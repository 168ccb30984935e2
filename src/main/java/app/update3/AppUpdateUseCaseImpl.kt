/*
 * Fetches version data for the running app version and the current country code from VersionApi.
 * Each emitted response is unwrapped to its data, and asResult wraps the stream as Result values.
 */
package app.update3

import app.config2.AppConfig
import app.country.CountryManager
import app.update2.VersionApi
import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.data.VersionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppUpdateUseCaseImpl(private val repo: VersionApi) : VersionService {

    override fun fetchVersion(): Flow<Result<VersionData>> {
        // Both values are read when fetchVersion is called, not each time the flow is collected.
        val versionName = AppConfig.getVersionName()
        val countryCode = CountryManager.getCountryCode()
        return repo.fetchVersion(versionName, countryCode)
            .map { value -> value.unwrapData() }
            .asResult()
    }
}
