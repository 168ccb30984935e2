/*
 * Shows a bottom sheet of get-start items read from a parcelled GetStartEntity, with a confirm bar
 * fixed beneath them. newInstance stores the entity in the arguments. onCreateView reads it back,
 * presets the redirect URL and button label from the first item, and builds a Compose view whose
 * item callback replaces both. When the dialog shows, its listener attaches the bar to the sheet
 * container and pads the content by the bar's height. onStart then attaches SheetStateCallback.
 */
package com.elnetia.android.virtual.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnetia.android.gp.R
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper
import com.elnetia.android.virtual.domain.entity.GetStartEntity
import dagger.hilt.android.AndroidEntryPoint
import databinding.GetStartBottomBarBinding
import getstart.GetStartSheet
import app.util.ServiceLocator

@AndroidEntryPoint
class VirtualLobbyGetStartDialog : Hilt_VirtualLobbyGetStartDialog() {
    /**
     * Inflated in onCreateView without a parent and only added to the sheet's container in the
     * show listener.
     */
    private var binding: GetStartBottomBarBinding? = null
    /**
     * Target of the confirm button. It starts as the first item's URL and is replaced when an item
     * is picked in the sheet.
     */
    private var redirectUrl: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the superclass builds a BottomSheetDialog. The show listener runs after
        // onCreateView, so binding is set by then.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            // Pin the button bar to the bottom of the sheet and pad the content by its height
            val container = this@VirtualLobbyGetStartDialog.dialog?.findViewById<FrameLayout>(R.id.container)
            val params =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
            // If R.id.container is not found, the bar is never attached.
            container?.addView(binding?.root, params)
            binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed on its first call, so the bottom padding is taken once from the
                        // bar's first measured height. It falls back to 0 if binding is null.
                        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        view?.setPadding(0, 0, 0, binding?.root?.measuredHeight ?: 0)
                    }

                }
            )
            binding?.confirmButton?.setOnClickListener {
                // A null or empty URL does nothing and leaves the dialog open.
                redirectUrl?.takeIf { it.isNotEmpty() }?.let {
                    ServiceLocator.getPiService().navigate(it)
                    dismiss()
                }
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GetStartBottomBarBinding.inflate(LayoutInflater.from(requireContext()))
        val data: GetStartEntity? = arguments?.getParcelable(ARG_VIRTUAL_GET_START)
        // With no entity or an empty list, redirectUrl stays null and no button text is set here.
        data?.entityList?.firstOrNull()?.let {
            redirectUrl = it.redirectUrl
            binding?.confirmButton?.setButtonText(String.format(getString(R.string.page_virtuals_lobby__get_started_go_to_vname), it.gameName))
        }

        val socialView = SocialNetworkDialogHelper.createComposeView(requireContext()) {
            GetStartSheet(
                data,
                { item ->
                    redirectUrl = item.redirectUrl
                    binding?.confirmButton?.setButtonText(String.format(getString(R.string.page_virtuals_lobby__get_started_go_to_vname), item.gameName))
                },
                { dismiss() }
            )
        }
        socialView.setBackgroundColor(resources.getColor(R.color.background_type2_primary))
        return socialView
    }

    override fun onStart() {
        super.onStart()
        // If the sheet frame is not found, no state callback is added.
        val p: FrameLayout? = dialog?.findViewById(R.id.design_bottom_sheet)
        if (p != null) {
            val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(p)
            behavior.addBottomSheetCallback(SheetStateCallback(behavior))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing commits a fragment transaction, and committing after state is saved raises
        // IllegalStateException, so the call is skipped instead.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    companion object {
        private const val ARG_VIRTUAL_GET_START = "arg_virtual_get_start"

        /**
         * getStart may be null. onCreateView then reads null and nothing is preset.
         */
        fun newInstance(getStart: GetStartEntity?): VirtualLobbyGetStartDialog {
            val fragment = VirtualLobbyGetStartDialog()
            val args = Bundle()
            args.putParcelable(ARG_VIRTUAL_GET_START, getStart)
            fragment.arguments = args
            return fragment
        }
    }
}
