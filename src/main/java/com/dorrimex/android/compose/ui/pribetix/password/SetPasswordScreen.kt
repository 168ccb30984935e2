/*
 * Renders a PasswordState as a column and turns each tap and keystroke into a GHSetPasswordEvent
 * for onEvent; it keeps no state of its own. The field shows only the value in the state, so the
 * caller must copy each PasswordChanged input into PasswordState.input or typing will not appear.
 */
package com.dorrimex.android.compose.ui.pribetix.password

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.gp.R

/** The Ghana register's password step: the password, its rules met or not, the request's error, the terms and Next. */
@Composable
fun setPasswordScreen(uistate: PasswordState, onEvent: (GHSetPasswordEvent) -> Unit) {
    // Needed because rule labels and error messages are Text values resolved with a Context.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = { onEvent(GHSetPasswordEvent.GoBack) }) { Text(stringResource(R.string.p01_gh_pwd_back)) }
            TextButton(onClick = { onEvent(GHSetPasswordEvent.Close) }) { Text(stringResource(R.string.p01_gh_pwd_close)) }
        }
        Text(stringResource(R.string.p01_gh_pwd_title))
        // The PasswordVisualTransformation masks the characters on screen only; the state and the
        // events carry the plain text.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            value = uistate.input,
            onValueChange = { onEvent(GHSetPasswordEvent.PasswordChanged(it)) },
            visualTransformation = PasswordVisualTransformation(),
            label = { Text(stringResource(R.string.p01_gh_pwd_hint)) }
        )
        // Each rule shows in list order, green when passed and red otherwise.
        uistate.rules.forEach { rule ->
            Text(
                text = rule.label.resolve(context),
                color = if (rule.passed) Color(0xFF2E7D32) else Color(0xFFC62828)
            )
        }
        val uiState = uistate.uiState
        if (uiState is PasswordUiState.Error) {
            Text(text = uiState.message.resolve(context), color = Color(0xFFC62828))
        }
        TextButton(onClick = { onEvent(GHSetPasswordEvent.TermsClick) }) { Text(stringResource(R.string.p01_gh_pwd_terms)) }
        // While the request is Loading, a spinner takes the Next button's place, so Submit cannot
        // be sent again.
        if (uiState is PasswordUiState.Loading) {
            CircularProgressIndicator()
        } else {
            // Next needs at least one rule and every rule passed. The emptiness check matters
            // because all on an empty list is true, which would otherwise enable Next before any
            // rules arrive.
            Button(
                modifier = Modifier.fillMaxWidth(),
                enabled = uistate.rules.isNotEmpty() && uistate.rules.all { it.passed },
                onClick = { onEvent(GHSetPasswordEvent.Submit) }
            ) { Text(stringResource(R.string.p01_gh_pwd_next)) }
        }
    }
}
