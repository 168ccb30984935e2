package status

/**
 * The user's deposit history state, as DepositHistoryStatusData.state.
 */
enum class DepositStatus(val code: Int) {
    NO_DEPOSIT(0),
    WAITING_FOR_APPROVAL(1),
    AFTER_FIRST_DEPOSIT(2)
}
