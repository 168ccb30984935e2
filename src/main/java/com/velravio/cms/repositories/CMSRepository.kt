package com.velravio.cms.repositories

import android.content.Context
import app.cms.sync.FileSaveCoroutine
import app.cms.sync.LoadLanguagesCoroutine
import app.cms.sync.LoadLanguagesLauncher
import app.cms.sync.SaveFilesCoroutine
import com.velravio.commons.VelraVioManager
import kotlinx.coroutines.coroutineScope
import java.io.File

/**
 * The CMS texts of the games' screens: each page (m/cms/pages/export/{page}) is fetched for the
 * app's language and kept as a file "{page}_{language}"; a page the server does not give is read
 * from the file kept before. The files go to the caller, which hands their keys to CMSUpdate.
 */
class CMSRepository {
    var context: Context? = null

    suspend fun cmsApiCalls(pages: ArrayList<String>, onSuccess: (List<File>) -> Unit, onError: (Exception) -> Unit, context: Context) {
        this.context = context
        try {
            var fetched = HashMap<String, String>()
            coroutineScope { LoadLanguagesCoroutine(pages, this@CMSRepository) { fetched = it }.run(this) }
            val failed = pages.filter { (fetched[it] ?: "apiFailed") == "apiFailed" }
            val kept = ArrayList<File>()
            if (failed.isNotEmpty()) {
                LoadLanguagesLauncher({ stored -> stored.keys.forEach { kept.add(keptFile(it)) } }, this, failed).run()
            }
            SaveFilesContinuation(this, HashMap(fetched.filterValues { it != "apiFailed" }), kept,
                { onSuccess(it) }, { onError(IllegalStateException(it)) }).save()
        } catch (e: Exception) {
            onError(e)
        }
    }

    /** The kept pages among [langs] (page names), each page's text by its name. */
    fun getFiles(langs: List<String>): HashMap<String, String> {
        val files = HashMap<String, String>()
        langs.forEach { name -> keptFile(name).takeIf { it.isFile }?.let { files[name] = it.readText() } }
        return files
    }

    fun fileSave(content: String, fileName: String): File = FileSaveCoroutine(this, content, fileName).run()

    suspend fun saveFileCall(params: HashMap<String, String>, onSuccess: (List<File>) -> Unit, onFailure: (Exception) -> Unit) {
        try {
            coroutineScope { SaveFilesCoroutine(params, onSuccess, this@CMSRepository).run(this) }
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    private fun keptFile(name: String) = File(context?.getExternalFilesDir(null), name + "_" + VelraVioManager.getInstance().languageCode)
}
