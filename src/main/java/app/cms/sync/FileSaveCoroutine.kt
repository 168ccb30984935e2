/*
 * Writes a response body to the app's external files directory under the key plus "_" and the
 * current language code, and returns that File. For the "apiFailed" marker nothing is written, but
 * the same path is still returned.
 */
package app.cms.sync

import com.velravio.cms.repositories.CMSRepository
import com.velravio.commons.VelraVioManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileSaveCoroutine(
    private val repository: CMSRepository,
    private val content: String,
    private val fileName: String
) {
    fun run(): File {
        val localFilePath = repository.context?.getExternalFilesDir(null)
        val localFile: File
        // "apiFailed" marks a failed call: nothing is written for it
        if (content != "apiFailed") {
            // For key settings and language en, the file is settings_en. A null context gives a
            // null parent, which leaves only the bare name as the path.
            localFile = File(localFilePath, fileName + "_" + VelraVioManager.getInstance().languageCode)
            try {
                FileOutputStream(localFile).use { fos ->
                    fos.write(content.toByteArray())
                }
            } catch (_: IOException) {
            }
        } else {
            localFile = File(
                repository.context?.getExternalFilesDir(null),
                fileName + "_" + VelraVioManager.getInstance().languageCode
            )
        }
        return localFile
    }
}
