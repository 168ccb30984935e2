package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/**
 * Tells the user why the payment stopped (the [message] string resource: a name mismatch) and
 * offers to close, go home, or update the name.
 */
@Composable
fun NameMismatchScreen(message: Int, onClose: () -> Unit, onGoHome: () -> Unit, onUpdateName: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        TextButton(onClick = onClose) { Text(stringResource(R.string.p02_nin_close)) }
        Text(stringResource(message), Modifier.padding(vertical = 16.dp))
        Button(onClick = onUpdateName, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.p02_nin_update_name)) }
        OutlinedButton(onClick = onGoHome, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.p02_nin_back_home)) }
    }
}
