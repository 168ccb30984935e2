/*
 * Holds styled text and maps a tapped character offset to the item of the first "tag_target"
 * annotation covering it, calling onClick only when one is found.
 */
package app.scrollbar

import androidx.compose.ui.text.AnnotatedString

class TaggedText(
    private val annotatedString: AnnotatedString
) {
    fun getAnnotatedString(): AnnotatedString {
        return annotatedString
    }

    fun handleClick(
        offset: Int,
        onClick: (String) -> Unit
    ) {
        val annotation =
            annotatedString.getStringAnnotations(tag = "tag_target", start = offset, end = offset)
                .firstOrNull()

        annotation?.let {
            onClick(it.item)
        }

    }
}
