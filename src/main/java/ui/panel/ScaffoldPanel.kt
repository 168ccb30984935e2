package ui.panel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The full-screen surface a fragment's compose content is laid on. */
@Composable
fun ScaffoldPanel(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) { content() }
}
