/*
 * Shows a full-screen dialog for a completed deposit confirmation and passes each button tap to a
 * DepositViewModel as a DepositConfirmEvent. onCreateDialog inflates the binding, sets up the
 * window, wires the clicks and starts observing the view model. The binding must therefore exist
 * before bindClicks and initViewModel run. A trading-state flow shows or hides the loading
 * overlay, and a dismiss-event flow closes the dialog.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.elnetia.android.gp.R
import dagger.hilt.android.AndroidEntryPoint
import jn.DepositConfirmEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import viewmodel.DepositViewModel
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import sh.DepositConfirmCompletedBinding
import v9.TradingState
import vr.FlowObserver

@AndroidEntryPoint
class DepositConfirmCompletedDialogFragment : Hilt_DepositConfirmCompletedDialogFragment() {

    private lateinit var binding: DepositConfirmCompletedBinding
    /**
     * Scoped to the parent fragment, so this dialog shares that fragment's view model instance;
     * requireParentFragment throws if the dialog is not hosted by a fragment.
     */
    private val viewModel by viewModels<DepositViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private fun sendEvent(event: DepositConfirmEvent) {
        viewModel.onEvent(event)
    }

    private fun bindClicks() {
        binding.closeButton.setOnClickListener {
            sendEvent(DepositConfirmEvent.Close)
        }

        binding.helpButton.setOnClickListener {
            // The help button opens a web page directly rather than sending an event through the
            // view model.
            val url =
                RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit")
            ServiceLocator.getPiService().navigate(
                url
            )
        }

        binding.confirmButton.setOnClickListener {
            sendEvent(DepositConfirmEvent.Confirm)
        }

        binding.cancelButton.setOnClickListener {
            sendEvent(DepositConfirmEvent.Cancel)
        }

        binding.contactButton.setOnClickListener {
            sendEvent(DepositConfirmEvent.Contact)
        }

        // Consumes clicks so they do not reach the views underneath the overlay
        binding.loadingOverlay.setOnClickListener {

        }
    }

    /**
     * Both observations follow the fragment lifecycle; only the Job of the dismiss observation is
     * returned.
     */
    private fun initViewModel(): Job {
        FlowObserver.observe(
            viewModel.tradingState().onEach {
                binding.loadingOverlay.visibility = when (it) {
                    TradingState.Hidden -> View.GONE
                    TradingState.Shown -> View.VISIBLE
                }
            },
            lifecycle
        )
        // Allowing state loss lets a dismiss event close the dialog even after the fragment state
        // has been saved.
        return FlowObserver.observe(
            viewModel.dismissEvents().onEach { dismissAllowingStateLoss() },
            lifecycle
        )
    }

    private fun setupWindow(window: Window) {
        window.setWindowAnimations(android.R.style.Animation_Activity)
        // Both dimensions are MATCH_PARENT, so the dialog covers the whole window.
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER_VERTICAL
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DepositConfirmCompletedBinding.inflate(layoutInflater)
        return Dialog(requireContext(), R.style.AppTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            // When the dialog has no window, the window setup is skipped.
            window?.let(::setupWindow)

            bindClicks()
            initViewModel()
        }
    }
}
