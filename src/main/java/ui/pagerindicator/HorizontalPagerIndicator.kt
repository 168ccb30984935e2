/*
 * Draws pageCount circular dots in a row and gives the dot at pagerState.currentPage the active
 * colour. Because currentPage is read during composition, the row recomposes as the pager moves.
 * When currentPage is not below pageCount, no dot is active, and a pageCount of zero draws
 * nothing.
 */
package ui.pagerindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A row of dots under a pager, one per page; the current page's dot takes the active colour. */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    activeColor: Color = Color.White,
    inactiveColor: Color = activeColor.copy(alpha = 0.38f),
    indicatorSize: Dp = 8.dp,
) {
    // The gaps equal the dot size, so three 8.dp dots take 3×8 + 2×8 = 40.dp.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(indicatorSize)) {
        repeat(pageCount) { page ->
            val color = if (page == pagerState.currentPage) activeColor else inactiveColor
            androidx.compose.foundation.layout.Box(
                Modifier.size(indicatorSize).background(color, CircleShape)
            )
        }
    }
}
