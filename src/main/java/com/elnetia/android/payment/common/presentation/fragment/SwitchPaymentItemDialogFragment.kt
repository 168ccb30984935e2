/*
 * Shows a bottom-anchored dialog listing payment items that the user can click, toggle or edit,
 * backed by a view model shared with the parent fragment. onCreateDialog inflates the binding,
 * styles the window, wires the adapter and buttons to the view model, and then starts collecting
 * state and events. Each state emission updates the buttons, submits the item list and resizes the
 * window from the item count. Close, Cancel and Done events dismiss the dialog.
 */
package com.elnetia.android.payment.common.presentation.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.elnetia.android.gp.R
import com.elnetia.android.service.ImageService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jm.SwitchPaymentItemAdapter
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import la.DisplayUtils
import qm.ItemAction
import qm.SwitchPaymentItemEffect
import sh.SwitchPaymentItemDialogBinding
import tm.SwitchPaymentItemViewModel
import vr.FlowObserver

@AndroidEntryPoint
class SwitchPaymentItemDialogFragment :
    Hilt_SwitchPaymentItemDialogFragment() {

    companion object

    @Inject
    lateinit var imageService: ImageService

    private lateinit var binding: SwitchPaymentItemDialogBinding
    /**
     * Scoped to the parent fragment, so the dialog and its parent share one view model instance;
     * requireParentFragment throws if this dialog is not hosted as a child fragment.
     */
    private val viewModel: SwitchPaymentItemViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private lateinit var switchPaymentItemAdapter: SwitchPaymentItemAdapter

    private fun setupViews() {
        switchPaymentItemAdapter = SwitchPaymentItemAdapter(imageService) { action ->
            when (action) {
                is ItemAction.Clicked -> {
                    viewModel.onItemClicked(action.item)
                }

                is ItemAction.Toggled -> {
                    viewModel.onItemToggled(action.item)
                }
            }
        }
        binding.recyclerView.adapter = switchPaymentItemAdapter
        // With no animator, list changes from each state emission are applied without item
        // animations.
        binding.recyclerView.itemAnimator = null

        binding.apply {
            editButton.setOnClickListener {
                viewModel.toggleEditing()
            }
            doneButton.setOnClickListener {
                viewModel.confirmEditing()
            }
            // An empty listener still makes the view consume clicks, so while it is visible taps
            // do not reach the views beneath it.
            noOpView.setOnClickListener {}
        }
    }

    /**
     * Returns only the events collector's Job; the state collector's Job is not kept.
     */
    private fun observeViewModel(): Job {
        FlowObserver.observe(viewModel.state.onEach { state ->
            binding.editButton.isVisible = state.isEditable
            binding.doneButton.isVisible = state.isEditable
            binding.editButton.text = getString(
                if (state.isEditing) {
                    R.string.common_functions__done
                } else {
                    R.string.common_functions__edit
                }
            )
            switchPaymentItemAdapter.submitList(state.items)
            binding.noOpView.isVisible = state.showNoOp

            // Resizing is skipped when the fragment has no context, for example after detaching.
            context?.let {
                applyDialogHeight(
                    context = it,
                    withHeader = state.isEditable,
                    itemCount = state.items.size
                )
            }
        }, lifecycle)
        // Close is matched by type, while Cancel and Done are matched by equality; all three
        // dismiss with state loss allowed, so a dismiss after state is saved does not throw.
        return FlowObserver.observe(viewModel.events.onEach { event ->
            when (event) {
                is SwitchPaymentItemEffect.Close,
                SwitchPaymentItemEffect.Cancel,
                SwitchPaymentItemEffect.Done -> dismissAllowingStateLoss()

                else -> {}
            }
        }, lifecycle)
    }

    private fun setWindowStyle(window: Window) {
        // A transparent background leaves only the content layout visible as the dialog's surface.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(R.style.AnimBottom)
    }

    // Header plus one row per item, capped at 280dp.
    private fun applyDialogHeight(
        context: Context,
        withHeader: Boolean,
        itemCount: Int
    ) {
        val headerHeightPx =
            if (withHeader) {
                DisplayUtils.dp(context, 102)
            } else {
                0
            }
        val optionListHeightPx =
            itemCount * DisplayUtils.dp(context, 53)
        // With a header and 3 items, 102 + 159 = 261dp stays under the cap. With 4 items, 102 +
        // 212 = 314dp is capped to 280dp. Without a header, 5 items give 265dp.
        val dialogHeight =
            min(headerHeightPx + optionListHeightPx, DisplayUtils.dp(context, 280))

        // If the dialog or its window is null, the height is left unchanged.
        dialog?.window
            ?.let { window ->
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT

                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

                params.height = dialogHeight
                // The window's layout changes only after the modified attributes are assigned
                // back.
                window.attributes = params
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before setupViews and observeViewModel run, because both read the
        // lateinit field.
        binding = SwitchPaymentItemDialogBinding.inflate(layoutInflater)

        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(binding.root)

        dialog.window?.let {
            setWindowStyle(it)
        }

        dialog.setCanceledOnTouchOutside(true)

        // setupViews must run first, since the state collector submits lists to the adapter it
        // creates.
        setupViews()
        observeViewModel()

        return dialog
    }
}
