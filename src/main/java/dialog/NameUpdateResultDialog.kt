/*
 * Draws the result as a padded column: a fixed title, the caller's message with space above and
 * below, then a full-width OK button.
 */
package dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** The name-update result: the server's message and an OK button. */
@Composable
fun NameUpdateResultDialog(message: String, onConfirmCallBack: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.p02_name_update_result_title))
        Text(message, Modifier.padding(vertical = 16.dp))
        // The button only calls onConfirmCallBack; closing whatever hosts this content is left to
        // the caller.
        Button(onClick = onConfirmCallBack, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.p02_name_update_ok))
        }
    }
}
