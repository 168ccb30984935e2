/*
 * Forwards a received cashout amount and coefficient, unchanged, to the activity's notification
 * display.
 */
package com.velravio.chat

import com.velravio.chat.views.ChatActivity
import android.content.Context

suspend fun ChatActivity.onReceiveCashout(cashoutAmount: String, cashoutCoeff: String, context: Context) {
    showCashoutNotification(cashoutAmount, cashoutCoeff, context)
}
