/*
 * Provides two loading placeholders that share one tint color and one loading string. The first
 * fills its parent, pins a spinner to the exact center with ConstraintLayout and hangs a label
 * below it. The second is a fixed-height row for the end of a news list that stacks spinner and
 * label in a centered Column. Because both read the same color and string ids, changing either
 * resource restyles both views.
 */
package app.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources.misc.ColorIds
import app.resources.misc.StringIds

/**
 * Full-size loading indicator, centered, with a label below it.
 */
@Composable
fun ComposeLoading() {
    val modifier = Modifier.fillMaxSize()

    ConstraintLayout(modifier = modifier) {
        // Destructures exactly two references, one for the spinner and one for the label; each is
        // bound once through constrainAs below.
        val (indicator, label) = createRefs()

        // Linking all four spinner edges to the parent centers the spinner itself, so the label
        // sits below center instead of the pair being centered as a group.
        CircularProgressIndicator(
            modifier = Modifier.constrainAs(indicator) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            color = colorResource(id = ColorIds.loadingTint),
        )
        Text(
            text = stringResource(StringIds.loadingText),
            modifier = Modifier.constrainAs(label) {
                // The label links only its top to the spinner's bottom, 10dp down, with no bottom
                // link that would pull it back toward the center.
                top.linkTo(indicator.bottom, margin = 10.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = colorResource(id = ColorIds.loadingTint),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Loading row shown at the end of a news list while more items load.
 */
@Composable
fun NewsItemLoadMore() {
    // Padding comes before height, so the 12dp sits outside the 114dp content area and the row
    // takes 126dp in total.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 12.dp)
        .height(114.dp)

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = colorResource(id = ColorIds.loadingTint),
            )
            // Fixed 8dp gap between the spinner and the label.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(StringIds.loadingText),
                color = colorResource(id = ColorIds.loadingTint),
                fontSize = 12.sp
            )
        }
    }
}
