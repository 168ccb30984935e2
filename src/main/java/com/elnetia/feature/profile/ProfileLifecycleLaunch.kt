/*
 * Runs the phone, optional social and BVN collections each time the view lifecycle reaches the
 * given state, and cancels them when it falls below.
 */
package com.elnetia.feature.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import config.AppConfig

internal class ProfileLifecycleLaunch(
    private val fragment: ProfileFragment,
    private val state: Lifecycle.State,
) {
    suspend fun launch() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            fragment.startPhoneCollection(this)
            // The social flag is read again on every restart of the block, so a changed config
            // takes effect at the next start.
            if (AppConfig.getInstance().isSocialEnabled()) {
                fragment.startSocialCollection(this)
            }
            fragment.startBvnCollection(this)
        }
    }
}
