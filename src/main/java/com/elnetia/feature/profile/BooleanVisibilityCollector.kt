/*
 * Turns each Boolean from a flow into the visibility of the fragment's progress overlay: true
 * shows it, and false removes it from the layout.
 */
package com.elnetia.feature.profile

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanVisibilityCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateLoading(value)
    }

    private fun updateLoading(it: Boolean) {
        fragment.binding.progressOverlay.visibility = if (it) View.VISIBLE else View.GONE
    }
}
