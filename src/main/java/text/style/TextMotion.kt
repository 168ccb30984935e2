package text.style

class TextMotion(
    val linearity: Int,
    val animated: Boolean
) {
    /**
     * Equal only when the linearity value and the animated flag both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (!Linearity.isEqualTo(this.linearity, other.linearity)) return false
        if (this.animated != other.animated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Linearity.hashValue(linearity)
        result = 31 * result + animated.hashCode()
        return result
    }

    override fun toString(): String {
        // Matching uses equals, so any instance with Curved and not animated prints as
        // TextMotion.Static. Every other combination except Linear and animated, such as Stepped,
        // prints "Invalid".
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

    class Linearity {
        companion object {
            val Linear: Int = 1

            val Curved: Int = 2

            val Stepped: Int = 3

            /**
             * Returns `true` if the two linearity values are equal, `false` otherwise.
             */
            fun isEqualTo(value: Int, other: Int): Boolean {
                return value == other
            }

            /**
             * Returns a hash code value of a linearity value.
             */
            fun hashValue(value: Int): Int {
                // The value itself serves as its hash. Linear, Curved and Stepped are 1, 2 and 3.
                return value
            }
        }
    }

    companion object {
        /**
         * Text motion with [Linearity.Curved] that is not animated.
         */
        val Static = TextMotion(
            linearity = Linearity.Curved,
            animated = false
        )

        /**
         * Text motion with [Linearity.Linear] that is animated.
         */
        val Animated = TextMotion(
            linearity = Linearity.Linear,
            animated = true
        )
    }
}
