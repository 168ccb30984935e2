/*
 * Receives visibility states collected by SurveyDialogFragment; on Gone it detaches the manager's
 * web view from its parent and dismisses that fragment, and it ignores every other state.
 */
package com.dorrimex.android.common.survey

import extensions.detachFromParent
import kotlinx.coroutines.flow.FlowCollector
import surveyweb.SurveyVisibilityState

class VisibilityFlowCollector(private val fragment: SurveyDialogFragment) : FlowCollector<SurveyVisibilityState> {

    override suspend fun emit(value: SurveyVisibilityState) {
        onVisibilityChanged(value)
    }

    private suspend fun onVisibilityChanged(state: SurveyVisibilityState) {
        if (state == SurveyVisibilityState.Gone) {
            // A null reference skips the detach, but the dialog is still dismissed.
            fragment.surveyWebViewManager.webViewReference()?.get()?.run {
                detachFromParent()
            }
            fragment.dismiss()
        }
    }
}
