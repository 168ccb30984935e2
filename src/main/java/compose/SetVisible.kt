package compose

import android.view.View
import androidx.compose.ui.platform.ComposeView

/** Shows the compose mask. */
fun ComposeView.setVisible() {
    visibility = View.VISIBLE
}
