package transferevent

import com.elnetia.android.data.RecipientData
import java.math.BigDecimal
import kotlinx.coroutines.CancellableContinuation

/** What the transfer page's view model asks the page to do. The Launch events carry the step's continuation. */
sealed interface TransferEvent {
    class ShowRecipients(val recipients: List<RecipientData>) : TransferEvent
    class Confirm(val dialCode: String, val phone: String, val amount: BigDecimal) : TransferEvent
    class LaunchFirst(val continuation: CancellableContinuation<Void?>) : TransferEvent
    class LaunchSecond(val continuation: CancellableContinuation<Void?>) : TransferEvent
    class LaunchThird(val continuation: CancellableContinuation<Void?>, val input: Int) : TransferEvent
    object Finish : TransferEvent
}
