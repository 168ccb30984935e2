package com.velravio.rush.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.session.AccountEventListener
import app.session.LoginDialogEvent
import app.session.UserSession
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.util.RushErrorHandler
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding

internal class RushFragment : Fragment(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    AccountEventListener {

    private var binding: SgFragmentRushBinding? = null
    private var minBet = 0.0
    private var minMultiplier = 0.0
    var minBetVal: Double = 0.0
    var isActive = false
    private var gameDetails: GameDetails? = null

    private var balance: Double? = null
    private var autoBetOn = false
    private var autoBetActive = false
    private var isAutoCashOut = false
    private var counter = 0
    private var loadingState = MutableLiveData<Boolean>()
    lateinit var soundManager: SGSoundPool

    fun showPayoutError() {
        binding?.payoutError?.visibility = View.VISIBLE
        binding?.placeBetBtn?.isEnabled = false
        binding?.autoBetBtn?.isEnabled = false
        binding?.bgPlusAmt?.isEnabled = false
        binding?.tvPlusAmt?.isEnabled = false
        binding?.bgPlusMulti?.isEnabled = false
        binding?.tvPlusMulti?.isEnabled = false

        // Show the disabled button state
        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)
            ?.let { constraintSet ->
                constraintSet.setAlpha(R.id.place_bet_btn, 0.5f)
                // Each alpha change is applied to the start constraint set on its own, and both
                // buttons end at half opacity.
                constraintSet.applyTo(binding?.placeBetMotionLayout)
            }

        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)
            ?.let { constraintSet ->
                constraintSet.setAlpha(R.id.auto_bet_btn, 0.5f)
                constraintSet.applyTo(binding?.placeBetMotionLayout)
            }

    }

    // Flags a low balance (below twice the minimum bet) in the header and menu
    private fun updateHeaderCircle() {
        // A null balance counts as 0, so it is always flagged. Example: with minBet 10, a balance
        // of 19 shows the red add button and header circle, while 20 hides the circle.
        if ((balance ?: 0.0) < minBet * 2) {
            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
            binding?.header?.binding?.circle?.visibility = View.VISIBLE
        } else {
            binding?.header?.binding?.circle?.visibility = View.GONE
            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
        }
    }

    override fun onAccountChanged(session: UserSession?) {
        // Runs only for a session with a non-empty access token. A logged-out or null session
        // changes nothing here.
        if (!session?.accessToken.isNullOrEmpty()) {
            soundViewModel.setSoundManager(soundManager)
            if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance()
                    .languageCode
            ) {
                VelraVioManager.setCurrentLanguageCode(
                    VelraVioManager.getInstance().languageCode
                )
                // Cached files are deleted before the CMS pages are fetched again, so text in the
                // old language is not reused after the language switch.
                deleteAllFiles()
                activity?.let { it1 ->
                    cmsViewModel.getCMSPages(
                        it1,
                        listOf(
                            getString(R.string.cms_game_name_rush),
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_input_dialog",
                            "sg_dravenor",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common",
                        )
                    )
                }
            } else {
                // When the language is unchanged, the CMS pages are kept and only the game's
                // availability is checked again.
                rushViewModel.gameAvailableStatus()
            }
            (activity as GameMainActivity).shouldPlayBgMusic(true)
        }
    }

    override fun onAccountEvent(event: LoginDialogEvent) {
        // A dialog can only be shown on a live activity, so the event is dropped while the
        // activity is finishing or destroyed.
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            context?.let { ctx ->
                val loginDialog = LoginDialog(ctx, "Spin da' Bottle")
                loginDialog.setError(
                    getString(R.string.game_not_available),
                    getString(R.string.label_dialog_exit),
                    {
                        onExitCall(false, "error_alert", "Exit")
                        activity?.let {
                            if (it is ComponentActivity) {
                                // The exit button leaves the game through the back dispatcher, but
                                // only when the host is a ComponentActivity.
                                it.onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    },
                    {},
                    ContextCompat.getColor(ctx, R.color.try_again_color),
                ).fullDialog()
                (activity as GameMainActivity).shouldPlayBgMusic(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.sg_fragment_rush, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        binding?.backgroundImage1?.clearAnimation()
        binding?.backgroundImage2?.clearAnimation()
        binding?.backgroundImage3?.clearAnimation()
        binding?.backgroundImage4?.clearAnimation()
        binding?.carFrame?.clearAnimation()
        binding?.carMotionLayout?.clearAnimation()
        binding?.tvHouseCoefficient?.clearAnimation()
        binding?.motionFireLayout?.clearAnimation()
        binding?.loaderCoeff?.stopAnimation()
        binding?.tvWinChanceLoader?.stopAnimation()
        binding?.loaderAmt?.stopAnimation()
        binding?.loaderRedBtn?.stopAnimation()
        binding?.loaderPlaceBet?.stopAnimation()

        RushErrorHandler.clearErrorDialog()
        // View models are cleared and the account listener is removed before super.onDestroy(), so
        // no account callback reaches this fragment after it is destroyed.
        viewModelStore.clear()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // isAutoCashOut is true only between onResume and onStop.
        isAutoCashOut = true
        // The foreground event is sent only when isActive is false.
        if (!isActive) {
            Analytics.sendEvents("GameForeground", gameDetails?.name)
        }
    }

    override fun onStop() {
        Analytics.sendEvents("GameBackground", gameDetails?.name)
        isAutoCashOut = false
        soundViewModel.stopAllSounds()

        super.onStop()
        // An auto bet in progress is stopped when the screen stops. The rounds count is reset and
        // the stop-bet and rounds views are shown again.
        if (autoBetActive) {
            autoBetActive = false
            resetRoundsPlayed()
            binding?.placeBetMotionLayout?.transitionToStart()
            binding?.loaderRedBtn?.visibility = View.INVISIBLE
            binding?.tvStopBet?.visibility = View.VISIBLE
            binding?.tvRoundsPlayed?.visibility = View.VISIBLE
            binding?.roundsPlayedCount?.visibility = View.VISIBLE
        }
    }

}
