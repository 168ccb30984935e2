/*
 * Starts one concurrent request per entry of langs in the given scope, each entry being used as
 * the call name. It then waits for all of them on the IO dispatcher, and the resulting
 * name-to-body map is delivered to the callback.
 */
package app.cms.sync

import com.google.gson.JsonObject
import com.velravio.cms.repositories.CMSRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.Response

class LoadLanguagesCoroutine(private val langs: List<String>, private val repository: CMSRepository, private val callback: (HashMap<String, String>) -> Unit) {
    suspend fun run(scope: CoroutineScope) {
        val list = ArrayList<Deferred<Response<JsonObject>>>()
        val map = HashMap<String, String>()
        langs.forEach { callname ->
            list.add(
                scope.async {
                    LobbyApiCallCoroutine(callname).run()
                }
            )
        }
        // The callback is invoked inside this block, so it runs on an IO thread and not on the
        // caller's thread.
        withContext(Dispatchers.IO) {
            CollectResponsesCoroutine(list, map, repository, callback).run()
        }
    }
}
