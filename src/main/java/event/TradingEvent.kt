package event

import android.content.Intent
import kotlinx.coroutines.CancellableContinuation
import trading.TradingResult

/** What the deposit presenter asks its page to do. */
sealed class TradingEvent {
    /** Open the payment app or page; the continuation gets its result. */
    class Launch(val request: Intent, val continuation: CancellableContinuation<TradingResult>) : TradingEvent()

    /** Ask whether the payment was completed; the continuation gets the answer. */
    class ConfirmCompleted(val continuation: CancellableContinuation<ConfirmResult>) : TradingEvent()

    object Reset : TradingEvent()

    class Error(val error: Throwable) : TradingEvent()
}
