/*
 * Wraps a source flow so that its emissions pass through BelvaDorFilter. Downstream collectors
 * then see only responses whose hasData() is true.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BelvaDorFlow2(
    private val source: Flow<BaseResponse<List<MarketGroupData>>>
) : Flow<BaseResponse<List<MarketGroupData>>> {

    override suspend fun collect(collector: FlowCollector<BaseResponse<List<MarketGroupData>>>) {
        // Each collect call starts its own collection of the source, with a new filter bound to
        // that caller's collector.
        source.collect(BelvaDorFilter(collector))
    }
}
