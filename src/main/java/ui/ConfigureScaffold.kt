/*
 * Lays out the widget set-up page as a padded column: title and description from string resources,
 * then a row with Cancel and Save. It keeps no state; both buttons just call the caller's
 * callbacks.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** The shortcut widget's set-up page: what the widget holds, then Cancel and Save. */
@Composable
fun ConfigureScaffold(saveAction: () -> Unit, cancelAction: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.p03_widget_configure_title))
        Text(stringResource(R.string.p03_widget_configure_description))
        // Cancel is outlined and Save filled, so Save reads as the main action; Cancel comes first
        // in the row.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedButton(onClick = cancelAction) { Text(stringResource(R.string.p03_widget_cancel)) }
            Button(onClick = saveAction) { Text(stringResource(R.string.p03_widget_save)) }
        }
    }
}
