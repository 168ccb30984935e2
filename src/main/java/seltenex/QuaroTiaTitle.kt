/*
 * Draws the clickable header for the related-bets section: a leading icon, a title that fills the
 * remaining width, and a trailing arrow. Tapping anywhere on the row calls onToggle. The caller
 * owns the expanded flag and passes it back in, so this row keeps no state of its own. The arrow's
 * rotation animates whenever that flag flips.
 */
package seltenex

import com.elnetia.android.gp.R
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun QuaroTiaTitle(isExpanded: Boolean, onToggle: () -> Unit = {}) {
    // animateFloatAsState starts a new animation whenever the target changes. For example,
    // collapsing moves the angle from 0 to 180, turning the arrow drawable half a turn.
    val rotationAngle by animateFloatAsState(
        targetValue = if (isExpanded) 0f else 180f,
        label = "Arrow Rotation"
    )
    // clickable comes before padding, so the touch area includes the 8 dp and 6 dp padded margin.
    // Both icons use Color.Unspecified, so they draw in their own colors. The title's weight(1f)
    // pushes the arrow to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggle() }
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_related_bets),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            Text(
                text = stringResource(R.string.related_bets_title),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp),
                style = MaterialTheme.typography.titleMedium
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier
                    .rotate(rotationAngle)
                    .size(18.dp),
                tint = Color.Unspecified,
            )
        }
    )
}
