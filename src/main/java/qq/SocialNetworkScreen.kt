/*
 * Shows the followers or followings of one social page, with a top row of navigation buttons, a
 * title with a count, the user list and a button to create a personal page. socialViewModel
 * supplies the fixed network (username, type, country code) and a meta StateFlow holding the
 * counts. feedViewModel supplies the user list and a failure flag. The screen keeps no state of
 * its own: follow and unfollow taps are wrapped as FeedEvent values for onDemandAccount, and every
 * navigation goes through the callbacks.
 */
package qq

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.elnetia.android.gp.R
import mq.FeedEvent
import network.NetworkType
import oq.FeedViewModel
import oq.SocialViewModel

/** A social page's followers or followings, each to follow/unfollow or open; links home and to the Code Hub. */
@Composable
fun SocialNetworkScreen(
    navController: NavHostController,
    socialViewModel: SocialViewModel,
    feedViewModel: FeedViewModel,
    onBack: () -> Unit,
    onOpenHome: () -> Unit,
    onOpenCodeHub: () -> Unit,
    onDemandAccount: (FeedEvent) -> Unit,
    onOpenMySocialCreation: (String?, String?) -> Unit,
    onOpenPersonalSocial: (String, String) -> Unit,
) {
    // Keyed on Unit, so start runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { socialViewModel.start() }
    val network = socialViewModel.network
    val meta by socialViewModel.meta.collectAsState()
    val feed by feedViewModel.feed.collectAsState()
    val failed by feedViewModel.failed.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.p13_social__back)) }
            Text(network.username, Modifier.weight(1f))
            TextButton(onClick = onOpenHome) { Text(stringResource(R.string.p13_social__home)) }
            TextButton(onClick = onOpenCodeHub) { Text(stringResource(R.string.p13_social__code_hub)) }
        }
        // Any networkType other than FOLLOWER is treated as following, for both the title and the
        // count below.
        val title = if (network.networkType == NetworkType.FOLLOWER) R.string.p13_social__followers else R.string.personal_page__following
        // count stays null until meta arrives, and the title then shows without brackets; with
        // FOLLOWER and 12 followers the text becomes the title followed by " (12)".
        val count = meta?.let { if (network.networkType == NetworkType.FOLLOWER) it.followers else it.followings }
        Text(stringResource(title) + (count?.let { " ($it)" } ?: ""), Modifier.padding(16.dp))
        // The failure message takes precedence over the empty message; a feed that is still null
        // shows neither.
        when {
            failed -> Text(stringResource(R.string.p13_social__load_failed), Modifier.padding(16.dp))
            feed?.isEmpty() == true -> Text(stringResource(R.string.p13_social__no_one_yet), Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.weight(1f)) {
            // A null feed renders no rows, so the list is blank while loading.
            items(feed.orEmpty()) { user ->
                Row(
                    Modifier.fillMaxWidth().clickable { onOpenPersonalSocial(user.nickname, network.countryCode) }.padding(16.dp, 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(user.nickname, Modifier.weight(1f))
                    // Label and event both come from user.isFollowed at composition; the tap
                    // changes nothing locally, so the label flips only when the feed emits the
                    // updated user.
                    TextButton(onClick = {
                        onDemandAccount(if (user.isFollowed) FeedEvent.Unfollow(user.nickname) else FeedEvent.Follow(user.nickname))
                    }) {
                        Text(stringResource(if (user.isFollowed) R.string.p13_social__unfollow else R.string.p13_social__follow))
                    }
                }
            }
        }
        // Both arguments are null when the personal page is created from this list.
        TextButton(onClick = { onOpenMySocialCreation(null, null) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.p13_social__create_personal_page))
        }
    }
}
