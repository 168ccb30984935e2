/*
 * Puts the given content in a full-screen Surface, inside a Box padded by 24 dp, and adds no state
 * of its own.
 */
package ha

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The page frame of the biometric verification step. */
@Composable
fun VerificationScaffold(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize()) {
        Box(Modifier.padding(24.dp)) { content() }
    }
}
