package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.PreMatchSportsData
import kotlinx.coroutines.flow.FlowCollector

// On failure, emits a response without data that names the market type the request was for,
// instead of propagating the error.
internal class EventsByOrderErrorHandler(
    private val marketType: Int
) : suspend (FlowCollector<BaseResponse<PreMatchSportsData>>, Throwable) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<PreMatchSportsData>>,
        e: Throwable
    ) {
        val response = BaseResponse<PreMatchSportsData>()
        response.message = "events by order failed for market type $marketType: ${e.message}"
        collector.emit(response)
    }
}
