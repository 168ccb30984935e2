/*
 * Serves a page's CMS entries as a flow: cached rows for the page are emitted first when the cache
 * read succeeds, then the page is fetched from the API. The fetched entries are stamped with the
 * page and stripped of blank values, the page's cache rows are replaced, and the fresh list is
 * emitted. Both emissions go through filterResponses, and the whole flow is wrapped by asResult
 * and runs on Dispatchers.IO.
 */
package app.cms.repository

import app.api2.CmsApi
import app.cache.io.CmsCacheIO
import com.elnetia.android.data.CMSResponse
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CMSRepositoryImpl(
    private val cmsApiService: CmsApi,
    private val cmsCacheIO: CmsCacheIO
) : CmsRepository {

    override fun getCMSValues(page: String, key: String?): Flow<Result<List<CMSResponse>>> {
        return flow<List<CMSResponse>> {
            // Emit cached values first, then refresh from the API
            val responses = cmsCacheIO.getResponses(page).getOrNull()
            if (responses != null) {
                emit(filterResponses(responses, key))
            }

            val entries = cmsApiService.exportCmsPage(page).keys?.values?.toList()
                ?: throw Exception("Query CMS by page result is null.")

            val parsed = entries
                .map { it.copy(page = page) }
                .filter { !it.value.isNullOrBlank() }

            // Deleting first leaves only this fetch's rows for the page in the cache.
            cmsCacheIO.deleteByPage(page)
            cmsCacheIO.insertAll(parsed)

            emit(filterResponses(parsed, key))
        }.asResult().flowOn(Dispatchers.IO)
    }

    private fun filterResponses(
        responses: List<CMSResponse>,
        key: String?,
    ): List<CMSResponse> {
        return responses
            .filter { !it.value.isNullOrBlank() }
            .filter { key == null || it.key?.contains(key) == true }
    }
}
