/*
 * Builds the loyalty page from the LoyaltyViewModel's status flow, collected as Compose state so
 * the page recomposes when the status changes. Navigation goes through the caller's callbacks:
 * back calls onFinish, details sends a web path with no Bundle to iTracks, and rewards sends a
 * route built for the gifts destination to iTabDeepLinks.
 */
package com.dorrimex.android.platform.features.loyalty

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.gift.navigation.Destination
import bd.LoyaltyViewModel
import com.elnetia.android.gp.R
import route.RouteFactory

/**
 * The loyalty page: the user's tier and points, the programme's web page (iTracks, a web path)
 * and the gifts tab (iTabDeepLinks, an app route).
 */
@Composable
fun LoyaltyScreen(iTracks: (String, Bundle?) -> Unit, iTabDeepLinks: (String) -> Unit, onFinish: () -> Unit) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel: LoyaltyViewModel = viewModel()
    val status by viewModel.status.collectAsState()
    Column(Modifier.padding(16.dp)) {
        TextButton(onClick = onFinish) { Text(stringResource(R.string.loyalty__back)) }
        Text(stringResource(R.string.loyalty__title))
        // While status is null, the tier and points lines are left out and only the title and
        // buttons show.
        status?.let {
            Text(stringResource(R.string.loyalty__upgrade_message, it.tier))
            Text(stringResource(R.string.loyalty__points, it.points))
        }
        TextButton(onClick = { iTracks("/m/loyalty", null) }) { Text(stringResource(R.string.loyalty__details)) }
        TextButton(onClick = { iTabDeepLinks(RouteFactory.create(Destination.ME_GIFTS)) }) {
            Text(stringResource(R.string.loyalty__view_rewards))
        }
    }
}
