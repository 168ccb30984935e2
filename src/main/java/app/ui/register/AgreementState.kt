/*
 * Either Disabled, or Enable with policy and age flags defaulting to unchecked.
 */
package app.ui.register

sealed interface AgreementState {
    object Disabled : AgreementState
    data class Enable(val agreedPolicy: Boolean = false, val agreedAge: Boolean = false) : AgreementState
}
