package buttonbinding

import app.ui.button.ButtonState
import com.elnetia.android.widget.ProgressButton

/** Shows the state on the button: its progress while loading, and whether it takes clicks. */
fun setProgressState(button: ProgressButton, state: ButtonState) {
    button.isLoading = state == ButtonState.LOADING
    button.isEnabled = state.enabled
}
