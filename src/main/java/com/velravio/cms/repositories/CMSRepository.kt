package com.velravio.cms.repositories

import android.content.Context
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.ApiFactory
import java.io.File
import java.util.Locale

/**
 * The CMS texts of the games' screens: each page (m/cms/pages/export/{page}) is fetched for the
 * device's language, its keys handed to CMSUpdate and the page kept as a file (files/cms/).
 */
class CMSRepository {
    var context: Context? = null

    suspend fun cmsApiCalls(pages: ArrayList<String>, onSuccess: (List<File>) -> Unit, onError: (Exception) -> Unit, context: Context) {
        this.context = context
        try {
            val dir = File(context.filesDir, "cms").apply { mkdirs() }
            val files = ArrayList<File>()
            for (page in pages) {
                val response = ApiFactory.lobbyCMSInterface.getLobbyApiCalls(page, Locale.getDefault().language)
                val body = response.body()
                if (!response.isSuccessful || body == null) throw IllegalStateException("CMS page $page: ${response.code()}")
                body.getAsJsonObject("keys")?.entrySet()?.let { keys ->
                    CMSUpdate.update(keys.filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString })
                }
                files.add(File(dir, "$page.json").apply { writeText(body.toString()) })
            }
            onSuccess(files)
        } catch (e: Exception) {
            onError(e)
        }
    }
}
