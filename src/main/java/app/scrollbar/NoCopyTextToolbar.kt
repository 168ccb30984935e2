/*
 * Wraps another text toolbar and forwards every call to it, except that showMenu passes null for
 * copy and cut. As a result, only the paste and select-all callbacks reach the menu, while hide
 * and status behave exactly as the wrapped toolbar's.
 */
package app.scrollbar

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

internal class NoCopyTextToolbar(
    private val default: TextToolbar
) : TextToolbar {
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        default.showMenu(
            rect = rect,
            onCopyRequested = null,
            onPasteRequested = onPasteRequested,
            onCutRequested = null,
            onSelectAllRequested = onSelectAllRequested
        )
    }

    override fun hide() {
        default.hide()
    }

    override val status: TextToolbarStatus
        get() = default.status

}
