/*
 * Shows progress while the lucky wheel data loads, and a reload button on failure. It moves on to
 * the wheel screen once loading is done. It watches the activity-scoped view model's state flow
 * for as long as its view exists. Each state update sets the hint and the reload button, or
 * navigates away. Both the initial request and the reload button call the same loading method on
 * the view model.
 */
package com.elnetia.android.luckywheel.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.elnetia.android.databinding.SprLuckyWheelLoadingFragmentBinding
import com.elnetia.android.gp.R
import com.elnetia.android.luckywheel.LuckyWheelViewModel
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Requests the lucky wheel data and moves on to the wheel once it has loaded.
 */
class LuckyWheelLoadingFragment : Fragment(R.layout.spr_lucky_wheel_loading_fragment) {
    private val binding: SprLuckyWheelLoadingFragmentBinding by viewBinding(SprLuckyWheelLoadingFragmentBinding::bind)

    /**
     * Scoped to the activity, so the loaded state stays available to other fragments of the same
     * activity after navigation.
     */
    private val viewModel: LuckyWheelViewModel by activityViewModels()

    private fun collectData() = binding.run {
        // isLoading is checked first, so a state with both flags set shows the loading hint;
        // collection stops when the view is destroyed.
        viewModel.stateFlow.onEach { state ->
            when {
                state.isLoading -> {
                    hint.text = getString(R.string.common_functions__loading_with_dot)
                    btnReload.gone()
                }

                state.isError -> {
                    hint.text = getString(R.string.common_feedback__data_failed_loading_tip)
                    btnReload.visible()
                }

                else -> {
                    // Any state that is neither loading nor error counts as loaded.
                    findNavController().navigate(R.id.to_lucky_wheel_fragment)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun reloadData() {
        // Only starts the request; the hint and button change through the collected state, not
        // here.
        viewModel.getLuckyWheelInfo()
    }

    private fun bindViews() {
        with(binding) {
            btnReload.setOnClickListener(::onReloadClick)
        }
    }

    private fun onReloadClick(v: View) {
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        // The collector is started before the request.
        collectData()
        reloadData()
    }
}
