package com.velravio.spindabottle.views

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import app.session.AccountEventListener
import app.session.LoginDialogEvent
import app.session.UserSession
import java.security.NoSuchAlgorithmException

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    AccountEventListener {
    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private lateinit var soundManager: SGSoundPool

    private var currency = ""
    private var resultReady = false
    private var resumedAfterSpin = false
    private var chatOpened = false
    private var isGameAvailable = false

    private var gameDetails: GameDetails? = null

    companion object {
        fun newInstance(gameDetails: GameDetails): SpinFragment {
            val fragment = SpinFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }

    private var bottleSpinCount = 0
    private var manualResult = 0.0
    private var rotateAnimation: RotateAnimation? = null

    private lateinit var soundViewModel: SoundViewModel
    private var confirmDialog2: SGConfirmDialogFragment? = null
    private var confirmDialog3: SGConfirmDialogFragment? = null

    fun showOneTapConfirmDialog() {
        var oneTapBetAvailable = false
        // If the rate check throws NoSuchAlgorithmException, it is logged and oneTapBetAvailable
        // stays false, which suppresses the dialog.
        try {
            gameDetails?.displayName?.let { displayName ->
                oneTapBetAvailable = LaunchRateAlgo().isOneTapBet(100, displayName, this)
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // The dialog appears only when the stored one-tap flag reads false (missing counts as
        // false) and the rate check passed. A null preferences object yields null here, not false,
        // so no dialog is shown then.
        if (preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false) == false && oneTapBetAvailable) {
            soundViewModel.play(requireContext().getString(R.string.popup_small_open))
            val message = context?.getString(R.string.one_tap_choice_label)
            message?.let { msg ->
                context?.let {cntx->
                    val mContext = requireActivity()
                    confirmDialog3 = SGConfirmDialogFragment.newInstance(
                        null,
                        "Spin da' Bottle",
                        "one tap bet",
                        null,
                        CMSUpdate.findValue(getString(R.string.otb_dialog_msg_cms), msg, null),
                        "",
                        CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
                        CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
                        { booleanValue: Boolean ->
                            if (booleanValue) {
                                enableButtons()
                                soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn())
                                if (booleanValue) {
                                    oneTap = true
                                    editor?.putBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, true)
                                } else {
                                    oneTap = false
                                    editor?.putBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false)
                                }
                                // The flag written above is persisted asynchronously, so the
                                // dialog is not offered again once it is set.
                                editor?.apply()
                                initHamburgerMenu()
                                // Pops the "CONFIRM_DIALOG_FRAGMENT" entry that was added to the
                                // back stack when the dialog was committed.
                                activity?.supportFragmentManager?.popBackStackImmediate()

                            } else {
                                enableButtons()
                                soundViewModel.play(requireContext().getString(R.string.click_close))
                                soundViewModel.play(requireContext().getString(R.string.click_secondary))
                                activity?.supportFragmentManager?.popBackStackImmediate()
                            }
                            // Dropping the reference after either answer means a closed dialog is
                            // never reused.
                            confirmDialog3 = null
                        },
                        {},
                        ContextCompat.getColor(
                            cntx,
                            R.color.redblack_confirm_dialog_left_button
                        ),
                        ContextCompat.getColor(
                            cntx,
                            R.color.redblack_confirm_dialog_right_button)
                    )
                    // The one-tap dialog is committed only when confirmDialog2 is not on screen,
                    // and a null confirmDialog2 counts as not visible. This keeps the two dialogs
                    // from replacing each other in flContent.
                    if (confirmDialog2?.isVisible != true) {
                        confirmDialog3?.let { mConfirmDialog2 ->
                            mContext.supportFragmentManager.beginTransaction()
                                .replace(R.id.flContent, mConfirmDialog2)
                                .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                .commit()
                        }
                    }
                }
            }
        }
    }

    private lateinit var mServiceReceiver: BroadcastReceiver
    private var chatRoomId = ""

    fun observeFiles(){
        cmsViewModel().observeCMSData().observe(
            viewLifecycleOwner
        ){ state ->
            updateContent(state)
        }
    }

   override fun onAccountChanged(session: UserSession?) {
    // Only a session with a non-empty access token is acted on, so a null session or an empty
    // token is ignored.
    if (session?.getAccessToken()?.isNotEmpty() == true) {
        soundViewModel.setSoundManager(soundManager)
        isGameAvailable = false
        // A language change invalidates cached CMS text. The cached files are deleted and every
        // page this game uses is fetched again. Otherwise only game availability is rechecked.
        if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance().languageCode) {
            VelraVioManager.setCurrentLanguageCode(VelraVioManager.getInstance().languageCode)
            cmsViewModel().deleteCMSFiles()
            activity?.let { mActivity ->
                cmsViewModel().getCMSPages(
                    mActivity,
                    listOf(
                        "sg_spin_da_bottle",
                        "sg_common_dialog_message",
                        "sg_chat",
                        "sg_dravenor",
                        "sg_fbg_dialog",
                        "sg_ham_menu",
                        "sg_common",
                        "sg_exit_dialog",
                        "sg_game_common"
                    )
                )
            }
        } else {
            viewModel?.gameAvailableStatus()
        }
    }
}

override fun onActivityResume() {
    BottleErrorHandler.closeLoginDialog()
}

override fun onAccountEvent(event: LoginDialogEvent) {
    // Returns early when the activity is finishing or destroyed, since a dialog cannot be shown on
    // it.
    if (activity?.isFinishing!!) {
        return
    } else if (activity?.isDestroyed!!) {
        return
    }
    // The game is marked unavailable before the error dialog, whose exit button leaves the screen
    // through back navigation.
    isGameAvailable = false
    context?.let {
        LoginDialog(requireContext(), "Spin da' Bottle")
            .setError(
                getString(com.velravio.sglibrary.R.string.game_not_available),
                getString(com.velravio.sglibrary.R.string.label_dialog_exit),
                { activity?.onBackPressedDispatcher?.onBackPressed() },
                {}, ContextCompat.getColor(
                    it,
                    com.velravio.sglibrary.R.color.try_again_color)
            ).fullDialog()
    }
}

override fun onDestroyView() {
    BottleErrorHandler.clearErrorDialog()
    VelraVioManager.getInstance().removeAccountUpdatedListener(this)
    viewModel?.observeGameAvailableData()?.removeObservers(viewLifecycleOwner)
    binding?.giftToastBar?.removeAllViews() // Removing any Gift popup added
    draveNorViewModel().observeDraveNorData().removeObservers(viewLifecycleOwner)
    viewModelStore.clear()
    // The lateinit check avoids an exception when the view is torn down before the receiver was
    // ever assigned.
    if (::mServiceReceiver.isInitialized) {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mServiceReceiver)
        }
    }
    // Observers and the receiver are released before the superclass tears down the view.
    super.onDestroyView()
}

override fun onPause() {
    super.onPause()
    soundViewModel.setScreenPause(true)
    // A spin result still pending when the screen pauses is finished immediately, and the pause is
    // recorded in resumedAfterSpin. The listener is only called on API 23 and above.
    if (resultReady) {
        resumedAfterSpin = true
        resultReady = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spinAnimCompleteListener(true)
        }
    }
}

override fun onResume() {
    super.onResume()
    soundViewModel.setScreenPause(false)
    resumedAfterSpin = false
    // After returning from chat, the user is validated again.
    if (chatOpened) {
        viewModel?.validateUser()
        subscribeUserValidate(false)
    }
    context?.let {
        // Unregistering first keeps repeated resumes from registering the same receiver twice.
        // LocalBroadcastManager ignores unregistering a receiver that is not registered.
        LocalBroadcastManager.getInstance(it).unregisterReceiver(mServiceReceiver)
        val intentFilter = IntentFilter()
        intentFilter.addAction("soundOn")
        LocalBroadcastManager.getInstance(it)
            .registerReceiver(
                mServiceReceiver,
                intentFilter
            )
    }
}

override fun onStop() {
    // Looping sound is stopped before the fragment stops, so it does not keep playing in the
    // background.
    soundViewModel.stopInfiniteSound()
    super.onStop()
}


}
