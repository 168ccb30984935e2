package com.velravio.spindabottle.views

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.provider.Settings
import androidx.core.view.GravityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant.BOTTLE
import com.velravio.spindabottle.constants.SpinDaBottleConstant.SPIN_DA_BOTTLE_MUSIC
import com.velravio.spindabottle.constants.SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP
import com.velravio.spindabottle.constants.SpinDaBottleConstant.SPIN_DA_BOTTLE_SOUND
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import com.velravio.spindabottle.viewmodels.DraveNorViewModel
import com.velravio.spindabottle.viewmodels.PromotionalGiftViewModel

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, AccountEventListener {
    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var detailResponse: DetailResponse? = null
    private var confirmDialog2: SGConfirmDialogFragment? = null
    private var currentBetAmount = 0.0
    private var draveNor : DraveNor? = null
    private var pendingBetAmount = 0.0

    private val draveNorViewModel by viewModels<DraveNorViewModel>()
    private val promotionalGiftViewModel by viewModels<PromotionalGiftViewModel>()

    private lateinit var soundViewModel: SoundViewModel
    private var chatRoomId: String = ""
    private var avatarUrl: String = ""
    private var description: String = ""

    fun observeDraveNor() {
        // The observer is bound to viewLifecycleOwner, so it stops receiving once the fragment's
        // view is destroyed.
        draveNorModel().observeDraveNorData().observe(viewLifecycleOwner) { loadingState ->
            handleDraveNorState(loadingState)
        }
        (draveNor)?.setObserverRegistered(false)
    }

    /**
     * This is null until detailResponse has been set.
     */
    fun getBetAmount(): DetailResponse? {
        return detailResponse
    }

    fun observeBetAmount() {
        // Register the bet amount observer only once
        if (getViewModel()?.observeBetAmount()?.hasActiveObservers() != true) {
            // The observer is tied to the view lifecycle, and each emitted Double is passed to
            // updateBetAmount.
            getViewModel()?.observeBetAmount()?.observe(
                viewLifecycleOwner,
                Observer<Double> { updateBetAmount(it) }
            )
        }
    }

    fun observePromotionalGift() {
        // Promotional gift states are delivered only while the fragment's view is alive.
        promotionalGiftViewModel.observePromotionalGift().observe(
            viewLifecycleOwner
        ) { loadingState ->
            handlePromotionalGiftState(loadingState)
        }
    }

    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String {
        // ANDROID_ID serves as this fragment's device identifier for LaunchRateAlgo. The lint
        // check on hardware IDs is suppressed for it.
        return Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    @SuppressLint("WrongConstant")
    fun initHamburgerMenu() {
        // Music and sound switches start on (default true) when nothing is saved. If preferences
        // is null, isSwitchOnOff is passed as null.
        val leftMenuButtons =
            listOf(LeftMenuButton(
                0,
                CMSUpdate.findValue(
                    getString(R.string.music_cms),
                    getString(R.string.music_menu), null
                ), R.drawable.music,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), {},
                switchButton = true, isSwitchOnOff = preferences?.getBoolean(
                    SPIN_DA_BOTTLE_MUSIC, true
                ),
                switchOnColor = R.color.bottle_toggle_on_color,
                switchOffColor = R.color.bottle_toggle_off_color)
                { isChecked ->
                    if (isChecked) {
                        // The music-on branch also hits the shared apply() below. Writes through a
                        // null editor are skipped silently.
                        editor?.putBoolean(SPIN_DA_BOTTLE_MUSIC, true)
                        editor?.apply()
                        (activity as GameMainActivity).playMusic(
                            BOTTLE, getString(
                                R.string.bottle_name), SPIN_DA_BOTTLE_SOUND, SPIN_DA_BOTTLE_MUSIC,
                            SGSoundPool.SoundFileCategory.BOTTLE
                        )
                    } else {
                        // Turning music off only stops the looping sound. The false value is
                        // persisted by the apply() after the if/else.
                        editor?.putBoolean(SPIN_DA_BOTTLE_MUSIC, false)
                        soundViewModel.stopInfiniteSound()
                    }
                    editor?.apply()
                },
            LeftMenuButton(
                0,
                    CMSUpdate.findValue(
                        getString(R.string.sound_cms),
                        getString(R.string.sound_menu), null),
                R.drawable.ic_sound,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), {},
                 switchButton = true, isSwitchOnOff = preferences?.getBoolean(
                    SPIN_DA_BOTTLE_SOUND, true),
                switchOnColor = R.color.bottle_toggle_on_color,
                switchOffColor = R.color.bottle_toggle_off_color)
                { isChecked ->
                    if (isChecked){
                        editor?.putBoolean(SPIN_DA_BOTTLE_SOUND, true)
                            soundViewModel.mSoundManager.isOn = true
                    } else {
                        editor?.putBoolean(SPIN_DA_BOTTLE_SOUND, false)
                        soundViewModel.mSoundManager.isOn = false
                    }
                    editor?.apply()
                    // This runs after apply(), so the saved preference and the sound manager state
                    // agree before sound is toggled.
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                },
                LeftMenuButton(
                    1,
                    CMSUpdate.findValue(
                        getString(R.string.one_tap_bet_cms),
                        getString(R.string.onetap_bet_menu), null),
                    R.drawable.ic_one_tap_bet,
                    MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                    {},
                    switchButton = true,
                    isSwitchOnOff = preferences?.getBoolean(SPIN_DA_BOTTLE_ONE_TAP, false),
                    switchOnColor = R.color.bottle_toggle_on_color,
                    switchOffColor = R.color.bottle_toggle_off_color
                ){ isChecked ->
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                    // Both oneTap and the stored SPIN_DA_BOTTLE_ONE_TAP flag are updated, so the
                    // setting survives a restart. Unlike music and sound, this switch defaults to
                    // off when nothing is stored.
                    if (isChecked) {
                        oneTap = true
                        editor?.putBoolean(SPIN_DA_BOTTLE_ONE_TAP, true)
                    } else {
                        oneTap = false
                        editor?.putBoolean(SPIN_DA_BOTTLE_ONE_TAP, false)
                    }
                    editor?.apply()
                },
                LeftMenuButton(
                    0,
                        CMSUpdate.findValue(
                            getString(R.string.how_to_play_nav_cms),
                            getString(R.string.how_to_play_menu), null
                        ), R.drawable.ic_how_to_play,
                    MenuIconSize(R.dimen._13sdp,
                        R.dimen._13sdp), {
                        // How to Play opens only while flContent does not hold a
                        // SGConfirmDialogFragment, so it never stacks on an open confirm dialog.
                        if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showHowToPlay()
                } }, false, null, null, null, null),
                LeftMenuButton(
                                    0,
                                    CMSUpdate.findValue(
                                        getString(R.string.bet_history_cms),
                                        getString(R.string.dravenor_menu), null), R.drawable.ic_dravenor,
                                    MenuIconSize(R.dimen._17sdp,
                                        R.dimen._17sdp), {
                        // The same guard as How to Play keeps bet history from opening over a
                        // confirm dialog.
                        if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showDraveNor()
                        }
                        }, false, null, null, null, null))
        // If binding is null, setup and both image calls below are skipped without error.
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(
                soundViewModel,
                R.string.bottle_name,
                avatarUrl,
                description,
                leftMenuButtons,
                { 
                    // The popup close sound plays before the drawer call on the END edge.
                    soundViewModel.play(getString(R.string.popup_close))
                    binding?.drawerLayout?.closeDrawer(GravityCompat.END)
                           },
                {}
            ),
            requireActivity()
        )
        binding?.hamburgerMenu?.setBottleImage()
        binding?.hamburgerMenu?.setSDBBottomImage()
    }

}
