/*
 * Draws an empty-state screen. A full-size Box with the no-content background color centers a
 * Column. The Column holds a square placeholder image and, below it, the caller's message, shown
 * as passed in the no-content text color.
 */
package app.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.misc.ColorIds
import app.resources.misc.DrawableIds

/**
 * Centered placeholder image with a message, shown when there is no content.
 */
@Composable
fun NoContentView(contentStr: String) {
    // Background comes before fillMaxSize, and it is drawn at the full size that fillMaxSize then
    // gives, so the color covers the whole area and not just the centered column.
    val modifier = Modifier
        .background(colorResource(id = ColorIds.noContentBackground))
        .fillMaxSize()

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One value sets both width and height, which keeps the image square at 40 by 40 dp.
            val imageSize = 40
            Image(
                painter = painterResource(id = DrawableIds.noContentImage),
                contentDescription = "Page not found image",
                modifier = Modifier
                    .width(imageSize.dp)
                    .height(imageSize.dp)
            )
            // Fixed 8dp gap between the image and the message.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = contentStr,
                color = colorResource(id = ColorIds.noContentText),
                fontSize = 12.sp
            )
        }
    }
}
