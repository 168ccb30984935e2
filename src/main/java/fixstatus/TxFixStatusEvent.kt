package fixstatus

/** What the stuck-transaction check ends in: the trade's status settled, or the trade to show as it stands. */
sealed interface TxFixStatusEvent {
    data class StatusFixed(val tradeId: String, val finalStatus: Int) : TxFixStatusEvent
    data class OpenTxDetails(val tradeId: String) : TxFixStatusEvent
}

/** One help entry of the check page: a header that opens onto its detail. */
data class TxFixStatusTip(
    val headerTitle: Int,
    val headerSubtitle: Int,
    val detailTitle: Int,
    val detailContent: Int,
    val isExpanded: Boolean,
)
