/*
 * Shows a confirmation dialog for creating a social connection with a named user and reports the
 * confirmation back through a callback. A factory puts the username into the fragment arguments
 * and keeps the callback in a field. The view reads the username back and hosts the Compose
 * content, which invokes the callback and then closes the dialog. Showing is skipped when the
 * fragment manager can no longer commit.
 */
package com.elnetia.android.social.presentation.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper
import dagger.hilt.android.AndroidEntryPoint
import socialdialog.SocialCreationConfirmContent

/**
 * Social network creation dialog
 */
@AndroidEntryPoint
class MySocialCreationConfirmDialog : Hilt_MySocialCreationConfirmDialog() {

    companion object {
        /**
         * The username goes into the arguments bundle, while the callback is held only in the
         * callback field.
         */
        fun newInstance(username: String?, onCreate: ((String?) -> Unit)) : MySocialCreationConfirmDialog  {
            val bundle = Bundle().apply {
                putString("arg_social_username", username)
            }
            return MySocialCreationConfirmDialog().apply {
                arguments = bundle
                callback = onCreate
            }
        }
    }

    private var callback: ((String?) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The name stays null when the argument is missing and is passed to the content unchanged.
        val friendName = arguments?.getString("arg_social_username")

        return SocialNetworkDialogHelper.createComposeView(requireContext()) {
            SocialCreationConfirmContent(
                friendName,
                 {
                    // onConfirmed
                    callback?.invoke(it)
                    // Dismissal follows the callback, so the callback runs while the dialog is
                    // still attached.
                    dismiss()
                }
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing a fragment after state is saved throws IllegalStateException, so the call is
        // dropped silently instead.
        if (manager.isDestroyed || manager.isStateSaved) {
            return
        }

        super.show(manager, tag)
    }
}
