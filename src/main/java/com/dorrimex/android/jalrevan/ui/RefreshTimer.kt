package com.dorrimex.android.jalrevan.ui

import timer.CountDownTimer2

/** Runs until the programme on air ends, then reloads today's programmes of the TV page. */
class RefreshTimer(delay: Long, private val fragment: JalreVanFragment) : CountDownTimer2(delay, 1000L) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        fragment.view?.let { fragment.onTodayClick(it) }
    }
}
