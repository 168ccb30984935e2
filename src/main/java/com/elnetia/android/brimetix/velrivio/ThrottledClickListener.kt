/*
 * Throttles deposit submission: clicks within interval milliseconds of the last accepted one are
 * dropped.
 */
package com.elnetia.android.brimetix.velrivio

import android.view.View
import kotlin.jvm.internal.Ref

internal class ThrottledClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: PixDepositFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Example: with interval 500 and a last accept at 1000, a click at 1300 is ignored and one
        // at 1500 runs.
        if (now - lastClick.element < interval) {
            return
        }
        lastClick.element = now
        fragment.submitDeposit()
    }
}
