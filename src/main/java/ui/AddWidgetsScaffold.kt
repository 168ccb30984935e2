/*
 * Lays out the widget offer page as one padded column: a back/home row, the widget title and
 * description, and an add button. Every action is a callback the caller supplies, and the page
 * holds no state.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** The settings page that offers the shortcut widget: back, home, what it holds, and Add to home screen. */
@Composable
fun AddWidgetsScaffold(onNavigationIconClicked: () -> Unit, homeExitAction: () -> Unit, onPinWidget: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row {
            TextButton(onClick = onNavigationIconClicked) { Text("Back") }
            TextButton(onClick = homeExitAction) { Text("Home") }
        }
        // Title and description come from string resources; the description is the same one the
        // widget set-up page shows.
        Text(stringResource(R.string.p03_widget_title))
        Text(stringResource(R.string.p03_widget_configure_description))
        Button(onClick = onPinWidget) { Text("Add to home screen") }
    }
}
