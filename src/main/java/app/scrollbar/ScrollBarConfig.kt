/*
 * Groups the appearance settings of a scroll indicator drawn over scrollable content.
 */
package app.scrollbar

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A null alpha or alphaAnimationSpec makes scrollbar choose its own fade based on whether a scroll
 * is in progress.
 */
data class ScrollBarConfig(
    val indicatorThickness: Dp = 8.dp,
    val indicatorColor: Color = Color.Blue,
    val alpha: Float? = null,
    val alphaAnimationSpec: AnimationSpec<Float>? = null,
    val padding: PaddingValues = PaddingValues(0.dp)
)
