/*
 * Saves the one-tap preference under EVEN_ODD_ONE_TAP and calls toggleSound with the sound
 * manager's current isOn; the argument does not change that call.
 */
package app.navigation

import com.velravio.commons.views.NavigationActivity

class OneTapToggleListener(
    private val activity: NavigationActivity
) : (Boolean) -> Unit {

    override fun invoke(isOneTapOn: Boolean) {
        activity.soundViewModel.toggleSound(activity.soundViewModel.mSoundManager.isOn)
        if (isOneTapOn) {
            activity.prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", true)
        } else {
            activity.prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", false)
        }
        activity.prefsEditor?.apply()
    }
}
