/*
 * Fills a ComposeView with a share sheet: the code as text, an optional row of app buttons built
 * from OPTIONS, and a copy-link button. Taps are reported through the callbacks, and the content
 * holds no state.
 */
package socialshare

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R
import com.elnetia.plugin.share.data.ShareIntentType

/**
 * The order of this list is the order of the buttons. Each entry pairs a share target with its
 * label resource, with TWITTER using the x label.
 */
private val OPTIONS = listOf(
    ShareIntentType.WHATSAPP to R.string.common_functions__whatsapp,
    ShareIntentType.FACEBOOK to R.string.common_functions__facebook,
    ShareIntentType.TELEGRAM to R.string.common_functions__telegram,
    ShareIntentType.TWITTER to R.string.common_functions__x,
)

/** The share sheet of a personal page: its name, the apps to share its link to (showOption) and a copy of the link. */
fun setSocialShareContent(
    composeView: ComposeView,
    shareCode: String,
    showOption: Boolean,
    onOptionClick: (ShareIntentType) -> Unit,
    onCopyFriendCodeClicked: () -> Unit,
) {
    // setContent replaces whatever the view showed before, so calling this again redraws the sheet
    // with the new arguments.
    composeView.setContent {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(shareCode)
            // With showOption false, no app buttons appear, though the copy button remains.
            if (showOption) {
                Row(Modifier.fillMaxWidth()) {
                    OPTIONS.forEach { (type, label) ->
                        TextButton(onClick = { onOptionClick(type) }) { Text(stringResource(label)) }
                    }
                }
            }
            Button(onClick = onCopyFriendCodeClicked, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.p13_social__copy_link))
            }
        }
    }
}
