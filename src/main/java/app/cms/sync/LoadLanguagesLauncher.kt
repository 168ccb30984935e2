/*
 * Moves to the IO dispatcher and has the repository's stored files for langs delivered to the
 * callback there. No request is made.
 */
package app.cms.sync

import com.velravio.cms.repositories.CMSRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLanguagesLauncher(private val callback: (HashMap<String, String>) -> Unit, private val repository: CMSRepository, private val langs: List<String>) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            DeliverFilesCoroutine(callback, repository, langs).run()
        }
    }
}
