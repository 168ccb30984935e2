package zh

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext

/** One posted event; its payload is what the poster handed. */
class Event(val payload: Any?)

/** The app's event bus: each subscriber gets every event posted after it subscribed. */
object Events {
    val channel = EventChannel()

    @JvmStatic
    fun post(payload: Any?) = channel.send(Event(payload))

    class EventChannel {
        private val subscribers = CopyOnWriteArrayList<Channel<Event>>()

        fun openSubscription(): ReceiveChannel<Event> {
            val subscription = Channel<Event>(Channel.UNLIMITED)
            subscribers += subscription
            subscription.invokeOnClose { subscribers -= subscription }
            return subscription
        }

        fun send(event: Event) = subscribers.forEach { it.trySend(event) }
    }
}

/** A scope on the main thread that ends when [owner] reaches [endOn]. */
class EventLifecycleScope(owner: LifecycleOwner, endOn: Lifecycle.Event) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    init {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == endOn) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }
}
