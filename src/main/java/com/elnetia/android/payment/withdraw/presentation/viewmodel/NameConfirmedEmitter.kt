/*
 * Maps each name confirmation status to true only when its status field equals 360.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.NameConfirmationStatus
import kotlinx.coroutines.flow.FlowCollector

internal class NameConfirmedEmitter<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values of other types fail this cast.
        collector.emit((value as NameConfirmationStatus).status == 360)
    }
}
