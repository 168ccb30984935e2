/*
 * Flow collector that mirrors each emitted StatusState into the fragment's amount input. A visible
 * state writes its text, and a hidden one clears the field to an empty string.
 */
package com.elnetia.android.brimetix

import kotlinx.coroutines.flow.FlowCollector
import payment.StatusState

internal class StatusTextCollector<T>(
    private val fragment: PayBaseFragment
) : FlowCollector<StatusState> {

    suspend fun updateStatusText(statusState: StatusState) {
        if (statusState.isVisible()) {
            // The input is looked up on each emission, and a null input makes the update a no-op.
            val amountInput = fragment.getAmountInput()
            if (amountInput != null) {
                amountInput.setText(statusState.getText())
            }
        } else {
            val amountInput2 = fragment.getAmountInput()
            if (amountInput2 != null) {
                amountInput2.setText("")
            }
        }
    }

    /**
     * Every emitted value is applied at once, with no filtering of repeated states.
     */
    override suspend fun emit(value: StatusState) {
        updateStatusText(value)
    }
}
