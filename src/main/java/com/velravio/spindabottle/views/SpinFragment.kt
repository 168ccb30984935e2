package com.velravio.spindabottle.views

import android.content.BroadcastReceiver
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import com.velravio.spindabottle.viewmodels.DraveNorViewModel
import com.velravio.spindabottle.viewmodels.PlaceBetViewModel
import com.velravio.spindabottle.viewmodels.PromotionalGiftViewModel
import app.session.AccountEventListener
import app.analytics2.TrackingEvent
import java.util.LinkedHashSet

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, AccountEventListener {

    companion object {
        /**
         * The game details are set on the new instance before it is attached.
         */
        fun newInstance(gameDetails: GameDetails): SpinFragment {
            return SpinFragment().apply {
                this.gameDetails = gameDetails
            }
        }
    }
    private var lastFreeBet: Double = 0.0
    private var isSpinning = false
    private var isBetPlaced = false
    private var lastSpinBet: Double = 0.0
    private var retryCount = 0
    private var editor: SharedPreferences.Editor? = null
    private var soundPool: SGSoundPool? = null
    private var preferences: SharedPreferences? = null
    private var detailResponse: DetailResponse? = null
    private var placeBetResponse: PlaceBetResponse? = null
    private var betCount = 0
    private var payoutAmount = 0.0
    private var isFreeBet = false
    private var isAutoBet = false
    private var isFirstLaunch = false
    private var freeBetCount = 0
    private var promotionGifts: PromotionGiftsResponse? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var giftIndex = 0
    private var diceClicked = false
    private var gameAvailabilityStale: Boolean = false
    private var receiver: BroadcastReceiver? = null
    private var gameList: List<GameDetails>? = null
    private var spinAnimation: RotateAnimation? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var secondConfirmDialog: SGConfirmDialogFragment? = null
    private var thirdConfirmDialog: SGConfirmDialogFragment? = null
    private var balanceLimit = 0.0
    private var chatOpened = false
    private var gameDetails: GameDetails? = null
    private var errorDialog: ErrorDialog? = null
    private var draveNor: DraveNor? = null
    private var maxBetAmount: Double? = null
    private lateinit var soundViewModel: SoundViewModel
    private var bottleSpinCount = 0
    private var selectedDice = 0
    private var pendingBetAmount = 0.0
    private var promotionalAmount = 0.0
    private var currentBetAmount = 0.0
    private var oneTap = false
    private var currency = ""
    private var roundId = ""
    private var gameId = ""
    private var betId = ""
    private var userId = ""

    private val draveNorViewModel: DraveNorViewModel by viewModels()
    private val promotionalGiftViewModel: PromotionalGiftViewModel by viewModels()
    private val placeBetViewModel: PlaceBetViewModel by viewModels()

    private var errorMessage = ""
    private var soundEnabled = true
    /**
     * Keeps insertion order and drops duplicate items.
     */
    private val itemSet = LinkedHashSet<Any>()
    val amountHistory: ArrayList<Double> = ArrayList()
    private val cmsViewModel: CMSViewModel by activityViewModels()

    private fun onDepositClick() {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
        soundViewModel.play(getString(R.string.click_primary))
    }

    private fun enableButtons() {
        binding?.chipSlider?.seekBarEnable(true)
        binding?.hamburgerMenu?.isClickable = true
        binding?.gameHeader?.setListener(true)
        binding?.chipSlider?.isEnabled = true
        binding?.betchipContainer?.setChipsClick(true)
        binding?.addMoney?.isClickable = true
    }

    private fun exitGame() {
        // Finishing the host activity also tears down this fragment.
        requireActivity().finish()
    }

    /**
     * Only user-driven moves play the slider sound and write the amount back. Programmatic moves
     * are ignored, so a value set elsewhere is not echoed back into the view model.
     */
    private fun onAmountChangeChipSlider(amount: Double, fromUser: Boolean) {
        if (fromUser) {
            soundViewModel.play(getString(R.string.slider))
            // Skips the write when the chip container already holds this amount. A null container
            // amount makes the check pass, so the slider value is written.
            if (viewModel?.betAmountFromBetChipContainer?.equals(amount) != true) {
                viewModel?.setBetAmountFromSlider(amount)
            }
        }
    }

    // Shows the error state while the chosen amount exceeds the allowed maximum.
    private fun onAmountChangeStartChipSlider(amount: Double?) {
        if (viewModel?.betAmountFromBetChipContainer?.equals(amount) != true) {
            viewModel?.setBetAmountFromSlider(amount)
        }
        // Both sides fall back to 0.0 when null. With no maximum known, any positive amount shows
        // the error. The test is strict, so an amount equal to the maximum is accepted.
        if ((viewModel?.betAmountFromBetChipContainer ?: 0.0) > (maxBetAmount ?: 0.0)) {
            binding?.errorText?.visibility = View.VISIBLE
            binding?.betAmountbox?.setErrorBetAmount()
            binding?.chipSlider?.setSeekMax()
        } else {
            binding?.errorText?.visibility = View.INVISIBLE
            binding?.betAmountbox?.setErrorBetAmountLayout()
        }
    }

    /**
     * Unlike the start handler, this only syncs the amount and leaves the error state as it was.
     */
    private fun onAmountChangeStopChipSlider(amount: Double?) {
        if (viewModel?.betAmountFromBetChipContainer?.equals(amount) != true) {
            viewModel?.setBetAmountFromSlider(amount)
        }
    }

    private fun onDiceClick() {
        // Clicking the dice always selects dice 1.
        selectedDice = 1
        diceClicked = true
        disableControls(false)
        binding?.dice2?.animate()?.alpha(0f)?.setDuration(300L)
        // The 300 ms fade of dice2 ends before the rotation starts at 400 ms. Both delays count
        // from the click, so the restore step runs 100 ms after the rotation begins.
        Handler(Looper.getMainLooper()).postDelayed({ rotateDice() }, 400L)
        Handler(Looper.getMainLooper()).postDelayed({ restoreDiceAnimation() }, 500L)
    }
}
