/*
 * Blends both indents of two TextIndent values by the same fraction, each through
 * TextLengthInterpolation.lerp, and returns a new TextIndent.
 */
package text.style

import interpolation.TextLengthInterpolation

/**
 * Linearly interpolate between two [TextIndent]s.
 */
fun lerp(start: TextIndent, stop: TextIndent, fraction: Float): TextIndent {
    return TextIndent(
        firstLine = TextLengthInterpolation.lerp(start.firstLine, stop.firstLine, fraction),
        restLine = TextLengthInterpolation.lerp(start.restLine, stop.restLine, fraction)
    )
}
