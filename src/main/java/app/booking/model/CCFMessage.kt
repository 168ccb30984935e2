/*
 * Pairs a message type string with a field-less payload object.
 */
package app.booking.model

data class CCFMessage(
    val type: String,
    val data: MessageData
) {

    class MessageData(

    )
}
