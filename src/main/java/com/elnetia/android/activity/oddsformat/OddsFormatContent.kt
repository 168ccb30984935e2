/*
 * Lists the view model's formats as tappable rows and ticks the one equal to the collected
 * selection; a tap calls select, whose new value flows back and moves the tick.
 */
package com.elnetia.android.activity.oddsformat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The odds format list: the chosen format is ticked, a tap chooses another; Back closes, Home jumps home. */
@Composable
fun OddsFormatContent(viewModel: OddsFormatViewModel, onBack: () -> Unit, onJump: () -> Unit) {
    val selected by viewModel.selected.collectAsState()
    Column {
        Row {
            // Back and Home only run the callbacks the caller passes in.
            TextButton(onClick = onBack) { Text("Back") }
            Text("Odds Format", modifier = Modifier.padding(12.dp))
            TextButton(onClick = onJump) { Text("Home") }
        }
        viewModel.formats.forEach { format ->
            Row(Modifier.fillMaxWidth().clickable { viewModel.select(format) }.padding(16.dp)) {
                // Weight 1f lets the name fill the row and pushes the tick to the right edge.
                Text(format, modifier = Modifier.weight(1f))
                // The tick compares strings, so a stored value that is not in formats ticks no
                // row.
                if (format == selected) Text("✓")
            }
        }
    }
}
