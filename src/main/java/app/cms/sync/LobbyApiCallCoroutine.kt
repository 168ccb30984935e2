/*
 * Makes one suspending API call for the given call name and the current language code, and returns
 * the Retrofit response unchanged.
 */
package app.cms.sync

import com.google.gson.JsonObject
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.ApiFactory
import retrofit2.Response

class LobbyApiCallCoroutine(private val callName: String) {
    suspend fun run(): Response<JsonObject> {
        return ApiFactory.lobbyCMSInterface.getLobbyApiCalls(callName, VelraVioManager.getInstance().languageCode)
    }
}
