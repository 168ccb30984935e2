package com.velravio.spindabottle.views

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import app.session.AccountEventListener
import com.velravio.chat.views.ChatActivity
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.remote.models.PlaceBetRequest
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.viewmodels.AvailableViewModel

class SpinFragment: BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment, AccountEventListener {

    private var betAmount = 0.0
    private var betAmount2 = 0.0
    private var preferences: SharedPreferences? = null
    private var detailResponse: DetailResponse? = null
    private var placeBetResponse: PlaceBetResponse? = null
    private var chatOpened = false
    private var gameList: List<GameDetails>? = null
    private var rotateAnimation: RotateAnimation? = null
    private var errorWasVisible = false
    private var confirmDialog2: SGConfirmDialogFragment? = null
    private var confirmDialog3: SGConfirmDialogFragment? = null
    private var gameDetails: GameDetails? = null
    private var maxBetAmount: Double? = null
    private lateinit var soundViewModel: SoundViewModel
    private var bottleSpinCount: Int = 0
    private var betMode: Int = 0
    private var balanceLimit: Double = 0.0
    private var pendingBetAmount = 0.0
    private var chatRoomId = ""
    private var botId = ""
    private var description = ""
    private var currency = ""
    private val draveNorViewModel: Lazy<*>
    private var lastStatus: String? = null
    private var amountHistory: ArrayList<Double>? = null

    private fun handlePlaceBetState(fragment: SpinFragment, state: LoadingState<HTTPResponse<PlaceBetResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                // Clearing the applied gift after a successful bet keeps it from being sent again
                // with the next bet.
                fragment.viewModel?.giftAppliedDetail?.value = null

                fragment.placeBetResponse = state.data?.data
                // Mode 1 skips the spin animation and only schedules hiding the result; any other
                // mode starts the spin.
                if (fragment.betMode == 1) {
                    fragment.hideResultAfterDelay()
                } else {

                    fragment.startSpin()

                }
            }

            Status.FAILED -> {

                // When the fragment is detached there is no activity, so the controls are not
                // restored and no dialog is shown. The buttons are still reset below.
                fragment.activity?.let { activity ->
                    if (fragment.errorWasVisible) {
                        fragment.binding?.errorText?.visibility = View.VISIBLE
                    }
                    fragment.binding?.eoRoundResult?.visibility = View.GONE
                    fragment.binding?.uplay?.visibility = View.VISIBLE
                    fragment.binding?.chipSlider?.visibility = View.VISIBLE
                    fragment.binding?.betchipContainer?.visibility = View.VISIBLE
                    fragment.binding?.betAmountbox?.visibility = View.VISIBLE

                    BottleErrorHandler.showErrorDialog(
                        activity = activity,
                        soundViewModel = fragment.soundViewModel,
                        fragmentTag = "Spin da' Bottle",
                        errorCode = state.error,
                        primaryAction = {
                            fragment.exitGame()
                        },
                        secondaryAction = {/*no op*/ },
                        tryAgainAction = {

                            fragment.placeBetViewModel
                                .placeBet(
                                    PlaceBetRequest(

                                        fragment.lastStatus,
                                        fragment.betAmount,
                                        fragment.currency,
                                        null,
                                        null
                                    )
                                )


                        },
                        -1,
                        tryAgainTextColor = ContextCompat.getColor(
                            activity,
                            R.color.try_again_color
                        )
                    )




                }

                fragment.resetButtons()
            }

            else -> {
                // no op
            }
        }
    }

    private fun updateBetAmount(fragment: SpinFragment, amount: Double?) {
        if (amount != null) {
            // Add money appears when a positive amount reaches the max bet and that max is within
            // balanceLimit. For example, with a max of 50 and a limit of 100, an amount of 50
            // shows it.
            if (fragment.maxBetAmount != null &&
                amount >= (fragment.maxBetAmount ?: 0.0) &&
                amount > 0 &&
                (fragment.maxBetAmount ?: 0.0) <= fragment.balanceLimit) {
                fragment.binding?.addMoney?.visibility = View.VISIBLE
            } else {
                fragment.binding?.addMoney?.visibility = View.INVISIBLE
            }
        }

        // The chip container is capped by the round's maxAmount, not by maxBetAmount.
        fragment.binding?.betchipContainer?.setBetAmount(amount, fragment.viewModel?.roundDetail?.value?.maxAmount)
        if (fragment.bottleSpinCount != 0) {
            if (fragment.maxBetAmount ?: 0.0 < fragment.viewModel?.roundDetail?.value?.defaultAmount ?: 0.0 && fragment.bottleSpinCount == 0) {
                if (fragment.maxBetAmount ?: 0.0 < fragment.viewModel?.roundDetail?.value?.minAmount ?: 0.0) {
                    fragment.binding?.chipSlider?.setConfiguration(fragment.detailResponse?.minAmount,fragment.viewModel?.roundDetail?.value?.maxAmount, fragment.detailResponse?.defaultAmount)
                    fragment.binding?.betAmountbox?.setBetAmount(fragment.viewModel?.roundDetail?.value?.minAmount, fragment.amountHistory)
                    fragment.binding?.chipSlider?.setBetAmount(fragment.viewModel?.roundDetail?.value?.minAmount ?: 0.0, fragment.amountHistory)
                } else {
                    fragment.binding?.chipSlider?.setSeekMax()
                    fragment.binding?.betAmountbox?.setBetAmount(fragment.maxBetAmount, fragment.amountHistory)
                    fragment.maxBetAmount?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
                }
            } else {
                fragment.binding?.betAmountbox?.setBetAmount(amount, fragment.amountHistory)
                amount?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
            }
            // This check only ever shows the button; hiding happens in the first check. With a max
            // of 50, amounts from 40 (80%) upward show it, as long as 50 is within balanceLimit.
            if ((amount ?: 0.0) >= (fragment.maxBetAmount ?: 0.0) * 0.8 &&
                (fragment.maxBetAmount ?: 0.0) <= fragment.balanceLimit) {
                fragment.binding?.addMoney?.visibility = View.VISIBLE
            }
        }
        // Buttons are reset on every call, including when amount is null.
        fragment.resetButtons()
    }

    private fun openChat(fragment: SpinFragment, view: View) {
        // Every failure while opening chat is swallowed, so the game stays on screen.
        try{
            var soundPopUp: String = fragment.getString(R.string.popup_open)
            fragment.soundViewModel.play(soundPopUp)
            // The flag is set before the activity starts, so it stays true even if starting the
            // activity throws.
            fragment.chatOpened =  true
            val intent: Intent = Intent(fragment.requireContext(), ChatActivity::class.java)
            intent.putExtra("roomId", fragment.chatRoomId)
            intent.putExtra("botId", fragment.botId)
            // This passes the colour resource id, not a resolved colour value.
            intent.putExtra("color", R.color.toolbar_strip_bottle)
            intent.putExtra("gameName", fragment.gameDetails?.name)
            intent.putExtra("sound", fragment.gameDetails)
            // Sound counts as off when there are no preferences or the key was never stored.
            val soundOn = fragment.preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_SOUND, false) ?: false
            intent.putExtra("soundOn", soundOn)
            fragment.requireContext().startActivity(intent)
        }catch(e:Exception){

        }
    }

    private fun rotateDice(fragment: SpinFragment){
        // The dice turns by betAmount2 degrees in the opposite direction, so 30.0 gives a rotation
        // of -30.
        fragment.binding?.dice2?.rotation = -(fragment.betAmount2.toFloat())
    }

    private fun observeWallet(isUpdate: Boolean) {

        // Tying the observer to the view lifecycle removes it when the view is destroyed.
        viewModel?.observeWalletInfo()?.observe(viewLifecycleOwner) {
            handleWalletInfoState(this, isUpdate,it)
        }
    }

    private fun observeChatRoom() {

        viewModel?.observeChatRoom()?.observe(viewLifecycleOwner) {

            handleChatRoomState(this,it)
        }
    }

    private fun updateGameList(
        fragment: SpinFragment,
        availableGameState: LoadingState<HTTPResponse<List<GameDetails>>>
    ) {
        when (availableGameState.status) {


            Status.SUCCESS -> {

                // An empty or missing list keeps the previous gameList instead of clearing it.
                if ((availableGameState.data?.data?.size ?: 0) > 0) {
                    fragment.gameList = availableGameState.data?.data
                }
            }

            else -> {
                // no op
            }
        }
    }

}
