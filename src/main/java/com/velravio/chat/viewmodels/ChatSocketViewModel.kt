package com.velravio.chat.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velravio.commons.VelraVioManager
import cx.d_2
import cx.x_2
import dx.b_2
import dx.c_2
import nt.a_2

class ChatSocketViewModel : ViewModel() {
    /**
     * Reading this before connectStomp has run throws UninitializedPropertyAccessException, and
     * each later call replaces it.
     */
    lateinit var mStompClient: x_2
    var chatDisposable: a_2? = null
    val messageLiveData = MutableLiveData<String?>()

    fun observeMessage(): MutableLiveData<String?> {
        return messageLiveData
    }

    fun connectStomp(gameName: String, headers: Map<String, String>) {
        mStompClient = d_2.b(
            d_2.a_2.OKHTTP,
            "wss://chat.example/chat/websocket/webchat",
            headers
        )
        mStompClient.U(1000).V(1000)
        val stompHeader = ArrayList<b_2>()
        // A game name containing "Hero" (case-sensitive substring) selects patronId, and any other
        // name selects userId. The checks at 66 and 81 must stay the same so the queue header and
        // topic name refer to one id.
        if (gameName.contains("Hero")) {
            stompHeader.add(
                b_2(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().patronId
                )
            )
        } else {
            stompHeader.add(
                b_2(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().userId
                )
            )
        }
        // Disposes the holder left by any earlier connectStomp call before a new one replaces it,
        // since nothing else keeps the old reference.
        chatDisposable?.dispose()
        chatDisposable = a_2()
        chatDisposable?.c(
            mStompClient.M()
                .J(ku.a_2.b())
                .u(ku.a_2.a())
                .s(5000000)
                .n { lifecycleEvent: dx.a_2 ->
                    when (lifecycleEvent.b()) {
                        dx.a_2.a_3.OPENED -> {}
                        dx.a_2.a_3.ERROR -> {}
                        dx.a_2.a_3.CLOSED -> {}
                        dx.a_2.a_3.FAILED_SERVER_HEARTBEAT -> {}
                        else -> {}
                    }
                }
                .E { throwable: Throwable? -> }
        )

        // Receive messages from this topic
        val stompHeader2 = ArrayList<b_2>()
        if (gameName.contains("Hero")) {
            stompHeader2.add(
                b_2(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().patronId
                )
            )
        } else {
            stompHeader2.add(
                b_2(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().userId
                )
            )
        }
        val userId: String =
            if (gameName.contains("Hero")) VelraVioManager.getInstance().patronId else VelraVioManager.getInstance().userId
        // Setting messageLiveData.value is only allowed on the main thread, so the scheduler given
        // to u() must keep deliveries there.
        chatDisposable?.c(
            mStompClient.S("/topic/user.$userId", stompHeader2)
                .J(ku.a_2.b())
                .u(ku.a_2.a())
                .s(500000)
                .F({ topicMessage: c_2 -> messageLiveData.value = topicMessage.d().toString() }, { throwable: Throwable? -> })
        )
        mStompClient.r(stompHeader)
    }
}
