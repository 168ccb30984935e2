/*
 * Feedback the paybill flow sends to the UI. It is either a typed message whose kind picks how it
 * is shown, or a confirmed withdrawal carrying amount, destination, phone, trade id and channel
 * id. The message classes are not data classes, so they compare by identity.
 */
package app.paybill

sealed interface PaybillFeedback {
    sealed class FeedbackMessage(val message: String) : PaybillFeedback

    /**
     * BlankEvent and EmptyMessageEvent both carry an empty message, so only their type tells them
     * apart.
     */
    object BlankEvent : FeedbackMessage("")

    class ToastEvent(message: String) : FeedbackMessage(message)

    class DialogEvent(message: String) : FeedbackMessage(message)

    class ValidationEvent(message: String) : FeedbackMessage(message)

    class ServerErrorEvent(message: String) : FeedbackMessage(message)

    object EmptyMessageEvent: FeedbackMessage("")

    class NetworkErrorEvent(message: String) : FeedbackMessage(message)
    class UnknownErrorEvent(message: String) : FeedbackMessage(message)
    class RetryEvent(message: String) : FeedbackMessage(message)
    class TimeoutEvent(message: String) : FeedbackMessage(message)

    /**
     * This is a plain class, so two instances with equal fields are still unequal.
     */
    class ConfirmSuccessEvent(
        val displayAmount: String,
        val withdrawTo: String,
        val displayPhone: String,
        val tradeId: String,
        val channelId: Int,
    ) : PaybillFeedback
}
