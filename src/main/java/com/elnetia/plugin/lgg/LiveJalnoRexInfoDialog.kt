/*
 * Hosts the how-to-play screen as a Compose view inside a dialog fragment with its own view model.
 * The ids come from the fragment arguments and are passed to loadInstructions once the view
 * exists, and the model's one-off messages are shown as toasts.
 */
package com.elnetia.plugin.lgg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorrimex.android.common.util.resolve
import jalnorex.infoScreen
import kotlinx.coroutines.launch

/** The live-bet gift's how-to-play pages over the live event, loaded through LiveJalnoRexInfoViewModel. */
class LiveJalnoRexInfoDialog : Hilt_LiveJalnoRexInfoDialog() {

    private val viewModel by lazy { ViewModelProvider(this)[LiveJalnoRexInfoViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state by viewModel.stateFlow.collectAsState()
                // The screen's close action dismisses the dialog.
                infoScreen(state) { dismiss() }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Tied to the view's lifecycle, so toasts stop once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { Toast.makeText(requireContext(), it.resolve(requireContext()), Toast.LENGTH_SHORT).show() }
        }
        // A missing id becomes an empty string rather than null.
        viewModel.loadInstructions(args.getString(ARG_TOURNAMENT_ID).orEmpty(), args.getString(ARG_EVENT_ID).orEmpty())
    }

    companion object {
        private const val ARG_TOURNAMENT_ID = "tournamentId"
        private const val ARG_EVENT_ID = "eventId"

        fun newInstance(tournamentId: String, eventId: String) = LiveJalnoRexInfoDialog().apply {
            // Kept in the arguments so the ids survive the fragment being recreated.
            arguments = bundleOf(ARG_TOURNAMENT_ID to tournamentId, ARG_EVENT_ID to eventId)
        }
    }
}
