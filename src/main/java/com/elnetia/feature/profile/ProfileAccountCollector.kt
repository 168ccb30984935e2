/*
 * Applies a ProfileUiState to the profile fragment's views. Success fills the account section and
 * two compose views. Loading hides the container and shows the loading view's spinner. Any other
 * state hides the container and shows a connection error.
 */
package com.elnetia.feature.profile

import android.view.View
import androidx.core.view.isVisible
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneConfig
import com.elnetia.android.gp.R
import composeutils.setComposeContent

internal class ProfileAccountCollector(
    private val fragment: ProfileFragment,
) {
    /**
     * phoneConfig is used only in the Success branch, where bindPhone receives it together with
     * the account's review flag and phone.
     */
    fun handleAccountState(
        state: ProfileUiState,
        phoneConfig: PrimaryPhoneConfig,
    ) {
        val binding = fragment.binding
        when (state) {
            is ProfileUiState.Success -> {
                val info = state.accountInfo
                binding.profileContainer.visibility = View.VISIBLE
                binding.loadingView.hide()
                fragment.updateAccount(info)
                fragment.bindPhone(phoneConfig, info.phoneReviewed, info.phone)

                // The click lambdas capture this state's nickname and avatar, so the editor opens
                // with the values from the most recent Success applied.
                binding.mySocial.setComposeContent {
                    MySocialSection(
                        onClick = { fragment.showNicknameEditor(info.nickname, state.avatar) },
                        name = info.nickname,
                        avatar = state.avatar,
                    )
                }

                // The NIN view gets content even when showNin is false; visibility is set only
                // afterwards.
                binding.profileNinComposeView.setComposeContent {
                    ProfileNinSection(
                        avatar = state.ninDisplay,
                        onClick = { fragment.showNinEditor(state.nin, info.ninNameUpdateEnabled) },
                    )
                }

                binding.profileNinComposeView.isVisible = state.showNin
            }

            ProfileUiState.Loading -> {
                binding.profileContainer.visibility = View.GONE
                binding.loadingView.showLoading()
            }

            else -> {
                binding.profileContainer.visibility = View.GONE
                binding.loadingView.showErrorMessage(fragment.getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again))
            }
        }
    }
}
