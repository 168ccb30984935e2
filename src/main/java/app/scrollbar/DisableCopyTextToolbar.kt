/*
 * Gives content a text toolbar that wraps the enclosing one in NoCopyTextToolbar; the wrapper is
 * remembered without a key, so it keeps the first toolbar it saw.
 */
package app.scrollbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalTextToolbar

@Composable
internal fun DisableCopyTextToolbar(
    content: @Composable () -> Unit
) {
    val defaultToolbar = LocalTextToolbar.current
    CompositionLocalProvider(
        LocalTextToolbar provides remember {
            NoCopyTextToolbar(defaultToolbar)
        },
        content = content
    )
}
