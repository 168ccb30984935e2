/*
 * Ties the wheel view to the activity-scoped LuckyWheelViewModel. The state flow redraws the
 * ticket count, the prizes and the Spin button. A SpinSuccess side effect stores the prize, lowers
 * the ticket count and turns the wheel to the colour won. When the wheel reports the end of its
 * spin, the fragment navigates to the message dialog with that prize and the ticket count, then
 * reloads the ticket info. Both flows are collected in the view's lifecycle scope, so they stop
 * with the view.
 */
package com.elnetia.android.luckywheel.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.LuckyWheelBinding
import app.luckywheel.SpinAction
import com.elnetia.android.gp.R
import com.elnetia.android.luckywheel.LuckyWheelColor
import com.elnetia.android.luckywheel.LuckyWheelUiEvent
import com.elnetia.android.luckywheel.LuckyWheelViewModel
import com.elnetia.android.luckywheel.widget.SpinListener
import com.elnetia.extensions.viewBinding
import com.elnetia.feature.gift.GiftDetailActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The wheel: the prizes round it and the user's tickets. Spin spends a ticket on the server, the
 * wheel stops on the colour won and the message dialog shows the prize; its answer (next spin,
 * check my gift, close) comes back under KEY_MSG_DIALOG.
 */
class LuckyWheelFragment : Fragment(R.layout.lucky_wheel) {
    private val binding: LuckyWheelBinding by viewBinding(LuckyWheelBinding::bind)

    private val viewModel: LuckyWheelViewModel by activityViewModels()

    /**
     * True from onSpinStart to onSpinEnd. It keeps state updates that arrive mid-spin from
     * enabling the button again.
     */
    private var spinning = false
    /**
     * Holds the prize of the latest SpinSuccess until the spin ends and the prize is passed to the
     * dialog.
     */
    private var wonPrize = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.wheel.spinListener = object : SpinListener {
            override fun onSpinStart() {
                spinning = true
                binding.btnSpin.isEnabled = false
            }

            override fun onSpinEnd(color: LuckyWheelColor, index: Int, isSlice: Boolean) {
                spinning = false
                // The animation can end after the view is gone. The check then skips navigation
                // and the ticket reload.
                if (!isAdded || this@LuckyWheelFragment.view == null) return
                // decrementTicketNum has already run at spin start, so the dialog gets the count
                // read after it. getTicketInfo then asks the server again.
                findNavController().navigate(LuckyWheelFragmentDirections.toMessageDialog(wonPrize, viewModel.getTicketNum()))
                viewModel.getTicketInfo()
            }
        }
        binding.btnSpin.setOnClickListener {
            // The button is disabled at once, so a second tap cannot ask for another spin before
            // the result arrives.
            binding.btnSpin.isEnabled = false
            viewModel.getSpinResult()
        }
        viewModel.stateFlow.onEach { state ->
            binding.ticketValue.text = state.dataState.userTicketCount.toString()
            binding.wheel.setPrizes(state.dataState.prizeData)
            // For example, with tickets available and no spin running the button is enabled.
            // During a spin, or with no tickets, it is disabled.
            binding.btnSpin.isEnabled = state.dataState.hasTicketAvailable && !spinning
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.sideEffects.onEach { event ->
            when (event) {
                is LuckyWheelUiEvent.SpinSuccess -> {
                    wonPrize = event.winningPrize
                    // Called before the spin, so the count is already updated when onSpinEnd reads
                    // getTicketNum.
                    viewModel.decrementTicketNum()
                    binding.wheel.spinTo(event.color)
                }
                is LuckyWheelUiEvent.UnavailableState -> toast(getString(event.message))
                is LuckyWheelUiEvent.ShowError -> toast(getString(event.messageRes))
                is LuckyWheelUiEvent.ShowErrorMessage -> toast(event.message)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The message dialog writes its answer into this entry's saved state. Only GO_TO_GIFT acts
        // here: it opens the gift page and finishes the host activity. Any other code is ignored.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>("KEY_MSG_DIALOG")
            ?.observe(viewLifecycleOwner) { code ->
                if (code == SpinAction.GO_TO_GIFT.code) {
                    startActivity(Intent(requireContext(), GiftDetailActivity::class.java))
                    requireActivity().finish()
                }
            }
    }

    private fun toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
