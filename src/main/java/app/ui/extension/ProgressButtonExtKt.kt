/*
 * Maps ToggleState onto a ProgressButton: Idle stops loading and applies its enabled flag, while
 * Finished keeps the button enabled and shows loading.
 */
package app.ui.extension

import app.state3.ToggleState
import com.elnetia.android.widget.ProgressButton

fun ProgressButton.bindButtonState(uiState: ToggleState) {
    when(uiState) {
        is ToggleState.Idle -> {
            isLoading = false
            isEnabled = uiState.enabled
        }
        is ToggleState.Finished -> {
            isEnabled = true
            isLoading = true
        }
    }
}
