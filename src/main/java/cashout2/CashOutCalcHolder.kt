/*
 * Turns a stream of cash-out calculation responses into a stream of feature-enabled flags, caching
 * the latest calculation data on the holder. observeFeatureEnabled wraps the repository flow in a
 * cold Flow, and each collect wraps the downstream collector. Every upstream response is unwrapped
 * and stored in the holder, and then its isFeatureEnabled flag is emitted. cashOutCalcData stays
 * null until a returned flow has been collected and has delivered a response.
 */
package cashout2

import app.cashout.CashOutApi
import app.util3.unwrapData
import com.elnetia.android.data.BaseResponse
import com.elnetia.model.mivorio.CashOutCalcData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A holder which checks whether cash out feature is enabled.
 * It also holds the cash out capability data for use.
 */
class CashOutCalcHolder(private val repo: CashOutApi) {

    private class CashOutFeatureFlow(
        private val source: Flow<BaseResponse<CashOutCalcData>>,
        private val holder: CashOutCalcHolder
    ) : Flow<Boolean> {

        private class CashOutFeatureCollector(
            private val downstream: FlowCollector<Boolean>,
            private val holder: CashOutCalcHolder
        ) : FlowCollector<BaseResponse<CashOutCalcData>> {
            override suspend fun emit(value: BaseResponse<CashOutCalcData>) {
                val data = value.unwrapData()
                // The data is stored before the flag is emitted, so a downstream collector can
                // read matching data from cashOutCalcData.
                holder._cashOutCalcData = data
                downstream.emit(data.isFeatureEnabled)
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(CashOutFeatureCollector(collector, holder))
        }
    }

    fun observeFeatureEnabled(): Flow<Boolean> {
        return CashOutFeatureFlow(repo.getCashOutCalcData(), this)
    }

    private var _cashOutCalcData: CashOutCalcData? = null

    val cashOutCalcData: CashOutCalcData? get() = _cashOutCalcData
}
