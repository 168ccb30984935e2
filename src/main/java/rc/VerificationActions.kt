/*
 * Composes a back button, the prompt title, the last error text, a button that opens the device's
 * biometric prompt, and a home button. Each tap on the continue button builds a new
 * BiometricPrompt bound to the hosting FragmentActivity, with its callbacks run on the main
 * executor. Success passes the current time in milliseconds to onDateSubmit. An error stores its
 * message in error, which shows above the button until another error replaces it.
 */
package rc

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.elnetia.android.gp.R

/**
 * The biometric check: the device's prompt; once it passes, the time is submitted. A failed or
 * cancelled prompt shows its message and the user may try again, go back or go home.
 */
@Composable
fun VerificationActions(onBack: () -> Unit, onNavigateToHome: () -> Unit, onDateSubmit: (Long) -> Unit) {
    // Throws if the screen is hosted by anything but a FragmentActivity, which BiometricPrompt
    // needs.
    val activity = LocalContext.current as FragmentActivity
    var error by remember { mutableStateOf<String?>(null) }
    // Read during composition because stringResource cannot be called inside the onClick lambda
    // where the prompt is built.
    val title = stringResource(R.string.p02_bio_prompt_title)
    val cancel = stringResource(R.string.p02_nin_close)
    Column {
        TextButton(onClick = onBack) { Text(stringResource(R.string.p02_primary_phone_back)) }
        Text(stringResource(R.string.p02_bio_prompt_title))
        // error is only ever set by the error callback, so an old message stays visible through a
        // later retry or success.
        error?.let { Text(it) }
        Button(onClick = {
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                object : BiometricPrompt.AuthenticationCallback() {
                    // onAuthenticationFailed is not overridden, so a rejected attempt that leaves
                    // the prompt open changes nothing on this screen.
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        onDateSubmit(System.currentTimeMillis())
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Runs on the main executor, so this state write happens on the main
                        // thread.
                        error = errString.toString()
                    }
                })
            prompt.authenticate(BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(cancel).build())
        }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.p02_bio_continue)) }
        TextButton(onClick = onNavigateToHome) { Text(stringResource(R.string.p02_nin_back_home)) }
    }
}
