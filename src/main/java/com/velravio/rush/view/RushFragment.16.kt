package com.velravio.rush.view

import app.analytics2.TrackingEvent
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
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
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import app.session.AccountEventListener

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    private var gameDetails: GameDetails? = null
    var binding: SgFragmentRushBinding? = null
    private var isLoaded = false
    private var balance: Double? = null
    private var minBetAmount = 0.0
    private var maxBetAmount = 0.0
    private var betAmount = 0.0
    private var winAmount = 0.0
    private var autoBetActive = false
    private var isActive = false
    /**
     * Both stay null until assigned; reads then use the defaults given at each call, and writes
     * are skipped.
     */
    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    private var currency = ""

    private fun setupMenuButtons(addMoney: String, availableBalanceText: String) {
        val buttons = listOf(
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.music_cms), getString(R.string.music_menu), null),
                R.drawable.music,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                preferences?.getBoolean("rush_music", true),
                R.color.sg_rush_toggle_on_color,
                R.color.sg_rush_toggle_off_color,
                {
                    Analytics.sendEvents(
                        "MusicClicked",
                        gameDetails?.name,
                        if (it) "On" else "Off"
                    )
                    // Throws if the fragment is detached or its activity isn't a GameMainActivity,
                    // because this is a hard cast.
                    val activity = activity as GameMainActivity
                    if (!it) {
                        // The choice is saved before the music is started or stopped, so it
                        // survives even if playback fails.
                        preferencesEditor?.putBoolean("rush_music", false)
                        preferencesEditor?.apply()
                        activity.playOrStopRushMusic("Rush/", getString(R.string.rush_name), "rush_sound", "rush_music", SGSoundPool.SoundFileCategory.RUSH, false)
                    } else {
                        preferencesEditor?.putBoolean("rush_music", true)
                        preferencesEditor?.apply()
                        activity.playOrStopRushMusic(
                            "Rush/", getString(
                                R.string.rush_name), "rush_sound", "rush_music", SGSoundPool.SoundFileCategory.RUSH, true)
                    }
                }
                ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.sound_cms), getString(R.string.sound_menu), null),
                R.drawable.ic_sound,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                preferences?.getBoolean("rush_sound", true),
                R.color.sg_rush_toggle_on_color,
                R.color.sg_rush_toggle_off_color,
                {
                    Analytics.sendEvents(
                        "SoundClicked",
                        gameDetails?.name,
                        if (it) "On" else "Off"
                    )
                    // The sound manager's flag is set before toggleSound, which is passed that
                    // same flag, so both always agree with the toggle.
                    preferencesEditor?.putBoolean("rush_sound", it)
                    soundViewModel.mSoundManager.isOn = it
                    preferencesEditor?.apply()
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                }
            ),
            LeftMenuButton(
                1,
                CMSUpdate.findValue(getString(R.string.one_tap_bet_cms),getString(R.string.onetap_bet_menu), null) ,
                R.drawable.ic_one_tap_bet,
                MenuIconSize(R.dimen._15sdp,R.dimen._10sdp),
                {},
                true,
                preferences?.getBoolean("rush_one_tap", false),
                R.color.sg_rush_toggle_on_color,
                R.color.sg_rush_toggle_off_color,
                {
                    Analytics.sendEvents(
                        "OneTapBetClicked",
                        gameDetails?.name,
                        if(it) "On" else "Off")
                    preferencesEditor?.putBoolean("rush_one_tap", it)
                    preferencesEditor?.apply()
                    // Turning one-tap betting off while an auto bet runs stops it. The flag is
                    // cleared before the reset, so the reset sees it as inactive.
                    if(!it && autoBetActive){autoBetActive = false
                        resetOneTapBet()}
                }
            ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.how_to_play_nav_cms),getString(R.string.how_to_play_menu), null),
                R.drawable.ic_how_to_play,
                MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                {
                    Analytics.sendEvents("HTPClicked", gameDetails?.name)
                    // Opens nothing while a confirm dialog holds the content container, so screens
                    // never stack over it. The same guard is used for bet history and game limits.
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showHowToPlay()
                    }
                },
                false,
                null,
                null,
                null,
                null
            ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.bet_history_cms),getString(R.string.dravenor_menu), null),
                R.drawable.ic_dravenor,
                MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                {
                    Analytics.sendEvents("DraveNorClicked", gameDetails?.name)
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showDraveNor()
                    }
                },
                false,
                null,
                null,
                null,
                null
            ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.game_limits_nav_cms),getString(R.string.game_limits), null),
                R.drawable.game_limit,
                MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                {
                    Analytics.sendEvents("GameLimitClicked", gameDetails?.name)
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showGameLimits()
                    }
                },
                false,
                null,
                null,
                null,
                null
            )
        )
        // A detached fragment has no activity, so the menu is left unset.
        activity?.let { activity ->
            binding?.hamburgerMenu?.setup(
                SGHamburgerMenu.SetUpDetails(
                    soundViewModel,
                    R.string.sg_rush,
                    availableBalanceText,
                    addMoney,
                    buttons,
                    {
                        binding?.drawerLayout?.closeDrawer(Gravity.END)
                    },
                    {
                        Analytics.sendEvents(
                            "AddMoneyClicked",
                            gameDetails?.name
                        )
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
                    }
                ),
                activity, false
            )
        }

        binding?.hamburgerMenu?.setRushImage()

        val btnAddMoney = binding?.hamburgerMenu?.binding?.addMoneyButton
        // The view's tag is the CMS lookup key, and both add-money buttons get the same "+ "
        // prefix.
        btnAddMoney?.text = "+ ${
            CMSUpdate.findValue(
                binding?.hamburgerMenu?.binding?.addMoneyButton?.tag.toString(),
                getString(R.string.label_dialog_add_money)
            )
        }"
        binding?.addMoney?.let {
            it.text= "+ ${CMSUpdate.findValue(it.tag.toString(), getString(R.string.label_dialog_add_money))}"
        }
    }

    private fun playSound(sound: String) {
        // Sounds play only while the fragment is shown, not hidden, and marked active.
        if (isVisible && !isHidden && isActive) {
            soundViewModel.play(sound)
        }
    }

        private fun updateAddMoneyVisibility(entity: DetailResponseEntity?) {
            try {
                val currentBalance = balance ?: 0.0
                val maxAmount = entity?.maxAmount ?: 0.0
                // Text that isn't a plain number throws NumberFormatException here; the empty
                // catch then leaves the button's visibility as it was.
                val inputAmount = binding?.tvAmt?.text?.toString()?.toDouble() ?: 0.0
                val isInputExceedingBalance = inputAmount > currentBalance
                val isBalanceLowerThanMaxAmount = currentBalance <= maxAmount
                // Worked example: balance 100 and stake 85 leave 15 / 100 = 0.15, under 0.2. With
                // a zero balance and zero stake this is 0 / 0 = NaN, which compares false, so only
                // the stake check can show the button.
                val isBalanceLowerThanThreshold = ((currentBalance - inputAmount) / currentBalance) < 0.2
                // Prompt for a deposit when the stake exceeds the balance, or when less than 20% of a balance
                // no higher than the max bet would be left
                if (isInputExceedingBalance || (isBalanceLowerThanMaxAmount && isBalanceLowerThanThreshold)) {
                    binding?.addMoney?.visibility = View.VISIBLE
                } else {
                    binding?.addMoney?.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
            }
        }

        private fun updateBackgroundTranslation(fragment: RushFragment, animation: ValueAnimator) {
            val translationValue = animation.animatedValue as Float
            val screenHeight = fragment.binding?.backgroundImage1?.height?.toFloat() ?: 0f
            // The second image sits one image height above the first, so together they scroll as
            // one strip. With height 800 and an animated value of 0.25, the first is at 200 and
            // the second at -600. Before layout the height is 0 and both stay at 0.
            val translationPosition = translationValue * screenHeight
            fragment.binding?.backgroundImage1?.translationY = translationPosition
            fragment.binding?.backgroundImage2?.translationY = translationPosition - screenHeight
        }

        override fun onActivityPause() {}

        override fun onActivityResume() {}

        companion object {
            /**
             * gameDetails is set on the field, so an instance made any other way has it null.
             * Callers read it with ?. and tolerate that.
             */
            fun newInstance(gameDetails: GameDetails): RushFragment {
                val fragment = RushFragment()
                fragment.gameDetails = gameDetails
                return fragment
            }
        }
}
