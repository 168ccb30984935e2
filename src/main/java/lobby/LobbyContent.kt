/*
 * Draws the virtual lobby's entrances as one scrolling column of cards, drawn again each time the
 * view model's list changes. Only cards whose enable flag is true get the active colour and take
 * taps.
 */
package lobby

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.elnetia.android.virtual.data.model.MainEntranceItem
import viewmodel.VirtualLobbyViewModel

/**
 * Shows the virtual lobby's entrances in [view], one card each (its label under its name); a tap
 * on an enabled one is handed to [onItemClick].
 */
fun setLobbyContent(view: ComposeView, viewModel: VirtualLobbyViewModel, onItemClick: (MainEntranceItem) -> Unit) {
    view.setContent {
        val entrances by viewModel.entrances.collectAsState()
        // A plain Column composes every card at once rather than lazily, and the whole list
        // scrolls together.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            // enable is compared with true, so a null flag counts as disabled: the card is grey
            // and its click is switched off.
            entrances.forEach { item ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .background(if (item.enable == true) Color(0xFF0B7A3E) else Color(0xFF5A5F69))
                        .clickable(enabled = item.enable == true) { onItemClick(item) }
                        .padding(16.dp),
                ) {
                    Text(item.entranceName.orEmpty(), color = Color.White)
                    // The label line is left out when the label is null or empty, while a null
                    // name still shows as an empty line.
                    if (!item.label.isNullOrEmpty()) Text(item.label, color = Color.White)
                }
            }
        }
    }
}
