package fm

import xl.DepositMethod

/** The methods the bank-transfer host shows as tabs. */
data class DepositUiState(val methods: List<DepositMethod>) {
    /** The same methods in the same order: the host keeps its pages. */
    fun isSameAs(other: DepositUiState?): Boolean = other != null && other.methods == methods
}
