/*
 * Opens the fragment's confirm dialog on click, dropping clicks that come too soon after the last
 * accepted one.
 */
package com.elnetia.android.brimetix.velrivio

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: PixWithdrawFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With interval 500 and last 1000, a click at 1400 is dropped and one at 1500 passes.
        if (now - lastClickTime.element < intervalMillis) return
        lastClickTime.element = now
        fragment.showConfirmDialog()
    }
}
