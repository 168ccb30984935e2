package com.velravio.redblack.views.fragments

import app.analytics2.TrackingEvent
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.remote.models.RoundInitializeResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.DraveNorViewModel
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.viewmodels.PromotionalGiftViewModel
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.viewmodels.UserActionViewModel
import com.velravio.redblack.viewmodels.UserViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener

/**
 * A simple [Fragment] subclass.
 * Use the [RedBlackFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RedBlackFragment:BaseFragment<GameViewModel,RedblackMainGameFragmentBinding>(),GameMainActivity.GameFragment,AccountEventListener,LaunchRateAlgo.ReturnDeviceIdentifier {
    private val userViewModel by viewModels<UserViewModel>()
    private val roundViewModel by viewModels<RoundViewModel>()
    private val userActionViewModel by viewModels<UserActionViewModel>()
    private val draveNorViewModel by viewModels<DraveNorViewModel>()
    private val cmsViewModel by viewModels<CMSViewModel>()
    private val promotionalGiftViewModel by viewModels<PromotionalGiftViewModel>()
    private lateinit var errorDialog: ErrorDialog
    var placeBetResponse: PlaceBetResponse? = null
        private set
    var betAmount: BetAmountVO? = null
        private set
    var width = 0
        private set
    var height = 0
        private set
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var exitDialog: SGConfirmDialogFragment? = null
    private lateinit var soundViewModel:SoundViewModel
    private var betAmountList:ArrayList<Double>? = null
    private var gameDetailsList:List<GameDetails>? = null
    private var balanceChange: Double = 00.0
    private var currencyCode: String = ""
    private var soundPool: SGSoundPool? = null
    private var gameName: String = ""
    private var roundId: String = ""

    companion object {
        @JvmStatic
        fun newInstance(gameDetails:GameDetails) =
            RedBlackFragment().apply {
                this.gameDetails = gameDetails
            }
    }

    private fun openDeposit(view: View) {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
        soundViewModel.play(getString(R.string.click_primary))
    }



    private fun onPlayAgainClick(view: View) {
        playNewRound()
    }


    private fun onRoundStateChanged(state: LoadingState) {
        when(state.status){
            Status.SUCCESS -> {
                // A null response or missing data leaves betAmount null rather than failing. Every
                // read below casts state.data the same way, so a response of another type fails on
                // each cast.
                betAmount = (state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.betAmountVO
                // The bet amount is requested with the round id held in roundDetail, not with
                // anything from this response, so roundDetail must already hold the current round.
                roundViewModel.fetchBetAmount(RoundRequest(roundViewModel.roundDetail.value?.roundId))
                binding?.redblackCardView?.setCardUnDraw()
                binding?.redblackLevelIndicator?.setCurrentTurn((state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.turnId)
                binding?.betchipContainer?.setChipList((state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.betChipList)
                // The same chip list given to the chip container is kept here, so both always
                // refer to one list.
                betAmountList = (state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.betChipList
                observeBetAmount2()

            }
            Status.FAILED -> {
                // errorDialog is lateinit and must be initialised before any FAILED state arrives,
                // or the isShowing check throws. While it is showing, further failures are
                // dropped.
                activity?.let {activity ->
                    if(!errorDialog.isShowing){
                        // A 403 error shows no dialog and leaves the bet controls as they were.
                        if( state?.error?.code != 403){
                            // The deck frame is made visible again before the dialog appears, so
                            // the table stays drawn behind it.
                            binding?.deckFrame?.visibility = View.VISIBLE
                            RedBlackErrorHandler.showErrorDialog(
                                activity, soundViewModel,
                                "Red-Black",
                                state.error,
                                { exitGame() },{ restartGame() },{ showDraveNor()},
                                buttonBackgroundColor = ContextCompat.getColor(
                                    activity,
                                    R.color.try_again_color
                                )
                            )
                            // Bet controls are turned back on right after the dialog is shown,
                            // without waiting for the player to pick an action.
                            enableBetControls()
                        }

                    }
                }
            }
            else -> {}
        }

    }

    fun deleteAllFiles(){
        cmsViewModel.deleteCMSFiles()
    }

    /**
     * Must stay the mirror of enableButtons: each control turned off here is turned back on there.
     */
    fun disableButtons(){
        binding?.hamburgerMenu?.isClickable = false
        binding?.gameHeader?.setListener(false)
        binding?.redChipSlider?.isEnabled = false
        binding?.redChipSlider?.seekBarEnable(false)
        binding?.betchipContainer?.setChipsClick(false)
        binding?.addMoney?.isClickable = false
    }


    fun enableButtons(){
        binding?.hamburgerMenu?.isClickable = true
        binding?.gameHeader?.setListener(true)
        binding?.redChipSlider?.isEnabled = true
        binding?.redChipSlider?.seekBarEnable(true)
        binding?.betchipContainer?.setChipsClick(true)
        binding?.addMoney?.isClickable = true
    }

    fun exitGameDialog() {
        // When game details, a context and an activity are all present, ExitDialogFragment is
        // shown and the method returns early. The sound, disableButtons and the confirm dialog
        // below are then skipped.
        if(gameDetailsList != null) {
            if (context != null) {
                val exitFragment = gameDetailsList?.let { ExitDialogFragment.newInstance(it) }
                val currentActivity = activity
                if (currentActivity != null && exitFragment != null) {
                    currentActivity.supportFragmentManager.beginTransaction().replace(R.id.flContent, exitFragment)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                    return
                }
            }
        }

        // Buttons stay disabled until the dialog callback runs enableButtons.
        soundViewModel.play(getString(R.string.popup_small_open))
        disableButtons()
        context?.let { con ->
            exitDialog = SGConfirmDialogFragment.newInstance(
                soundViewModel,
                "Red-Black",
                "exit",
                title = null,
                message = CMSUpdate.findValue(getString(R.string.exit_confirm_msg_cms), getString(R.string.exit_text), null),
                informationMsg = "",
                positiveButtonText = CMSUpdate.findValue(getString(R.string.stay_btn_cms), getString(
                    R.string.stay), null),
                negativeButtonText = CMSUpdate.findValue(getString(R.string.exit_btn_cms), getString(
                    R.string.label_dialog_exit), null),
                callback = { it ->
                    enableButtons()
                    if (!it) {
                        // A false result means the negative (exit) button, and the whole activity
                        // is finished.
                        soundViewModel.play(getString(R.string.click_close))
                        soundViewModel.play(getString(R.string.click_primary))
                        activity?.finish()
                    } else {
                        soundViewModel.play(getString(R.string.click_close))
                        soundViewModel.play(getString(R.string.click_secondary))
                        // Staying pops the back-stack entry that was added with the dialog below,
                        // then turns the bet controls back on.
                        activity?.supportFragmentManager?.popBackStack()
                        enableBetControls()
                    }
                },
                nullCallback = {
                    //Do nothing
                },
                positiveButtonTextColor = ContextCompat.getColor(con,R.color.redblack_confirm_dialog_left_button),
                negativeButtonTextColor = ContextCompat.getColor(con,R.color.redblack_confirm_dialog_right_button),
                fullscreen = true,
            )
            activity?.let {activity->
                exitDialog?.let {
                    // Added under the same back-stack name as the exit fragment above, so a single
                    // pop removes either one.
                    activity.supportFragmentManager.beginTransaction().replace(R.id.flContent, it)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                }
            }
        }
    }

    /**
     * requireActivity throws if the fragment is not attached. The value is the platform's
     * Settings.Secure.ANDROID_ID for this device.
     */
    override fun getDeviceId(): String {
        return Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

}
