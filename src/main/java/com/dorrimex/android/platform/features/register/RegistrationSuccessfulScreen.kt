/*
 * Renders the page from the view model's phone flow and hands each button's click to the lambda
 * the caller passed; it holds no state of its own.
 */
package com.dorrimex.android.platform.features.register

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** The registration's success page: the registered number, deposit, biometrics set-up and close. */
@Composable
fun RegistrationSuccessfulScreen(
    viewModel: RegistrationViewModel,
    onDeposit: () -> Unit,
    onSetupBioAuth: () -> Unit,
    onClose: () -> Unit,
) {
    // collectAsState starts from the flow's current value and recomposes on each change.
    val phone by viewModel.phone.collectAsState()
    // spacedBy with CenterVertically puts 12 dp between children and centres the group vertically.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.p01_registration_successful))
        // Shows an empty line when the account has no number, since the view model maps null to an
        // empty string.
        Text(phone)
        Button(onClick = onDeposit) { Text(stringResource(R.string.p01_registration_successful_deposit)) }
        Button(onClick = onSetupBioAuth) { Text(stringResource(R.string.p01_registration_successful_setup_biometrics)) }
        TextButton(onClick = onClose) { Text(stringResource(R.string.p01_registration_successful_close)) }
    }
}
