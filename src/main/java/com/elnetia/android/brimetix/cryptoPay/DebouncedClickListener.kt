package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val fragment: CryptoWithdrawFragment
) : View.OnClickListener {
    // Ignores clicks that come within the interval of the last accepted one
    override fun onClick(view: View?) = run {
        val currentTime = System.currentTimeMillis()
        // Example: with interval 1000 and the last accepted click at 5000, a click at 5800 is
        // dropped and one at 6000 passes.
        if (currentTime - lastClickTime.element >= interval) {
            lastClickTime.element = currentTime
            fragment.openAddWalletPage()
        }
    }
}
