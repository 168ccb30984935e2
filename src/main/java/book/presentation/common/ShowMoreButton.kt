/*
 * Draws a full-width expand/collapse text button whose label and arrow flip with expanded. When
 * enabled is false, its tint switches to the color resource shared with the counter's disabled
 * state. The caller owns the expanded flag and toggles it from onClicked. setShowMoreButton hosts
 * the same composable in a ComposeView for view-based screens.
 */
package book.presentation.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.dorrimex.android.R

@Composable
fun ShowMoreButton(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    enabled: Boolean,
    onClicked: () -> Unit = {},
) {
    // Here enabled only selects this color. It is not passed to the TextButton, so taps still
    // reach onClicked.
    val color = colorResource(if (enabled) R.color.show_more_enabled else R.color.counter_disabled)
    TextButton(
        onClick = onClicked,
        modifier = modifier.fillMaxWidth(),
        shape = RectangleShape,
    ) {
        Text(
            text = stringResource(if (expanded) R.string.show_less else R.string.show_more),
            color = color,
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(R.drawable.ic_expand_arrow),
            contentDescription = null,
            modifier = Modifier
                .rotate(if (expanded) -90f else 90f)
                .size(24.dp),
            tint = color,
        )
    }
}

fun ComposeView.setShowMoreButton(
    expanded: Boolean,
    enabled: Boolean,
    onClicked: () -> Unit,
) {
    setContent {
        ShowMoreButton(
            expanded = expanded,
            enabled = enabled,
            onClicked = onClicked,
        )
    }
}
