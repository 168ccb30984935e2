/*
 * Shows a two-page swipe tutorial in a dialog drawn with Compose inside the app theme. When the
 * user finishes, it tells the view model shared with the activity and then dismisses itself, even
 * if the host has already saved its state. Callers open it through the companion helper, which
 * attaches it to a given fragment manager.
 */
package com.elnetia.plugin.elmelio.callback.dravenor.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import dravenor.DraveNorTabViewModel
import com.elnetia.android.gp.R
import theme.AppTheme
import tutorial.TutorialNavigation
import tutorial.TutorialParam

class SwipeTutorialDialog : Hilt_SwipeTutorialDialog() {
    // Shared with the hosting activity
    private val viewModel: DraveNorTabViewModel by activityViewModels()

    /**
     * Returns a ComposeView built from requireContext(), so this only works while the fragment is
     * attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Both pages share the same hint text and differ only in their image string.
                TutorialNavigation(
                    tutorials = listOf(
                        TutorialParam(
                            image = stringResource(R.string.bet_history__bulk_delete_intro_image_1),
                            description = stringResource(R.string.bet_history__delete_mode_tutorial_hint),
                        ),
                        TutorialParam(
                            image = stringResource(R.string.bet_history__bulk_delete_intro_image_2),
                            description = stringResource(R.string.bet_history__delete_mode_tutorial_hint),
                        ),
                    ),
                    onFinished = {
                        viewModel.onSwipeTutorialFinished()
                        dismissAllowingStateLoss()
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Passes an empty arguments Bundle and shows the dialog under the tag
         * "SwipeTutorialDialog", which the fragment manager can use to find it later.
         */
        fun show(fragmentManager: FragmentManager) {
            val arguments = Bundle()
            val dialog = SwipeTutorialDialog()
            dialog.arguments = arguments
            dialog.show(fragmentManager, "SwipeTutorialDialog")
        }
    }
}
