/*
 * Saves the music preference under EVEN_ODD_MUSIC, sets the sound manager's music flag, and then
 * broadcasts the new state locally with action musicOnOff and extra state-change.
 */
package app.navigation

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.commons.views.NavigationActivity

class MusicToggleListener(
    private val activity: NavigationActivity
) : (Boolean) -> Unit {

    override fun invoke(isMusicOn: Boolean) {
        if (isMusicOn) {
            activity.prefsEditor?.putBoolean("EVEN_ODD_MUSIC", true)
            activity.prefsEditor?.apply()
            activity.soundViewModel.mSoundManager.setMusicOn(true)
        } else {
            activity.prefsEditor?.putBoolean("EVEN_ODD_MUSIC", false)
            // Turning music off also stops the infinite sound before the flag is cleared.
            activity.soundViewModel.stopInfiniteSound()
            activity.soundViewModel.mSoundManager.setMusicOn(false)
            // With a null prefsEditor nothing is saved, but the sound manager and the broadcast
            // still update.
            activity.prefsEditor?.apply()
        }
        val intent = Intent("musicOnOff")
        // You can also include some extra data.
        intent.putExtra("state-change", isMusicOn)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }
}
