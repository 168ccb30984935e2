/*
 * Wraps a source flow so that every emission is routed through HotKeywordsFilter. Only responses
 * that pass hasData() reach the caller's collector.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.HotKeywordData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HotKeywordsFlow2(
    private val source: Flow<BaseResponse<List<HotKeywordData>>>
) : Flow<BaseResponse<List<HotKeywordData>>> {

    override suspend fun collect(collector: FlowCollector<BaseResponse<List<HotKeywordData>>>) {
        // A fresh filter wraps the given collector on each collect call, and the source is
        // collected once per call.
        source.collect(HotKeywordsFilter(collector))
    }
}
