package repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The channel between the in-house captcha screen and whoever waits for its answer: the screen's
 * view model sends Load when a quiz starts, Verify with the ticket once it is solved, VerifyError
 * when the server ends the attempt and Dismiss when the screen closes; requestId tells the rounds
 * apart.
 */
class CaptchaInHouseRepository {
    sealed class Event {
        abstract val requestId: Int

        data class Load(override val requestId: Int) : Event()
        data class Verify(override val requestId: Int, val token: String) : Event()
        data class VerifyError(override val requestId: Int, val message: String) : Event()
        data class Dismiss(override val requestId: Int) : Event()
    }

    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    /** Every event sent, as it is sent. */
    val status: SharedFlow<Event> = events.asSharedFlow()

    fun send(event: Event) {
        events.tryEmit(event)
    }
}
