/*
 * Stacks two plain texts vertically, title above subtitle, in one column that carries the caller's
 * modifier.
 */
package app.ui.header

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The register step's title and subtitle. */
@Composable
fun RegisterHeader(modifier: Modifier = Modifier, title: String, subtitle: String) {
    Column(modifier = modifier) {
        Text(title)
        Text(subtitle)
    }
}
