/*
 * States of the transaction list; only Success carries data, namely the items plus two display
 * flags.
 */
package transaction.state

sealed interface TxListState {

    object Loading : TxListState

    object Empty : TxListState

    object Error : TxListState

    object Retry : TxListState

    object Idle : TxListState

    data class Success(
        val dataItems: List<TxListItem>,
        val shouldFixStatus: Boolean,
        val shouldShowKycHint: Boolean,
    ) : TxListState
}
