/*
 * Builds a TaggedText from a string marked with '^': the span between the first and second '^' is
 * styled as the target and annotated with its own text as the item. Example: "Tap ^here^ now"
 * gives "Tap " and " now" in otherStyle and "here" in targetStyle, annotated "here". Text after a
 * third '^' is dropped.
 */
package app.scrollbar

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

object TaggedTextParser {
    /**
     * Splits [string] at '^'; the second part gets [targetStyle] and the "tag_target" annotation,
     * the first and third parts get [otherStyle].
     */
    fun build(
        string: String,
        targetStyle: SpanStyle,
        otherStyle: SpanStyle
    ): TaggedText {
        val parts = string.split("^")
        val builder = AnnotatedString.Builder()
        if (parts.isNotEmpty()) {
            builder.withStyle(otherStyle) {
                builder.append(parts[0])
            }
        }
        if (parts.size > 1) {
            builder.pushStringAnnotation("tag_target", parts[1])
            builder.withStyle(targetStyle) {
                builder.append(parts[1])
            }
            builder.pop()
        }
        if (parts.size > 2) {
            builder.withStyle(otherStyle) {
                builder.append(parts[2])
            }
        }
        val spannedString = builder.toAnnotatedString()
        return TaggedText(spannedString)
    }

}
