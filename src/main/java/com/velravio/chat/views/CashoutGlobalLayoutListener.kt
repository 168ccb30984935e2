package com.velravio.chat.views

import android.view.View
import android.view.ViewTreeObserver

/**
 * Once the cashout toast's gift amount is measured, shows the one-line gift row when it fits on
 * one line, else the two-line row (as Sporty Hero's own cashout toast does); it runs once.
 */
class CashoutGlobalLayoutListener(private val activity: ChatActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val toast = activity.binding?.cashOutToastChat ?: return
        if (toast.giftAmount.lineCount == 1) {
            toast.layoutGiftAmt.visibility = View.VISIBLE
            toast.layoutGiftAmt2.visibility = View.GONE
        } else {
            toast.layoutGiftAmt.visibility = View.GONE
            toast.layoutGiftAmt2.visibility = View.VISIBLE
        }
        toast.giftAmount2.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
