/*
 * Models a trade outcome: Success holds private, nullable trade and counterpart details, and Empty
 * means there is no result.
 */
package app.albevik

sealed interface TradeResult {

    data class Success(
        private val tradeId: String?,
        private val counterPart: String?,
        private val counterAuthority: String?,
        private val counterIconUrl: String?,
        private val bankAccName: String?
    ) : TradeResult

    object Empty : TradeResult
}
