/*
 * Passes the repository's files for the given languages directly to the callback, on the caller's
 * thread.
 */
package app.cms.sync

import com.velravio.cms.repositories.CMSRepository

class DeliverFilesCoroutine(
    private val callback: (HashMap<String, String>) -> Unit,
    private val repository: CMSRepository,
    private val langs: List<String>
) {
    fun run() {
        callback.invoke(repository.getFiles(langs))
    }
}
