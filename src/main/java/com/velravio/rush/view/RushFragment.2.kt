package com.velravio.rush.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.session.AccountEventListener
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.viewmodel.RushViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.delay
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var gameDetails: GameDetails? = null
    private var walletInfo: WalletInfoResponse? = null
    private var binding: SgFragmentRushBinding? = null

    private var isActive = false
    private var roundCount = 0
    private var minBet = 0.0
    private var maxBetAmount = 0.0
    private var minMultiplier = 0.0
    private var maxMultiplier = 0.0
    private var maxPayout = 0.0
    private var defaultAmount = 0.0
    private var currentMultiplier = 0.0
    private var autoBetActive = false
    private var isAutoCashOut = false

    private var amountInput = ""

    private val rushViewModel: RushViewModel by viewModels()

    private var amountTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The amount minus pad is disabled when the field is empty, below 1 or below minBet,
            // and the multiplier minus pad stays enabled in each of these cases.
            if (s.isNullOrEmpty()) {
                binding?.bgMinusAmt?.isEnabled = false
                binding?.bgMinusMulti?.isEnabled = true
                binding?.tvMinusAmt?.isEnabled = false
                binding?.tvMinusMulti?.isEnabled = true
            } else if (s.toString().toDouble() < 1) {
                binding?.bgMinusAmt?.isEnabled = false
                binding?.bgMinusMulti?.isEnabled = true
                binding?.tvMinusAmt?.isEnabled = false
                binding?.tvMinusMulti?.isEnabled = true
            } else if (s.toString().toDouble() < minBet.formatTo2Dec()) {
                binding?.bgMinusAmt?.isEnabled = false
                binding?.bgMinusMulti?.isEnabled = true
                binding?.tvMinusAmt?.isEnabled = false
                binding?.tvMinusMulti?.isEnabled = true
            } else {
                // The multiplier text ends in a one-character suffix, which is dropped before
                // parsing.
                if (binding?.tvMulti?.text.toString().subSequence(0, binding?.tvMulti?.text.toString().length - 1).toString().toDouble() <= minMultiplier.formatTo2Dec()) {
                    binding?.bgMinusMulti?.isEnabled = false
                    binding?.tvMinusMulti?.isEnabled = false
                } else {
                    binding?.bgMinusMulti?.isEnabled = true
                    binding?.tvMinusMulti?.isEnabled = true
                }
                binding?.bgMinusAmt?.isEnabled = true
                binding?.bgMinusMulti?.isEnabled = true
                binding?.tvMinusAmt?.isEnabled = true
                binding?.tvMinusMulti?.isEnabled = true
                // The minimum-bet error is cleared only once the amount is at least 1 and at least
                // minBet.
                rushViewModel.minBetError.postValue(false)
            }
        }
    }


    /**
     * Re-enables both bet buttons, while each plus pad stays enabled only below its own maximum.
     */
    private fun hideMaxPayoutError(currentMulti: Double, currentAmt: Double) {
        binding?.payoutError?.visibility = View.GONE
        binding?.placeBetBtn?.isEnabled = true
        binding?.autoBetBtn?.isEnabled = true
        // If the user hasn't reached the max amt limit, allow amt keypad's plus pad to works as usual
        if (currentAmt < maxBetAmount) {
            binding?.bgPlusAmt?.isEnabled = true
            binding?.tvPlusAmt?.isEnabled = true
        } else {
            binding?.bgPlusAmt?.isEnabled = false
            binding?.tvPlusAmt?.isEnabled = false
        }
        // If the user hasn't reached the max coeff limit, allow coeff keypad's plus pad to works as usual
        if (currentMulti < maxMultiplier) {
            binding?.bgPlusMulti?.isEnabled = true
            binding?.tvPlusMulti?.isEnabled = true
        } else {
            binding?.bgPlusMulti?.isEnabled = false
            binding?.tvPlusMulti?.isEnabled = false
        }
        // Both buttons get full alpha in the start constraint set so that it shows them as enabled
        // again.
        binding?.placeBetMotionLayout?.let { motionLayout ->
            motionLayout.getConstraintSet(R.id.start)?.let { set ->
                set.setAlpha(R.id.place_bet_btn, 1F)
                set.applyTo(motionLayout)
            }
        }
        binding?.placeBetMotionLayout?.let { motionLayout ->
            motionLayout.getConstraintSet(R.id.start)?.let { set ->
                set.setAlpha(R.id.auto_bet_btn, 1F)
                set.applyTo(motionLayout)
            }
        }
    }

    /**
     * Appends a tapped digit to the amount and keeps at most two decimals, e.g. "1.2" plus 5 gives
     * "1.25", but "1.25" plus 5 stays "1.25".
     */
    private fun onAmtKeyPadNumberClick(number: Int) {
        val input = binding?.tvAmt?.text?.toString()
        val currentAmount = if (!input.isNullOrEmpty()) {
            if (input.contains(".")) {
                // With more than one dot, only the text before the first dot is kept, followed by
                // the digit.
                val strArray = input.split(".")
                if (strArray.size == 2) {
                    if (strArray[1].length < 2) {
                        "${strArray[0]}.${strArray[1]}$number"
                    } else {
                        "${strArray[0]}.${strArray[1]}"
                    }
                } else {
                    "${strArray[0]}.$number"
                }
            } else {
                // A zero tapped onto a zero amount is ignored, so "00" never appears.
                if (input.toDouble() == 0.0 && number == 0) {
                    return
                } else {
                    "$input$number"
                }
            }
        } else {
            "$number"
        }

        var finalCurrentAmount = currentAmount
        // An amount at or above maxBetAmount is replaced by the rounded maximum.
        if (currentAmount.toDouble() >= maxBetAmount) {
            finalCurrentAmount = Utility.round(maxBetAmount)
            binding?.tvAmt?.text = finalCurrentAmount
        } else {
            binding?.tvAmt?.text = finalCurrentAmount
        }
    }

    /**
     * Drops the last character, and an emptied field is left as "".
     */
    private fun onAmtKeypadCrossClick(textView: TextView?) {
        val input = textView?.text?.toString()
        if (!input.isNullOrEmpty()) {
            var newInput: String? = null
            if (textView != null) {
                newInput = textView.text?.toString()?.substring(0, textView.text.toString().length - 1)
            }
            if (newInput?.isEmpty() == true) {
                textView?.text = ""
            }
            if (!newInput.isNullOrEmpty()) {
                textView?.text = newInput
            } else {
                textView?.text = ""
            }
        }
    }

    /**
     * The multiplier text always ends in "X", which is removed for editing and added back when the
     * text is written.
     */
    private fun onCoeffKeyPadNumberClick(number: Int) {
        val input = binding?.tvMulti?.text?.toString()
        // Strip the trailing "X" suffix of the multiplier text
        val newInput = input?.substring(0, input.length - 1)
        val currentCoefficient = if (!newInput.isNullOrEmpty()) {
            if (newInput.contains(".")) {
                val strArray = newInput.split(".")
                if (strArray.size == 2) {
                    // Keeps at most two decimals, e.g. "1.5X" plus 0 gives "1.50X".
                    if (strArray[1].length < 2) {
                        "${strArray[0]}.${strArray[1]}$number"
                    } else {
                        "${strArray[0]}.${strArray[1]}"
                    }
                } else {
                    "${strArray[0]}.$number"
                }
            } else {
                if (newInput.toDouble() == 0.0 && number == 0) {
                    return
                } else {
                    "$newInput$number"
                }
            }
        } else {
            "$number"
        }

        var finalCurrentCoeff = currentCoefficient
        // A multiplier at or above maxMultiplier is replaced by the rounded maximum with the "X"
        // suffix added back.
        if (currentCoefficient.toDouble() >= maxMultiplier) {
            finalCurrentCoeff = "${Utility.round(maxMultiplier)}X"
            binding?.tvMulti?.text = finalCurrentCoeff
        } else {
            binding?.tvMulti?.text = "${currentCoefficient}X"
        }
    }

    private fun onCoeffKeypadCrossClick(textView: TextView?) {

        // A bare "X" means an empty multiplier, so there is nothing to delete.
        if (textView?.text.toString() != "X") {
            var newInput: String? = null
            if (textView != null) {
                newInput = textView.text?.toString()?.substring(0, textView.text.toString().length - 1)
            }
            // Removes the last digit together with the "X" suffix
            val input = "$newInput".substring(0, "${textView?.text}".length - 2)
            // For example, "2.5X" becomes "2.X", and "5X" becomes "X".
            if (input.isEmpty()) {
                textView?.text = "X"
            }
            if (input.isNotEmpty()) {
                textView?.text = input + "X"
            } else {
                textView?.text = "X"
            }
        }
    }

    private fun onExitCall(isLoggedIn: Boolean, fromText: String?, toText: String?) {
        // The analytics event is sent before the activity finishes.
        Analytics.sendEvents("PopupAction", gameDetails?.name, if (isLoggedIn) "Logged in" else "Not logged in", fromText, toText)
        activity?.finish()
    }

    /**
     * Returns the coefficient to "1.00X" and brings the car back in, then either places the next
     * auto bet or resets the bet controls.
     */
    private suspend fun resetCarAndCoeff() {
        // Does nothing if the fragment is no longer attached.
        val context = context ?: return
        binding?.tvHouseCoefficient?.text = "1.00X"
        binding?.tvHouseCoefficient?.setShadowLayer(5f, 0f, 0f, ContextCompat.getColor(context, R.color.sg_rush_shadow_house_coeff))
        binding?.tvHouseCoefficient?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        binding?.carFrame?.clearAnimation()
        // The car frame starts at zero scale and zero progress before animateCarIn runs.
        binding?.carFrame?.scaleX = 0F
        binding?.carFrame?.scaleY = 0F
        binding?.carMotionLayout?.progress = 0F
        hideFireAnimation()
        animateCarIn()
        if (autoBetActive) {

            // This pause comes before the next auto-bet round is placed.
            delay(1200L)
            val currency = walletInfo?.currency
            val amount = binding?.tvAmt?.text?.toString()
            // The multiplier is sent without its "X" suffix.
            val coefficient = binding?.tvMulti?.text?.toString()?.substring(0, "${binding?.tvMulti?.text}".length - 1)

            // This must run before placeBet, which reads rushViewModel.betAmount.
            rushViewModel.setBetAmountValue(amount)

            // No bet is placed unless currency, amount and multiplier are all non-empty.
            if (!currency.isNullOrEmpty() && !amount.isNullOrEmpty() && !coefficient.isNullOrEmpty()) {
                toggleFireAnimation(true)
                updateBetViews()
                rushViewModel.placeBet(currency, rushViewModel.betAmount ?: "", coefficient, rushViewModel.giftId, rushViewModel.giftAmount)
            }
        } else {
            // The red auto-bet button is still showing when auto-bet has just been turned off, so
            // its stop controls are restored here.
            if (binding?.autoBetRedBtn?.visibility == View.VISIBLE) {
                playSound(getString(R.string.sg_rush_auto_off))
                binding?.placeBetMotionLayout?.transitionToStart()
                binding?.loaderRedBtn?.visibility = View.INVISIBLE
                binding?.tvStopBet?.visibility = View.VISIBLE
                binding?.tvRoundsPlayed?.visibility = View.VISIBLE
                binding?.roundsPlayedCount?.visibility = View.VISIBLE
            }
            resetBetControls()
        }
    }
}
