/*
 * Asks for the online count of the activity's game, observes the result, and posts itself again
 * after 15 seconds while the handler exists.
 */
package com.velravio.chat

import com.velravio.chat.views.ChatActivity
import android.os.Handler

class OnlineCountRunnable(private val activity: ChatActivity) : Runnable {
    override fun run() {
        activity.onlineViewModel.getOnlineCount(activity.orgGameName)
        activity.observeOnlineCount()
        activity. onlineCountHandlerInstance?.postDelayed(this, 15000L)
    }
}
