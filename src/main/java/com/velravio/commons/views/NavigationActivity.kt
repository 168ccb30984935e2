package com.velravio.commons.views

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.navigation.CloseDrawerAction
import app.navigation.MusicToggleListener
import app.navigation.OneTapToggleListener
import app.navigation.SoundToggleListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.utils.SoundPlayUtils
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ActivityNavigationBinding

/**
 * A game's side menu as a screen of its own (even-odd opens it for a result): the user, Add money
 * and the music, sound and one-tap switches (saved in the preferences, applied to the game's
 * sounds, broadcast to the game); it closes with its drawer.
 */
class NavigationActivity : BaseActivity<ActivityNavigationBinding>() {
    lateinit var soundViewModel: SoundViewModel
    var prefsEditor: SharedPreferences.Editor? = null

    override fun getViewBinding(): ActivityNavigationBinding = ActivityNavigationBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        prefsEditor = preferences.edit()
        soundViewModel = ViewModelProvider(this)[SoundViewModel::class.java]
        val gameDetails = intent.getParcelableExtra<GameDetails>("gameDetail") ?: GameDetails()
        SoundPlayUtils(soundViewModel, gameDetails, preferences).initiateWithMusic(this, false)
        fun toggle(cms: Int, text: Int, icon: Int, key: String, default: Boolean, popup: Int, change: (Boolean) -> Unit) =
            LeftMenuButton(0, CMSUpdate.findValue(getString(cms), getString(text)), icon, MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), {},
                true, preferences.getBoolean(key, default), R.color.evenodd_toggle_on_color, R.color.evenodd_toggle_off_color, change, popup)
        val rows = listOf(
            toggle(R.string.music_cms, R.string.music_menu, R.drawable.music, "EVEN_ODD_MUSIC", true, 0, MusicToggleListener(this)),
            toggle(R.string.sound_cms, R.string.sound_menu, R.drawable.ic_sound, "EVEN_ODD_SOUND", true, 0, SoundToggleListener(this)),
            toggle(R.string.one_tap_bet_cms, R.string.onetap_bet_menu, R.drawable.ic_one_tap_bet, "EVEN_ODD_ONE_TAP", false, 1, OneTapToggleListener(this)),
        )
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(soundViewModel, R.string.evenodd_name, intent.getStringExtra("userImage"),
                intent.getStringExtra("userName"), rows, CloseDrawerAction(this), {}), this
        )
        binding?.drawerLayout?.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) = finish()
        })
        binding?.drawerLayout?.openDrawer(Gravity.END, false)
    }

    /** Closes the confirm dialog shown over the menu, and the menu with it. */
    fun closeConfirmDialog() {
        supportFragmentManager.popBackStack()
        binding?.drawerLayout?.closeDrawer(Gravity.END)
    }

    /** Takes the confirm dialog away, leaving the menu open. */
    fun dismissConfirmDialog() {
        supportFragmentManager.popBackStack()
    }
}
