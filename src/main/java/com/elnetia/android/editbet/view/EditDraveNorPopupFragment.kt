/*
 * Shows a popup for editing the order whose id is passed in. It renders Compose content inside a
 * fragment and closes itself when there is no usable id or when the content asks to close.
 */
package com.elnetia.android.editbet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme

@AndroidEntryPoint
class EditDraveNorPopupFragment : Hilt_EditDraveNorPopupFragment() {

    companion object {
        /**
         * Stores the id under "key_order_id", the same key that onCreateView reads back.
         */
        fun newInstance(orderId: String): EditDraveNorPopupFragment {
            return EditDraveNorPopupFragment().apply {
                arguments = bundleOf("key_order_id" to orderId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // A missing argument or id becomes an empty string, so both null and blank ids take
            // the dismiss branch.
            val orderId = arguments?.getString("key_order_id").orEmpty()

            // Nothing to show without an order id
            if (orderId.isBlank()) {
                // This call runs during composition and emits no UI, so the returned view stays
                // empty while the popup closes.
                dismiss()
            } else {
                AppTheme {
                    EditDraveNorContent(
                        orderId = orderId,
                        onClose = { dismiss() },
                    )
                }
            }
        }
        return composeView
    }
}
