package text.style

import units.TextLength
import units.TextLengths

/**
 * Holds indentation values for text content. The indents would be used to adjust the start of the
 * first line and the indents of paragraph excluding the first line.
 */
class TextIndent(
    val firstLine: Long = TextLengths.of(0),
    val restLine: Long = TextLengths.of(0)
) {

    /**
     * Indents are Long values built by TextLengths, so comparison goes through
     * TextLength.areEqual. Default equals an indent built with no arguments.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        if (!TextLength.areEqual(this.firstLine, other.firstLine)) return false
        if (!TextLength.areEqual(this.restLine, other.restLine)) return false

        return true
    }

    /**
     * Hashes each indent through TextLength and mixes them with 31, in field order.
     */
    override fun hashCode(): Int {
        var result = TextLength.hash(firstLine)
        result = 31 * result + TextLength.hash(restLine)
        return result
    }

    override fun toString(): String {
        return "TextIndent(" +
            "firstLine=${TextLength.format(firstLine)}, " +
            "restLine=${TextLength.format(restLine)})"
    }

    companion object {
        /**
         * The default [TextIndent], built from the default indents.
         */
        val Default = TextIndent()
    }
}
