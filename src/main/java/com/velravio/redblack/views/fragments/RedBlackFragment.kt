package com.velravio.redblack.views.fragments

import android.animation.AnimatorSet
import android.content.BroadcastReceiver
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.remote.models.enums.BetCardDecision
import com.velravio.redblack.viewmodels.DraveNorViewModel
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.viewmodels.PromotionalGiftViewModel
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.viewmodels.UserActionViewModel
import com.velravio.redblack.viewmodels.UserViewModel
import com.velravio.redblack.views.adapters.UserHistoryAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener
import java.text.DecimalFormat
import java.util.ArrayList

class RedBlackFragment : BaseFragment<com.velravio.redblack.viewmodels.GameViewModel, RedblackMainGameFragmentBinding>(), GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {

    private val userViewModel: UserViewModel by viewModels()
    private val roundViewModel: RoundViewModel by viewModels()
    private val userActionViewModel: UserActionViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()

    private val promotionalGiftViewModel: PromotionalGiftViewModel by viewModels()

    private lateinit var soundViewModel: SoundViewModel
    private val cmsViewModel: CMSViewModel by activityViewModels()
    private val betAmount: ArrayList<Double>

    companion object {
        fun newInstance(gameDetails: GameDetails): RedBlackFragment {
            val fragment = RedBlackFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }

    private var secondaryConfirmDialogFragment: SGConfirmDialogFragment? = null
    private var gameDetails: GameDetails? = null
    private var gameDetailsList: List<GameDetails>? = null

    private var soundPool: SGSoundPool? = null
    private var animatorSet: AnimatorSet? = null
    private var reverseAnimatorSet: AnimatorSet? = null
    private var selectedIndex: Int = 0
    private var previousIndex: Int = 0
    private var gameName: String = ""
    private var gameId: String = ""
    private var gameCategory: String = ""
    private var minBetAmount: Double = 0.0

    private var deviceId: String = ""

    private var userHistoryAdapter: UserHistoryAdapter? = null
    private var draveNor: DraveNor? = null
    private var balance: Double? = null
    private var betAmountVO: BetAmountVO? = null
    private lateinit var sgConfirmDialogFragment: SGConfirmDialogFragment
    private var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var errorDialog: ErrorDialog? = null
    private var loginDialog: LoginDialog? = null
    private var turnCounter: Int = 0
    private var winAmount: Double = 0.0
    private var maxWinAmount: Double = 0.0
    private var lastSliderAmount: Double = 0.0
    private var roundNumber: Int = 0
    private var currentTurn: Int = 0
    private var currency: String = ""
    private var previousTurn: Int = 0
    private var isBetPlaced: Boolean = false
    var placeBetResponse: PlaceBetResponse? = null
    private var promotionGiftsResponse: PromotionGiftsResponse? = null
    private var deckSize: Int = 0
    private var isFirstLaunch: Boolean = true
    private var broadcastReceiver: BroadcastReceiver? = null

    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null

    private var oneTap: Int = 0
    private var setLoader: Boolean = false

    init {
        betAmount = ArrayList()
    }

    private fun buttonSelect(selection: String, colorText: String, decision: BetCardDecision) {
        soundViewModel.play(requireContext().getString(R.string.click_main_menu))
        // Without one-tap betting the bet has to be confirmed in a dialog first
        if (sharedPreferences?.getBoolean(RedBlackConstant.ONE_TAP, false) == false) {
            soundViewModel.play(getString(R.string.popup_small_open))
            // "#,###.00" prints amounts below 1 with no leading zero (0.5 becomes ".50"), so those
            // use "0.00" instead; 1234.5 still prints as "1,234.50".
            var format = DecimalFormat("#,###.00", VelraVioManager.decimalFormatSymbols)
            if ((roundViewModel.userBetAmount.value ?: 0.0) < 1.0) {
                format = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
            }
            // With no bet amount set, nothing happens: no dialog is shown and no bet is sent.
            roundViewModel.userBetAmount.value?.let { amount ->
                val confirmText = getString(R.string.redblack_confirm_txt, currency, format.format(amount), colorText)
                context?.let { ctx ->
                    val cmsKey = if (colorText == getString(R.string.red)) {
                        getString(R.string.place_bet_confirm_red_cms)
                    } else {
                        getString(R.string.place_bet_confirm_black_cms)
                    }
                    val map = HashMap<String, String>()
                    map[getString(R.string.currency_cms)] = currency
                    map[getString(R.string.amount_cms)] = format.format(roundViewModel.userBetAmount.value)
                    val templateMap = HashMap<String, String>()
                    templateMap[getString(R.string.currency_cms)] = currency
                    // The template map and the template text use the literal "_AMOUNT_" in place
                    // of a figure, so the dialog gets the same CMS text twice: once with the
                    // amount filled in and once with the placeholder.
                    templateMap[getString(R.string.amount_cms)] = "_AMOUNT_"
                    val supportFragmentManager = requireActivity().supportFragmentManager
                    val message = CMSUpdate.findValue(cmsKey, confirmText, map)
                    val messageTemplate = CMSUpdate.findValue(
                        cmsKey,
                        getString(R.string.redblack_confirm_txt, currency, "_AMOUNT_", colorText),
                        templateMap
                    )
                    val confirmButtonText = activity?.getString(R.string.confirm_btn_cms)?.let {
                        CMSUpdate.findValue(it, getString(R.string.confirm_bet), null)
                    }
                    val cancelButtonText = activity?.getString(R.string.cancel_btn_cms)?.let {
                        CMSUpdate.findValue(it, getString(R.string.cancel_bet), null)
                    }
                    sgConfirmDialogFragment = SGConfirmDialogFragment.newInstance(
                        soundViewModel,
                        "Red-Black",
                        "place bet",
                        promotionGiftsResponse,
                        message,
                        messageTemplate,
                        confirmButtonText,
                        cancelButtonText,
                        {
                            // Buttons are disabled before the request so a second tap cannot send
                            // another bet; cancelling re-enables them.
                            updateButtonState(false)
                            // The bet goes on the next turn: a round at turnId 3 sends 4. With no
                            // round detail loaded, turnId 0 is sent.
                            val turnId = roundViewModel.roundDetail.value?.let { it.turnId + 1 }
                            userActionViewModel.placeBet(
                                PlaceBetRequest(
                                    turnId ?: 0,
                                    roundViewModel.userBetAmount.value,
                                    decision,
                                    roundViewModel.roundDetail.value?.roundId,
                                    roundViewModel.giftAppliedDetail.value?.giftItem?.giftId,
                                    roundViewModel.giftAppliedDetail.value?.amount
                                )
                            )
                        },
                        {
                            updateButtonState(true)
                        },
                        ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button),
                        ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button)
                    )
                    // The dialog replaces the content of flContent and goes on the back stack, so
                    // Back pops it and restores the game view.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.flContent, sgConfirmDialogFragment)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                        .commit()
                }
            }
        } else {
            // Disabled before the request, as in the confirmed path, to block repeated bets.
            updateButtonState(false)
            // Same turn rule as the confirmed path: current turnId + 1, or 0 when no round detail
            // is loaded.
            val turnId = roundViewModel.roundDetail.value?.let { it.turnId + 1 }
            userActionViewModel.placeBet(
                PlaceBetRequest(
                    turnId ?: 0,
                    roundViewModel.userBetAmount.value,
                    decision,
                    roundViewModel.roundDetail.value?.roundId,
                    roundViewModel.giftAppliedDetail.value?.giftItem?.giftId,
                    roundViewModel.giftAppliedDetail.value?.amount
                )
            )
        }
    }

    private fun exitGame() {
        requireActivity().finish()
    }

    private fun onAmountChangeChipSlider(amount: Double, fromUser: Boolean) {
        // Only moves made by the user play a sound and change the bet; moves made in code are
        // ignored here.
        if (fromUser) {
            soundViewModel.play(getString(R.string.slider))
            roundViewModel.setBetAmountFromSlider(amount)
        }
    }

    private fun onAmountChangeStartChipSlider(amount: Double?) {
        roundViewModel.setBetAmountFromSlider(amount)
        // Throws if the chip container has no amount.
        val chipAmount = roundViewModel.getBetAmountFromBetChipContainer()!!
        // A null balance counts as 0, so any positive chip amount shows the error. An amount over
        // the balance also moves the slider to its maximum.
        if (chipAmount > (balance ?: 0.0)) {
            binding?.errorText?.visibility = View.VISIBLE
            binding?.betAmountbox?.setErrorBetAmount()
            binding?.redChipSlider?.setSeekMax()
        } else {
            binding?.errorText?.visibility = View.INVISIBLE
            binding?.betAmountbox?.setErrorBetAmountLayout()
        }
    }

    private fun onAmountChangeStopChipSlider(amount: Double?) {
        if (amount != null) {
            // The sound plays only when the amount differs from the previous stop. A null amount
            // leaves lastSliderAmount unchanged but is still passed to the view model.
            if (lastSliderAmount != amount) {
                soundViewModel.play(getString(R.string.slider))
            }
            lastSliderAmount = amount
        }
        roundViewModel.setBetAmountFromSlider(amount)
    }

    private fun restartGame() {
        // A restart starts again at round 1 with no turns counted, and the deck is rebuilt at full
        // deckSize.
        roundNumber = 1
        turnCounter = 0
        binding?.roundResult?.visibility = View.GONE
        binding?.chipboxlay?.visibility = View.VISIBLE
        binding?.redChipSlider?.visibility = View.VISIBLE
        binding?.betchipContainer?.visibility = View.VISIBLE
        binding?.selectRedBtn?.visibility = View.VISIBLE
        binding?.selectBlackBtn?.visibility = View.VISIBLE
        binding?.nextHandBtn?.visibility = View.GONE
        binding?.anotherBtn?.visibility = View.GONE
        binding?.errorText?.visibility = View.INVISIBLE
        binding?.deckFrame?.let {
            setupDeck(it, deckSize, 1)
        }
        binding?.newRound?.visibility = View.GONE
        binding?.betAmountbox?.gravity = Gravity.CENTER_HORIZONTAL
        (userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
        // The end-round request is built from the current round id before roundInitialize runs.
        roundViewModel.endRound(RoundRequest(roundViewModel.roundDetail.value?.roundId))
        roundViewModel.roundInitialize()
    }

}
