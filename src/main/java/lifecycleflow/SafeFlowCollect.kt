package lifecycleflow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger

/** Collects while the lifecycle is at least started; a failure of the flow is logged, not thrown. */
fun <T> Flow<T>.safeFlowCollect(lifecycle: Lifecycle): Job = lifecycle.coroutineScope.launch {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        catch { Logger.e(it) }.collect {}
    }
}
