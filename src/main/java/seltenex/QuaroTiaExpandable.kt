/*
 * Shows a row of related-bet cards that scrolls sideways and animates its height between 90 dp and
 * zero as isExpanded changes. The UIState decides what fills the row: a centered progress
 * indicator while idle or loading, a LazyRow of RelatedBetCard items when data is present, and a
 * centered message in every other case. All three branches build on the same expandableModifier,
 * so collapsing hides whichever content is currently showing. Both click callbacks pass unchanged
 * to every card.
 */
package seltenex

import com.elnetia.android.gp.R
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrimex.android.book.domain.entity.Event
import com.dorrimex.android.book.domain.entity.RelatedBet
import com.dorrimex.android.book.domain.entity.UIState

@Composable
fun QuaroTiaExpandable(
    uiState: UIState<List<RelatedBet>>,
    isExpanded: Boolean,
    onEventClicked: (Event) -> Unit = {},
    onOutcomeClicked: (Event) -> Unit = {}
) {
    // Collapsed state has zero height; the size change is animated.
    val expandableModifier: Modifier = Modifier
        .animateContentSize()
        .height(if (isExpanded) 90.dp else 0.dp)
        .fillMaxWidth()
    // Idle is handled the same as Loading, so the spinner shows even before any request has
    // produced a result.
    if (uiState is UIState.Idle || uiState is UIState.Loading) {
        Box(
            modifier = expandableModifier
                .background(color = colorResource(R.color.background)),
            contentAlignment = Alignment.Center,
            content = {
                CircularProgressIndicator(color = colorResource(R.color.primary))
            }
        )
    } else if (uiState is UIState.Success && uiState.data.isNotEmpty()) {
        val quaroTiaList = uiState.data
        // Each item is keyed by event.eventId, so a card keeps its composition state tied to its
        // event when the list reorders. LazyRow requires keys to be unique, so two related bets
        // sharing an eventId in one list would fail at runtime.
        LazyRow(
            modifier = expandableModifier,
            contentPadding = PaddingValues(10.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = {
                items(
                    count = quaroTiaList.size,
                    key = { index -> quaroTiaList[index].event.eventId },
                    itemContent = { index ->
                        RelatedBetCard(
                            relatedBet = quaroTiaList[index],
                            onCardClick = onEventClicked,
                            onOutcomeClick = onOutcomeClicked
                        )
                    }
                )
            }
        )
    } else {
        // This branch covers Error and also Success with an empty list. Only Error supplies its
        // own text; the empty-success case falls back to R.string.error_default. The 0.66 width
        // fraction keeps the message wrapped inside the middle of the strip.
        Box(
            modifier = expandableModifier
                .background(color = colorResource(R.color.background)),
            contentAlignment = Alignment.Center,
            content = {
                val errorMessage =
                    if (uiState is UIState.Error) uiState.error else stringResource(R.string.error_default)
                Text(
                    text = errorMessage,
                    modifier = Modifier.fillMaxWidth(0.66f),
                    color = colorResource(R.color.text_primary),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }
}
