/*
 * Holds three cash-out flags, each false unless set.
 */
package cashout

data class CashOutConfigs(
    val isPhase3Enable: Boolean = false,
    val isJSFormulaEnable: Boolean = false,
    val isFeatureEnabled: Boolean = false
)
