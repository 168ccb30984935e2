/*
 * Saves the body stored under key through the repository, and returns null when the key is absent.
 */
package app.cms.sync

import com.velravio.cms.repositories.CMSRepository
import java.io.File

class SaveSingleFileCoroutine(private val dataMap: HashMap<String, String>, private val key: String, private val repository: CMSRepository) {
    suspend fun run(): File? {
        return dataMap[key]?.let { repository.fileSave(it, key) }
    }
}
