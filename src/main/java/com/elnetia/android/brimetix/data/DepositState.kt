package com.elnetia.android.brimetix.data

/**
 * The user's deposit history state, as DepositHistoryStatusData.state.
 */
enum class DepositState(val code: Int) {
    NO_DEPOSIT(0),
    WAITING_FOR_APPROVAL(1),
    AFTER_FIRST_DEPOSIT(2),
    WAITING_FOR_PAYMENT_PROVIDER(3)
}
