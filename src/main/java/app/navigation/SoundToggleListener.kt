/*
 * Saves the sound preference under EVEN_ODD_SOUND, sets the sound manager's isOn flag and passes
 * it to toggleSound, then broadcasts the state locally as soundOnOff.
 */
package app.navigation

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.commons.views.NavigationActivity

class SoundToggleListener(
    private val activity: NavigationActivity
) : (Boolean) -> Unit {

    override fun invoke(isSoundOn: Boolean) {
        if (isSoundOn) {
            // Only turning sound on sets result 106; turning it off leaves any earlier result
            // unchanged.
            activity.setResult(106)
            activity.prefsEditor?.putBoolean("EVEN_ODD_SOUND", true)
            activity.soundViewModel.mSoundManager.isOn = true
        } else {
            activity.prefsEditor?.putBoolean("EVEN_ODD_SOUND", false)
            activity.soundViewModel.mSoundManager.isOn = false
        }
        activity.prefsEditor?.apply()
        // Runs after isOn is assigned, so toggleSound receives the new state.
        activity.soundViewModel.toggleSound(activity.soundViewModel.mSoundManager.isOn)
        val intent = Intent("soundOnOff")
        // You can also include some extra data.
        intent.putExtra("state-change", isSoundOn)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }
}
