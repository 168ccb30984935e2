/*
 * Pairs a displayed balance with its numeric amount. getEmpty returns one shared "--" placeholder
 * with a zero amount.
 */
package app.paybill

import java.math.BigDecimal

data class BalanceInfoUiState(
    val displayBalance: String,
    val amount: BigDecimal,
) {
    companion object {
        private val EMPTY = BalanceInfoUiState("--", BigDecimal(0))

        fun getEmpty() = EMPTY
    }
}
