package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrimex.android.chat.data.DefaultCommand
import com.dorrimex.android.chat.data.SocketStatus
import com.dorrimex.android.chat.data.SocketStatusTypeEnum
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent

/**
 * The match chat's STOMP connection: subscribes to the user's topic (with its queue header) and hands on each
 * command it pushes, and each change of the connection's state. A connect while connected does nothing unless
 * a hard reset is asked for.
 */
object ChatSocket {
    private val commands = MutableLiveData<DefaultCommand>()
    private val statuses = MutableLiveData<SocketStatus>()
    private val subscriptions = CompositeDisposable()
    private val gson = Gson()
    private var client: StompClient? = null

    fun commandData(): LiveData<DefaultCommand> = commands

    fun statusData(): LiveData<SocketStatus> = statuses

    fun connect(data: ChatSocketData) {
        if (client?.isConnected == true && !data.hardReset) return
        disconnect()
        val stomp = Stomp.over(Stomp.ConnectionProvider.OKHTTP, data.url, data.toHeaders())
        subscriptions.add(stomp.lifecycle().subscribe { event ->
            val type = when (event.type) {
                LifecycleEvent.Type.OPENED -> SocketStatusTypeEnum.OPENED
                LifecycleEvent.Type.ERROR -> SocketStatusTypeEnum.ERROR
                else -> SocketStatusTypeEnum.CLOSED
            }
            statuses.postValue(SocketStatus(type, event.exception))
        })
        subscriptions.add(stomp.topic(data.getTopic(), listOf(data.getQueueHeader())).subscribe(
            { message -> runCatching { gson.fromJson(message.payload, DefaultCommand::class.java) }.getOrNull()?.let(commands::postValue) },
            { error -> statuses.postValue(SocketStatus(SocketStatusTypeEnum.ERROR, error)) },
        ))
        stomp.connect()
        client = stomp
    }

    fun disconnect() {
        subscriptions.clear()
        client?.disconnect()
        client = null
    }
}
