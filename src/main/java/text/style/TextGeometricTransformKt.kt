package text.style

import androidx.compose.ui.util.lerp as mathLerp

/**
 * Linear interpolation between two text geometric transforms, at the given `fraction`
 * between `start` and `stop`.
 */
fun lerp(start: TextGeometricTransform, stop: TextGeometricTransform, fraction: Float): TextGeometricTransform {
    // Both fields use the same fraction. A new instance is returned and neither input is changed.
    return TextGeometricTransform(
        scaleX = mathLerp(start.scaleX, stop.scaleX, fraction),
        skewX = mathLerp(start.skewX, stop.skewX, fraction)
    )
}
