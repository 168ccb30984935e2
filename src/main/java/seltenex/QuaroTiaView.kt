/*
 * Shows a titled, collapsible block of related bets for the given bet selections, with data loaded
 * through a Hilt-provided view model. QuaroTiaView reads the view model's UI state and starts a
 * fetch while the block is visible. It then passes that state, the expand flag and the toggle to
 * QuaroTiaViewContent, which stacks a title and an expandable body between two dividers.
 * setQuaroTiaView mounts the same block into a View-based ComposeView.
 */
package seltenex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrimex.android.book.domain.entity.Event
import com.dorrimex.android.book.domain.entity.RelatedBet
import com.dorrimex.android.book.domain.entity.RelatedBetSelection
import com.dorrimex.android.book.domain.entity.UIState
import com.dorrimex.android.book.presentation.quarotia.QuaroTiaViewModel

@Composable
public fun QuaroTiaView(
    isVisible: Boolean,
    selections: List<RelatedBetSelection>,
    onEventClicked: (Event) -> Unit,
    onOutcomeClicked: (Event) -> Unit
) {
    // The view model is obtained before the visibility check, so its state outlives hiding and
    // showing for as long as its owner lives.
    val viewModel: QuaroTiaViewModel = hiltViewModel()
    // Collection only runs while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    if (isVisible) {
        // Reload whenever the set of selected ids changes
        LaunchedEffect(selections.map { it.uniqueId }) {
            // The key is a List, so the same ids in a new order also restart the effect; when
            // isVisible turns false the effect leaves composition.
            viewModel.fetchQuaroTia(selections)
        }

        QuaroTiaViewContent(
            uiState = uiState,
            isExpanded = viewModel.isExpanded(),
            onToggle = viewModel::toggleExpanded,
            onEventClicked = onEventClicked,
            onOutcomeClicked = onOutcomeClicked,
        )
    }
}

@Composable
internal fun QuaroTiaViewContent(
    uiState: UIState<List<RelatedBet>>,
    isExpanded: Boolean,
    onToggle: () -> Unit = {},
    onEventClicked: (Event) -> Unit = {},
    onOutcomeClicked: (Event) -> Unit = {}
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Dividers frame the block top and bottom.
        HorizontalDivider()
        QuaroTiaTitle(
            isExpanded = isExpanded,
            onToggle = onToggle,
        )
        QuaroTiaExpandable(
            uiState = uiState,
            isExpanded = isExpanded,
            onEventClicked = onEventClicked,
            onOutcomeClicked = onOutcomeClicked,
        )
        HorizontalDivider()
    }
}

/**
 * Each call replaces the view's content, so call it again with new selections or visibility to
 * update the block.
 */
public fun ComposeView.setQuaroTiaView(
    isVisible: Boolean,
    selections: List<RelatedBetSelection>,
    onEventClicked: (Event) -> Unit,
    onOutcomeClicked: (Event) -> Unit
) {
    setContent {
        MaterialTheme {
            QuaroTiaView(
                isVisible = isVisible,
                selections = selections,
                onEventClicked = onEventClicked,
                onOutcomeClicked = onOutcomeClicked,
            )
        }
    }
}
