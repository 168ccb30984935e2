/*
 * Backs the Code Hub's code tabs. CodeHubViewModel fetches a tab's codes through CodeHubApi and
 * publishes them and a failure flag as StateFlows, which CodeList collects to draw each code with
 * its follow and Load buttons. Following goes through SocialApi and then reloads the same tab.
 * loadCode hands a picked code to BookingViewModel and reacts to that load's first result by
 * opening the bet slip or showing a toast.
 */
package com.elnetia.android.codehub.ui

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ActivityNavigator
import bettype.BetType
import booking.BookingViewModel
import codehubmodel.CodeHubTab
import com.elnetia.android.codehub.data.CodeHubApi
import com.elnetia.android.codehub.data.CodeHubCode
import com.elnetia.android.gp.R
import com.elnetia.android.social.data.remote.SocialApi
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import jalvedor.BetSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import resource.Resource

/** A Code Hub tab's codes; following a code's creator. */
class CodeHubViewModel : ViewModel() {
    /**
     * Null until the first successful load; an empty list instead shows the "no one yet" text, so
     * the two must stay distinct.
     */
    val codes = MutableStateFlow<List<CodeHubCode>?>(null)
    /**
     * Set on each load: true when the call threw or the response was unsuccessful, in which case
     * codes keep their last value.
     */
    val failed = MutableStateFlow(false)
    /**
     * Kept so that follow reloads the tab last asked for.
     */
    private var tab = CodeHubTab.POPULAR_CODES

    fun load(tab: CodeHubTab) {
        this.tab = tab
        viewModelScope.launch {
            // An exception becomes a null response here, which the next line turns into failed
            // being true.
            val response = runCatching {
                RetrofitProvider2.retrofit().create(CodeHubApi::class.java).getCodes(tab.name)
            }.getOrNull()
            failed.value = response?.isSuccessful != true
            // A successful response with no data shows as an empty list.
            if (response?.isSuccessful == true) codes.value = response.data.orEmpty()
        }
    }

    fun follow(code: CodeHubCode) {
        viewModelScope.launch {
            // The request asks for the opposite of the code's shown state and its outcome is
            // ignored; the reload, run in the same coroutine after it returns, brings back the
            // creator's actual follow state.
            runCatching { RetrofitProvider2.retrofit().create(SocialApi::class.java).follow(code.creator, !code.isFollowed) }
            load(tab)
        }
    }
}

/** Loads [shareCode] onto the bet slip through [booking]; once loaded the slip opens. */
internal fun Fragment.loadCode(booking: BookingViewModel, shareCode: String) {
    // LiveData hands a new observer its current value at once; remembering that value lets the
    // identity check skip a result left over from an earlier load.
    val stale = booking.getLoadCodeState().value
    // The observer is never removed, so this flag limits it to the first success or failure; each
    // call adds another observer.
    var done = false
    booking.getLoadCodeState().observe(viewLifecycleOwner) { state ->
        if (done || state === stale) return@observe
        when (state) {
            is Resource.Success -> {
                done = true
                BetSettings.betType = BetType.REAL
                ActivityNavigator.startActivitySafely(requireActivity(), Intent(requireContext(), JalvedorActivity::class.java))
            }
            is Resource.Failure, is Resource.Error -> {
                done = true
                // Failure and Error give the same toast.
                Toast.makeText(requireContext(), R.string.page_load_code__all_selections_are_not_valid, Toast.LENGTH_SHORT).show()
            }
            else -> Unit
        }
    }
    // Started only after the stale value is captured and the observer added, so this load's result
    // is the first one acted on.
    booking.loadCode(shareCode, CountryManager.getCountryCode())
}

/** The codes of a tab, each with its creator to follow and a Load button. */
@Composable
internal fun CodeList(viewModel: CodeHubViewModel, onLoad: (String) -> Unit) {
    val codes by viewModel.codes.collectAsState()
    val failed by viewModel.failed.collectAsState()
    Column(Modifier.fillMaxSize()) {
        if (failed) Text(stringResource(R.string.p13_social__load_failed), Modifier.padding(16.dp))
        // Both texts can show together, e.g. after an empty success followed by a failed reload.
        if (codes?.isEmpty() == true) Text(stringResource(R.string.p13_social__no_one_yet), Modifier.padding(16.dp))
        Column(Modifier.verticalScroll(rememberScrollState())) {
            codes.orEmpty().forEach { code ->
                Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(code.shareCode)
                        Text("@${code.creator} · ${code.picks} · ${code.totalOdds.orEmpty()}")
                    }
                    // Sends the code as drawn, so its isFollowed picks between follow and
                    // unfollow.
                    TextButton(onClick = { viewModel.follow(code) }) {
                        Text(stringResource(if (code.isFollowed) R.string.p13_social__unfollow else R.string.p13_social__follow))
                    }
                    TextButton(onClick = { onLoad(code.shareCode) }) { Text(stringResource(R.string.page_code_hub__load_code)) }
                }
            }
        }
    }
}
