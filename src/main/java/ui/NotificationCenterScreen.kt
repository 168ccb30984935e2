/*
 * Draws the notification centre entirely from NotificationCenterState and reports each tap through
 * a callback: back and home in the top bar, a tab change by index, a tapped message row, or the
 * offered update version. It holds no state of its own, so the caller must change state.tab for a
 * tab switch to show.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elnetia.android.data.SystemInfo
import notifications.NotificationCenterState

/** The notification centre: a bar (back, home), the Messages and Updates tabs and the chosen tab's rows. */
@Composable
fun NotificationCenterScreen(
    state: NotificationCenterState,
    onBack: () -> Unit,
    onTapHome: () -> Unit,
    onTapMessage: (SystemInfo) -> Unit,
    onTapUpdate: (String) -> Unit,
    onTabSelected: (Int) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onBack) { Text("Back") }
            Text("Notifications", Modifier.weight(1f).padding(12.dp))
            TextButton(onClick = onTapHome) { Text("Home") }
        }
        // Tab 0 is Messages and tab 1 is Updates; onTabSelected passes that index.
        TabRow(selectedTabIndex = state.tab) {
            Tab(selected = state.tab == 0, onClick = { onTabSelected(0) }, text = { Text("Messages") })
            Tab(selected = state.tab == 1, onClick = { onTabSelected(1) }, text = { Text("Updates") })
        }
        when {
            // Loading is checked first, so it hides either tab's content.
            state.loading -> Text("Loading…", Modifier.padding(16.dp))
            // Any tab value other than 0 falls through to the update branches: with tab 1 and no
            // updateVersion, the page says the app is up to date.
            state.tab == 0 && state.messages.isEmpty() -> Text("No messages", Modifier.padding(16.dp))
            state.tab == 0 -> LazyColumn {
                items(state.messages) { msg ->
                    Column(Modifier.fillMaxWidth().clickable { onTapMessage(msg) }.padding(16.dp)) {
                        // A missing title or message shows as empty text rather than failing.
                        Text(msg.title.orEmpty())
                        Text(msg.message.orEmpty())
                    }
                }
            }
            state.updateVersion == null -> Text("The app is up to date", Modifier.padding(16.dp))
            else -> Text(
                "Version ${state.updateVersion} is available",
                Modifier.fillMaxWidth().clickable { onTapUpdate(state.updateVersion) }.padding(16.dp),
            )
        }
    }
}
