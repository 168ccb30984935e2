/*
 * Pushes a payload-free loading marker to a collector of currency-list results. It takes no
 * arguments and emits nothing else.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.Currency
import kotlinx.coroutines.flow.FlowCollector

/** Emits the loading state. */
internal suspend inline fun FlowCollector<Result<List<Currency>>>.CurrencyListSuccessContinuation() {
    emit(Result.Loading)
}
