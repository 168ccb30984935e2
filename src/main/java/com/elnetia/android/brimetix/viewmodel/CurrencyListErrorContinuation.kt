/*
 * Sends a throwable to a collector of currency-list results as a failure, keeping errors in the
 * same stream as lists.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.Currency
import kotlinx.coroutines.flow.FlowCollector

/** Emits the error as a failure result. */
internal suspend inline fun FlowCollector<Result<List<Currency>>>.CurrencyListErrorContinuation(
    throwable: Throwable
) {
    emit(Result.Failure(throwable))
}
