/*
 * Describes the two clicks a chat row can report to its listener: sharing a bet image, where the
 * codes are optional, and opening a booking code, where both codes are required.
 */
package app.chat

sealed class ChatClickAction {
    class ShareImageClick(
        private val imageUrl: String,
        private val shareCode: String?,
        private val countryCode: String?,
    ) : ChatClickAction() {
        fun getImageUrl(): String = imageUrl

        fun getShareCode(): String? = shareCode

        fun getCountryCode(): String? = countryCode
    }

    class BookingCodeClick(private val shareCode: String, private val countryCode: String) :
        ChatClickAction() {
        fun getShareCode(): String = shareCode

        fun getCountryCode(): String = countryCode
    }
}
