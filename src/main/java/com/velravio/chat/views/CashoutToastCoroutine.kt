/*
 * Shows a cashout toast in ChatActivity's binding for a fixed time: it sends a local "playCashout"
 * broadcast, fills the coefficient chip, currency and amount fields, shows the toast, hides it
 * after 1800 ms, then waits 500 ms more before returning.
 */
package com.velravio.chat.views

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.sglibrary.R
import com.velravio.lorritec.utils.CoefficientDisplay
import kotlinx.coroutines.delay

/** Coroutine que mostra o toast de cashout. */
suspend fun cashoutToastCoroutine(
    activity: ChatActivity,
    context: Context?,
    coefficient: String,
    currency: String,
    giftAmount: String,
    winAmount: String,
    totalAmount: String
) {
    // If the activity is not showing, the call sends no broadcast and shows no toast.
    if (!activity.isActivityShowing) return
    LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("playCashout"))
    // The let block ends in an assignment, so it yields Unit and the elvis return runs only when
    // context is null; in that case the broadcast has gone out but nothing is shown and there is
    // no delay.
    context?.let {
        activity.binding?.cashOutToastChat?.coeff?.backgroundTintList =
            ContextCompat.getColorStateList(it, CoefficientDisplay.INSTANCE.getChipColor(coefficient.toDouble()))
        activity.binding?.cashOutToastChat?.card?.setBackgroundColor(
            ContextCompat.getColor(it, R.color.notification_color)
        )
        activity.binding?.cashOutToastChat?.currency?.text = " $currency "
        // For example, "2.5" shows as "2.5x".
        activity.binding?.cashOutToastChat?.coeff?.text = "${coefficient}x"
        // A non-empty gift fills both amount sets, hides the first gift row with INVISIBLE so it
        // still takes its space, and adds a CashoutGlobalLayoutListener to giftAmount2's layout;
        // an empty gift removes both gift rows.
        if (giftAmount.isNotEmpty()) {
            activity.binding?.cashOutToastChat?.layoutGiftAmt?.visibility = View.INVISIBLE
            activity.binding?.cashOutToastChat?.winAmount?.text = winAmount
            activity.binding?.cashOutToastChat?.totalAmount?.text = totalAmount
            activity.binding?.cashOutToastChat?.giftAmount?.text = giftAmount
            activity.binding?.cashOutToastChat?.winAmount2?.text = winAmount
            activity.binding?.cashOutToastChat?.totalAmount2?.text = totalAmount
            activity.binding?.cashOutToastChat?.giftAmount2?.text = giftAmount
            activity.binding?.cashOutToastChat?.giftAmount2?.viewTreeObserver?.addOnGlobalLayoutListener(
                CashoutGlobalLayoutListener(activity)
            )
        } else {
            activity.binding?.cashOutToastChat?.layoutGiftAmt?.visibility = View.GONE
            activity.binding?.cashOutToastChat?.layoutGiftAmt2?.visibility = View.GONE
        }
        activity.binding?.cashOutToastChat?.root?.visibility = View.VISIBLE
    } ?: return
    // The toast stays up for 1800 ms, and the 500 ms pause after hiding it means a caller that
    // awaits this call waits about 2300 ms.
    delay(1800L)
    activity.binding?.cashOutToastChat?.root?.visibility = View.GONE
    delay(500L)
}
