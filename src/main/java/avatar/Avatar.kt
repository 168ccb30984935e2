/*
 * Draws the account's avatar by handing its address to Coil's AsyncImage, which loads it
 * asynchronously inside a sized, circle-clipped box.
 */
package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.elnetia.android.auth.AccountHelper

/** The signed-in person's avatar in a circle, with a white ring when bordered; grey until it loads. */
@Composable
fun Avatar(size: AvatarSize, bordered: Boolean) {
    // An empty Modifier makes then(ring) add nothing, so the unbordered avatar gets no ring.
    val ring = if (bordered) Modifier.border(2.dp, Color.White, CircleShape) else Modifier
    // Clipping comes before the background, so the grey fill is circular, and the ring comes last,
    // so it is drawn over the image edge.
    AsyncImage(
        model = AccountHelper.getInstance().avatarUrl,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(size.diameter)
            .clip(CircleShape).background(Color(0xFFDCDEE5)).then(ring),
    )
}
