/*
 * Max withdrawable amount and hint text; EMPTY shares both strings empty.
 */
package app.paybill

data class WithdrawInfoUiState(
    val displayMaxWithdrawableAmount: String,
    val hint: String,
) {
    companion object {
        val EMPTY = WithdrawInfoUiState("", "")
    }
}
