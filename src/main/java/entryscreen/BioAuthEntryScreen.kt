/*
 * Renders the biometric offer from the view model's availability flag, collected as state so the
 * screen redraws if it changes. Availability picks the explanation text and enables the set-up
 * button, while the other actions are always reachable.
 */
package entryscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import com.elnetia.android.gp.R
import entrymodel.BioAuthEntryViewModel

/** The biometrics sign-in offer: set it up (when the device can), later (home), or back. */
@Composable
fun BioAuthEntryScreen(
    navigateUp: () -> Unit,
    navigateBack: () -> Unit,
    navigateToHome: () -> Unit,
    navigateToTokenEnrollment: () -> Unit,
    viewModel: BioAuthEntryViewModel,
) {
    val available by viewModel.available.collectAsState()
    // System back goes to navigateBack, while the on-screen back button calls navigateUp, so the
    // two can lead to different places.
    BackHandler(onBack = navigateBack)
    Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = navigateUp) { Text(stringResource(R.string.p02_bio_auth_back)) }
        Text(stringResource(R.string.p02_bio_auth_entry_title))
        Text(stringResource(if (available) R.string.p02_bio_auth_entry_available else R.string.p02_bio_auth_entry_unavailable))
        // With no strong biometric the button is shown but disabled, so enrollment cannot be
        // started from here on such a device.
        Button(onClick = navigateToTokenEnrollment, enabled = available) { Text(stringResource(R.string.p02_bio_auth_entry_set_up)) }
        TextButton(onClick = navigateToHome) { Text(stringResource(R.string.p02_bio_auth_entry_later)) }
    }
}
