package com.velravio.rush.view

import android.content.SharedPreferences
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.utils.setSafeOnClickListener
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.viewmodel.RushViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import app.session.AccountEventListener
import java.util.HashMap
import java.util.LinkedHashMap

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    var minMultiplier: Double = 0.0
    var maxMultiplier: Double = 0.0
    var maxPayout: Double = 0.0

    var confirmDialog: SGConfirmDialogFragment? = null
    var gameDetails: GameDetails? = null
    var binding: SgFragmentRushBinding? = null
    val rushViewModel by viewModels<RushViewModel>()
    var walletInfo: WalletInfoResponse? = null
    var promotionGifts: PromotionGiftsResponse? = null
    var userValidate: UserValidateResponse? = null
    var isInitialized: Boolean = false
    var roundCount: Int = 0
    var minBetAmount: Double = 0.0
    var maxBetAmount: Double = 0.0
    var defaultBetAmount: Double = 0.0
    var defaultMultiplier: Double = 0.0

    // 2 while the keypad edits the multiplier, otherwise it edits the bet amount
    var retryCount: Int = 0
    var autoBetActive: Boolean = false
    var betInProgress: Boolean = false
    var preferences: SharedPreferences? = null
    var preferencesEditor: SharedPreferences.Editor? = null
    var confirmDialog2: SGConfirmDialogFragment? = null
    var roundId: String = ""
    /**
     * LinkedHashMap keeps the entries in insertion order.
     */
    var betAmountMap: MutableMap<Int, Double> = LinkedHashMap()
    lateinit var amountTextWatcher: TextWatcher

    companion object {

        /**
         * gameDetails is assigned directly on the new instance.
         */
        fun newInstance(gameDetails: GameDetails): RushFragment {
            val rush = RushFragment()
            rush.gameDetails = gameDetails
            return rush
        }
    }

    fun setupClickListeners() {
        binding?.placeBetMotionLayout?.setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
            }

            // These edits are written into the start and end constraint sets themselves, so every
            // later transition into either state shows the same buttons. At the end state only the
            // red stop button is visible; at the start state the place-bet and auto-bet buttons
            // return.
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                if (motionLayout.currentState == motionLayout.endState) {
                    // hide bet buttons
                    binding?.placeBetMotionLayout?.getConstraintSet(R.id.end).let {
                        it?.setVisibility(R.id.place_bet_btn, View.INVISIBLE)
                        it?.applyTo(binding?.placeBetMotionLayout)
                    }
                    binding?.placeBetMotionLayout?.getConstraintSet(R.id.end).let {
                        it?.setVisibility(R.id.auto_bet_btn, View.INVISIBLE)
                        it?.applyTo(binding?.placeBetMotionLayout)
                    }
                    binding?.placeBetMotionLayout?.getConstraintSet(R.id.end).let {
                        it?.setVisibility(R.id.auto_bet_red_btn, View.VISIBLE)
                        it?.applyTo(binding?.placeBetMotionLayout)
                    }
                } else {
                    if (motionLayout.currentState == motionLayout.startState) {
                        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start).let {
                            it?.setVisibility(R.id.place_bet_btn, View.VISIBLE)
                            it?.applyTo(binding?.placeBetMotionLayout)
                        }
                        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start).let {
                            it?.setVisibility(R.id.auto_bet_btn, View.VISIBLE)
                            it?.applyTo(binding?.placeBetMotionLayout)
                        }
                        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start).let {
                            it?.setVisibility(R.id.auto_bet_red_btn, View.INVISIBLE)
                            it?.applyTo(binding?.placeBetMotionLayout)
                        }
                    }
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }
        })

        // The red button is the way out of auto bet: it clears the flag and resets the round
        // counter.
        binding?.autoBetRedBtn.let {
            it?.setSafeOnClickListener {
                autoBetActive = false
                resetRoundsPlayed()
            }
        }

        binding?.autoBetBtn.let {
            it?.setSafeOnClickListener {
                val oneTapBetEnabled = preferences?.getBoolean("rush_one_tap", false)
                val currency = walletInfo?.currency ?: ""
                val betAmount = binding?.tvAmt?.text.toString()
                var cashoutAt = binding?.tvMulti?.text.toString()
                // The multiplier field always carries a one-character "X" suffix, and every read
                // strips it. For example, "2.50X" becomes "2.50". The field must hold at least
                // that suffix before this runs.
                cashoutAt = cashoutAt.substring(0, binding?.tvMulti?.text.toString().length - 1)
                // autoBetActive turns true before the one-tap check, so it is already set while
                // the confirmation dialog is still open.
                autoBetActive = true
                // setBetAmountValue runs before placeBet, which sends rushViewModel.betAmount
                // rather than the raw field text.
                rushViewModel.setBetAmountValue(betAmount)
                // With one-tap enabled the bet goes out at once with no dialog. Auto bet leaves
                // betInProgress false, whereas a manual bet sets it true.
                if (oneTapBetEnabled == true) {
                    // If the currency, amount or cashout value is empty, nothing is sent, but the
                    // auto-bet flag stays set.
                    if (currency.isNotEmpty() && betAmount.isNotEmpty() && cashoutAt.isNotEmpty()) {
                        preferencesEditor?.putBoolean("rush_one_tap", true)
                        preferencesEditor?.apply()
                        betInProgress = false
                        val nickName = userValidate?.nickName ?: ""
                        val avatarUrl = userValidate?.avatarUrl ?: ""
                        setupMenuButtons(nickName, avatarUrl)
                        toggleFireAnimation(true)
                        playSound(getString(R.string.sg_rush_auto_on))
                        rushViewModel.placeBet(
                            currency,
                            rushViewModel.betAmount ?: "",
                            cashoutAt,
                            rushViewModel.giftId,
                            rushViewModel.giftAmount,
                        )
                        Analytics.sendEvents("AutoBetOn", gameDetails?.name)
                    }
                } else {
                    // Any exception while building the dialog is swallowed, so no dialog appears
                    // and the flag set above is kept.
                    try {
                        context?.let { ctx ->
                            var placeBetMessageCms = getString(R.string.place_bet_auto_message_cms)
                            val oneTapBetNoteCms = getString(R.string.one_tap_bet_note_cms)
                            // This locally formatted text is the fallback handed to
                            // CMSUpdate.findValue together with the CMS key. The replacements map
                            // CMS placeholder names to the currency, the comma-formatted amount
                            // and the cashout value.
                            val placeBetAutoMessage = ctx.getString(
                                R.string.sg_rush_place_auto_bet_text_rush,
                                walletInfo?.currency + " " + AmountFormat.addCommas(
                                    binding?.tvAmt?.text.toString(),
                                ),
                                AmountFormat.addCommas(
                                    binding?.tvMulti?.text.toString().substring(
                                        0,
                                        binding?.tvMulti?.text.toString().length - 1,
                                    ),
                                ) + "x",
                            )
                            val replacements = HashMap<String, String>()
                            replacements.put(getString(R.string.currency_cms), walletInfo?.currency.orEmpty())
                            replacements.put(
                                getString(R.string.amount_cms),
                                AmountFormat.addCommas(binding?.tvAmt?.text.toString()).orEmpty(),
                            )
                            replacements.put(
                                getString(R.string.cashout_at_cms),
                                AmountFormat.addCommas(cashoutAt).orEmpty(),
                            )
                            placeBetMessageCms = CMSUpdate.findValue(
                                placeBetMessageCms,
                                placeBetAutoMessage,
                                replacements,
                            )

                            val oneTapBetNoteAutoCms = getString(R.string.your_one_tap_will_be_on)
                            val convertedOneTapBetNoteCms = CMSUpdate.findValue(
                                oneTapBetNoteCms,
                                oneTapBetNoteAutoCms,
                                null,
                            )
                            // The one-tap note is appended as HTML markup on a new line, in a
                            // smaller grey font.
                            val finalPlaceBetMessageCms =
                                placeBetMessageCms + "<br>  <small><font color=\"#333333\">" +
                                    convertedOneTapBetNoteCms + "</font></small>"

                            confirmDialog2 = SGConfirmDialogFragment.newInstance(
                                soundViewModel,
                                "Rush",
                                "exit",
                                null,
                                finalPlaceBetMessageCms,
                                "",
                                CMSUpdate.findValue(
                                    getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null,
                                ),
                                CMSUpdate.findValue(
                                    getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null,
                                ),
                                AutoBetConfirmAction(this, currency, betAmount, cashoutAt),
                                AutoBetCancelAction,
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_left_button,
                                ),
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_right_button,
                                ),
                                true,
                            )
                            val fragmentManager = activity?.supportFragmentManager
                            if (confirmDialog2 != null && fragmentManager != null) {
                                // The dialog replaces the content of flContent and is added to the
                                // back stack, so Back removes it again. Nothing is shown when
                                // there is no activity.
                                fragmentManager.beginTransaction().replace(
                                    R.id.flContent,
                                    confirmDialog2!!,
                                ).addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        binding?.header?.setBackListener {
            exitGameDialog()
        }


        binding?.header?.setNavigationListener{
            Analytics.sendEvents("HamMenuClicked", gameDetails?.name)
            binding?.drawerLayout?.openDrawer(GravityCompat.END)
        }

        binding?.addMoney?.setOnClickListener(::onAddMoneyClicked)
        binding?.bgMinAmt?.setOnClickListener(::onMinAmountClicked)
        binding?.bgMaxAmt?.setOnClickListener(::onMaxBetClicked)
        binding?.bgMaxMulti?.setOnClickListener(::onMaxTargetClicked)
        binding?.bgMinMulti?.setOnClickListener(::onMinTargetClicked)
        binding?.bgPlusAmt?.setOnClickListener(::onAddBetClicked)
        binding?.bgMinusAmt?.setOnClickListener(::reduceBetAmount)
        binding?.bgMinusMulti?.setOnClickListener(::onReduceTargetClick)
        binding?.bgPlusMulti?.setOnClickListener(::onAddTargetCoefficientClick)
        binding?.header?.binding?.chat?.setOnClickListener(::onChatClick)
        // Even when setBetAmountAndCoeff throws, the keypad is hidden and editing returns to the
        // bet amount.
        binding?.keypad?.setDoneClick {
            try {
                setBetAmountAndCoeff()
            } catch (ignored: Exception) {
            } finally {
                binding?.keypad?.visibility = View.GONE
                retryCount = 0
            }
        }
        // The current values are read before the field is cleared, so hideMaxPayoutError sees the
        // values as they were. A bare "X" or an empty amount counts as 0.
        binding?.keypad?.setClearClick {
            // Reset the multiplier to "X" or clear the amount text box
            val betCoefficient = if (binding?.tvMulti?.text.toString().isNotEmpty() &&
                binding?.tvMulti?.text.toString() != "X"
                ) {
                binding?.tvMulti?.text.toString().substring(
                    0,
                    binding?.tvMulti?.text.toString().length - 1,
                ).toDouble()
                } else {
                    0.toDouble()
                }
            val betAmountValue = if (binding?.tvAmt?.text.toString().isNotEmpty()) {
                binding?.tvAmt?.text.toString().toDouble()
            } else {
                0.toDouble()
            }

            hideMaxPayoutError(betCoefficient, betAmountValue)

            // Only the field being edited is cleared; the multiplier is reset to the bare suffix
            // so later reads can still strip it.
            if (retryCount == 2) {
                binding?.tvMulti?.text = "X"
            } else {
                binding?.tvAmt?.text = ""
            }
            binding?.addMoney?.visibility = View.GONE
        }
        // Deleting characters is routed by mode, and failures are ignored.
        binding?.keypad?.setCrossClick {
            // Delete characters from betting text box
            try {
                if (retryCount == 2) {
                    onCoeffKeypadCrossClick(binding?.tvMulti)
                } else {
                    onAmtKeypadCrossClick(binding?.tvAmt)
                }
            } catch (ignored: Exception) {
            }
        }
        var betVal = ""
        var betVal2 = ""
        // In multiplier mode this works on the text without the X and puts the suffix back on
        // every write. "12X" becomes "1200X", "1.X" becomes "1.00X", and "1.5X" stays as it is. An
        // empty or zero value with no dot becomes "0X".
        binding?.keypad?.setDoubleZeroClick {
            if (retryCount == 2) {
                val dotIndex = binding?.tvMulti?.text?.toString()?.substring(
                    0,
                    binding?.tvMulti?.text.toString().length - 1,
                )
                if (!((dotIndex?.isEmpty() == true || dotIndex?.toDouble() == 0.toDouble()) &&
                        dotIndex?.contains(".") == false)
                    ) {
                    if (dotIndex != null && dotIndex.contains(".")) {
                        // Only append zeros when no digit follows the dot yet
                        val decimalPartLength = dotIndex.split(".")[1].length
                        when (decimalPartLength) {
                            1 -> {
                                betVal2 = dotIndex
                                binding?.tvMulti?.text = betVal2 + "X"
                            }
                            0 -> {
                                betVal2 = "$dotIndex"
                                binding?.tvMulti?.text = betVal2 + "00X"
                            }
                        }
                    } else {
                        // If there's no dot, add "00" after the last number
                        betVal2 = dotIndex ?: "0"
                        binding?.tvMulti?.text = betVal2 + "00X"
                    }
                } else {
                    betVal2 = "0"
                    binding?.tvMulti?.text = betVal2 + "X"
                }
                // betVal2 is declared outside the click lambda, so it keeps its value from earlier
                // clicks. A result at or above maxMultiplier is replaced by
                // Utility.round(maxMultiplier) followed by "X".
                if (betVal2.isNotEmpty() && betVal2.toDouble() >= maxMultiplier) {
                    binding?.tvMulti?.text = (Utility.round(maxMultiplier)).toString() + "X"
                }
            } else {
                // Amount mode follows the same rules with no suffix. "12" becomes "1200", "5."
                // becomes "5.00", and an empty or zero value with no dot becomes "0".
                val dotIndex = binding?.tvAmt?.text?.toString()
                if (!((dotIndex?.isEmpty() == true || dotIndex?.toDouble() == 0.toDouble()) &&
                        dotIndex?.contains(".") == false)
                    ) {
                    if (dotIndex != null && dotIndex.contains(".")) {
                        // Only append zeros when no digit follows the dot yet
                        val decimalPartLength = dotIndex.split(".")[1].length
                        when (decimalPartLength) {
                            1 -> {
                                betVal = dotIndex
                                binding?.tvAmt?.text = betVal
                            }
                            0 -> {
                                betVal = "$dotIndex" + "00"
                                binding?.tvAmt?.text = betVal
                            }
                        }
                    } else {
                        // If there's no dot, add "00" after the last number
                        betVal = "$dotIndex" + "00"
                        binding?.tvAmt?.text = betVal
                    }
                } else {
                    betVal = "0"
                    binding?.tvAmt?.text = betVal
                }
                // As with betVal2, betVal outlives a single click. Any value at or above
                // maxBetAmount is clamped to Utility.round(maxBetAmount).
                if (betVal.isNotEmpty() && betVal.toDouble() >= maxBetAmount) {
                    binding?.tvAmt?.text = Utility.round(maxBetAmount).toString()
                }
            }
        }
        binding?.keypad?.setNumberClick{
            if (retryCount == 2) {
                onCoeffKeyPadNumberClick(it)
            } else {
                onAmtKeyPadNumberClick(it)
            }
        }
        binding?.keypad?.setPointClick{
            try {
                if (retryCount == 2) {
                    // Only the first dot is accepted, and only after at least one digit, so "3X"
                    // becomes "3.X". An empty field, or one that already has a dot, is left
                    // unchanged.
                    val dot = binding?.tvMulti?.text?.toString()
                        ?.substring(0, binding?.tvMulti?.text.toString().length - 1)
                    if (dot != null && dot.isNotEmpty()) {
                        if (!dot.contains(".")) {
                            val betCoeff = binding?.tvMulti?.text.toString()
                                .substring(0, binding?.tvMulti?.text.toString().length - 1)
                            binding?.tvMulti?.text = betCoeff + ".X"
                        }
                    }
                } else {
                    val getDotIndex = binding?.tvAmt?.text?.toString()
                    if (getDotIndex != null && getDotIndex.isNotEmpty()) {
                        if (!getDotIndex.contains(".")) {
                            binding?.tvAmt?.text = "$getDotIndex."
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        binding?.tvMulti?.setOnClickListener(::onMultiToggleClick)
        binding?.tvAmt?.setOnClickListener(::onAmountToggleClick)
        binding?.keypad?.setOnClickListener(::onKeypadConfirmClick)

        binding?.placeBetBtn.let {
            it?.setSafeOnClickListener {
                // a manual bet turns auto bet off
                autoBetActive = false
                val currency = walletInfo?.currency
                val betAmount = binding?.tvAmt?.text?.toString()
                val cashoutAt =
                    binding?.tvMulti?.text?.toString()?.substring(
                        0,
                        binding?.tvMulti?.text.toString().length - 1,
                    )
                rushViewModel.setBetAmountValue(betAmount)
                if (!currency.isNullOrEmpty() && !betAmount.isNullOrEmpty() && !cashoutAt.isNullOrEmpty()) {
                    val oneTapBetEnabled = preferences?.getBoolean("rush_one_tap", false)
                    // With one-tap enabled a manual bet skips the dialog and marks betInProgress.
                    // Analytics records "On" or "Off" to match.
                    if (oneTapBetEnabled == true) {
                        Analytics.sendEvents("BetPlaced", gameDetails?.name, "On", "Manual", "1")
                        if (currency.isNotEmpty() && betAmount.isNotEmpty() && cashoutAt.isNotEmpty()) {
                            toggleFireAnimation(true)
                            betInProgress = true
                            rushViewModel.placeBet(
                                currency,
                                rushViewModel.betAmount ?: "",
                                cashoutAt,
                                rushViewModel.giftId,
                                rushViewModel.giftAmount,
                            )
                        }
                    } else {
                        context?.let { ctx ->
                            val placeBetMessageCms = getString(R.string.place_bet_message_cms)
                            val replacements = HashMap<String, String>()
                            replacements.put(getString(R.string.currency_cms), currency)
                            replacements.put(
                                getString(R.string.amount_cms),
                                AmountFormat.addCommas(binding?.tvAmt?.text.toString()).orEmpty(),
                            )
                            replacements.put(
                                getString(R.string.cashout_at_cms),
                                AmountFormat.addCommas(cashoutAt).orEmpty(),
                            )
                            Analytics.sendEvents("BetPlaced", gameDetails?.name, "Off", "Manual", "1")
                            val placeBetMessage = ctx.getString(
                                R.string.sg_rush_place_bet_text_rush,
                                walletInfo?.currency.orEmpty() + " " + AmountFormat.addCommas(binding?.tvAmt?.text.toString()),
                                AmountFormat.addCommas(
                                    binding?.tvMulti?.text.toString().substring(
                                        0,
                                        binding?.tvMulti?.text.toString().length - 1,
                                    ),
                                ) + "x",
                            )

                            // Unlike the auto-bet dialog, this one receives promotionGifts. The
                            // cancel action gets the context, the currency, the CMS key and the
                            // amount.
                            confirmDialog = SGConfirmDialogFragment.newInstance(
                                soundViewModel,
                                "Rush",
                                "exit",
                                promotionGifts,
                                CMSUpdate.findValue(placeBetMessageCms, placeBetMessage, replacements),
                                "",
                                CMSUpdate.findValue(
                                    getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null,
                                ),
                                CMSUpdate.findValue(
                                    getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null,
                                ),
                                PlaceBetConfirmAction(this, currency, betAmount, cashoutAt),
                                PlaceBetCancelAction(this, ctx, currency, placeBetMessageCms, betAmount),
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_left_button,
                                ),
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_right_button,
                                ),
                                true,
                            )
                            val fragmentManager = activity?.supportFragmentManager
                            if (confirmDialog != null && fragmentManager != null) {
                                fragmentManager.beginTransaction().replace(
                                    R.id.flContent,
                                    confirmDialog!!,
                                ).addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                            }
                        }
                    }
                }
            }
        }
    }

}
