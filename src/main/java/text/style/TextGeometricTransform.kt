package text.style

/**
 * Defines geometric transformations for the text content.
 */
class TextGeometricTransform(
    val scaleX: Float = 1.0f,
    val skewX: Float = 0.0f
) {
    /**
     * Two transforms are equal only when both scaleX and skewX match; Default equals one built
     * with no arguments.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    /**
     * Mixes the two field hashes with the multiplier 31, in field order.
     */
    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object {

        /**
         * The default [TextGeometricTransform], with a scaleX of 1 and a skewX of 0.
         */
        val Default = TextGeometricTransform(
            scaleX = 1.0f,
            skewX = 0.0f
        )
    }
}
