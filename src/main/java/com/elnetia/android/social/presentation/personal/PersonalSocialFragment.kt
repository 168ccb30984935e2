/*
 * Shows one user's social page and keeps its numbers in step with the server.
 * PersonalSocialViewModel reads the page's data from saved state, loads meta data and shared codes
 * as soon as it is created, and exposes them as state flows that the fragment's compose view
 * redraws from. The follower and following counts open the network screen. The follow button asks
 * the view model to follow or unfollow, and the view model then reloads both requests; on one's
 * own page a share button stands in its place.
 */
package com.elnetia.android.social.presentation.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.codehub.data.CodeHubCode
import com.elnetia.android.gp.R
import com.elnetia.android.social.data.remote.SocialApi
import com.elnetia.android.social.data.remote.entity.SocialMetaData
import com.elnetia.android.social.domain.SocialRouter
import com.elnetia.android.social.domain.entity.SocialMineType
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper.createComposeView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.NetworkType
import wt.navigateBack
import wt.navigateTo

/**
 * A personal social page: its name, region, followers and followings (each list opens), following it, the codes
 * shared under its name; one's own page is shared from here.
 */
class PersonalSocialFragment : Hilt_PersonalSocialFragment() {
    private val viewModel: PersonalSocialViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        return createComposeView(requireContext()) {
            val page = viewModel.page
            val meta by viewModel.meta.collectAsState()
            val failed by viewModel.failed.collectAsState()
            val codes by viewModel.codes.collectAsState()
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                TextButton(onClick = { navController.navigateBack(activity) }) { Text(stringResource(R.string.p13_social__back)) }
                Text("@" + page.username)
                // Nothing about the user shows until a meta load succeeds; a later failed load
                // keeps the last meta on screen next to the failure text.
                meta?.let { data ->
                    Text(data.region ?: data.country)
                    Row {
                        // Both counts open the same network screen, told by type which list to
                        // show; for example 12 followers renders as "12 " followed by the
                        // followers label.
                        TextButton(onClick = { openNetwork(data, NetworkType.FOLLOWER) }) {
                            Text("${data.followers} " + stringResource(R.string.p13_social__followers))
                        }
                        TextButton(onClick = { openNetwork(data, NetworkType.FOLLOWING) }) {
                            Text("${data.followings} " + stringResource(R.string.personal_page__following))
                        }
                    }
                    if (!viewModel.mine) {
                        // Asks for the opposite of the current state; the label changes only once
                        // the reload after the request brings a new isFollowed.
                        Button(onClick = { viewModel.follow(!data.isFollowed) }) {
                            Text(stringResource(if (data.isFollowed) R.string.p13_social__unfollow else R.string.p13_social__follow))
                        }
                    } else {
                        Button(onClick = { PersonalSocialShareDialogHelper.showDialog(requireContext(), page.username) }) {
                            Text(stringResource(R.string.common_functions__share))
                        }
                    }
                }
                // Set only by the meta request; a failed codes request leaves codes as it was and
                // shows no message.
                if (failed) Text(stringResource(R.string.p13_social__load_failed))
                // codes stays null, hiding the section, until a codes request succeeds; a null
                // list in that reply becomes empty and shows the no-codes text.
                codes?.let { list ->
                    Text(stringResource(R.string.p13_social__codes), Modifier.padding(top = 16.dp))
                    if (list.isEmpty()) Text(stringResource(R.string.p13_social__no_codes))
                    list.forEach { Text(it.shareCode) }
                }
            }
        }
    }

    private fun openNetwork(meta: SocialMetaData, type: NetworkType) {
        val page = viewModel.page
        // Sends the page's username and mine type with the country from the loaded meta, not the
        // page's own countryCode.
        findNavController().navigateTo(
            SocialRouter.SocialNetwork,
            SocialRouter.SocialNetwork.toBundle(SocialRouter.SocialNetwork.Data(page.username, meta.country, page.mineType, type)),
        )
    }
}

/** Loads the page's numbers; follows or unfollows it. */
class PersonalSocialViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val api = RetrofitProvider2.retrofit().create(SocialApi::class.java)

    /**
     * Falls back to Data.empty when the saved state holds no page data.
     */
    val page: SocialRouter.PersonalSocial.Data =
        SocialRouter.PersonalSocial.fromSavedState(savedStateHandle) ?: SocialRouter.PersonalSocial.Data.empty

    /** Whether this is the signed-in user's own page (opened from its creation, or under the user's nickname). */
    val mine = page.mineType == SocialMineType.MINE ||
        AccountHelper.getInstance().let { it.isLogin && page.username == it.lastNickName }

    val meta = MutableStateFlow<SocialMetaData?>(null)
    val failed = MutableStateFlow(false)
    val codes = MutableStateFlow<List<CodeHubCode>?>(null)

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            // runCatching turns a thrown request into null, which counts as a failure just as an
            // unsuccessful reply does.
            val response = runCatching { api.getMeta(page.username, page.countryCode) }.getOrNull()
            failed.value = response?.isSuccessful != true
            if (response?.isSuccessful == true) meta.value = response.data
            // The codes request starts only after the meta request has finished, whatever its
            // result.
            runCatching { api.getCodes(page.username) }.getOrNull()?.takeIf { it.isSuccessful }?.let { codes.value = it.data.orEmpty() }
        }
    }

    fun follow(follow: Boolean) {
        viewModelScope.launch {
            // A failed follow request is ignored; the reload afterwards shows whatever state the
            // server reports.
            runCatching { api.follow(page.username, follow) }
            // load launches its own coroutine, so this one ends without waiting for the reload.
            load()
        }
    }
}
