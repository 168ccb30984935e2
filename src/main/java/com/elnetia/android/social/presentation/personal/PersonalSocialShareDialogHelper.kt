/*
 * Opens a bottom sheet for sharing a user's profile link and routes the chosen target to the
 * matching share intent. The helper object finds the fragment manager from the given context and
 * declines to open a second sheet under the same tag. The sheet builds the profile link from the
 * username and shows extra share options only when that username belongs to the logged-in account.
 * Each share target is checked for an installed app first. When the app is installed, an intent is
 * launched and the sheet closes. Otherwise a toast names the missing app and the sheet stays open.
 */
package com.elnetia.android.social.presentation.personal

import app.favorites.ToastUtils2
import app.util.ActivityNavigator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.extensions.findActivity
import com.elnetia.plugin.share.data.ShareIntentType
import dagger.hilt.android.AndroidEntryPoint
import facebook.FacebookApp
import facebook.FacebookShareHelper
import java.net.URL
import javax.inject.Inject
import logging.Logger
import socialshare.setSocialShareContent
import telegram.TelegramShareHelper
import tweet.ShareIntentBuilder

object PersonalSocialShareDialogHelper {

    /**
     * The lookup of an existing fragment under the tag keeps repeated calls from stacking sheets.
     */
    fun showDialog(context: Context, username: String) {
        var manager: FragmentManager? = null
        try {
            manager = (context.findActivity() as FragmentActivity).supportFragmentManager
            if (manager.findFragmentByTag("PersonalSocialShareDialog") != null) {
                Logger.tag("PersonalSocialShareDialog").log("a dialog is already on the screen")
                return
            }
        } catch (ex: ClassCastException) {
            Logger.tag("PersonalSocialShareDialog").log("Can't get fragment manager")
        }

        manager ?: return
        if (manager.isDestroyed) {
            return
        }
        SocialShareBottomSheetDialog.newInstance(username).run {
            isCancelable = true
            // The same tag used for the duplicate lookup must be used here, or the guard above
            // would never find this sheet.
            show(manager, "PersonalSocialShareDialog")
        }
    }

    @AndroidEntryPoint
    class SocialShareBottomSheetDialog : Hilt_PersonalSocialShareDialogHelper_SocialShareBottomSheetDialog() {

        @Inject
        internal lateinit var accountHelper: AccountHelper

        companion object {
            /**
             * Despite its name, the parameter carries the username, which is read back under the
             * same key in onCreateView.
             */
            fun newInstance(shareLink: String): SocialShareBottomSheetDialog {
                val bundle = Bundle().apply {
                    putString("social_share_username", shareLink)
                }
                return SocialShareBottomSheetDialog().apply {
                    arguments = bundle
                }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = ComposeView(requireContext())
            val username = arguments?.getString("social_share_username").orEmpty()
            // The profile link is a fixed prefix ending in the username, so a username abc gives a
            // link ending in /player/abc. An empty username gives an empty link.
            val shareLink = if (username.isNotEmpty()) {
                "https://www.example-app.example/player/$username"
            } else {
                ""
            }
            // Share options appear only for the account's own profile. Any exception from the
            // account helper counts as a different user.
            val isSameUser = runCatching {
                accountHelper.isLogin() && accountHelper.getLastNickName() == username
            }.getOrDefault(false)

            setSocialShareContent(
                composeView = view,
                shareCode = username,
                showOption = isSameUser,
                onOptionClick = {
                    shareTo(it, shareLink)
                },
                onCopyFriendCodeClicked = {
                    ActivityNavigator.copyToClipboard(shareLink)
                }
            )
            return view
        }

        /**
         * In every handled branch, dismissal happens after the share attempt, even if that attempt
         * failed silently. Types without a branch do nothing.
         */
        private fun shareTo(type: ShareIntentType, shareLink: String) {
            when (type) {
                ShareIntentType.WHATSAPP -> {
                    if (ActivityNavigator.isAppInstalled(requireContext(), "com.whatsapp")) {
                        shareToWhatsApp(shareLink)
                        dismiss()
                    } else {
                        val appName = getString(R.string.common_functions__whatsapp)
                        ToastUtils2.showToast(getString(R.string.common_feedback__app_might_not_be_installed_tip, appName), 0)
                    }
                }

                ShareIntentType.FACEBOOK -> {
                    // This branch checks installation with the package name from
                    // FacebookApp.FACEBOOK rather than with a literal.
                    if (ActivityNavigator.isAppInstalled(requireContext(), FacebookApp.FACEBOOK.packageName)) {
                        shareToFacebook(shareLink)
                        dismiss()
                    } else {
                        val appName = getString(R.string.common_functions__facebook)
                        ToastUtils2.showToast(getString(R.string.common_feedback__app_might_not_be_installed_tip, appName), 0)
                    }
                }

                ShareIntentType.TELEGRAM -> {
                    // Telegram installation is checked by TelegramShareHelper rather than by
                    // package name.
                    if (TelegramShareHelper.isInstalled(requireContext())) {
                        shareToTelegram(shareLink)
                        dismiss()
                    } else {
                        val appName = getString(R.string.common_functions__telegram)
                        ToastUtils2.showToast(getString(R.string.common_feedback__app_might_not_be_installed_tip, appName), 0)
                    }

                }

                ShareIntentType.TWITTER -> {
                    if (ActivityNavigator.isAppInstalled(requireContext(), "com.twitter.android")) {
                        // The X branch checks the Twitter package and then shares through the
                        // generic link builder.
                        shareViaLink(shareLink)
                        dismiss()
                    } else {
                        val appName = getString(R.string.common_functions__x)
                        ToastUtils2.showToast(getString(R.string.common_feedback__app_might_not_be_installed_tip, appName), 0)
                    }
                }

                else -> {

                }
            }
        }

        private fun shareToFacebook(shareLink: String) {
            // Any failure to build or start the intent is swallowed, so the user gets no feedback.
            try {
                val intent = FacebookShareHelper.createShareIntent(
                    context = requireContext(),
                    shareLink = shareLink,
                    shareWebLinkUri = Uri.EMPTY,
                    sourceType = FacebookApp.FACEBOOK,
                    false
                )
                requireContext().startActivity(intent)
            } catch (e: Exception) {
                // Ignore
            }
        }

        private fun shareToTelegram(shareLink: String) {
            try {
                val intent = TelegramShareHelper.createShareIntent(
                    context = requireContext(),
                    shareLink = shareLink,
                    shareWebLinkUri = Uri.EMPTY,
                    false
                )
                requireContext().startActivity(intent)
            } catch (e: Exception) {
                // Ignore
            }
        }

        private fun shareViaLink(shareLink: String) {
            try {
                // An empty link makes URL throw MalformedURLException, which is caught, so no
                // intent is launched.
                val builder = ShareIntentBuilder(context)
                builder.setLink(URL(shareLink))
                requireContext().startActivity(builder.build())
            } catch (e: Exception) {
                // Ignore
            }
        }

        private fun shareToWhatsApp(shareLink: String) {
            try {
                // Setting the package targets WhatsApp directly, and the link is sent as plain
                // text in EXTRA_TEXT.
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    `package` = "com.whatsapp"
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareLink)
                }
                requireContext().startActivity(intent)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }
}
