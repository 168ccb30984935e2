/*
 * Drives its view model with the order id and redraws from the view model's StateFlow, showing a
 * spinner while loading, an error text on failure, or a scrolling list of picks. The title and the
 * Close button stay shown in every state, and Close only calls onClose.
 */
package com.elnetia.android.editbet.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elnetia.android.gp.R

/** The edit-bet popup: the picks of the order [orderId] as its view model loads them, and Close. */
@Composable
fun EditDraveNorContent(orderId: String, onClose: () -> Unit, viewModel: EditDraveNorViewModel = viewModel()) {
    // Keyed on orderId, so load runs on first composition and again when a different orderId is
    // passed, not on every recomposition.
    LaunchedEffect(orderId) { viewModel.load(orderId) }
    val state by viewModel.state.collectAsState()
    Surface {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.p13_edit_bet__title))
            // state is a delegated property, so it is copied into s for the smart cast to Loaded
            // to work.
            when (val s = state) {
                EditDraveNorViewModel.State.Loading -> CircularProgressIndicator()
                EditDraveNorViewModel.State.Failed -> Text(stringResource(R.string.p13_edit_bet__load_failed))
                is EditDraveNorViewModel.State.Loaded -> LazyColumn(Modifier.weight(1f, fill = false)) {
                    // The selections of all bets are flattened into one list, with null lists
                    // counting as empty; bets with 3, null and 2 selections give 5 rows.
                    items(s.bets.flatMap { it.selections.orEmpty() }) { pick ->
                        Row(Modifier.padding(vertical = 8.dp)) {
                            Column(Modifier.weight(1f)) {
                                Text("${pick.home} v ${pick.away}")
                                Text("${pick.marketDesc}: ${pick.outcomeDesc}")
                            }
                            Text(pick.odds.orEmpty())
                        }
                    }
                }
            }
            Button(onClick = onClose) { Text(stringResource(R.string.common_functions__close)) }
        }
    }
}
