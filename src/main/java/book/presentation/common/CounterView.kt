/*
 * Renders a titled numeric stepper in Compose: a bold one-line title above a row with a decrease
 * icon, the current value and an increase icon. The counter keeps no state of its own. The caller
 * passes the value and the allowed set, then reacts to the two click callbacks, so the number only
 * changes when new arguments arrive. The first and last elements of the set set the bounds. Those
 * bounds decide whether each button is enabled and which icon variant is drawn. setCounterView
 * lets a view-based layout host the same composable through a ComposeView.
 */
package book.presentation.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorrimex.android.R

@Composable
fun CounterView(
    modifier: Modifier = Modifier,
    title: String,
    value: Int,
    possibleValues: Set<Int>,
    enabled: Boolean,
    onDecreaseClicked: () -> Unit = {},
    onIncreaseClicked: () -> Unit = {},
) {
    val titleColor = colorResource(if (enabled) R.color.counter_title_enabled else R.color.counter_disabled)
    val valueColor = colorResource(if (enabled) R.color.counter_value_enabled else R.color.counter_disabled)
    // Bounds follow the set's iteration order, so possibleValues is expected in ascending order.
    // With {1, 2, 3} and value 1, first 1 >= 1 makes isAtMin true, while last 3 <= 1 keeps isAtMax
    // false. An empty set falls back to value itself, so both flags are true and both buttons are
    // disabled. A value outside the range counts as being at that bound.
    val isAtMin = ((possibleValues.firstOrNull() ?: value) >= value)
    val isAtMax = ((possibleValues.lastOrNull() ?: value) <= value)

    // Three variants: an at-bound icon when enabled, a muted icon when disabled and at the bound,
    // and the normal icon whenever the bound is not reached.
    val decreaseDrawable = if (isAtMin && enabled) R.drawable.counter_decrease_at_min else if (isAtMin) R.drawable.counter_decrease_muted else R.drawable.counter_decrease
    val increaseDrawable = if (isAtMax && enabled) R.drawable.counter_increase_at_max else if (isAtMax) R.drawable.counter_increase_muted else R.drawable.counter_increase
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = titleColor,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row (
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onDecreaseClicked, enabled = !isAtMin) {
                Icon(
                    painter = painterResource(decreaseDrawable),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color.Unspecified,
                )
            }
            Text(
                text = value.toString(),
                modifier = Modifier.padding(horizontal = 6.dp),
                color = valueColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )
            IconButton(onClick = onIncreaseClicked, enabled = !isAtMax) {
                Icon(
                    painter = painterResource(increaseDrawable),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color.Unspecified,
                )
            }
        }
    }
}

fun ComposeView.setCounterView(
    title: String,
    value: Int,
    possibleValues: Set<Int>,
    enabled: Boolean,
    onDecreaseClicked: () -> Unit,
    onIncreaseClicked: () -> Unit,
) {
    // Each call replaces the composition content, so callers re-invoke this with fresh arguments
    // to update what is shown.
    setContent {
        CounterView(
            title = title,
            value = value,
            possibleValues = possibleValues,
            enabled = enabled,
            onDecreaseClicked = onDecreaseClicked,
            onIncreaseClicked = onIncreaseClicked,
        )
    }
}
