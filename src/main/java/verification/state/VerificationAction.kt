/*
 * Actions the verification screen emits: submit, change the answer text, refresh, or resend.
 */
package verification.state

import androidx.compose.ui.text.input.TextFieldValue

sealed interface VerificationAction {
    object SubmitAction : VerificationAction
    data class UpdateAnswer(val textFieldValue: TextFieldValue) : VerificationAction
    object RefreshAction : VerificationAction
    object ResendAction : VerificationAction
}
