/*
 * Passes a hot-keyword list response on to the wrapped collector only when hasData() reports true.
 * Other responses are dropped silently.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.HotKeywordData
import kotlinx.coroutines.flow.FlowCollector

class HotKeywordsFilter(
    private val collector: FlowCollector<BaseResponse<List<HotKeywordData>>>
) : FlowCollector<BaseResponse<List<HotKeywordData>>> {

    override suspend fun emit(value: BaseResponse<List<HotKeywordData>>) {
        // A failing response is discarded here, so the downstream collector may receive nothing at
        // all for that emission.
        if (value.hasData()) {
            collector.emit(value)
        }
    }
}
