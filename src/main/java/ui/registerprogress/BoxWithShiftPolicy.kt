/*
 * Measures only the first child with the incoming constraints and sizes the layout to match it, or
 * to zero when there is no child. It then places that child moved left by half its width.
 */
package ui.registerprogress

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object BoxWithShiftPolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurable: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeable = measurable.firstOrNull()?.measure(constraints)
        return layout(
            placeable?.width ?: 0,
            placeable?.height ?: 0
        ) {
            // placeRelative mirrors this shift in right-to-left layouts, so there the child moves
            // right instead.
            placeable?.let { p ->
                p.placeRelative(
                    -p.width / 2,
                    0
                )
            }
        }
    }
}
