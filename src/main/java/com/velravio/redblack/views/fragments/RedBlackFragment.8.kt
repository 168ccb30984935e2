package com.velravio.redblack.views.fragments

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.remote.models.GameAvailableResponse
import com.velravio.redblack.remote.models.RoundInitializeResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.views.adapters.UserHistoryAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>()
    , GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {

    private lateinit var soundViewModel: SoundViewModel
    private var gameDetails: GameDetails? = null
    private var betAmount = 0.0
    private var validationType = -1
    private var roundState = 1
    private var gameAvailableFlag = 0
    private var selectedOption = -1
    private var message = ""
    private var label = ""
    private var title = ""
    private var exitConfirmDialog: SGConfirmDialogFragment? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var userHistoryAdapter: UserHistoryAdapter? = null
    private var soundPool: SGSoundPool? = null
    private lateinit var errorDialog: ErrorDialog

    fun onNewRoundClicked(view: View) {
        soundViewModel.play(getString(R.string.popup_small_open))
        // The button stays unclickable while the confirm dialog is open, so it cannot be opened
        // twice; both dialog branches make it clickable again.
        binding?.newRoundButton?.isClickable = false
        this.view?.clearFocus()
        disableButtons()
        context?.let { context ->
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.flContent, SGConfirmDialogFragment.newInstance(soundViewModel,
                    "Red-Black", "new round", null,
                    CMSUpdate.findValue(getString(R.string.end_round_error_cms)
                        , getString(R.string.redblack_new_round_text), null),"",
                    CMSUpdate.findValue(getString(R.string.stay_btn_cms)
                        , getString(R.string.stay), null),
                    CMSUpdate.findValue(getString(R.string.new_round_btn_cms)
                        , getString(R.string.new_round), null),
                    {value ->
                        if (value) {
                            // stay in the current round
                            enableButtons()
                            soundViewModel.play(getString(R.string.popup_small_close))
                            soundViewModel.play(getString(R.string.click_secondary))
                            binding?.newRoundButton?.isClickable = true
                            // This removes the confirm dialog that was pushed with addToBackStack.
                            parentFragmentManager.popBackStackImmediate()
                        } else {
                            // end the current round and start a new one
                            setLoader = true
                            // Red and black choices are dimmed to half opacity and disabled so no
                            // pick is made while the round is being replaced.
                            binding?.selectRedBtn?.alpha = 0.5f;
                            binding?.selectRedBtn?.isEnabled = false;
                            binding?.selectBlackBtn?.alpha = 0.5f;
                            binding?.selectBlackBtn?.isEnabled = false;
                            enableButtons()
                            soundViewModel.play(getString(R.string.popup_small_close))
                            soundViewModel.play(getString(R.string.click_primary))
                            validationType = 1
                            roundState = 0
                            binding?.newRoundButton?.isClickable = true
                            binding?.newRound?.isVisible = false
                            binding?.betAmountbox?.gravity = 1
                            (userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
                            // The round id is read before the new round is requested, so the end
                            // request carries the id of the round being left; if no round detail
                            // is held, the request goes out with a null id.
                            val dataObject: RoundInitializeResponse? = roundViewModel.getRoundDetail().value as RoundInitializeResponse?
                            roundViewModel.endRound(RoundRequest(dataObject?.roundId))
                            roundViewModel.roundInitialize()
                            parentFragmentManager.popBackStackImmediate()
                        }
                    }, {}, ContextCompat.getColor(context,
                        R.color.redblack_confirm_dialog_left_button),
                    ContextCompat.getColor(context,
                        R.color.redblack_confirm_dialog_right_button)))
                .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                .commit()
        }
    }

    fun onGameAvailableStateChanged(state: LoadingState) {
        when (state.status){
            Status.SUCCESS -> {
                val dataObject: HTTPResponse? = state.data as HTTPResponse?
                val data = dataObject?.data as GameAvailableResponse?
                if (data?.isGameAvailable == false) {
                    context?.apply {
                        errorDialog.setError(getString(R.string.game_not_available), getString(R.string.label_dialog_exit), {
                            // The exit button closes the whole activity, not just this fragment.
                            activity?.finish()
                        }, {}, ContextCompat.getColor(this, R.color.try_again_color))
                            .fullDialog()
                        // The deck frame is made visible behind the error dialog.
                        val errorView:View? = binding?.deckFrame
                        errorView?.visibility = View.VISIBLE
                    }
                } else {
                    // The flag is set before validation and setup run.
                    gameAvailableFlag = 1
                    // This is -1 until a new round has been confirmed, after which it is 1.
                    userViewModel.validateUser(validationType)
                    // These calls are skipped when no game details were passed in.
                    gameDetails?.name?.let { viewModel?.getChatRoom(it) }
                    gameDetails?.name?.let { viewModel?.getExitGameList(it) }
                    setupGame()
                    startGame()
                }
            }
            Status.FAILED -> {
                activity?.apply {
                    if (state.error != null) {
                        val error = state.error
                        val errorCode = state.error?.code
                        // A 403 error shows no dialog here.
                        if (errorCode != 403) {
                            // This keeps a second error dialog from stacking on one already
                            // showing.
                            if (!errorDialog.isShowing) {
                                val errorView:View? = binding?.deckFrame
                                errorView?.visibility = View.VISIBLE
                                RedBlackErrorHandler.showErrorDialog(
                                    this,
                                    soundViewModel, "Red-Black",
                                    error
                                    , { exitGame() },
                                    { restartGame() },
                                    tryAgainColor = ContextCompat.getColor(this, R.color.try_again_color)
                                )
                            }
                        }
                    } else {
                        // With no error object, the retry path resets and restarts the game, and a
                        // further callback re-queries game availability.
                        RedBlackErrorHandler.showErrorDialog(
                            this,
                            soundViewModel, "Red-Black",
                            state.error
                            , { exitGame() },
                            { resetGame()
                                restartGame() },
                            { viewModel?.gameAvailableStatus()},
                            tryAgainColor = ContextCompat.getColor(this, R.color.try_again_color)
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object{
        fun newInstance(gameDetails: GameDetails) : RedBlackFragment{
            return RedBlackFragment().apply {
                // The game details are kept in a field, not in the fragment arguments.
                this.gameDetails = gameDetails
            }
        }
    }
}
