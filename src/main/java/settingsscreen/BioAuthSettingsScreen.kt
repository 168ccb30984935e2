/*
 * Lays out the biometrics settings page as one padded column. The screen holds no state of its own
 * and acts only through the three navigation lambdas its caller passes. The enrol button asks for
 * the identity check route with the Enrollment purpose rather than enrolling directly.
 */
package settingsscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bioauthnav.BioAuthRoute
import com.elnetia.android.gp.R
import model.VerifyIdentityPurpose

/** The biometrics settings: enrol this device again (after the password step), back, or home. */
@Composable
fun BioAuthSettingsScreen(
    navigateTo: (BioAuthRoute) -> Unit,
    navigateUp: () -> Unit,
    navigateToHome: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Back and home both leave the page without going through any enrolment step.
        TextButton(onClick = navigateUp) { Text(stringResource(R.string.p02_bio_auth_back)) }
        Text(stringResource(R.string.p02_bio_auth_settings_title))
        Button(onClick = { navigateTo(BioAuthRoute.VerifyIdentity(VerifyIdentityPurpose.Enrollment)) }) {
            Text(stringResource(R.string.p02_bio_auth_settings_enrol))
        }
        TextButton(onClick = navigateToHome) { Text(stringResource(R.string.p02_bio_auth_home)) }
    }
}
