package text.style

import util.MathUtils

/**
 * Linear interpolation between two text geometric transforms, at the given `fraction`
 * between `start` and `stop`.
 */
fun lerp(start: TextGeometricTransform, stop: TextGeometricTransform, fraction: Float): TextGeometricTransform {
    // Both fields use the same fraction. A new instance is returned and neither input is changed.
    return TextGeometricTransform(
        scaleX = MathUtils.lerp(start.scaleX, stop.scaleX, fraction),
        skewX = MathUtils.lerp(start.skewX, stop.skewX, fraction)
    )
}
