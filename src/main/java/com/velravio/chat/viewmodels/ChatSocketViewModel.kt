/*
 * Opens a STOMP-over-WebSocket chat connection and passes each payload received on the user's
 * topic to a LiveData on the main thread. connectStomp replaces any earlier client and
 * subscription set. It then picks a queue identity, patronId when gameName contains "Hero" and
 * userId otherwise, subscribes to the lifecycle and topic streams, and connects last. onCleared
 * disposes the subscriptions and disconnects the current client. The server base URL comes from a
 * system property, with a fallback when that property is unset.
 */
package com.velravio.chat.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velravio.commons.VelraVioManager
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import io.reactivex.disposables.CompositeDisposable

class ChatSocketViewModel : ViewModel() {
    /**
     * Reassigned on every connectStomp call; lateinit, so isInitialized must be checked before the
     * first connect and in onCleared.
     */
    lateinit var mStompClient: StompClient
    var chatDisposable: CompositeDisposable? = null
    /**
     * Holds only the latest payload string, so an observer that lags behind sees the newest
     * message rather than each one.
     */
    val messageLiveData = MutableLiveData<String?>()

    fun observeMessage(): MutableLiveData<String?> {
        return messageLiveData
    }

    fun connectStomp(gameName: String, headers: Map<String, String>) {
        // Without this, the previous client would stay connected after its reference is
        // overwritten, leaving nothing to close it.
        if (::mStompClient.isInitialized) mStompClient.disconnect()
        mStompClient = Stomp.over(
            Stomp.ConnectionProvider.OKHTTP,
            System.getProperty("elnetia.gamechat.socket", "wss://chat.example") + "/chat/websocket/webchat",
            headers
        )
        // Both client and server heartbeats use a 1000 ms interval.
        mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000)
        val stompHeader = ArrayList<StompHeader>()
        // contains is case-sensitive, so a gameName like "hero" takes the userId branch.
        if (gameName.contains("Hero")) {
            stompHeader.add(
                StompHeader(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().patronId
                )
            )
        } else {
            stompHeader.add(
                StompHeader(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().userId
                )
            )
        }
        // Disposing the old set stops earlier lifecycle and topic subscriptions from still writing
        // into messageLiveData after a reconnect.
        chatDisposable?.dispose()
        chatDisposable = CompositeDisposable()
        // On error, retry resubscribes to the lifecycle stream up to 5000000 times before the
        // empty error handler receives the throwable.
        chatDisposable?.add(
            mStompClient.lifecycle()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(5000000)
                .subscribe({ lifecycleEvent: ua.naiksoftware.stomp.dto.LifecycleEvent ->
                    when (lifecycleEvent.type) {
                        ua.naiksoftware.stomp.dto.LifecycleEvent.Type.OPENED -> {}
                        ua.naiksoftware.stomp.dto.LifecycleEvent.Type.ERROR -> {}
                        ua.naiksoftware.stomp.dto.LifecycleEvent.Type.CLOSED -> {}
                        ua.naiksoftware.stomp.dto.LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {}
                        else -> {}
                    }
                }, { throwable: Throwable? -> })
        )

        // Receive messages from this topic
        val stompHeader2 = ArrayList<StompHeader>()
        if (gameName.contains("Hero")) {
            stompHeader2.add(
                StompHeader(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().patronId
                )
            )
        } else {
            stompHeader2.add(
                StompHeader(
                    "x-queue-name",
                    "user." + VelraVioManager.getInstance().userId
                )
            )
        }
        // Uses the same identity choice as the headers; for example, a userId of "42" subscribes
        // to "/topic/user.42".
        val userId: String =
            if (gameName.contains("Hero")) VelraVioManager.getInstance().patronId else VelraVioManager.getInstance().userId
        // Setting messageLiveData.value is only allowed on the main thread, so the scheduler given
        // to observeOn() must keep deliveries there.
        chatDisposable?.add(
            mStompClient.topic("/topic/user.$userId", stompHeader2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(500000)
                .subscribe({ topicMessage: StompMessage -> messageLiveData.value = topicMessage.payload.toString() }, { throwable: Throwable? -> })
        )
        // connect runs after both streams are subscribed and sends stompHeader, so the queue-name
        // header goes with the CONNECT frame.
        mStompClient.connect(stompHeader)
    }

    override fun onCleared() {
        // Subscriptions are disposed before disconnecting, so no further messages reach
        // messageLiveData during teardown.
        chatDisposable?.dispose()
        if (::mStompClient.isInitialized) mStompClient.disconnect()
        super.onCleared()
    }
}
