/*
 * Saves each entry of the data map concurrently in the given scope, one async job per key. It
 * waits for them all and passes the files to the callback in key iteration order.
 */
package app.cms.sync

import com.velravio.cms.repositories.CMSRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.io.File

class SaveFilesCoroutine(
    private val dataMap: HashMap<String, String>,
    private val callback: (List<File>) -> Unit,
    private val repository: CMSRepository
) {
    suspend fun run(scope: CoroutineScope) {
        val saveFileSet = arrayListOf<Deferred<File>>()
        dataMap.keys.forEach {
            val saveFile = scope.async { SaveSingleFileCoroutine(dataMap, it, repository).run() } as Deferred<File>
            saveFileSet.add(saveFile)
        }


        // If any save throws, awaitAll rethrows and the callback is never invoked.
        val result = saveFileSet.awaitAll()

        callback.invoke(result)

    }
}
