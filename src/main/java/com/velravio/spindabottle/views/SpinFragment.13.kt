package com.velravio.spindabottle.views

import android.content.SharedPreferences
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import com.velravio.spindabottle.remote.models.PlaceBetRequest
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import java.text.DecimalFormat
import app.session.AccountEventListener

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment,AccountEventListener {

    var chatRoomId = ""
    var currency = ""
    var currentBetAmount: Double = 0.0
    var betAmount: Double = 0.0
    var lastStatus: String? = null
    var pendingState = 0
    var pendingBetAmount: Double = 0.0
    var errorWasVisible = false
    // 1 places a plain bet, any other value places a bet with the applied gift
    var betMode = 0
    var promotionGifts: PromotionGiftsResponse? = null
    var gameDetails: GameDetails? = null
    lateinit var soundViewModel: SoundViewModel
    var bottleSpinCount=0

    companion object {
        fun newInstance(gameDetails: GameDetails) =
            SpinFragment().apply {
                this.gameDetails = gameDetails
            }
    }

    var preferences: SharedPreferences? = null

    var spinAnimation: RotateAnimation? = null

    var freeBetGiftDialog: SGFreeBetGiftDialog? = null

    var confirmDialog: SGConfirmDialogFragment? = null

    var confirmDialog2: SGConfirmDialogFragment? = null
    var confirmDialog3: SGConfirmDialogFragment? = null

    /**
     * Places a bet on the given state. With one-tap off it first asks for confirmation. isDirect
     * hides the gift offer in that dialog.
     */
    fun submitBet(state: String, isDirect: Boolean) {
        // Any pending state is cleared before a new submit starts.
        pendingState = 0
        lastStatus = state
        try {
            soundViewModel.play(requireContext().getString(R.string.click_main_menu))
            // When preferences is null this comparison is false, so the bet goes out at once with
            // no confirmation dialog, the same as with one-tap turned on.
            if (preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false) == false) {
                // With no currency known yet, no dialog is shown and nothing is sent.
                if (currency.isEmpty()) return
                soundViewModel.play(getString(R.string.popup_small_open))

                var decimalFormat = DecimalFormat("#,###.00", VelraVioManager.decimalFormatSymbols)
                // "#,###.00" drops the leading zero, so 0.5 would show as ".50"; amounts below 1
                // use "0.00" to show "0.50" instead, while 1234.5 still shows as "1,234.50".
                if ((getViewModel()?.userBetAmount?.value?:0.0) < 1) decimalFormat = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
                // With no bet amount set, nothing happens: no dialog opens and the buttons stay
                // enabled.
                getViewModel()?.userBetAmount?.value?.let { amountValue ->

                    val message = getString(R.string.redblack_confirm_txt, currency,decimalFormat.format(amountValue),state)
                    // The buttons stay disabled while the dialog is open; the confirm callback
                    // turns them back on for both confirm and cancel.
                    disableButtons()
                    context?.let { context ->
                        val play = if (state.equals(getString(R.string.up))) getString(R.string.place_bet_confirm_up_cms)
                        else getString(R.string.place_bet_confirm_down_cms)

                        val map = HashMap<String,String>()
                        map[getString(R.string.currency_cms)] = currency
                        // This uses the same formatter as the message text, so the CMS value and
                        // the fallback show the same amount.
                        map[getString(R.string.amount_cms)] = decimalFormat.format(getViewModel()?.userBetAmount?.value)

                        // the amount stays a placeholder so the CMS text can be looked up
                        val cmsMap = HashMap<String,String>()
                        cmsMap[getString(R.string.currency_cms)] = currency
                        cmsMap[getString(R.string.amount_cms)] = "_AMOUNT_"

                        val fragmentManager = requireActivity().supportFragmentManager
                        // A direct submit passes no gifts, so the dialog has no gifts to offer for
                        // this bet.
                        confirmDialog = SGConfirmDialogFragment.newInstance(
                            soundViewModel,
                            "Spin da' Bottle",
                            "place bet",
                            promotionGifts = if (isDirect) null else promotionGifts,
                            headingMessagePart1 = CMSUpdate.findValue(play,message,map),
                            headingMessagePart2 = CMSUpdate.findValue(play,getString(R.string.redblack_confirm_txt, currency,"_AMOUNT_",state),cmsMap),
                            okButtonLabel = activity?.getString(R.string.confirm_btn_cms)?.let {
                                CMSUpdate.findValue(it,
                                    getString(R.string.confirm_bet),null)
                            },
                            cancelButtonLabel = activity?.getString(R.string.cancel_btn_cms)?.let {
                                CMSUpdate.findValue(it,
                                    getString(R.string.cancel_bet),null)
                            },
                            confirm = { confirmed ->
                                if(!confirmed){
                                    // Cancelling drops mode 1 back to 0, so the next submit uses
                                    // the gift-capable path.
                                    if (betMode == 1){
                                        betMode = 0
                                    }
                                }
                                enableButtons()

                                soundViewModel.play(getString(R.string.popup_small_close))
                                soundViewModel.play(getString(R.string.click_close))
                                if (confirmed) {
                                    soundViewModel.play(getString(R.string.click_primary))
                                    // The amount is read again when the user confirms, not taken
                                    // from the value shown in the dialog text.
                                    betAmount = getViewModel()?.userBetAmount?.value?:0.0
                                    currentBetAmount = betAmount
                                    disableControls(true)
                                    binding?.evenoddnew?.isVisible = false
                                    // Records that an error was showing before it gets hidden;
                                    // nothing here sets it back to false.
                                    if (binding?.errorText?.isVisible == true) {
                                        errorWasVisible = true
                                    }
                                    // isInvisible keeps the error's layout space, so the views
                                    // around it do not shift while the bet is in flight.
                                    binding?.errorText?.isInvisible = true
                                    binding?.eoRoundResult?.isVisible = false

                                    if (betMode == 1) {
                                        // Mode 1 sends the state as given and no gift; the other
                                        // branch sends the state in upper case with the applied
                                        // gift's id and amount, which are both null when no gift
                                        // is applied.
                                        placeBetViewModel().placeBet(
                                            PlaceBetRequest(
                                                state,
                                                betAmount,
                                                currency,
                                                null,
                                                null
                                            )
                                        )
                                        getParentFragmentManager().popBackStackImmediate()
                                        // Cleared so that the next submit builds a new dialog.
                                        confirmDialog = null

                                    } else {
                                        binding?.uplay?.isVisible = false
                                        binding?.errorText?.isInvisible = true
                                        binding?.chipSlider?.isVisible = false
                                        binding?.betchipContainer?.isVisible = false
                                        binding?.betAmountbox?.isVisible = false
                                        placeBetViewModel().placeBet(
                                            PlaceBetRequest(
                                                state.uppercase(),
                                                betAmount,
                                                currency,
                                                getViewModel()?.giftAppliedDetail?.value?.giftItem?.giftId,
                                                getViewModel()?.giftAppliedDetail?.value?.amount
                                            )
                                        )
                                        getParentFragmentManager().popBackStackImmediate()
                                        confirmDialog = null
                                    }

                                } else {
                                    resetButtons()
                                    soundViewModel.play(getString(R.string.click_secondary))
                                    getParentFragmentManager().popBackStackImmediate()
                                    confirmDialog = null
                                }
                            },
                            onDeliverGift = {
                                soundViewModel.play(getString(R.string.click_secondary))
                                soundViewModel.play(getString(R.string.popup_open))
                                val amountConfig = getViewModel()?.amountConfig
                                freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(soundViewModel)
                                freeBetGiftDialog?.openDialog(
                                    parentFragmentManager = requireActivity().supportFragmentManager,
                                    itemsUpdater = GiftItemsUpdater(this, amountConfig),
                                    applyAction = GiftApplyAction(amountConfig, this),
                                    skipAction = EmptyAction.instance
                                )
                            },
                            okButtonColor = ContextCompat.getColor(context, R.color.redblack_confirm_dialog_left_button),
                            cancelButtonColor = ContextCompat.getColor(context, R.color.redblack_confirm_dialog_right_button)
                        )
                        // The dialog replaces the content of flContent and goes on the back stack,
                        // so popping the back stack removes it.
                        confirmDialog?.let {
                            fragmentManager.beginTransaction()
                                .replace(R.id.flContent, it).addToBackStack("")
                                .commit()
                        }
                    }
                }
            } else {
                if (currency == null) return
                val bet = getViewModel()?.userBetAmount?.value ?: 0.0
                betAmount = bet
                currentBetAmount = bet
                disableControls(true)
                // One-tap path: the bet is sent at once, with the applied gift unless mode is 1.
                if (betMode == 1) {
                    binding?.evenoddnew?.isVisible = false
                    binding?.errorText?.isInvisible = true
                    binding?.eoRoundResult?.isVisible = false
                    placeBetViewModel().placeBet(
                        PlaceBetRequest(
                            state,
                            betAmount,
                            currency,
                            null,
                            null
                        )
                    )
                } else {
                    binding?.evenoddnew?.isVisible = false
                    if (binding?.errorText?.isVisible == true) {
                        errorWasVisible = true
                    }
                    binding?.errorText?.isInvisible = true
                    binding?.eoRoundResult?.isVisible = false

                    binding?.uplay?.isVisible = false
                    binding?.errorText?.isInvisible = true
                    binding?.chipSlider?.isVisible = false
                    binding?.betchipContainer?.isVisible = false
                    binding?.betAmountbox?.isVisible = false

                    currency?.let { currency ->

                        placeBetViewModel().placeBet(
                            PlaceBetRequest(
                                state,
                                betAmount,
                                currency,
                                getViewModel()?.giftAppliedDetail?.value?.giftItem?.giftId,
                                getViewModel()?.giftAppliedDetail?.value?.amount
                            )
                        )
                    }
                }
            }
        }catch (e:Exception){

        }
    }
}
