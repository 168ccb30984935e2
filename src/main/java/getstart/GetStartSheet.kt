/*
 * Draws a sheet with a header holding the chosen item's game name and Close, a row of equal-width
 * tabs (one per item), and the chosen item's page content below. The choice lives in local state;
 * tapping an enabled tab sets it and passes the item to onItemSelected.
 */
package getstart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elnetia.android.virtual.data.model.GetStartItem
import com.elnetia.android.virtual.domain.entity.GetStartEntity

/**
 * The virtual lobby's get-started sheet: its games (enabled ones pickable), each with its page text;
 * the first is chosen to start with. A pick is handed to [onItemSelected]; Close to [onClose].
 */
@Composable
fun GetStartSheet(data: GetStartEntity?, onItemSelected: (GetStartItem) -> Unit, onClose: () -> Unit) {
    // Null data or a null list gives an empty list: the header and content text are then empty and
    // no tab is drawn.
    val items = data?.entityList.orEmpty()
    // Keyed on items, so a new list resets the choice to its first item, or to null when the list
    // is empty.
    var selected by remember(items) { mutableStateOf(items.firstOrNull()) }
    Column(Modifier.fillMaxWidth().padding(bottom = 72.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(selected?.gameName.orEmpty(), Modifier.weight(1f).padding(12.dp), color = Color.White, fontWeight = FontWeight.Bold)
            TextButton(onClick = onClose) { Text("Close", color = Color.White) }
        }
        Row(Modifier.fillMaxWidth()) {
            items.forEach { item ->
                val chosen = item == selected
                // An item whose enable is null stays tappable; only an explicit false disables it.
                // The chosen tab is found with equals.
                Text(
                    item.itemName.orEmpty(),
                    Modifier
                        .weight(1f)
                        .background(if (chosen) Color(0xFF1B9E3E) else Color(0xFF5A5F69))
                        .clickable(enabled = item.enable != false) {
                            // Local state is set before the callback, so the header and content
                            // follow the tap.
                            selected = item
                            onItemSelected(item)
                        }
                        .padding(8.dp),
                    color = Color.White,
                )
            }
        }
        Text(selected?.pageContent.orEmpty(), Modifier.padding(12.dp), color = Color.White)
    }
}
