/*
 * Binds the view model's loading flow to the progress overlay while the view lifecycle is at least
 * the given state; launch suspends until that lifecycle is destroyed.
 */
package com.elnetia.feature.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ProfileStateLaunch(
    private val fragment: ProfileFragment,
    private val state: Lifecycle.State,
) {
    suspend fun launch() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            fragment.viewModel.loadingFlow().collect(BooleanVisibilityCollector(fragment))
        }
    }
}
