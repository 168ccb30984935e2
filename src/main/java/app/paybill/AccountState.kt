package app.paybill

/** What the withdraw page shows above its form: a pay hint's alert, or the account's withdrawal block. */
sealed interface AccountState {
    data class Alert(val title: String) : AccountState
    data class AccountInfo2(val blockMessage: WithdrawBlockMessage) : AccountState
}
