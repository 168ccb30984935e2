/*
 * Shows the web view held by SurveyWebViewManager inside a full-screen, transparent dialog, and
 * closes the dialog once the manager reports the survey as Gone. onCreateView borrows the
 * manager's web view into the binding root and reports it attached, or dismisses at once when no
 * view is available. onDestroyView takes it out of the root again. While the view lifecycle is at
 * least STARTED, visibility states are collected into a VisibilityFlowCollector, which detaches
 * the web view and dismisses this fragment.
 */
package com.dorrimex.android.common.survey

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.SurveyDialogBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.elnetia.android.gp.R
import logging.Logger
import surveyweb.SurveyWebViewManager

class SurveyDialogFragment : Hilt_SurveyDialogFragment() {

    private lateinit var binding: SurveyDialogBinding
    @Inject
    lateinit var surveyWebViewManager: SurveyWebViewManager

    override fun getTheme(): Int = R.style.DialogTransparentBackgroundTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, and the theme given here applies with it.
        setStyle(STYLE_NO_FRAME, R.style.DialogFlexibleBottomHalfMatchParentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SurveyDialogBinding.inflate(layoutInflater, container, false)
        // Any throwable from window setup or attaching is only logged at debug level, and the root
        // is still returned, possibly without the web view.
        try {
            // Making dialog background transparent
            dialog?.window?.apply {
                // Filling the window and clearing its background leaves the web view as the only
                // visible content.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Both the reference and its target can be null; either case dismisses instead of
            // showing an empty dialog.
            val webView = surveyWebViewManager.webViewReference()?.get()
            if (webView != null) {
                binding.root.addView(webView)
                // The manager is told only after addView has succeeded.
                surveyWebViewManager.onWebViewAttached()
            } else {
                dismiss()
            }
        } catch (ex: Throwable) {
            Logger.tag("SurveyDialogFragment").debug("Error setting dialog background: $ex")
        }

        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the children takes the web view out of this fragment's root, since a view can
        // have just one parent.
        binding.root.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled below STARTED and run again on each return to STARTED, so
            // collection restarts from the flow's current emissions.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSurveyVisibility(this)
            }
        }

    }

    /**
     * The job is a child of the given scope, so it ends when repeatOnLifecycle cancels that scope.
     */
    private fun collectSurveyVisibility(scope: CoroutineScope): Job {
        return scope.launch {
            surveyWebViewManager.visibilityState().collect(
                VisibilityFlowCollector(this@SurveyDialogFragment)
            )
        }
    }
}
