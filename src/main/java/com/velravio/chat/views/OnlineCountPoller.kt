/*
 * Self-rescheduling task: fetches the game's online count, observes it, then reposts itself to run
 * again in 15 seconds.
 */
package com.velravio.chat.views

import android.os.Handler

class OnlineCountPoller(
    private val fragment: ChatFragment,
    private val handler: Handler
) : Runnable {
    override fun run() {
        fragment.getOnlineViewModel().getOnlineCount(fragment.gameName)
        fragment.observeOnlineCount()
        handler.postDelayed(this, 15000L)
    }
}
