package app.cache.io

import com.elnetia.android.data.CMSResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The CMS values cached per page, as CMSRepositoryImpl reads and refills them. The app's cache
 * database (ElneTiaCacheDB) is not in the tree, so the entries are kept in memory for the run.
 */
class CmsCacheIO {
    private val byPage = HashMap<String, List<CMSResponse>>()

    /** The page's cached entries, or a failure when the page has none. */
    suspend fun getResponses(page: String): Result<List<CMSResponse>> = withContext(Dispatchers.IO) {
        synchronized(byPage) { byPage[page] }?.let { Result.success(it) }
            ?: Result.failure(NoSuchElementException(page))
    }

    suspend fun deleteByPage(page: String) {
        withContext(Dispatchers.IO) { synchronized(byPage) { byPage.remove(page) } }
    }

    suspend fun insertAll(responses: List<CMSResponse>) {
        withContext(Dispatchers.IO) {
            synchronized(byPage) {
                responses.groupBy { it.page.orEmpty() }.forEach { (page, list) -> byPage[page] = byPage[page].orEmpty() + list }
            }
        }
    }
}
