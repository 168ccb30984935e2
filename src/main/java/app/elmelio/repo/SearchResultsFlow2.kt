/*
 * Wraps a source flow so that its emissions pass through SearchResultsFilter. Only responses whose
 * hasData() is true reach collectors.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.SearchData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchResultsFlow2(
    private val source: Flow<BaseResponse<SearchData>>
) : Flow<BaseResponse<SearchData>> {

    override suspend fun collect(collector: FlowCollector<BaseResponse<SearchData>>) {
        // Each collect call collects the source once, through a filter wrapping that call's
        // collector.
        source.collect(SearchResultsFilter(collector))
    }
}
