package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.flow.Flow

// Creates the slot array holding the latest value of each combined flow.
internal class CombinedFlowArrayFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<Result<*>?> {
    /**
     * One null slot per flow; for example, three flows give [null, null, null].
     */
    override fun invoke(): Array<Result<*>?> = arrayOfNulls(flows.size)
}
