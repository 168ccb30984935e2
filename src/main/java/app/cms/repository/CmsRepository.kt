package app.cms.repository

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.CMSResponse
import kotlinx.coroutines.flow.Flow

/**
 * CMS values of a page, cached first and then refreshed; a non-null key keeps only the entries
 * whose key contains it.
 */
interface CmsRepository {
    fun getCMSValues(page: String, key: String?): Flow<Result<List<CMSResponse>>>
}
