/*
 * Exposes a name confirmation status flow as a Boolean flow, re-collecting the source on every
 * collect and passing each value through a NameConfirmedEmitter.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.NameConfirmationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NameConfirmedFlow(
    private val source: Flow<NameConfirmationStatus>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val acceptor = NameConfirmedEmitter<NameConfirmationStatus>(collector)

        source.collect(acceptor)
    }
}
