/*
 * Asks the user to confirm unfollowing another user and reports the choice through a callback. A
 * factory stores the username in the fragment arguments and the callback in a field. The view
 * reads the name back and hosts Compose content with two exits. Confirming invokes the callback
 * and then closes the dialog, and going back only closes it. Showing is skipped when the fragment
 * manager is destroyed or has saved its state.
 */
package com.elnetia.android.social.presentation.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper
import dagger.hilt.android.AndroidEntryPoint
import socialdialog.SocialUnfollowConfirmContent

/**
 * Dialog asking the user to confirm unfollowing another user
 */
@AndroidEntryPoint
class SocialUnfollowConfirmDialog : Hilt_SocialUnfollowConfirmDialog() {

    companion object {
        /**
         * Unlike the creation dialog, the username is non-null here, and the callback receives a
         * non-null String.
         */
        fun newInstance(username: String, onUnfollow: (String) -> Unit) : SocialUnfollowConfirmDialog  {
            val bundle = Bundle().apply {
                putString("arg_social_username", username)
            }
            return SocialUnfollowConfirmDialog().apply {
                arguments = bundle
                callback = onUnfollow
            }
        }
    }

    private var callback: ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument becomes an empty string, so the content always receives a non-null
        // name.
        val friendName = arguments?.getString("arg_social_username").orEmpty()

        return SocialNetworkDialogHelper.createComposeView(requireContext()) {
            // The content is given separate actions for confirming and for going back.
            SocialUnfollowConfirmContent(
                username = friendName,
                onRemoved = {
                    callback?.invoke(it)
                    dismiss()
                },
                onBack = {
                    dismiss()
                }
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This returns early rather than letting the commit throw after state is saved.
        if (manager.isDestroyed || manager.isStateSaved) {
            return
        }

        super.show(manager, tag)
    }
}
