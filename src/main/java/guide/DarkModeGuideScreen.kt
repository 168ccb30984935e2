package guide

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The dark mode tip: where to switch the theme, and Got it, which closes it. */
@Composable
fun DarkModeGuideScreen(onDismiss: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text("Dark mode is here")
        Text("Switch between dark, light and your phone's theme under Me > Dark Mode.")
        Button(onClick = onDismiss) { Text("Got it") }
    }
}
