/*
 * Passes a market-group response on to the wrapped collector only when its hasData() returns true.
 * Any other response is dropped silently.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupData
import kotlinx.coroutines.flow.FlowCollector

class BelvaDorFilter(
    private val collector: FlowCollector<BaseResponse<List<MarketGroupData>>>
) : FlowCollector<BaseResponse<List<MarketGroupData>>> {

    override suspend fun emit(value: BaseResponse<List<MarketGroupData>>) {
        // A response that fails this check never reaches the downstream collector, so the
        // downstream gets no empty or error value in its place.
        if (value.hasData()) {
            collector.emit(value)
        }
    }
}
