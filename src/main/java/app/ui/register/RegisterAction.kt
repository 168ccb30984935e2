/*
 * Defines the closed set of register actions: lifecycle steps, phone edits, submission with a
 * length limit, launching login, and toggling or confirming policy and age agreement.
 */
package app.ui.register

import androidx.compose.ui.text.input.TextFieldValue

sealed interface RegisterAction {
    object Init : RegisterAction
    object Back : RegisterAction
    data class UpdatePhone(val phone: TextFieldValue) : RegisterAction
    data class Submit(val phoneMaxLength: Int) : RegisterAction
    data class LaunchLogin(val needAnimation: Boolean) : RegisterAction
    data class UpdateGPPolicy(val checked: Boolean) : RegisterAction
    data class UpdateGPAge(val checked: Boolean) : RegisterAction
    object Agree : RegisterAction
    object Done : RegisterAction
}
