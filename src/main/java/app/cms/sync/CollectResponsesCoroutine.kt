/*
 * Waits on each pending response in list order and stores its body text in the shared map, keyed
 * by the request URL's last path segment, or stores "apiFailed" when the call was unsuccessful.
 * Keys that repeat overwrite earlier entries. After every response has been awaited, the filled
 * map goes to the callback once.
 */
package app.cms.sync

import com.google.gson.JsonObject
import com.velravio.cms.repositories.CMSRepository
import kotlinx.coroutines.Deferred
import retrofit2.Response
import java.io.File

class CollectResponsesCoroutine(
    private val list: ArrayList<Deferred<Response<JsonObject>>>,
    private val map: HashMap<String, String>,
    private val repository: CMSRepository,
    private val callback: (HashMap<String, String>) -> Unit
) {
    suspend fun run() {
        list.forEach {
            // The key is the last path segment of the request URL, without the query
            val name = it.await().raw().request.url.toString().split("/").last().split("?").first()
            // Awaiting an already completed Deferred returns the same Response, so these repeated
            // awaits do not resend the request.
            if (it.await().isSuccessful) {
                val response = it.await().body().toString()
                map[name] = response
            } else {
                val localFilePath =
                    repository.context?.getExternalFilesDir(null)
                val fileName = it.await().raw().request.url.toString().split("/").last().split("?").first()
                val localFile = File(localFilePath, fileName)

                map[name] = "apiFailed"
            }
        }
        callback.invoke(map)
    }
}
