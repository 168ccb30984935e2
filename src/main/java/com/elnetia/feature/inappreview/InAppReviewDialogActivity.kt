/*
 * Hosts a Compose review prompt whose state comes from InAppReviewViewModel.uiState and whose UI
 * events go back to handleEvent. The activity reacts only to the view model's action flow. It can
 * dismiss, start the Play in-app review, or open GiveFeedbackActivity, and each of these ends with
 * finish().
 */
package com.elnetia.feature.inappreview

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.play.core.review.ReviewManager
import com.elnetia.feature.me.givefeedback.GiveFeedbackActivity
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import util.FileProviderUtils

@AndroidEntryPoint
class InAppReviewDialogActivity : Hilt_InAppReviewDialogActivity(), Injectable {
    private val viewModel: InAppReviewViewModel by viewModels()
    @Inject
    lateinit var reviewManager: ReviewManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked on every onCreate, so it is tracked again if the activity is recreated.
        Analytics.instance.track("in_app_join_dialog", emptyMap())

        // Actions are collected on lifecycleScope for the activity's whole life, not only while it
        // is started.
        viewModel.actions.onEach { event ->
            when (event) {
                InAppReviewAction.Dismiss -> finish()
                InAppReviewAction.LaunchReview -> {
                    // logLaunch is passed as a callback rather than called here. finish() runs as
                    // soon as this call returns.
                    FileProviderUtils.launchInAppReview(
                        this@InAppReviewDialogActivity,
                        reviewManager,
                        ::logLaunch
                    )
                    finish()
                }
                InAppReviewAction.OpenFeedback -> {
                    val intent = Intent(this@InAppReviewDialogActivity, GiveFeedbackActivity::class.java)
                    startActivity(intent)
                    finish()
                }

                else -> {}

            }
        }.launchIn(lifecycleScope)

        setContent {
            // Collection pauses while the activity is below the started state, and each new state
            // recomposes the content.
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            InAppReviewDialogContent(
                state,
                viewModel::handleEvent,
            )

        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on every onStart so the window fills the screen in both directions. The safe
        // call skips this when no window exists.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    private fun logLaunch() {
        Logger.log("InAppReview launched")
    }
}
