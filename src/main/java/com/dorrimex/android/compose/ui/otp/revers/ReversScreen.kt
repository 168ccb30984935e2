package com.dorrimex.android.compose.ui.otp.revers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** The code the user is to send and the number it goes to; checking while the app waits for it. */
data class ReversState(
    val code: String = "",
    val receiver: String = "",
    val checking: Boolean = false,
)

sealed interface ReversEvent {
    object OnStart : ReversEvent
    object OnStop : ReversEvent
    object SendClick : ReversEvent
    object SupportClick : ReversEvent
    object CloseClick : ReversEvent
}

/** The reverse-SMS step: send this code to this number, then the app sees it arrive. */
@Composable
fun ReversScreen(state: ReversState, onEvent: (ReversEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        TextButton(onClick = { onEvent(ReversEvent.CloseClick) }) { Text(stringResource(R.string.p02_otp_close)) }
        Text(stringResource(R.string.p02_otp_reverse_hint, state.code, state.receiver))
        Button(onClick = { onEvent(ReversEvent.SendClick) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.p02_otp_reverse_send))
        }
        if (state.checking) Text(stringResource(R.string.p02_otp_reverse_waiting))
        TextButton(onClick = { onEvent(ReversEvent.SupportClick) }) { Text(stringResource(R.string.p02_otp_support)) }
    }
}
