package com.velravio.rush.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.session.AccountEventListener
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.viewmodel.DraveNorViewModel
import com.velravio.rush.viewmodel.RushViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.delay
import java.text.DecimalFormat
import kotlin.math.pow

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    companion object {
        /**
         * gameDetails is lateinit. A fragment built any other way must set it before it is read.
         */
        fun newInstance(gameDetails: GameDetails) = RushFragment().apply {
            this.gameDetails = gameDetails
        }
    }
    /**
     * This always returns true, consuming every touch event given to it.
     */
    private fun ignoreTouch(v: View?, event: MotionEvent?): Boolean { return true }
    private var confirmDialog: SGConfirmDialogFragment? = null
    private lateinit var gameDetails: GameDetails
    private var detailResponse: DetailResponseEntity? = null
    private lateinit var walletInfo: WalletInfoResponse
    private lateinit var chatRooms: List<ChatRoomResponse>
    private lateinit var draveNor: DraveNor
    private lateinit var soundPool: SGSoundPool
    private lateinit var promotionGifts: PromotionGiftsResponse
    private lateinit var freeBetGiftDialog: SGFreeBetGiftDialog
    private var userValidate: UserValidateResponse? = null
    private var winningChances: HashMap<Double,Double>? = null
    private var gameDetailsList: List<GameDetails>? = null
    var binding: SgFragmentRushBinding? = null
        private set
    private var fireAnimator: ObjectAnimator? = null
    private var isActive = false
    private var balance: Double? = null
    private var roundCount = 0
    private var minBet = 0.00
    private var maxBetAmount = 0.00
    private var minMultiplier = 0.0
    private var maxMultiplier = 0.0
    private var maxPayout = 0.00
    private var desiredRtp = 1.0
    private var defaultAmount: Double = 0.00
    private var currentMultiplier = 0.00
    private var retryCount = 0
    private var amountInput = ""
    internal val soundViewModel: SoundViewModel by viewModels()
    private val rushViewModel: RushViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()
    internal val cmsViewModel: CMSViewModel by activityViewModels()
    private val decimalFormat = DecimalFormat("###,##0.00", VelraVioManager.decimalFormatSymbols)
    private var autoBetOn = false
    private var loadingState = MutableLiveData<Boolean>()
    private var autoBetActive = false
    private var betInProgress = false
    private var isAutoCashOut = false
    private var multiplierInput = ""
    private var roundsPlayed = 0
    private var betAmounts: MutableMap<Int, Double> = mutableMapOf()
    private var coefficientCache: MutableMap<Int, Double> = mutableMapOf()

    private var errorDialog: ErrorDialog? = null
    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    private lateinit var confirmDialog2: SGConfirmDialogFragment

    private val coeffTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                // The multiplier text ends in a one-character suffix that is dropped before
                // parsing. Empty text, or text that is only the suffix, takes the reset branch.
                if (s.isNotEmpty() && s != "X" && s.subSequence(0, s.toString().length - 1)
                        .isNotEmpty()
                ) {
                    // For example "2.50X" parses to 2.5. Text that does not parse throws, and the
                    // empty catch leaves every button as it was.
                    val inputCoeff = s.substring(0, s.toString().length - 1).toDouble()
                    val inputAmt = binding?.tvAmt?.text.toString().toDouble()
                    when {
                        // The bounds are inclusive. At or below minMultiplier the min-side buttons
                        // go off, and at or above maxMultiplier the multiplier controls are
                        // disabled.
                        inputCoeff <= minMultiplier ->{
                            setMinMultiplierButtons(false)
                            setMultiplierEnabled(true)
                        }
                        inputCoeff > minMultiplier && inputCoeff < maxMultiplier -> {
                            setMinMultiplierButtons(true)
                            setMultiplierEnabled(true)
                        }
                        inputCoeff >= maxMultiplier -> {
                            setMinMultiplierButtons(true)
                            setMultiplierEnabled(false)
                        }
                    }
                    // Payout is amount times multiplier. For example 100 x 5.0 = 500 shows the
                    // error when maxPayout is 400. The error is only hidden if it is currently
                    // visible.
                    if (inputAmt * inputCoeff > maxPayout) {
                        showPayoutError()
                    } else if (binding?.payoutError?.isVisible == true) {
                        hideMaxPayoutError(inputCoeff, inputAmt)
                    }
                    updateMaxButtons(inputCoeff, inputAmt)
                    updateMaxMultiplierButtons(inputAmt, inputCoeff)
                    setWinningChanceText(desiredRtp,inputCoeff)
                } else {
                    //Reset To Defaults
                    setWinningChanceText(desiredRtp, maxMultiplier)
                    setMinMultiplierButtons(false)
                }
            } catch (ex: Exception) {
             }
        }
        override fun afterTextChanged(s: Editable) {
        }
    }
    private var amountTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                if (s.isEmpty()) {
                    setMinAmountButtons(false)
                    return
                }
                val inputAmt = s.toString().toDouble()
                // The multiplier is read from tvMulti with its suffix dropped. If the binding is
                // gone it falls back to 0.0, so the payout check cannot trigger.
                val inputCoeff = binding?.tvMulti?.text?.toString()
                    ?.substring(0, binding?.tvMulti?.text.toString().length - 1)?.toDouble() ?: 0.0
                when {
                    // These bounds mirror the multiplier ones: inclusive at minBet, and controls
                    // disabled at or above maxBetAmount.
                    inputAmt <= minBet -> {
                        setMinAmountButtons(false)
                        setControlsEnabled(true)
                    }
                    inputAmt > minBet && inputAmt < maxBetAmount -> {
                        setMinAmountButtons(true)
                        setControlsEnabled(true)
                    }
                    inputAmt >= maxBetAmount -> {
                        setMinAmountButtons(true)
                        setControlsEnabled(false)
                    }
                }
                if (inputAmt * inputCoeff > maxPayout) {
                    showPayoutError()
                } else if (binding?.payoutError?.isVisible == true) {
                    hideMaxPayoutError(inputCoeff, inputAmt)
                }
                // An unknown balance is treated as zero.
                val balance = balance ?: 0.0
                val showAddButton = balance <= (detailResponse?.maxAmount ?: 0.0)
                // This is the share of the balance left after the bet. Balance 50 and amount 45
                // gives (50 - 45) / 50 = 0.1, which is under 0.2.
                val showForLowBalance = (balance - inputAmt)/balance < 0.2
                // Add Money shows when the amount exceeds the balance, or when the balance is at
                // most detailResponse.maxAmount and the bet would leave less than 20% of it.
                if(inputAmt > balance || (showAddButton && showForLowBalance)) {
                    binding?.addMoney?.visibility = View.VISIBLE
                }else{
                    binding?.addMoney?.visibility = View.GONE
                }
                updateMaxMultiplierButtons(inputAmt, inputCoeff)
                updateMaxButtons(inputCoeff, inputAmt)
            } catch (ex: Exception) {
            }
        }
        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * registerForActivityResult must run while the fragment is being created, so it is done in a
     * property initializer rather than later.
     */
    val exitResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onAutoBetResult(result)
    }

    // Shows the amount floating up ("up") or down next to the balance, then fades it out.
    private suspend fun cashAddRemoveAnimation(textView: TextView?, amount: Double, direction: String) {
        // Zero or negative amounts show nothing.
        if (amount > 0.0) {
            textView?.visibility = View.VISIBLE
            textView?.alpha = 1.0f
            val animation: Animation
            val sign: String
            if (direction == "up") {
                // The "up" move travels 2.5 times the view's own height upward, and the other
                // direction travels 1.8 times downward.
                animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.5f
                )
                sign = "+ "
            } else {
                animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.8f
                )
                sign = "- "
            }
            textView?.text = sign + AmountFormat.formatBalance(amount, 12)
            val animationSet = AnimationSet(true)
            animation.duration = 1800L
            animationSet.addAnimation(animation)
            textView?.startAnimation(animation)
            // The fade starts halfway through the 1800 ms move and lasts 1500 ms, so the text is
            // fully transparent 2400 ms after the start.
            delay(900L)
            textView?.animate()?.alpha(0.0f)?.setDuration(1500L)
        }
    }

    // Cumulative winning probability for each coefficient from 1.01 up to maxCoeff, in 0.01 steps.
    private fun getWinningProbabilityMap(rtp: Double, maxCoeff: Double): HashMap<Double, Double> {
        val probabilityMap = HashMap<Double, Double>()
        var cumulative = 0.0
        var coeff = 1.01
        // If maxCoeff is below 1.01 the loop never runs and the map is empty.
        while (coeff <= maxCoeff) {
            // Each step adds coeff^-2 * rtp * 0.01 to the running total. With rtp 1.0, 1.01 gives
            // about 0.0098 and 1.02 adds about 0.0096, so the entry for 1.02 is about 0.0194.
            probabilityMap[Utility.round(coeff).toDouble()] = cumulative + coeff.pow(-2.0) * rtp * 0.01
            // The total is read back through the same Utility.round key it was stored under, so
            // the next step builds on exactly the stored value.
            cumulative = probabilityMap[Utility.round(coeff).toDouble()] ?: 0.0
            coeff += 0.01
        }
        return probabilityMap
    }

    private fun hideAutoRedButton() {
        setAutoButtonText(getString(R.string.sg_rush_auto_off))
        binding?.placeBetMotionLayout?.transitionToStart()
        binding?.loaderRedBtn?.visibility = View.INVISIBLE
        binding?.tvStopBet?.visibility = View.VISIBLE
        binding?.tvRoundsPlayed?.visibility = View.VISIBLE
        binding?.roundsPlayedCount?.visibility = View.VISIBLE
    }
}
