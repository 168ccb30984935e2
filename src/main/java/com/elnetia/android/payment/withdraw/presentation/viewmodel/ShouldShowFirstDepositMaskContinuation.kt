/*
 * A cold flow that emits one Success(false) each time it is collected, then completes.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun shouldShowFirstDepositMask(): Flow<Result<Boolean>> = flow {
    emit(Result.Success(false))
}
