package com.velravio.rush.view

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.ErrorToastCommonModel
import com.velravio.commons.models.ToastCommonModel
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.AccountEventListener

class RushFragment : Fragment(),
    GameMainActivity.GameFragment,
    AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var gameDetails: GameDetails? = null
    private var walletInfo: WalletInfoResponse? = null
    private var winningChances: HashMap<Double, Double>? = null
    private var binding: SgFragmentRushBinding? = null
    private var isActive = false
    private var roundCount = 0
    private var betAmounts = mutableMapOf<Int, Double>()
    // 2 while the multiplier field is being edited, otherwise the bet amount field
    private var inputMode = 0
    private var defaultAmount = 0.0
    private var maxPayout = 0.0
    private var minMultiplier = 0.0
    private var maxMultiplier = 0.0
    private var minBet = 0.0
    private var maxBetAmount = 0.0

    // Clamps the edited multiplier or bet amount to its allowed range and rounds it.
    private fun setBetAmountAndCoeff() {
        if (inputMode == 2) {
            val multiplierText = binding?.tvMulti?.text.toString()
            // A lone "X" counts as empty and falls back to the minimum multiplier.
            if (multiplierText.isNotEmpty() && binding?.tvMulti?.text.toString() != "X") {
                when {
                    // Drops the trailing "X" suffix before parsing, so "2.50X" is read as 2.50.
                    multiplierText.substring(0, binding?.tvMulti?.text.toString().length - 1)
                        .toDouble() >= maxMultiplier ->
                        binding?.tvMulti?.text = Utility.round(maxMultiplier) + "X"
                    multiplierText.substring(0, binding?.tvMulti?.text.toString().length - 1)
                        .toDouble() <= minMultiplier ->
                        binding?.tvMulti?.text = Utility.round(minMultiplier) + "X"
                    else -> binding?.tvMulti?.text = Utility.round(
                        multiplierText.substring(0, binding?.tvMulti?.text.toString().length - 1).toDouble()
                    ) + "X"
                }
            } else {
                binding?.tvMulti?.text = Utility.round(minMultiplier) + "X"
            }
        } else {
            val amountText = binding?.tvAmt?.text?.toString()
            // An empty amount is reset to the minimum bet, not left blank.
            if (amountText.isNullOrEmpty()) {
                binding?.tvAmt?.text = Utility.round(minBet)
            } else if (amountText.toDouble() >= maxBetAmount) {
                binding?.tvAmt?.text = Utility.round(maxBetAmount)
            } else if (amountText.toDouble() <= minBet) {
                binding?.tvAmt?.text = Utility.round(minBet)
            } else {
                binding?.tvAmt?.text = Utility.round(amountText.toDouble())
            }
        }
    }

    private fun setWinningChanceText(totalChance: Double?, coefficient: Double) {
        val chances = winningChances
        // A null total is treated as 1.0.
        val base = totalChance ?: 1.0
        var chanceText = "0.01%"
        if (coefficient >= minMultiplier) {
            when {
                coefficient == minMultiplier -> chanceText = "99.5%"
                coefficient >= 1000.0 && coefficient < 2000.0 -> chanceText = "0.09%"
                coefficient >= 2000.0 && coefficient < 3000.0 -> chanceText = "0.04%"
                coefficient >= 3000.0 && coefficient < 5000.0 -> chanceText = "0.02%"
                // Only coefficients below 1000 reach this branch, because 1000 to 5000 is covered
                // by the fixed bands above. Coefficients of 5000 and more, and those below
                // minMultiplier, keep 0.01%.
                coefficient < 5000.0 -> {
                    // Looks up the entry one step of 0.01 below the coefficient, e.g. 2.00 reads
                    // the key 1.99. A missing entry counts as 1.0.
                    val previousCoefficient = Utility.round(coefficient - 0.01).toDouble()
                    val remaining = chances?.get(previousCoefficient) ?: 1.0
                    // Percent of the total no longer remaining at the previous step. With base
                    // 1000 and remaining 400 this gives 60%.
                    val chance = (base - remaining) / base * 100
                    // Results under 0.01 keep the 0.01% floor. NaN (for example from 0/0) is shown
                    // as it is.
                    if (chance.isNaN() || chance >= 0.01) {
                        chanceText = Utility.round(chance) + "%"
                    }
                }
            }
        }
        binding?.tvWinChanceLoader?.visibility = View.INVISIBLE
        binding?.tvWinChance?.text = chanceText
        binding?.tvWinChance?.visibility = View.VISIBLE
    }

    private fun showErrorToast(message: String) {
        context?.let { ctx ->
            binding?.errorToast?.visibility = View.VISIBLE
            binding?.errorToast?.binding?.setErrorData(
                ErrorToastCommonModel(
                    message,
                    ContextCompat.getColor(ctx, R.color.error_text),
                    ContextCompat.getColor(ctx, R.color.sg_rush_error_bg)
                )
            )
            // Hides after 3 seconds. The binding is read again at that point, so once it is
            // cleared the hide does nothing.
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                binding?.errorToast?.visibility = View.GONE
            }
        }
    }

    private fun showVictoryToast(duration: Long, response: RushPlaceBetResponse?) {
        context?.let { ctx ->
            val giftAmount = response?.giftAmount ?: 0.0
            // The payout includes the gift, which is shown separately
            val payout = if (giftAmount > 0.0) {
                (response?.payoutAmount ?: 0.0) - giftAmount
            } else {
                response?.payoutAmount ?: 0.0
            }
            // Always equals payoutAmount. For example, 150 with a 50 gift shows 100 won plus 50
            // gift, for a total of 150.
            val total = payout + giftAmount
            binding?.winToastBar?.binding?.setIsGiftUsed(giftAmount > 0.0)
            binding?.winToastBar?.binding?.let { toastBinding ->
                val youWon = CMSUpdate.findValue(
                    getString(R.string.win_message_you_won_android), "You won", null
                ) + " "
                val wonAmount = "${walletInfo?.currency ?: ""} ${AmountFormat.addCommas(Utility.round(payout))}"
                val at = " " + CMSUpdate.findValue(getString(R.string.win_message_at_android), "at", null) + " "
                val coefficientText = "${response?.userCoefficient?.let { Utility.round(it) }}X"
                val toastColor = ContextCompat.getColor(ctx, R.color.sg_rush_toast_color)
                val giftText = "${walletInfo?.currency ?: ""} ${AmountFormat.addCommas(Utility.round(giftAmount))}"
                val totalText = "${walletInfo?.currency ?: ""} ${AmountFormat.addCommas(Utility.round(total))}"
                toastBinding.setToastData(
                    ToastCommonModel(youWon, wonAmount, at, coefficientText, toastColor, giftText, totalText)
                )
            }
            binding?.winToastBar?.visibility = View.VISIBLE
        }
        // Scheduled even when there is no context. Tied to the lifecycle, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch {
            delay(duration)
            binding?.winToastBar?.visibility = View.GONE
        }
    }

    private fun startCarShake(context: Context) {
        binding?.carFrame?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rush_car_shake))
    }

    private val buttonListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            try {
                // Text that does not parse throws here. The catch below swallows it, so the text
                // stays unchanged and no analytics event is sent.
                val currentAmt = binding?.tvAmt?.text.toString().toDouble()
                // If the amount matches a preset, it steps to the preset under the previous key.
                // This needs consecutive Int keys. With duplicate values, the last matching key
                // wins.
                if (betAmounts.containsValue(currentAmt)) {
                    binding?.tvAmt?.text = betAmounts.filterValues { it == currentAmt }.keys.last()
                        .let { key -> betAmounts[key - 1]?.let { Utility.round(it) }.toString() }
                } else {
                    // Otherwise it takes the last preset below the amount in map insertion order,
                    // or the default amount if there is none.
                    binding?.tvAmt?.text =
                        betAmounts.filterValues { it < currentAmt }.values.lastOrNull()?.toString()
                            ?: Utility.round(defaultAmount).toString()
                }
                Analytics.sendEvents(
                    "ReduceBetAmountClicked", gameDetails?.name
                )
            } catch (_: Exception) {
            }
        }
    }
}
