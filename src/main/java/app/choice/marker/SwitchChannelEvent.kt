package app.choice.marker

import action.ActionSource
import app.util3.ResourceResolver
import com.elnetia.android.transaction.domain.model.TxCategory

/**
 * A step the payment screens ask their host to take: a button's choice, the help desk, leaving,
 * the transaction list of a category, an alert dialog (its texts, buttons and the callback that
 * receives the choice), or another event.
 */
sealed interface SwitchChannelEvent {
    object PrimaryEvent : SwitchChannelEvent
    object SecondaryEvent : SwitchChannelEvent
    data class SportyDeskEvent(val entryPoint: ActionSource?) : SwitchChannelEvent
    object CancelEvent : SwitchChannelEvent
    data class TransactionEvent(val category: TxCategory) : SwitchChannelEvent
    data class ShowAlertDialog(
        val title: ResourceResolver?,
        val htmlMessage: ResourceResolver?,
        val message: ResourceResolver?,
        val positiveText: ResourceResolver?,
        val negativeText: ResourceResolver?,
        val cancelable: Boolean,
        val themeResId: Int?,
        val onResult: ((Choice) -> Unit)?,
    ) : SwitchChannelEvent
    object OtherEvent : SwitchChannelEvent
}
