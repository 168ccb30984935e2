package sharing

/** What a share carries besides the booking: the link to the sharer's personal page, if any. */
data class ShareParams(val personalPageUrl: String? = null)
