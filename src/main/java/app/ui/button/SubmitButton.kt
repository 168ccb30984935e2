package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A full-width button that follows ButtonState: clickable when ENABLE, a spinner while LOADING. */
@Composable
fun SubmitButton(modifier: Modifier = Modifier, state: ButtonState, text: String, onClick: () -> Unit) {
    Button(modifier = modifier.fillMaxWidth(), enabled = state.enabled, onClick = onClick) {
        if (state == ButtonState.LOADING) CircularProgressIndicator() else Text(text)
    }
}
