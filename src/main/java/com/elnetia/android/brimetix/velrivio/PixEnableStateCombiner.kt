package com.elnetia.android.brimetix.velrivio

import com.elnetia.android.brimetix.velrivio.data.PixValueViewState

internal class PixEnableStateCombiner {
    /**
     * Short-circuits, so input.isValid runs only when all three ready flags are true.
     */
    suspend fun createCombined(
        currencyReady: Boolean,
        chainsReady: Boolean,
        balanceReady: Boolean,
        input: PixValueViewState
    ): Boolean = currencyReady && chainsReady &&
                balanceReady &&
                input.isValid
}
