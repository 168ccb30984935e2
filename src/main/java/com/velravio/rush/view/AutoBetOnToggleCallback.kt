/*
 * Handles the result of the rush auto-bet toggle. Switching it off only clears the fragment's
 * autoBetActive flag. Switching it on with non-empty bet, user and game ids starts the fire
 * animation, saves the one-tap preference, resets the in-progress flag, rebuilds the menu buttons,
 * plays a sound, places a bet through the view model and logs an analytics event.
 */
package com.velravio.rush.view

import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R

class AutoBetOnToggleCallback(
    private val rushFragment: RushFragment,
    private val betId: String?,
    private val userId: String?,
    private val gameId: String?
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (!isChecked) {
            rushFragment.autoBetActive = false
        } else {
            // If any id is null or empty, switching on changes nothing except the back press
            // below, and autoBetActive keeps its old value.
            if (!betId.isNullOrEmpty() && !userId.isNullOrEmpty() && !gameId.isNullOrEmpty()) {
                rushFragment.toggleFireAnimation(true)
                rushFragment.preferencesEditor?.putBoolean(
                    "rush_one_tap",
                    true
                )
                // apply() writes the one-tap flag asynchronously, and a null editor skips both the
                // put and the apply.
                rushFragment.preferencesEditor?.apply()
                rushFragment.betInProgress = false
                rushFragment.setupMenuButtons(
                    rushFragment.userValidate?.nickName ?: "",
                    rushFragment.userValidate?.avatarUrl ?: ""
                )

                rushFragment.playSound(rushFragment.getString(R.string.sg_rush_auto_on))
                rushFragment.rushViewModel.placeBet(
                    betId,
                    rushFragment.rushViewModel.betAmount ?: "",
                    gameId,
                    rushFragment.rushViewModel.giftId,
                    rushFragment.rushViewModel.giftAmount
                )
                Analytics.sendEvents(
                    "AutoBetOn",
                    rushFragment.gameDetails?.name
                )
            }
        }
        // This runs for both toggle states, even when the ids were missing.
        rushFragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
