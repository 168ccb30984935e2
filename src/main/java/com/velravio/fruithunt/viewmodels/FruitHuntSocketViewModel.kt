/*
 * Keeps one STOMP connection for Fruit Hunt and turns its traffic into flows. connectStomp needs a
 * signed-in user and a country. It tears down any earlier client, then subscribes to the lifecycle
 * and to two topics, with every delivery on the main thread. Fruit messages and the blocked flag
 * both reach socketMessage. The player's alreadyConnected flag latches until a fresh connect, and
 * lifecycle closes or errors set connectionLost. disconnect runs on every reconnect and when the
 * view model is cleared.
 */
package com.velravio.fruithunt.viewmodels

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velravio.commons.VelraVioManager
import com.velravio.fruithunt.constants.FHConstants
import com.velravio.fruithunt.network.models.FruitItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader

/**
 * Fruit Hunt's live socket (STOMP): the fruits thrown on the country's fruit topic, and on the
 * player's own topic the news that the player plays elsewhere. A closed or failed connection is
 * reported as lost.
 */
class FruitHuntSocketViewModel : ViewModel() {

    private val gson = Gson()
    private var stompClient: StompClient? = null
    private var disposables: CompositeDisposable? = null

    /**
     * There is no replay. With no collector a message is dropped, and when collectors fall more
     * than 16 behind, tryEmit returns false and the message is lost.
     */
    private val messages = MutableSharedFlow<FruitItem>(extraBufferCapacity = 16)
    val socketMessage: SharedFlow<FruitItem> = messages

    /**
     * Set true only by the user topic and cleared only by a fresh connect, so a plain reconnect
     * keeps it.
     */
    private val already = MutableStateFlow(false)
    val alreadyConnected: StateFlow<Boolean> = already

    /** The connection's state as a code: [socketError] once the player plays elsewhere, else 0. */
    val socketError: Int = 1
    /**
     * For example, alreadyConnected true maps to 1 and false maps to 0.
     */
    val fruitsSocketConnection: Flow<Int> = already.map { if (it) socketError else 0 }

    private val lost = MutableStateFlow(false)
    val connectionLost: StateFlow<Boolean> = lost

    /** Connects and subscribes; [fresh] clears what an earlier connection reported. */
    fun connectStomp(fresh: Boolean) {
        val manager = VelraVioManager.getInstance()
        // Without a user or a country, nothing changes, and the earlier connection stays as it
        // was.
        val user = manager.user ?: return
        val country = manager.country ?: return
        if (fresh) {
            already.value = false
            lost.value = false
        }
        // Dropping the old subscriptions first keeps two clients from feeding the same flows.
        disconnect()
        // The token and country go on the socket handshake here and again as STOMP connect headers
        // below.
        val headers = hashMapOf("sf-access-token" to user.accessToken, "country-code" to country)
        val client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, manager.getBaseUrlSocket() + FHConstants.SOCKET_GAME, headers)
        stompClient = client
        val bag = CompositeDisposable()
        disposables = bag
        bag.add(client.lifecycle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                when (event.type) {
                    LifecycleEvent.Type.OPENED -> lost.value = false
                    // OPENED clears the lost flag again. An onError of the lifecycle stream also
                    // counts as lost.
                    LifecycleEvent.Type.CLOSED, LifecycleEvent.Type.ERROR -> lost.value = true
                    else -> {}
                }
            }, { lost.value = true }))
        bag.add(client.topic(FHConstants.SOCKET_TOPIC + country + FHConstants.SOCKET_FRUIT_INFO)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                runCatching { gson.fromJson(message.payload, FruitItem::class.java) }.getOrNull()?.let { messages.tryEmit(it) }
            }, { lost.value = true }))
        // Errors on this topic are ignored and do not mark the connection as lost.
        bag.add(client.topic(FHConstants.SOCKET_TOPIC + country + FHConstants.SOCKET_USER + (user.userId ?: ""))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                val json = runCatching { gson.fromJson(message.payload, JsonObject::class.java) }.getOrNull()
                // A key that is missing or false changes nothing.
                if (json?.get("alreadyConnected")?.asBoolean == true) already.value = true
                // The blocked flag becomes a FruitItem with no fruits, so collectors of
                // socketMessage receive it among the fruit messages.
                if (json?.get("isBlocked")?.asBoolean == true) messages.tryEmit(FruitItem(null, true))
            }, { }))
        // connect is called only after all three subscriptions are registered.
        client.connect(listOf(StompHeader("sf-access-token", user.accessToken), StompHeader("country-code", country)))
    }

    fun disconnect() {
        // Disposing the bag stops every subscription of this connection, so late events from the
        // old client no longer reach the flows.
        disposables?.dispose()
        disposables = null
        stompClient?.disconnect()
        stompClient = null
    }

    override fun onCleared() {
        disconnect()
        super.onCleared()
    }
}
