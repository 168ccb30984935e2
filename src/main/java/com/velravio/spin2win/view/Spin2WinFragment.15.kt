package com.velravio.spin2win.view

import android.content.SharedPreferences
import android.view.Gravity
import androidx.fragment.app.Fragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.response.UserValidateResponse
import holder.ViewModelHolder
import listeners.FragmentListener
import elnetia.ElneTiaPage

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, FragmentListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    var userResponse: UserValidateResponse? = null
    lateinit var language: String
    lateinit var gameKey: String
    var gameDetails: GameDetails? = null
    var binding: FragmentSpin2WinBinding? = null
    lateinit var spin2WinViewModel: ViewModelHolder
    /**
     * Both fields are nullable. When the editor is null, toggles still change playback but nothing
     * is stored, and the next menu build falls back to the defaults.
     */
    var preferencesEditor: SharedPreferences.Editor? = null
    var preferences: SharedPreferences? = null

    var chatVisible = false

    // Builds the side menu, its buttons and their handlers.
    fun setupSideMenu() {
        // Every step below calls requireActivity() or getString(), which throw once the fragment
        // is detached. Bail out first so a late call leaves the menu unbuilt instead of crashing.
        if (context == null || activity == null) return
        requireActivity().let { ctx ->
            val menuItems = listOf(
                LeftMenuButton(
                    0,
                    title = CMSUpdate.findValue(
                        getString(R.string.music_cms),
                        getString(R.string.music_menu),
                        null
                    ),
                    iconId = R.drawable.music,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                    callback = {},
                    isToggle = true,
                    initialToggleValue = preferences?.getBoolean("spin2win_music", true),
                    toggleOnColor = R.color.spin2win_toggle_on_color,
                    toggleOffColor = R.color.spin2win_toggle_off_color
                ) { enabled ->
                    Analytics.sendEvents(
                        "MusicClicked",
                        gameName = gameDetails?.name,
                        eventPlayerStatus = if (enabled) "On" else "Off"
                    )
                    // The new value must be put and applied before the read-back on the following
                    // lines. apply() updates the in-memory preferences at once, so playMusic sees
                    // the toggled music state. Moving this after the reads would pass the stale
                    // value.
                    preferencesEditor?.putBoolean("spin2win_music", enabled)
                    preferencesEditor?.apply()
                    if (enabled) {

                        // Music defaults to on and sound to on when no value is stored. playMusic
                        // gets both flags, so background music respects the separate sound
                        // setting.
                        val preferencesMusic = preferences?.getBoolean("spin2win_music", true)
                        val preferencesSound = preferences?.getBoolean("spin2win_sound", true)
                        context?.let {
                            binding?.progressMeterComponent?.playMusic(
                                "Spin2Win/",
                                gameKey,
                                preferencesSound,
                                SGSoundPool.SoundFileCategory.SPIN2WIN,
                                gameDetails,
                                it,
                                getSoundViewModel(),
                                preferencesMusic,
                                getString(R.string.bg_music)
                            )
                        }
                    }else{
                        // When music is switched off, it is stopped immediately rather than
                        // waiting for the next playMusic call.
                        binding?.progressMeterComponent?.stopSound(getSoundViewModel())
                    }
                },
                LeftMenuButton(
                    0,
                    title = CMSUpdate.findValue(
                        getString(R.string.sound_cms),
                        getString(R.string.sound_menu),
                        null
                    ),
                    iconId = R.drawable.ic_sound,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                    callback = {},
                    isToggle = true,
                    initialToggleValue = preferences?.getBoolean("spin2win_sound", true),
                    toggleOnColor = R.color.spin2win_toggle_on_color,
                    toggleOffColor = R.color.spin2win_toggle_off_color
                ) { enabled ->
                    Analytics.sendEvents(
                        "SoundClicked",
                        gameName = gameDetails?.name,
                        eventPlayerStatus = if (enabled) "On" else "Off"
                    )
                    preferencesEditor?.putBoolean("spin2win_sound", enabled)
                    // The sound manager is switched first, and toggleSound then reads isOn back
                    // from it, so the two always agree. The preference is only persisted
                    // afterwards by apply().
                    getSoundViewModel().mSoundManager.setOn(enabled)
                    getSoundViewModel().toggleSound(getSoundViewModel().mSoundManager.isOn)
                    preferencesEditor?.apply()
                },
                LeftMenuButton(
                    1,
                    title = CMSUpdate.findValue(
                        getString(R.string.one_tap_bet_cms),
                        getString(R.string.onetap_bet_menu),
                        null
                    ),
                    iconId = R.drawable.ic_one_tap_bet,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                    callback = {},
                    isToggle = true,
                    initialToggleValue = preferences?.getBoolean("spin2win_one_tap", false),
                    toggleOnColor = R.color.spin2win_toggle_on_color,
                    toggleOffColor = R.color.spin2win_toggle_off_color
                ) { enabled ->
                    Analytics.sendEvents(
                        "OneTapBetClicked",
                        gameName = gameDetails?.name,
                        eventPlayerStatus = if (enabled) "On" else "Off"
                    )
                    // This is only persisted here. Whatever reads spin2win_one_tap picks up the
                    // change from preferences.
                    preferencesEditor?.putBoolean("spin2win_one_tap", enabled)
                    preferencesEditor?.apply()
                },
                LeftMenuButton(
                    0,
                    title = CMSUpdate.findValue(
                        getString(R.string.key_top_recent_wins),
                        getString(R.string.sg_spin2win_top_recent_wins),
                        null
                    ),
                    iconId = R.drawable.sg_top_recent_wins,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._15sdp),
                    callback = {
                        Analytics.sendEvents(
                            "TRWClicked",
                            gameName = gameDetails?.name
                        )
                        if (ctx.supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showRecentWins()
                        }
                    },
                    isToggle = false,
                    initialToggleValue = null,
                    toggleOnColor = null,
                    toggleOffColor = null,
                ),
                LeftMenuButton(
                    0,
                    title = CMSUpdate.findValue(
                        getString(R.string.how_to_play_nav_cms),
                        getString(R.string.how_to_play_menu),
                        null
                    ),
                    iconId = R.drawable.ic_how_to_play,
                    iconSize = MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                    callback = {
                        Analytics.sendEvents(
                            "HTPClicked",
                            gameName = gameDetails?.name
                        )
                        if (ctx.supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showHowToPlay()
                        }
                    },
                    isToggle = false,
                    initialToggleValue = null,
                    toggleOnColor = null,
                    toggleOffColor = null,
                ),
                LeftMenuButton(
                    0,
                    title = CMSUpdate.findValue(
                        getString(R.string.bet_history_cms),
                        getString(R.string.dravenor_menu),
                        null
                    ),
                    iconId = R.drawable.ic_dravenor,
                    iconSize = MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                    callback = {
                        Analytics.sendEvents(
                            "DraveNorClicked",
                            gameName = gameDetails?.name
                        )
                        if (ctx.supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showDraveNor()
                        }
                    },
                    isToggle = false,
                    initialToggleValue = null,
                    toggleOnColor = null,
                    toggleOffColor = null,
                )
            )
            binding?.hamburgerMenu?.setup(
                SGHamburgerMenu.SetUpDetails(
                    soundVM = getSoundViewModel(),
                    gameNameId = R.string.sg_spin2win,
                    avatarUrl = userResponse?.avatarUrl ?: "",
                    nickName = userResponse?.nickName ?: "",
                    menuItems = menuItems,
                    menuCloseIconCallback = { binding?.drawerLayout?.closeDrawer(Gravity.END) },
                    addMoneyButtonCallback = {
                        VelraVioManager.getInstance().gotoElneTia(ElneTiaPage.Deposit, null)
                        Analytics.sendEvents(
                            "AddMoneyClicked", gameName = gameDetails?.name
                        )
                    }
                ), ctx
            )
            // Runs after setup() so the game image and button label are applied to the menu that
            // setup() just built.
            binding?.hamburgerMenu?.setSpin2WinImage()
            // The button's tag holds the CMS key, with the string resource as the fallback. A null
            // tag becomes the text "null" through toString(). If the looked-up value is "Deposit",
            // the button shows "+ Deposit".
            binding?.hamburgerMenu?.binding?.addMoneyButton?.text =
                "+ " + CMSUpdate.findValue(
                    binding?.hamburgerMenu?.binding?.addMoneyButton?.tag.toString(),
                    getString(R.string.label_dialog_add_money)
                )
        }
    }
}
