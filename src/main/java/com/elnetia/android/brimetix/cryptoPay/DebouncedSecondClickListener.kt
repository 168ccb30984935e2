package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedSecondClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val fragment: CryptoWithdrawFragment
) : View.OnClickListener {
    // Ignores clicks that come within the interval of the last accepted one
    override fun onClick(view: View?) = run {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks move the timestamp; with interval 500 and the last click at 2000,
        // clicks before 2500 are dropped.
        if (currentTime - lastClickTime.element >= interval) {
            lastClickTime.element = currentTime
            fragment.openWithdrawalPin()
        }
    }
}
