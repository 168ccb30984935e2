/*
 * Lays out the re-verification prompt as a padded, full-width column holding a title, a message
 * and a confirm button that runs the action the caller passes in.
 */
package widget

import androidx.compose.foundation.layout.Arrangement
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

/** The ID re-verification prompt: why the ID must be verified again, and the button that starts it. */
@Composable
fun ComposeSurface(onConfirm: () -> Unit) {
    // The three children are spaced 16dp apart inside 24dp of padding on every side.
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.p04_id_re_verification_title))
        Text(stringResource(R.string.p04_id_re_verification_message))
        Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.p04_id_re_verification_confirm))
        }
    }
}
