/*
 * Renders the OTP channel chooser from a SelectorState and reports each tap to onEvent as a
 * SelectorEvent, so the caller owns every state change. The spinner, the error text and the
 * channel buttons each depend only on their own field, so a spinner can show alongside an error
 * and a list.
 */
package com.dorrimex.android.compose.ui.otp.otpselector

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** The channels offered for the code, whether they are still loading, and the failure to show. */
data class SelectorState(
    val selections: List<OtpSelection> = emptyList(),
    val loading: Boolean = true,
    val errorText: String? = null,
)

/**
 * The actions the screen asks its caller to take. Select carries the tapped channel.
 */
sealed interface SelectorEvent {
    data class Select(val selection: OtpSelection) : SelectorEvent
    object Back : SelectorEvent
    object OpenSettings : SelectorEvent
}

/** The channel list: one button per channel offered, back, and the link to the OTP settings. */
@Composable
fun SelectorScreen(state: SelectorState, onEvent: (SelectorEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        TextButton(onClick = { onEvent(SelectorEvent.Back) }) { Text(stringResource(R.string.p02_otp_back)) }
        // The digit count is passed into the format string as the text "6".
        Text(stringResource(R.string.common_otp_verify__please_choose_one_way_to_receive_your_vnum_digit_code, "6"))
        // The default state has loading set and no selections, so its first frame shows the
        // spinner between the back and settings buttons.
        if (state.loading) CircularProgressIndicator()
        state.errorText?.let { Text(it) }
        // Buttons follow the list's order, and an empty list shows none.
        state.selections.forEach { selection ->
            OutlinedButton(onClick = { onEvent(SelectorEvent.Select(selection)) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Text(stringResource(selection.label()))
            }
        }
        TextButton(onClick = { onEvent(SelectorEvent.OpenSettings) }) { Text(stringResource(R.string.p02_otp_settings)) }
    }
}

/**
 * Maps each channel to its label resource. The when expression must cover every entry, so a new
 * OtpSelection entry will not compile until it gets a label here.
 */
private fun OtpSelection.label(): Int = when (this) {
    OtpSelection.SMS -> R.string.otp_channel_sms
    OtpSelection.VOICE -> R.string.otp_channel_voice
    OtpSelection.REVERSED_SMS -> R.string.otp_channel_reverse_sms
    OtpSelection.TELEGRAM -> R.string.p02_otp_channel_telegram
}
