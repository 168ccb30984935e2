/*
 * Puts one NIN form into two hosts, a full page and an AlertDialog, both reading
 * NINVerificationViewModel's state and calling verify from the shared form. Each host runs its
 * success callback when the outcome becomes VERIFIED. On NAME_MISMATCH both show MismatchActions,
 * whose leave button is onFailure on the page and onClose in the dialog. Outcome texts use the
 * view model's message when there is one, else string resources.
 */
package com.elnetia.feature.kyc.nin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R
import com.elnetia.feature.kyc.nin.NINVerificationViewModel.Outcome

/** The full NIN page: the form; once verified, a way back home; on a mismatch, the name update or leave. */
@Composable
fun NINVerificationScreen(
    viewModel: NINVerificationViewModel,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    onPopToHomeTab: () -> Unit,
    onAftContinueClick: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // Keyed on the outcome, so it runs again each time the outcome changes; verify resets it to
    // NONE first, so a second successful check calls onSuccess again.
    LaunchedEffect(state.outcome) { if (state.outcome == Outcome.VERIFIED) onSuccess() }
    Column(Modifier.padding(24.dp)) {
        NinForm(viewModel, state)
        when (state.outcome) {
            Outcome.VERIFIED -> Button(onClick = onPopToHomeTab, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.p02_nin_back_home))
            }
            Outcome.NAME_MISMATCH -> MismatchActions(state.isNameUpdateOn, onAftContinueClick, onFailure)
            else -> Unit
        }
    }
}

/** The NIN check as a dialog over the page that asked for it. */
@Composable
fun NINVerificationDialogScreen(
    viewModel: NINVerificationViewModel,
    onSuccess: () -> Unit,
    onAftContinueClick: () -> Unit,
    onClose: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // On VERIFIED the dialog reports success first and then closes itself through onClose.
    LaunchedEffect(state.outcome) { if (state.outcome == Outcome.VERIFIED) { onSuccess(); onClose() } }
    AlertDialog(
        onDismissRequest = onClose,
        text = {
            Column {
                NinForm(viewModel, state)
                if (state.outcome == Outcome.NAME_MISMATCH) MismatchActions(state.isNameUpdateOn, onAftContinueClick, onClose)
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.p02_nin_close)) } },
    )
}

@Composable
private fun NinForm(viewModel: NINVerificationViewModel, state: NINVerificationViewModel.State) {
    // The typed NIN lives only in this composition, not in the view model, so each host starts
    // with an empty field and the digits reach verify only through the button.
    var nin by remember { mutableStateOf("") }
    Text(stringResource(R.string.p02_nin_title))
    // Joins the names with a space and trims, so an empty last name leaves no trailing space.
    Text(stringResource(R.string.p02_nin_name, "${state.firstName} ${state.lastName}".trim()))
    // The filter keeps digits only and at most 11, so pasting "123-456-789-012" leaves
    // "12345678901".
    OutlinedTextField(
        value = nin,
        onValueChange = { nin = it.filter(Char::isDigit).take(11) },
        label = { Text(stringResource(R.string.p02_nin_label)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
    )
    when (state.outcome) {
        Outcome.VERIFIED -> Text(stringResource(R.string.identity_verification__nin_verified_success_toast))
        // The server's message wins over the stock text; VERIFIED always shows the stock text.
        Outcome.NAME_MISMATCH -> Text(state.message ?: stringResource(R.string.p02_nin_name_mismatch))
        Outcome.FAILED -> Text(state.message ?: stringResource(R.string.p02_nin_failed))
        Outcome.NONE -> Unit
    }
    // Enabled only for exactly 11 digits and while no check is running, so the button cannot start
    // a second request mid-flight.
    Button(onClick = { viewModel.verify(nin) }, enabled = nin.length == 11 && !state.loading,
        modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.p02_nin_verify))
    }
}

/** With the name update on, the user may go on to change the name; else only leave. */
@Composable
private fun MismatchActions(isNameUpdateOn: Boolean, onContinue: () -> Unit, onLeave: () -> Unit) {
    // The update button appears only with the name update on; the leave button always shows.
    if (isNameUpdateOn) {
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.p02_nin_update_name)) }
    }
    TextButton(onClick = onLeave) { Text(stringResource(R.string.p02_nin_close)) }
}
