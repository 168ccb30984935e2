/*
 * Draws a centred column with a heading, the given success text and two full-width buttons. The
 * screen holds no state of its own, so both exits are left to the caller's callbacks.
 */
package pc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** Biometric verification succeeded at [successText]; go on to the settings with it, or home. */
@Composable
fun SuccessScreen(successText: String, onBackToApp: (String) -> Unit, onGoHome: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
        Text(stringResource(R.string.p02_bio_verified))
        Text(successText, Modifier.padding(vertical = 16.dp))
        // The filled button hands the same successText back to onBackToApp, so the caller receives
        // exactly the text that was shown.
        Button(onClick = { onBackToApp(successText) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.p02_bio_continue))
        }
        // The outlined button is the secondary exit and passes nothing back.
        OutlinedButton(onClick = onGoHome, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.p02_nin_back_home))
        }
    }
}
