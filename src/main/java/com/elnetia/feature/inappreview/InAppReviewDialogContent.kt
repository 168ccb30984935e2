/*
 * Draws the review prompt from InAppReviewUiState and hands each tap to onEvent as an
 * InAppReviewAction; the view model keeps the stars and decides where Submit leads.
 */
package com.elnetia.feature.inappreview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The review prompt: five stars to rate the app, Submit, and Not now. */
@Composable
fun InAppReviewDialogContent(state: InAppReviewUiState, onEvent: (InAppReviewAction) -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text("Enjoying the app?")
        // Star n shows filled when n is at most stars, so stars = 3 gives three filled and two
        // empty; tapping star n sends Rate(n).
        Row {
            (1..5).forEach { star ->
                TextButton(onClick = { onEvent(InAppReviewAction.Rate(star)) }) { Text(if (star <= state.stars) "★" else "☆") }
            }
        }
        // Stays disabled until a star is picked, since stars = 0 means none.
        Button(enabled = state.stars > 0, onClick = { onEvent(InAppReviewAction.Submit) }) { Text("Submit") }
        TextButton(onClick = { onEvent(InAppReviewAction.Dismiss) }) { Text("Not now") }
    }
}
