/*
 * Fetches Android version info for the given app version and country code from the config API as a
 * one-shot flow.
 */
package app.update2

import app.api2.CommonConfigApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.VersionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppUpdateRepoImpl(private val service: CommonConfigApi) : VersionApi {

    override fun fetchVersion(
        currentVersion: String,
        countryCode: String
    ): Flow<BaseResponse<VersionData>> {
        // The request runs only when the flow is collected, and flowOn moves it onto the IO
        // dispatcher.
        return flow { emit(service.getVersionInfoAndroid(currentVersion, countryCode)) }
            .flowOn(Dispatchers.IO)
    }
}
