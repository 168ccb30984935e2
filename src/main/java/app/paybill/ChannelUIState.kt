/*
 * Holds a payment channel's display name, local icon resource id and icon URL, each exposed
 * through a read-only getter.
 */
package app.paybill

data class ChannelUIState(
    private val displayChannelName: String,
    private val channelIconResourceId: Int,
    private val channelIconUrl: String,
) {
    val displayName: String get() = displayChannelName
    val channelIconId: Int get() = channelIconResourceId
    val channelIconLink: String get() = channelIconUrl
}
