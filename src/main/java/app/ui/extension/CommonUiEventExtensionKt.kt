/*
 * Emits SwitchChannelEvent values into a FlowCollector and renders ShowAlertDialog events as
 * AlertDialogs. The emitting side builds a ShowAlertDialog with ResourceResolver texts and an
 * optional onResult callback; the UI side later calls showAlertDialog, which resolves each text
 * against a Context and reports button clicks as Choice values. showPendingRequestDialog closes
 * the loop: its callback emits a follow-up event on the same collector.
 */
package app.ui.extension

import android.content.Context
import android.text.Html
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.choice.marker.Choice
import app.choice.marker.SwitchChannelEvent
import action.ActionSource
import app.util3.ResourceResolver
import app.util3.resolveText
import app.util3.toDynamicText
import app.util3.toResourceText
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.TxCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun FlowCollector<SwitchChannelEvent>.emitPrimaryEvent() {
    emit(SwitchChannelEvent.PrimaryEvent)
}

suspend fun FlowCollector<SwitchChannelEvent>.emitSecondaryEvent() {
    emit(SwitchChannelEvent.SecondaryEvent)
}

/**
 * A null entry is passed through unchanged as the event's entryPoint.
 */
suspend fun FlowCollector<SwitchChannelEvent>.emitSportyDeskEvent(entry: ActionSource?) {
    emit(SwitchChannelEvent.SportyDeskEvent(entryPoint = entry))
}

suspend fun FlowCollector<SwitchChannelEvent>.emitCancelEvent() {
    emit(SwitchChannelEvent.CancelEvent)
}

suspend fun FlowCollector<SwitchChannelEvent>.emitTransactionEvent(category: TxCategory) {
    emit(SwitchChannelEvent.TransactionEvent(category))
}

/**
 * Every text is optional; by default only an OK positive button is shown, the dialog is cancelable
 * and the builder's default theme is used.
 */
suspend fun FlowCollector<SwitchChannelEvent>.emitShowAlertDialog(
    title: ResourceResolver? = null,
    htmlMessage: ResourceResolver? = null,
    message: ResourceResolver? = null,
    positiveText: ResourceResolver? = R.string.common_functions__ok.toResourceText(),
    negativeText: ResourceResolver? = null,
    cancelable: Boolean = true,
    themeResId: Int? = null,
    onResult: ((Choice) -> Unit)? = null
) {
    emit(
        SwitchChannelEvent.ShowAlertDialog(
            title = title,
            htmlMessage = htmlMessage,
            message = message,
            positiveText = positiveText,
            negativeText = negativeText,
            cancelable = cancelable,
            themeResId = themeResId,
            onResult = onResult
        )
    )
}

fun SwitchChannelEvent.ShowAlertDialog.showAlertDialog(context: Context) {
    // A non-null themeResId selects the themed Builder constructor.
    val dialogBuilder = if (themeResId == null) {
        AlertDialog.Builder(context)
    } else {
        AlertDialog.Builder(context, themeResId)
    }
    dialogBuilder.setCancelable(cancelable)
    title?.let { dialogBuilder.setTitle(context.resolveText(it)) }
    val htmlMessageValue = htmlMessage
    var hasSetMessage = false
    // An htmlMessage is parsed with Html.fromHtml and takes precedence; the plain message is used
    // only when no htmlMessage was given.
    if (htmlMessageValue != null) {
        val message = dialogBuilder.setMessage(Html.fromHtml(context.resolveText(htmlMessageValue)))
        if (message != null) {
            hasSetMessage = true
        }
    }
    if (!hasSetMessage) {
        message?.let { dialogBuilder.setMessage(context.resolveText(it)) }
    }
    // The positive button reports Choice.SecondChoice and the negative Choice.FirstChoice; no
    // cancel listener is set, so dismissing a cancelable dialog by back or outside touch does not
    // call onResult.
    positiveText?.let {
        dialogBuilder.setPositiveButton(context.resolveText(it)) { _, _ -> onResult?.invoke(Choice.SecondChoice.INSTANCE) }
    }
    negativeText?.let {
        dialogBuilder.setNegativeButton(context.resolveText(it)) { _, _ -> onResult?.invoke(Choice.FirstChoice.INSTANCE) }
    }
    dialogBuilder.show()
}

fun SwitchChannelEvent.ShowAlertDialog.showAlertDialogInFragment(fragment: Fragment) {
    val context = fragment.context
    // A fragment without a context skips the dialog and only logs it.
    if (context != null) {
        showAlertDialog(context = context)
    } else {
        Timber.tag("showAlertDialog").d("context not obtain in fragment, showAlertDialog not perform.")
    }
}

/**
 * Wraps a plain string as dynamic text and keeps the default OK button.
 */
suspend fun FlowCollector<SwitchChannelEvent>.showMessageDialog(text: String, onResult: ((Choice) -> Unit)? = null) {
    emitShowAlertDialog(
        message = text.toDynamicText(),
        onResult = onResult,
    )
}

suspend fun FlowCollector<SwitchChannelEvent>.showSomethingWrongDialog(onResult: ((Choice) -> Unit)? = null) {
    showResIdDialog(R.string.common_feedback__something_went_wrong_please_try_again, onResult = onResult)
}

/**
 * Shows a non-cancelable pending-request dialog. Home yields SecondChoice and emits CancelEvent;
 * Transactions yields FirstChoice and emits a TransactionEvent for txCategory. The click callback
 * is not a suspend context, so the follow-up emit is launched in scope on the same collector.
 */
suspend fun FlowCollector<SwitchChannelEvent>.showPendingRequestDialog(
    message: ResourceResolver,
    txCategory: TxCategory,
    scope: CoroutineScope
) {
    emitShowAlertDialog(
        title = R.string.page_payment__pending_request.toResourceText(),
        message = message,
        positiveText = R.string.common_functions__home.toResourceText(),
        negativeText = R.string.common_functions__transactions.toResourceText(),
        cancelable = false,
        themeResId = R.style.Widget_Payment_PendingRequest_AlertDialog,
        onResult = { choice ->
            scope.launch {
                // Any choice other than SecondChoice leads to the transaction event.
                if (choice is Choice.SecondChoice) {
                    emitCancelEvent()
                } else {
                    emitTransactionEvent(txCategory)
                }
            }
        }
    )
}

suspend fun FlowCollector<SwitchChannelEvent>.showResIdDialog(@StringRes resId: Int, onResult: ((Choice) -> Unit)?) {
    emitShowAlertDialog(
        message = resId.toResourceText(),
        onResult = onResult,
    )
}

suspend fun FlowCollector<SwitchChannelEvent>.emitOtherEvent() {
    emit(SwitchChannelEvent.OtherEvent)
}
