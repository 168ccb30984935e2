package com.velravio.spin2win.view

import account.AccountUpdatedListener
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.constants.LanguageConstant
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.commons.views.OnboardingFragmentMain
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.components.Spin2WinHowToPlay
import com.velravio.spin2win.components.Spin2WinRecentWins
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, AccountUpdatedListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    var gameDetails: GameDetails? = null
        set(value) {
            field = value
        }
    var binding: FragmentSpin2WinBinding? = null
    var errorDialog: ErrorDialog? = null
    var preferences: SharedPreferences? = null
    var preferencesEditor: SharedPreferences.Editor? = null
    var confirmDialog: SGConfirmDialogFragment? = null
    var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    var draveNor: DraveNor? = null

    var chatVisible = false
    var viewCreated: Boolean = false

    var spinJob: Job? = null
    var wheelSpinning = false
    var recentWins: Spin2WinRecentWins? = null
    val spin2WinViewModel: Spin2WinViewModel by viewModels()
    val cmsViewModel: CMSViewModel by viewModels()
    val soundViewModel: SoundViewModel by viewModels()
    var language: String = "en"
    val gameKey: String = "spin-to-win"
    val cmsTags: ArrayList<String> = ArrayList()

    override fun onStart() {
        super.onStart()
        // The wheel can still be turning when the fragment returns to the foreground. Music stays
        // dimmed in that case.
        if (binding?.wheelLayout?.isWheelSpinning() == true) {
            soundViewModel.dimBgMusic()
            wheelSpinning = true
            spinJob = lifecycleScope.launch {
                delay(0L)
                soundViewModel.dimBgMusic()
            }
        } else {
            // With no spin in progress, any pending dim job is dropped before the music is
            // brightened.
            wheelSpinning = false
            spinJob?.cancel()
            soundViewModel.brightenBgMusic()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the meter sound and the dim job when backgrounded, so neither keeps running while
        // hidden.
        binding?.progressMeterComponent?.stopSound(soundViewModel)
        wheelSpinning = false
        spinJob?.cancel()
        Analytics.sendEvents("GameBackground", gameDetails?.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This setup needs both a context and an activity. Without them, the steps after this
        // block still run, with binding parts unset.
        context?.let {
            activity?.let { activity ->
                this.errorDialog = ErrorDialog(activity, soundViewModel,"Spin2Win")
                binding?.gameHeader?.spinkitLoader(4)
                binding?.betChips?.setColor(R.color.sg_color_0d3525)
                preferences = PreferenceManager.getDefaultSharedPreferences(it)
                preferencesEditor = preferences?.edit()
                activity.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window?.statusBarColor = ContextCompat.getColor(activity, R.color.sg_color_115439)
                VelraVioManager.getInstance().addAccountUpdatedListener(this)
                CMSUpdate.setGameName(gameKey)
                // currentLanguage only gates the lookup below. A missing minimum version counts as
                // 0, so only a present minimum can force English.
                var currentLanguage = VelraVioManager.getInstance().languageCode
                // Fall back to English when the app is older than the minimum supported CMS version
                if (VelraVioManager.getInstance().versionCode < (gameDetails?.metaInfo?.minimumCMSVersionSupported ?: 0L)) {
                    currentLanguage = "en"
                }
                // language keeps its default "en" unless this code is listed for spin-to-win.
                if (LanguageConstant.gameLanguageConstant["spin-to-win"]?.contains(currentLanguage) == true) {
                    language = VelraVioManager.getInstance().languageCode

                }
                // Runs after language is settled, so the CMS request uses the chosen language.
                binding?.progressMeterComponent?.callCMSAPI(cmsViewModel, cmsTags, gameKey, language)
                initProgressMeter()
                binding?.buttonBoardLayout?.setViewModel(spin2WinViewModel)
                binding?.numberBoardLayout?.setViewModel(spin2WinViewModel)
            }
        }
        gameDetails?.name?.let { spin2WinViewModel.getExitGameList(it) }
        // Set before observers and listeners are wired, so they see the view as created.
        viewCreated = true
        observeViewModels()
        setUpClickListeners()
        // An empty name is passed when gameDetails is missing.
        soundViewModel.setGameName(gameDetails?.name ?: "")
    }


    fun updateChatVisibility() {
        context?.let {
            // Read before setChatVisibility so the comparison below sees the old state, not the
            // one just applied.
            val isCurrentlyVisible = binding?.gameHeader?.binding?.chat?.visibility == View.VISIBLE
            if (chatVisible) {
                binding?.gameHeader?.binding?.chat?.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.chat_rb))
            }
            binding?.gameHeader?.setChatVisibility(chatVisible)
            // The onboarding is shown again only when visibility really flips while the onboarding
            // fragment is displayed.
            if (isCurrentlyVisible != chatVisible) {
                if (OnboardingFragmentMain.isOnboardingFragmentBeingDisplayed(R.id.onboarding_images, binding?.onboardingImages, childFragmentManager)) {
                    showOnboarding()
                }
            }
        }
    }


    fun showHowToPlay() {
        val howToPlay = activity?.let { Spin2WinHowToPlay(it) }
        // An empty URL is used when gameDetails has no how-to-play URL.
        howToPlay?.initDialog(gameDetails?.howToPlayBaseUrl ?: "", {}, R.drawable.spin2win_bet_history_bg, R.color.redblack_spin_color)?.fullDialog()?.loadHowToPlay()
        howToPlay?.setOnDismissListener {
            onHowToPlayDismissed()
        }
    }


    fun showRecentWins() {
        // Each call replaces the stored dialog reference.
        recentWins = activity?.let { Spin2WinRecentWins(it) }
        // The dialog is built from toRecentWins(null) before getRecentWins() is requested, so it
        // opens without waiting for the request.
        recentWins?.initDialog(toRecentWins(null), {})?.fullDialog()?.loadRecentWins()
        spin2WinViewModel.getRecentWins()
        Analytics.sendEvents("TopRecentWinsClicked", gameDetails?.name)
        recentWins?.setOnDismissListener {
            onRecentWinsDismissed()
        }

    }

}
