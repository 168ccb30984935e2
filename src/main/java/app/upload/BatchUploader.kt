/*
 * Posts a batch of analytics event objects through the shared API service in one blocking call and
 * reports whether the server accepted it.
 */
package app.upload

import api.ApiServiceProvider
import com.google.gson.JsonObject
import java.io.IOException

object BatchUploader: BatchUploadSource {

    private val apiService by lazy { ApiServiceProvider.getApiService() }

    @Throws(IOException::class)
    override fun uploadBatch(jsonObjectList: List<JsonObject>): Boolean {
        // An empty batch counts as uploaded without any request.
        return if (jsonObjectList.isEmpty()){
            true
        } else {
            // This blocks the calling thread; a network failure propagates as IOException, while a
            // non-2xx response returns false.
            val response = apiService.postEventPack(jsonObjectList).execute()
            response.isSuccessful
        }
    }
}
