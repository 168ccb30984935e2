/*
 * Holds the two date labels a date-range view shows, split into unselected and selected states
 * that both carry the same pair of resolvers.
 */
package date.selection

import app.util3.DynamicText
import app.util3.ResourceResolver

sealed interface DateSelectionUiState {
    val startDateUiText: ResourceResolver
    val endDateUiText: ResourceResolver

    data class Unselected(
        override val startDateUiText: ResourceResolver,
        override val endDateUiText: ResourceResolver
    ) : DateSelectionUiState

    data class Selected(
        override val startDateUiText: ResourceResolver,
        override val endDateUiText: ResourceResolver
    ) : DateSelectionUiState

    companion object {
        /**
         * The starting state is unselected, with both labels built from empty dynamic text.
         */
        val defaultState = Unselected(
            startDateUiText = DynamicText(""),
            endDateUiText = DynamicText("")
        )
    }
}
