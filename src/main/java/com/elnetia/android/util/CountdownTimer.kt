/*
 * Runs finishCallBack when the CountDownTimer2 base calls onFinish; onTick is empty, so ticks do
 * nothing.
 */
package com.elnetia.android.util

import timer.CountDownTimer2

internal class CountdownTimer(
    millis: Long,
    private val finishCallBack: () -> Unit)
    : CountDownTimer2(millis, millis) {

    override fun onFinish() {
        finishCallBack.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
