package event

/** What the partner withdraw page is asked to do once the request is sent. */
sealed class PartnerWithdrawEvent {
    /** Open the details of the request (its trade id). */
    class OpenDetails(val request: String) : PartnerWithdrawEvent()
    object Submitted : PartnerWithdrawEvent()
}
