package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BoostInfo
import kotlinx.coroutines.flow.FlowCollector

// On failure, emits an empty response instead of propagating the error.
internal class BoostInfoErrorHandler : suspend (FlowCollector<BaseResponse<BoostInfo>>, Throwable) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<BoostInfo>>,
        e: Throwable
    ) {
        // The throwable is neither rethrown nor inspected; the collector gets one
        // default-constructed response instead.
        val boostInfo = BaseResponse<BoostInfo>()
        collector.emit(boostInfo)
    }
}
