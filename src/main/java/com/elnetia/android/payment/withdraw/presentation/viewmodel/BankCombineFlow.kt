/*
 * Merges several unit-result flows into one status: Loading, then the first Failure, then Success;
 * combine emits only once every source has emitted.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class BankCombineFlow(
    private val flows: Array<Flow<Result<Unit>>>
) : Flow<Result<Unit>> {

    override suspend fun collect(collector: FlowCollector<Result<Unit>>) {
        combine(*flows) {
            val failure = it.filterIsInstance<Result.Failure>().firstOrNull()
            val result: Result<Unit> = when {
                // Loading outranks failure: for [Failure(e), Loading] the result is Loading, while
                // for [Success, Failure(e)] it is Failure(e).
                it.any { result -> result is Result.Loading } -> Result.Loading
                failure != null -> Result.Failure(failure.throwable)
                else -> Result.Success(Unit)
            }
            result
        }.collect(collector)
    }
}
