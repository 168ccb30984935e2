package status

/**
 * The state of a payment record, as DepositHistoryStatusData.payRecordStatus.
 */
enum class PayRecordStatus(val code: Int) {
    PENDING(10)
}
