package app.upload

import com.google.gson.JsonObject
import java.io.IOException

/** Sends one batch of stored analytics events to the server. */
interface BatchUploadSource {
    @Throws(IOException::class)
    fun uploadBatch(jsonObjectList: List<JsonObject>): Boolean
}
