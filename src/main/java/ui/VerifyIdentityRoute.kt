package ui

import androidx.compose.foundation.layout.Column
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
import model.VerifyIdentityPurpose
import org.json.JSONObject

/**
 * Asks for the account password before biometrics are set up; Continue hands the purpose and the
 * password to the log-in step. With no purpose there is nothing to confirm: the flow goes on to
 * the success screen. "Forgot password" leaves for the password recovery.
 */
@Composable
fun VerifyIdentityRoute(
    purpose: VerifyIdentityPurpose,
    onNavToPasswordRecovery: () -> Unit,
    onNavToSuccessWithParam: (Long) -> Unit,
    onNavToLoginWithParam: (String) -> Unit,
) {
    var password by remember { mutableStateOf("") }
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.p02_primary_phone_verify_identity))
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.p02_primary_phone_enter_password)) },
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        )
        Button(
            onClick = {
                if (purpose == VerifyIdentityPurpose.None) onNavToSuccessWithParam(System.currentTimeMillis())
                else onNavToLoginWithParam(JSONObject().put("purpose", purpose.key()).put("password", password).toString())
            },
            enabled = purpose == VerifyIdentityPurpose.None || password.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.p02_primary_phone_submit)) }
        TextButton(onClick = onNavToPasswordRecovery) { Text(stringResource(R.string.p02_bio_forgot_password)) }
    }
}
