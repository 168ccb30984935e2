package app.scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * A modifier that displays a fading edge effect based on the state of the provided [ScrollState].
 *
 * @param scrollState The ScrollState to associate with the fading edge.
 * @param length The height of the bottom edge that will be faded out.
 */
fun Modifier.fadingEdges(
    scrollState: ScrollState,
    length: Dp
): Modifier = this.then(
    Modifier
        .graphicsLayer {
            // An alpha below 1 makes the content draw in its own layer, so DstIn masks only this
            // content and not what lies behind.
            alpha = 0.99f
        }
        .drawWithContent {
            drawContent()

            val colors = listOf(Color.Transparent, Color.Black)
            // Bottom of the visible window in content coordinates, e.g. height 1000, maxValue 600,
            // value 100 gives 500.
            val bottom = size.height - scrollState.maxValue + scrollState.value
            // The fade shrinks to the remaining scroll distance, e.g. 48px length with 20px left
            // gives 20px. It reaches 0 at the end.
            val topFadeHeight = length.toPx().coerceAtMost(scrollState.maxValue.toFloat() - scrollState.value)
            if (topFadeHeight != 0f) {
                // DstIn scales the drawn content's alpha by the gradient's alpha.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = colors,
                        startY = bottom - topFadeHeight,
                        endY = bottom
                    ),
                    blendMode = BlendMode.DstIn
                )
            }

        }
)
