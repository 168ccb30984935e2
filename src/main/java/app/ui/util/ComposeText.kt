package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.dorrimex.android.common.util.Text
import com.dorrimex.android.common.util.resolve

/** The text a Text stands for, in the current context. */
@Composable
fun resolveText(text: Text): String = text.resolve(LocalContext.current)

/** A text style whose font size is the given dimension resource. */
@Composable
fun textStyleResource(dimenId: Int): TextStyle =
    TextStyle(fontSize = with(LocalDensity.current) { dimensionResource(dimenId).toSp() })

/** Text whose parts in [square brackets] are links: shown in the link style, reported by handleClick. */
class LinkText private constructor(val text: AnnotatedString) {

    fun handleClick(offset: Int, onLinkClick: (String) -> Unit) {
        text.getStringAnnotations(TAG, offset, offset).firstOrNull()?.let { onLinkClick(it.item) }
    }

    companion object {
        private const val TAG = "link"

        fun build(source: String, linkStyle: SpanStyle, textStyle: SpanStyle): LinkText =
            LinkText(buildAnnotatedString {
                Regex("\\[([^\\]]*)]|[^\\[]+|\\[").findAll(source).forEach { match ->
                    val link = match.groups[1]?.value
                    if (link != null) {
                        pushStringAnnotation(TAG, link)
                        withStyle(linkStyle) { append(link) }
                        pop()
                    } else {
                        withStyle(textStyle) { append(match.value) }
                    }
                }
            })
    }
}
