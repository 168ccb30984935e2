package com.velravio.chat.views

import android.content.Context

/** Coroutine que mostra a notificação de cashout. */
suspend fun showCashoutNotificationCoroutine(
    activity: ChatActivity,
    coefficient: String,
    currency: String,
    context: Context?,
    giftAmount: String,
    winAmount: String,
    totalAmount: String
) = activity.showCashoutNotification(
    coefficient, currency, context, giftAmount, winAmount, totalAmount
)
