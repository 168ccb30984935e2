/*
 * Makes a Modifier scrollable along one axis and paints a rounded indicator whose length and
 * position follow the ScrollState. scrollbar fills in config defaults for the fade, attaches the
 * drawing through composedScrollbar, and then adds verticalScroll or horizontalScroll with the
 * same state. composedScrollbar animates the alpha and, at draw time, turns state.value and
 * state.maxValue into a proportional rectangle, mirrored for right-to-left layouts.
 */
package app.scrollbar

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

fun Modifier.scrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    isVertical: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    scrollbarConfig: ScrollBarConfig = ScrollBarConfig()
): Modifier {
    // The drawing modifier is applied before the scroll modifier, so it sits outside it and draws
    // in the viewport's fixed coordinates rather than moving with the content.
    var modifier = this
    run {
        // Without a fixed alpha the bar targets 0.8 while scrolling and 0 when idle. The default
        // tween fades in over 150 ms, and fades out over 500 ms after a 1500 ms pause.
        modifier = composedScrollbar(
            state = state,
            direction = if (isVertical) Orientation.Vertical else Orientation.Horizontal,
            thickness = scrollbarConfig.indicatorThickness,
            color = scrollbarConfig.indicatorColor,
            alpha = scrollbarConfig.alpha ?: (if (state.isScrollInProgress) 0.8f else 0f),
            alphaAnimationSpec = scrollbarConfig.alphaAnimationSpec ?: tween(
                durationMillis = if (state.isScrollInProgress) 150 else 500,
                delayMillis = if (state.isScrollInProgress) 0 else 1500
            ),
            padding = scrollbarConfig.padding
        )
    }
    return if (isVertical) modifier.verticalScroll(
        state = state,
        enabled = enabled,
        flingBehavior = flingBehavior,
        reverseScrolling = reverseScrolling
    ) else modifier.horizontalScroll(
        state = state,
        enabled = enabled,
        flingBehavior = flingBehavior,
        reverseScrolling = reverseScrolling
    )
}

fun Modifier.composedScrollbar(
    state: ScrollState,
    direction: Orientation,
    thickness: Dp,
    color: Color,
    alpha: Float,
    alphaAnimationSpec: AnimationSpec<Float>,
    padding: PaddingValues
): Modifier = composed {
    // When the target alpha changes, animateFloatAsState animates toward it using the spec passed
    // in that composition.
    val alphaState = animateFloatAsState(alpha, alphaAnimationSpec)
    drawWithContent {
        drawContent()
        // Drawing stops once the fade-out has reached zero, unless a scroll is still running.
        if (state.isScrollInProgress || alphaState.value > 0.0f) {
            val topPadding = padding.calculateTopPadding().toPx()
            val bottomPadding = padding.calculateBottomPadding().toPx()
            val startPadding = padding.calculateStartPadding(layoutDirection).toPx()
            val endPadding = padding.calculateEndPadding(layoutDirection).toPx()
            val firstVisibleElementIndex = state.value

            val isVertical = direction == Orientation.Vertical

            val size = size
            val canvasSize = if (isVertical) size.height else size.width
            val crossSize = if (isVertical) size.width else size.height

            // This is the total content length in pixels. The floor keeps the divisions below from
            // dividing by zero when the viewport is empty and nothing scrolls.
            val layoutSize = Math.max(state.maxValue + canvasSize, 0.001f)

            // Indicator length and position are proportional to the visible part of the content
            val indicatorLength = canvasSize / layoutSize * canvasSize -
                (if (isVertical) topPadding + bottomPadding else startPadding + endPadding)
            val thicknessPx = thickness.toPx()
            // For example, a 1000 px viewport with maxValue 1000 gives layoutSize 2000 and a 500
            // px bar, minus the paddings. At value 500 the offset is 250, and at value 1000 the
            // bar's far edge meets the end padding.
            val indicatorOffset = firstVisibleElementIndex * canvasSize / layoutSize

            val indicatorSize = if (isVertical) {
                Size(thicknessPx, indicatorLength)
            } else {
                Size(indicatorLength, thicknessPx)
            }

            val ltr = layoutDirection == LayoutDirection.Ltr
            // A vertical bar hugs the right edge in left-to-right layouts and the left edge
            // otherwise.
            val topLeft = if (isVertical) {
                Offset(
                    if (ltr) crossSize - thicknessPx - endPadding else startPadding,
                    indicatorOffset + topPadding
                )
            } else {
                // A horizontal bar runs along the bottom edge. In right-to-left layouts its
                // position is mirrored, so at value 0 it starts at the right.
                Offset(
                    if (ltr) {
                        indicatorOffset + startPadding
                    } else {
                        canvasSize - indicatorOffset - indicatorLength - endPadding
                    },
                    crossSize - thicknessPx - bottomPadding
                )
            }

            // Using half the thickness as the corner radius gives the bar fully rounded ends.
            drawRoundRect(
                color = color,
                topLeft = topLeft,
                size = indicatorSize,
                cornerRadius = CornerRadius(thicknessPx / 2, thicknessPx / 2),
                alpha = alphaState.value
            )
        }
    }
}
