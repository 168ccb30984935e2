/*
 * Three view models for the social pages. Each reads its arguments from the SavedStateHandle and
 * calls the social API in viewModelScope. SocialViewModel loads the network user's numbers on
 * start. FeedViewModel loads the list at creation and reloads it after each follow change.
 * MySocialCreationViewModel checks a typed name locally before sending it. Calls run inside
 * runCatching, so exceptions become empty or error states instead of crashes.
 */
package oq

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.torsavik.retrofit.RetrofitProvider2
import com.dorrimex.android.common.network.data.SprThrowable
import com.elnetia.android.social.data.remote.SocialApi
import com.elnetia.android.social.data.remote.entity.SocialFollowData
import com.elnetia.android.social.data.remote.entity.SocialMetaData
import com.elnetia.android.social.domain.SocialRouter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import mq.FeedEvent
import mq.SubmitState

/**
 * Creates a fresh service from the shared Retrofit on each call.
 */
private fun socialApi(): SocialApi = RetrofitProvider2.retrofit().create(SocialApi::class.java)

/** The social pages' entry (from the opening intent) and the numbers of the network page's user. */
class SocialViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val socialEntry: Flow<SocialRouter.SocialEntry.Data> =
        flowOf(SocialRouter.SocialEntry.fromSavedState(savedStateHandle) ?: SocialRouter.SocialEntry.Data.empty)

    val network: SocialRouter.SocialNetwork.Data =
        SocialRouter.SocialNetwork.fromSavedState(savedStateHandle) ?: SocialRouter.SocialNetwork.Data.empty

    val meta = MutableStateFlow<SocialMetaData?>(null)

    fun start() {
        // Nothing is requested without a username. A failed or unsuccessful answer leaves meta as
        // it was.
        if (network.username.isEmpty()) return
        viewModelScope.launch {
            runCatching { socialApi().getMeta(network.username, network.countryCode) }.getOrNull()
                ?.takeIf { it.isSuccessful }?.let { meta.value = it.data }
        }
    }
}

/** The followers or followings of the network page's user; following and unfollowing them. */
class FeedViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val network =
        SocialRouter.SocialNetwork.fromSavedState(savedStateHandle) ?: SocialRouter.SocialNetwork.Data.empty

    val feed = MutableStateFlow<List<SocialFollowData>?>(null)
    val failed = MutableStateFlow(false)

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // The network type's name is sent to choose the list to fetch.
            val response = runCatching { socialApi().getNetwork(network.username, network.networkType.name) }.getOrNull()
            failed.value = response?.isSuccessful != true
            // On failure the last loaded list stays, and feed stays null until the first success.
            // A success with no data shows an empty list.
            if (response?.isSuccessful == true) feed.value = response.data.orEmpty()
        }
    }

    fun handle(event: FeedEvent) {
        viewModelScope.launch {
            // Follow events follow, and any other event unfollows. The result is ignored, and the
            // list reloads either way.
            runCatching { socialApi().follow(event.username, event is FeedEvent.Follow) }
            refresh()
        }
    }
}

/** Naming one's personal page: the typed name checked, sent, and confirmed when the server asks. */
class MySocialCreationViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val state = MutableStateFlow<SubmitState>(
        editing(SocialRouter.MySocialCreation.fromSavedState(savedStateHandle)?.username.orEmpty())
    )

    fun minLength() = MIN_LENGTH

    fun maxLength() = MAX_LENGTH

    fun uiState(): StateFlow<SubmitState> = state

    fun onUsernameChanged(text: String) {
        state.value = editing(text)
    }

    fun submit(username: String) = send(username, confirmed = false)

    /**
     * The retry sends socialId as the name, with confirmation set.
     */
    fun retrySubmit(socialType: String, socialId: String) = send(socialId, confirmed = true)

    private fun send(username: String, confirmed: Boolean) {
        state.value = SubmitState.Submitting
        viewModelScope.launch {
            // An unsuccessful answer or missing data becomes an ApiError built from its code and
            // message. A result that needs confirmation becomes Failure, for the retry. An
            // exception becomes an ApiError itself.
            state.value = runCatching { socialApi().createUsername(username, confirmed) }.fold(
                onSuccess = { response ->
                    val result = response.data
                    when {
                        !response.isSuccessful || result == null ->
                            SubmitState.ApiError(SprThrowable(response.bizCode, response.message.orEmpty(), false))
                        result.confirmRequired -> SubmitState.Failure(result.socialType, result.socialId)
                        else -> SubmitState.Success(result.socialType, result.socialId)
                    }
                },
                onFailure = { SubmitState.ApiError(it) },
            )
        }
    }

    private fun editing(text: String): SubmitState.Editing {
        // A valid name has 3 to 16 characters, each a lowercase letter, digit or underscore. "ab"
        // shows the error and disables submit, "team_7" enables submit, and an empty field shows
        // only the hint.
        val valid = text.length in MIN_LENGTH..MAX_LENGTH && text.all { it in 'a'..'z' || it in '0'..'9' || it == '_' }
        return SubmitState.Editing(text, hintEnabled = valid || text.isEmpty(), errorEnabled = !valid && text.isNotEmpty(), submitEnabled = valid)
    }

    private companion object {
        const val MIN_LENGTH = 3
        const val MAX_LENGTH = 16
    }
}
