/*
 * Forwards a search response to the wrapped collector only when hasData() returns true. Other
 * responses are dropped silently.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.SearchData
import kotlinx.coroutines.flow.FlowCollector

class SearchResultsFilter(
    private val collector: FlowCollector<BaseResponse<SearchData>>
) : FlowCollector<BaseResponse<SearchData>> {

    override suspend fun emit(value: BaseResponse<SearchData>) {
        // A response that fails the check is discarded here, with no signal sent downstream.
        if (value.hasData()) {
            collector.emit(value)
        }
    }
}
