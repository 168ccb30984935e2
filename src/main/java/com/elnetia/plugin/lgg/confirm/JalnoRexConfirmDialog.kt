/*
 * A dialog fragment whose whole body is a Compose screen driven by JalnoRexConfirmViewModel's
 * state. When the view is created, the model is started with the tournament, event and gift value
 * read from the activity's JalnoRexViewModel, and it is handed that model too. Every user action
 * goes back to the model as a JalnoRexEvent through onEvent. Any value on the model's events flow
 * dismisses the dialog.
 */
package com.elnetia.plugin.lgg.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.jalnorex.ui.GrabScreenState
import app.jalnorex.ui.JalnoRexComposables
import app.layout.Colors
import app.ui.button.ContainedButtonDefaults
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue
import com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel
import jalnorex.JalnoRexEvent
import kotlinx.coroutines.launch

/** Asks before grabbing the live-bet gift, then shows what the grab gave; the panel's model hears the outcome. */
class JalnoRexConfirmDialog : Hilt_JalnoRexConfirmDialog() {

    /**
     * Scoped to this dialog, so each showing starts its own grab flow.
     */
    private val viewModel by lazy { ViewModelProvider(this)[JalnoRexConfirmViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state by viewModel.uiState.collectAsState()
                ConfirmScreen(state, viewModel::onEvent)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The activity's model, the same one JalnoRexView collects from.
        val panel = ViewModelProvider(requireActivity())[JalnoRexViewModel::class.java]
        // With no gift value in the panel state, an empty JalnoRexGiftValue is passed instead.
        viewModel.start(panel.tournamentId, panel.eventId, panel.panelState.value.giftValue ?: JalnoRexGiftValue(), panel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted value dismisses the dialog; its content is not read.
            viewModel.events.collect { dismiss() }
        }
    }
}

/**
 * Renders one of four states. The close button sits outside the when, so Cancel can be sent in
 * every state, including while the grab is loading.
 */
@Composable
private fun ConfirmScreen(state: GrabScreenState, onEvent: (JalnoRexEvent) -> Unit) {
    // A full-screen translucent dark backdrop with the card centred on it.
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.width(284.dp).background(colorResource(Colors.gradientStart)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            IconButton(onClick = { onEvent(JalnoRexEvent.Cancel) }, modifier = Modifier.align(Alignment.End),
                content = JalnoRexComposables.closeButton1)
            val titleColor = colorResource(Colors.title)
            when (state) {
                is GrabScreenState.GrabScreen -> {
                    Text(stringResource(R.string.p19_gift_grab__value, state.giftValueString, state.currency), color = titleColor)
                    // Shown only when the state says a grab would block cash-out.
                    if (state.blockedCashOut) Text(stringResource(R.string.p19_gift_grab__cash_out_blocked), color = titleColor)
                    // The Grab button's enabled flag comes from the state, so the model decides
                    // when a grab may be sent.
                    Button(
                        onClick = { onEvent(JalnoRexEvent.Grab) },
                        enabled = state.grabButtonState.enabled,
                        colors = ContainedButtonDefaults.instance.buttonColors(0L, 0L, 0L, 0L, currentComposer, 0, 15),
                    ) { Text(stringResource(R.string.p19_gift_grab__grab)) }
                }
                // No button here, so while the draw runs only the close button can act.
                GrabScreenState.GrabLoading -> {
                    Text(stringResource(R.string.p19_gift_grab__drawing), color = titleColor)
                    CircularProgressIndicator(color = titleColor)
                }
                is GrabScreenState.GrabSuccess -> {
                    Text(stringResource(R.string.p19_gift_grab__won, state.giftValueString, state.currency), color = titleColor)
                    // Success and failure both end with Accept; only the message differs.
                    Button(onClick = { onEvent(JalnoRexEvent.Accept) }) { Text(stringResource(R.string.p19_gift_grab__ok)) }
                }
                GrabScreenState.GrabFailure -> {
                    Text(stringResource(R.string.p19_gift_grab__missed), color = titleColor)
                    Button(onClick = { onEvent(JalnoRexEvent.Accept) }) { Text(stringResource(R.string.p19_gift_grab__ok)) }
                }
            }
        }
    }
}
