package com.elnetia.android.social.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** Builds the Compose view the social pages' dialogs show as their content. */
object SocialNetworkDialogHelper {
    fun createComposeView(context: Context, content: @Composable () -> Unit): ComposeView =
        ComposeView(context).apply { setContent(content) }
}
