/*
 * One-off events of the paybill flow. They are either a text message in one of several kinds, or a
 * deposit success that carries a trade id, the channel state and a phone number.
 */
package app.paybill

sealed class PaybillEvent {

    sealed class MessageEvent(val message: String) : PaybillEvent()

    /**
     * This is a single shared instance with empty text. Matching on MessageEvent also matches it.
     */
    object EmptyEvent : MessageEvent("")

    class ErrorEvent(message: String) : MessageEvent(message)

    class NoticeEvent(message: String) : MessageEvent(message)

    class AlertEvent(message: String) : MessageEvent(message)

    class WarningEvent(message: String) : MessageEvent(message)

    class InfoEvent(message: String) : MessageEvent(message)

    data class DepositSuccess(
        val tradeId: String,
        val channelUIState: ChannelUIState,
        val displayPhone: String
    ): PaybillEvent()

    /**
     * Its fields match DepositSuccess exactly, so only the type tells the two apart.
     */
    data class DepositSuccessNeedNameConfirm(
        val tradeId: String,
        val channelUIState: ChannelUIState,
        val displayPhone: String
    ): PaybillEvent()
}
