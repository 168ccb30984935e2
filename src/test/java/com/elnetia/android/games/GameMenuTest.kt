/*
 * Tests the side menu of NavigationActivity, started directly by an intent that carries a
 * GameDetails for "evenodd" and a user name shown in the header. The sound switch is expected to
 * write false under EVEN_ODD_SOUND in the default shared preferences and turn off the view model's
 * sound manager. The one-tap switch must first show a "One tap" confirmation and leave
 * EVEN_ODD_ONE_TAP false until "Confirm bet" is tapped. switchOf finds each switch from its row's
 * label.
 */
package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.components.SGToggle
import com.velravio.commons.views.NavigationActivity
import com.velravio.lobby.remote.models.GameDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A game's side menu: the sound switch saves and applies its state; one-tap asks before switching on. */
@RunWith(RobolectricTestRunner::class)
class GameMenuTest {
    @Test
    fun theSoundSwitchTurnsSoundOffAndOneTapSwitchesOnOnlyOnceConfirmed() {
        val app = RuntimeEnvironment.getApplication()
        val menu = StartHarness.open(Intent(app, NavigationActivity::class.java)
            .putExtra("gameDetail", GameDetails(id = 102, name = "evenodd", launchUrl = "games/velravio/even-odd"))
            .putExtra("userName", "Dice Fan")).activity as NavigationActivity
        val root = { menu.window.decorView }
        awaitText(root, "Dice Fan")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        switchOf(root(), "Sound menu").binding.switchCircle.fingerTap()
        // Waiting for the key to exist matters, since getBoolean with default true would read true
        // before anything is written.
        StartHarness.waitFor { prefs.contains("EVEN_ODD_SOUND") }
        assertFalse(prefs.getBoolean("EVEN_ODD_SOUND", true))
        assertFalse(menu.soundViewModel.mSoundManager.isOn)

        switchOf(root(), "Onetap bet menu").binding.switchCircle.fingerTap()
        awaitText(root, "One tap")
        // Before the confirmation is tapped, the value must still read false: either unwritten or
        // written as false.
        assertFalse(prefs.getBoolean("EVEN_ODD_ONE_TAP", false))
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { prefs.getBoolean("EVEN_ODD_ONE_TAP", false) }
        assertEquals(true, prefs.getBoolean("EVEN_ODD_ONE_TAP", false))
    }

    /**
     * Climbs from the row's label through its parents until an ancestor holds a chkState view,
     * then returns that toggle, so it assumes the label sits inside a row that holds the switch.
     */
    private fun switchOf(root: View, row: String): SGToggle {
        var item: View = StartHarness.findText(root, row)!!
        while (item.findViewById<View>(R.id.chkState) == null) item = item.parent as View
        return item.findViewById(R.id.chkState)!!
    }
}
