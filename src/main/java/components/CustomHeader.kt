/*
 * Draws a full-width row holding a back button, the query's tag name and a close button. Both
 * buttons only pass an ArticleNavigation target to actionHandler, and the handler carries out the
 * navigation.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.navigation2.ArticleNavigation
import com.dorrimex.android.tallevik.data.ArticleQueryItem

/** The tag page's bar: back (to the page it came from), the tag's name, close (the news hub). */
@Composable
fun customHeader(query: ArticleQueryItem?, actionHandler: (ArticleNavigation) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { actionHandler(ArticleNavigation.ToNewsSearch) }) { Text("Back") }
        // The weight gives the title all the width left between the two buttons. A null query or
        // tag name shows an empty title.
        Text(query?.tagName.orEmpty(), Modifier.weight(1f).padding(8.dp), fontWeight = FontWeight.Bold)
        TextButton(onClick = { actionHandler(ArticleNavigation.ToNewsHome) }) { Text("Close") }
    }
}
