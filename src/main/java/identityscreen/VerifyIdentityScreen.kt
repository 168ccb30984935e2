/*
 * Shows back, a title, a masked input and Submit. The input's label follows withdrawPinStatus, the
 * text is kept in local state, and Submit hands the current text to onSubmit.
 */
package identityscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/**
 * Asks for the withdrawal PIN (when the account's PIN is enabled) or else the password before the
 * primary phone can change; Submit hands the value on.
 */
@Composable
fun VerifyIdentityScreen(withdrawPinStatus: String, onBack: () -> Unit, onSubmit: (String) -> Unit) {
    // Plain remember keeps the text across recompositions but not across a configuration change.
    var value by remember { mutableStateOf("") }
    // Only the exact string "ENABLED" picks the PIN label; any other value, such as "enabled" or
    // an empty string, gets the password label.
    val label = if (withdrawPinStatus == "ENABLED") R.string.p02_primary_phone_enter_withdraw_pin
    else R.string.p02_primary_phone_enter_password
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.p02_primary_phone_back)) }
        Text(stringResource(R.string.p02_primary_phone_verify_identity))
        // The field is masked whichever label is shown.
        OutlinedTextField(
            value = value,
            onValueChange = { value = it },
            label = { Text(stringResource(label)) },
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        )
        // Submit is off while the field is empty; a value of only spaces still counts as filled
        // and is passed on as typed.
        Button(onClick = { onSubmit(value) }, enabled = value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text(stringResource(R.string.p02_primary_phone_submit))
        }
    }
}
