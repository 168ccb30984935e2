/*
 * A LinearLayout bet panel that inflates its own binding. It lets the user build a stake from
 * minus/plus steps and four chip shortcuts, and set an auto-cashout multiplier through
 * keypad-style calls. setBetModel must run first: it stores the DetailResponse whose min, max,
 * step, chip and payout limits every later handler reads. Each stake change redraws the place-bet
 * caption, checks whether another minus or plus step fits, and re-caps the multiplier at
 * maxPayoutAmount divided by the stake. The host hears about taps through lambdas passed to the
 * set...Listener methods, and setautoCashoutListener must run before any keypad call. A GiftItem
 * switches the panel into a fixed-amount mode, entered by setFBG and left by removeFBG.
 */
package com.velravio.lorritec.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.GiftItem
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShBetComponentBinding
import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.remote.models.DetailResponse
import java.math.RoundingMode
import java.text.DecimalFormat

class ShBetContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var binding: ShBetComponentBinding
    /**
     * Assigned by setautoCashoutListener. isInputLocked and showWarningText invoke it with no
     * check, so either one throws if it runs before that, because the property is lateinit.
     */
    lateinit var autoCashoutListener: (every: Boolean, message: String, color: Int) -> Unit
    /**
     * After a chip's first tap, exactly one of these four flags is true, and a second tap on the
     * same chip adds to the stake instead of replacing it. clearHintSelections hides the markers
     * but leaves these flags as they are.
     */
    private var hintAmount1Selected = false
    private var hintAmount2Selected = false
    private var hintAmount3Selected = false
    private var hintAmount4Selected = false
    /**
     * A non-null value puts the panel in gift mode: setBetModel leaves the amount alone,
     * setEnableContainer does nothing and the auto-bet toggle is refused.
     */
    var giftItem: GiftItem? = null
    /**
     * No method in this class assigns it. It is read to lock cashout input, to choose the
     * auto-cashout toggle message and to decide gift-mode dimming.
     */
    var betPlaced = false
    /**
     * Written by the auto-bet toggle handler and by toggleOffAutoBet; while true, isInputLocked
     * blocks edits to the multiplier.
     */
    var autoBetPlace = false
    var betAmount = 0.0
    var betInProgress = false
    var cashoutDone = false
    var cashoutInProgress = false
    var roundId = 0
    var fbgRoundId = 0
    /**
     * Numeric copy of the cashout field, updated by each method that writes that field; 0.0 stands
     * for a cleared or empty entry.
     */
    var cashoutCoeff = 0.0
    var betId = 0
    /**
     * The last stake the user set with chips or the stepper. setBetModel prefers it over
     * defaultAmount, and removeFBG puts it back after a gift amount.
     */
    var userInputAmount = 0.0
    /**
     * setPoint sets this flag instead of typing a dot into the field; the next digit or
     * double-zero then uses it as the decimal separator.
     */
    private var pointEntered = false
    /**
     * Marks that setDisableContainer has run, so setEnableContainer only undoes a disable that
     * really happened.
     */
    private var containerDisabled = false
    /**
     * Mirrors the auto-cashout toggle whenever it changes with no bet placed, and decides whether
     * minus/plus taps re-cap the multiplier.
     */
    var autoCashoutEnabled = false
    private var preferences: SharedPreferences? = null
    /**
     * Assigned by setBetModel; every handler that reads limits, chips or currency throws if it
     * runs before that.
     */
    private lateinit var gameDetailResponse: DetailResponse

    init {
        // Inflating with attachToParent set to true adds the inflated layout as this container's
        // child.
        binding = ShBetComponentBinding.inflate(LayoutInflater.from(context), this, true)
        binding.autoBetToggle.addPopup()
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The one-tap preference counts as true when it is absent, which gives the auto-bet toggle
        // full opacity; a false value or missing preferences dim it to 0.65.
        if (preferences != null) {
            val `is` = preferences?.getBoolean(Constant.SPORTY_HERO_ONE_TAP, true)
            if (`is` == true) {
                binding.autoBetToggle.alpha = 1.0f
            } else {
                binding.autoBetToggle.alpha = 0.65f
            }
        } else {
            binding.autoBetToggle.alpha = 0.65f
        }

        // API 25 (N_MR1) and below get smaller caption text sizes.
        if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
            binding.betText.setTextSize(12f)
            binding.autoBetText.setTextSize(9f)
            binding.autoCashoutText.setTextSize(9f)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setBetModel(gameDetailResponse: DetailResponse) {
        // Stored before anything else because the chip listeners set below, and all later
        // handlers, read it.
        this.gameDetailResponse = gameDetailResponse
        binding.cardLayout.setVisibility(View.VISIBLE)
        binding.min.setText(
            context.getString(
                R.string.colon_amount,
                AmountFormat.trailingWithoutFormat(gameDetailResponse.minAmount)
            )
        )
        binding.max.setText(
            context.getString(
                R.string.colon_amount,
                AmountFormat.trailingWithoutFormat(gameDetailResponse.maxAmount)
            )
        )
        // In gift mode the amount field keeps the gift balance. Otherwise, with min 1 and default
        // 10, a saved stake of 25 is kept, while a saved stake of 0.5, or none at all, falls back
        // to 10.
        if (null == giftItem) {
            if (userInputAmount > 0) {
                if (userInputAmount >= gameDetailResponse.minAmount) {
                    binding.amount.setText(AmountFormat.trailingWithoutFormat(userInputAmount))
                    // Parsing the formatted text back keeps userInputAmount equal to what the
                    // field shows.
                    userInputAmount = binding.amount.text.toString().toDouble()
                } else
                    binding.amount.setText(AmountFormat.trailingWithoutFormat(gameDetailResponse.defaultAmount))
                userInputAmount = binding.amount.text.toString().toDouble()
            } else {
                binding.amount.setText(AmountFormat.trailingWithoutFormat(gameDetailResponse.defaultAmount))
                userInputAmount = binding.amount.text.toString().toDouble()
            }
        }
        // The caption joins the text CMSUpdate.findValue returns for the place-bet key and local
        // string, then the currency, then the amount and "?". The same expression is rebuilt after
        // every stake change.
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )

        // defaultChips needs at least four entries: indices 0 to 3 fill both the plain chip and
        // its selected overlay.
        binding.hintAmount1.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[0].toDouble())
        binding.hintAmount2.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[1].toDouble())
        binding.hintAmount3.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[2].toDouble())
        binding.hintAmount4.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[3].toDouble())

        binding.hintAmount1Selected.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[0].toDouble())
        binding.hintAmount2Selected.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[1].toDouble())
        binding.hintAmount3Selected.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[2].toDouble())
        binding.hintAmount4Selected.text =
            AmountFormat.trailing(gameDetailResponse.defaultChips[3].toDouble())

        // An empty cashout field starts at 5, while a value already typed survives repeated
        // setBetModel calls.
        if (binding.cashoutAmount.text.length == 0) {
            binding.cashoutAmount.setText("5")
            cashoutCoeff = 5.0
        }

        // Minus is dimmed when one more step would go below minAmount. With min 1, step 1 and
        // amount 1.5, the result 0.5 is below 1, so minus is disabled.
        if (binding.amount.text.toString()
                .toDouble() - gameDetailResponse.stepAmount < gameDetailResponse.minAmount
        ) {
            binding.minus.setClickable(false)
            binding.minus.alpha = 0.5f

        } else {
            binding.minus.setClickable(true)
            binding.minus.alpha = 1f
        }

        // The chip listeners are reassigned on every call, and each one captures the latest
        // DetailResponse.
        binding.hintAmount1.setOnClickListener {
            onHintAmount1Click(
                this,
                gameDetailResponse,
                it
            )
        }
        binding.hintAmount2.setOnClickListener {
            onHintAmount2Click(
                this,
                gameDetailResponse,
                it
            )
        }
        binding.hintAmount3.setOnClickListener {
            onHintAmount3Click(
                this,
                gameDetailResponse,
                it
            )
        }
        binding.hintAmount4.setOnClickListener {
            onHintAmount4Click(
                this,
                gameDetailResponse,
                it
            )
        }

    }

    /**
     * The first tap replaces the stake with chip 0 and marks it selected; each further tap adds
     * chip 0 as long as the sum stays within minAmount and maxAmount. With chip 0 at 5, min 1 and
     * max 100, taps give 5, then 10, then 15, and at 98 a tap that would reach 103 leaves 98.
     * After that the stepper state, caption and cashout cap are refreshed.
     */
    private fun onHintAmount1Click(
        container: ShBetContainer,
        gameDetailResponse: DetailResponse,
        it: View?
    ) {
        if (container.hintAmount1Selected) {
            // Add the amount to the existing value
            val currentValue = binding.amount.text.toString().toDouble()
            val additionalValue = gameDetailResponse.defaultChips[0].toDouble()
            val newAmount = currentValue + additionalValue
            // A sum outside the limits is dropped with no message, and the marker stays visible
            // either way.
            if (newAmount >= gameDetailResponse.minAmount && newAmount <= gameDetailResponse.maxAmount) {
                binding.amount.setText(AmountFormat.trailingWithoutFormat(newAmount))
            }
            binding.hintAmount1Selected.visibility = View.VISIBLE

        } else {
            // Replace the existing value
            binding.amount.setText(AmountFormat.trailingWithoutFormat(gameDetailResponse.defaultChips[0].toDouble()))
            container.hintAmount1Selected = true
            container.hintAmount2Selected = false
            container.hintAmount3Selected = false
            container.hintAmount4Selected = false

            binding.hintAmount1Selected.visibility = View.VISIBLE
            binding.hintAmount2Selected.visibility = View.GONE
            binding.hintAmount3Selected.visibility = View.GONE
            binding.hintAmount4Selected.visibility = View.GONE
        }
        if (binding.amount.text.toString()
                .toDouble() - gameDetailResponse.stepAmount < gameDetailResponse.minAmount
        ) {
            binding.minus.setClickable(false)
            binding.minus.alpha = 0.5f

        } else {
            binding.minus.setClickable(true)
            binding.minus.alpha = 1f
        }
        // Plus is dimmed when one more step would pass maxAmount. With max 100, step 1 and amount
        // 99.5, the result 100.5 disables it.
        if ((binding.amount.text.toString()
                .toDouble() + gameDetailResponse.stepAmount > gameDetailResponse.maxAmount)
        ) {
            binding.plus.setClickable(false)
            binding.plus.alpha = 0.5f

        } else {
            binding.plus.setClickable(true)
            binding.plus.alpha = 1f
        }
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )
        // The stake has changed, so the multiplier is re-capped at maxPayoutAmount divided by the
        // stake before the 1.01 floor is applied.
        container.setCashoutAmount(binding.cashoutAmount.text.toString().toDouble())
        // 1.01 is the lowest multiplier this panel keeps. Lower values, including the 0 that
        // setClear leaves, are raised to it here.
        if (binding.cashoutAmount.text.toString().toDouble() < "1.01".toDouble()) {
            binding.cashoutAmount.setText("1.01")
            cashoutCoeff = 1.01
        }
        // Records the chip result as the user's stake, so setBetModel and removeFBG can bring it
        // back.
        userInputAmount = binding.amount.text.toString().toDouble()

    }

    /**
     * Follows the same steps as the chip 0 handler, using defaultChips[1] and making chip 1 the
     * selected one.
     */
    private fun onHintAmount2Click(
        container: ShBetContainer,
        gameDetailResponse: DetailResponse,
        it: View?
    ) {
        if (container.hintAmount2Selected) {
            // Add the amount to the existing value
            val currentValue = binding.amount.text.toString().toDouble()
            val additionalValue = gameDetailResponse.defaultChips[1].toDouble()
            val newAmount = currentValue + additionalValue
            if (newAmount >= gameDetailResponse.minAmount && newAmount <= gameDetailResponse.maxAmount) {
                binding.amount.setText(AmountFormat.trailingWithoutFormat(newAmount))
            }
            binding.hintAmount2Selected.visibility = View.VISIBLE

        } else {
            // Replace the existing value
            binding.amount.setText(AmountFormat.trailingWithoutFormat((gameDetailResponse.defaultChips[1]).toDouble()))
            container.hintAmount1Selected = false
            container.hintAmount2Selected = true
            container.hintAmount3Selected = false
            container.hintAmount4Selected = false


            binding.hintAmount1Selected.visibility = View.GONE
            binding.hintAmount2Selected.visibility = View.VISIBLE
            binding.hintAmount3Selected.visibility = View.GONE
            binding.hintAmount4Selected.visibility = View.GONE
        }
        if (binding.amount.text.toString()
                .toDouble() - gameDetailResponse.stepAmount < gameDetailResponse.minAmount
        ) {
            binding.minus.setClickable(false)
            binding.minus.alpha = 0.5f

        } else {
            binding.minus.setClickable(true)
            binding.minus.alpha = 1f
        }
        if ((binding.amount.text.toString()
                .toDouble() + gameDetailResponse.stepAmount > gameDetailResponse.maxAmount)
        ) {
            binding.plus.setClickable(false)
            binding.plus.alpha = 0.5f

        } else {
            binding.plus.setClickable(true)
            binding.plus.alpha = 1f
        }
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )
        container.setCashoutAmount(binding.cashoutAmount.text.toString().toDouble())
        if (binding.cashoutAmount.text.toString().toDouble() < "1.01".toDouble()) {
            binding.cashoutAmount.setText("1.01")
            cashoutCoeff = 1.01
        }
        userInputAmount = binding.amount.text.toString().toDouble()

    }

    /**
     * Follows the same steps as the chip 0 handler, using defaultChips[2] and making chip 2 the
     * selected one.
     */
    private fun onHintAmount3Click(
        container: ShBetContainer,
        gameDetailResponse: DetailResponse,
        it: View?
    ) {
        if (container.hintAmount3Selected) {
            // Add the amount to the existing value
            val currentValue = binding.amount.text.toString().toDouble()
            val additionalValue = gameDetailResponse.defaultChips[2].toDouble()
            val newAmount = currentValue + additionalValue
            if (newAmount >= gameDetailResponse.minAmount && newAmount <= gameDetailResponse.maxAmount) {
                binding.amount.setText(AmountFormat.trailingWithoutFormat(newAmount))
            }
            binding.hintAmount3Selected.visibility = View.VISIBLE

        } else {
            // Replace the existing value
            binding.amount.setText(AmountFormat.trailingWithoutFormat((gameDetailResponse.defaultChips[2]).toDouble()))

            container.hintAmount1Selected = false
            container.hintAmount2Selected = false
            container.hintAmount3Selected = true
            container.hintAmount4Selected = false


            binding.hintAmount1Selected.visibility = View.GONE
            binding.hintAmount2Selected.visibility = View.GONE
            binding.hintAmount3Selected.visibility = View.VISIBLE
            binding.hintAmount4Selected.visibility = View.GONE
        }
        if (binding.amount.text.toString()
                .toDouble() - gameDetailResponse.stepAmount < gameDetailResponse.minAmount
        ) {
            binding.minus.setClickable(false)
            binding.minus.alpha = 0.5f

        } else {
            binding.minus.setClickable(true)
            binding.minus.alpha = 1f
        }
        if ((binding.amount.text.toString()
                .toDouble() + gameDetailResponse.stepAmount > gameDetailResponse.maxAmount)
        ) {
            binding.plus.setClickable(false)
            binding.plus.alpha = 0.5f

        } else {
            binding.plus.setClickable(true)
            binding.plus.alpha = 1f
        }
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )
        container.setCashoutAmount(binding.cashoutAmount.text.toString().toDouble())
        if (binding.cashoutAmount.text.toString().toDouble() < "1.01".toDouble()) {
            binding.cashoutAmount.setText("1.01")
            cashoutCoeff = 1.01
        }
        userInputAmount = binding.amount.text.toString().toDouble()


    }

    /**
     * Follows the same steps as the chip 0 handler, using defaultChips[3] and making chip 3 the
     * selected one.
     */
    private fun onHintAmount4Click(
        container: ShBetContainer,
        gameDetailResponse: DetailResponse,
        it: View?
    ) {
        if (container.hintAmount4Selected) {
            // Add the amount to the existing value
            val currentValue = binding.amount.text.toString().toDouble()
            val additionalValue = gameDetailResponse.defaultChips[3].toDouble()
            val newAmount = currentValue + additionalValue
            if (newAmount >= gameDetailResponse.minAmount && newAmount <= gameDetailResponse.maxAmount) {
                binding.amount.setText(AmountFormat.trailingWithoutFormat(newAmount))
            }
            binding.hintAmount4Selected.visibility = View.VISIBLE

        } else {
            // Replace the existing value
            binding.amount.setText(AmountFormat.trailingWithoutFormat((gameDetailResponse.defaultChips[3]).toDouble()))
            container.hintAmount1Selected = false
            container.hintAmount2Selected = false
            container.hintAmount3Selected = false
            container.hintAmount4Selected = true


            binding.hintAmount1Selected.visibility = View.GONE
            binding.hintAmount2Selected.visibility = View.GONE
            binding.hintAmount3Selected.visibility = View.GONE
            binding.hintAmount4Selected.visibility = View.VISIBLE
        }
        if (binding.amount.text.toString()
                .toDouble() - gameDetailResponse.stepAmount < gameDetailResponse.minAmount
        ) {
            binding.minus.setClickable(false)
            binding.minus.alpha = 0.5f

        } else {
            binding.minus.setClickable(true)
            binding.minus.alpha = 1f
        }
        if ((binding.amount.text.toString()
                .toDouble() + gameDetailResponse.stepAmount > gameDetailResponse.maxAmount)
        ) {
            binding.plus.setClickable(false)
            binding.plus.alpha = 0.5f

        } else {
            binding.plus.setClickable(true)
            binding.plus.alpha = 1f
        }
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )
        container.setCashoutAmount(binding.cashoutAmount.text.toString().toDouble())
        if (binding.cashoutAmount.text.toString().toDouble() < "1.01".toDouble()) {
            binding.cashoutAmount.setText("1.01")
            cashoutCoeff = 1.01
        }
        userInputAmount = binding.amount.text.toString().toDouble()

    }


    /**
     * Both buttons share one callback, which gets "Decrease" or "Increase" only after the field,
     * buttons, caption and cap are updated.
     */
    fun setBetStepListener(betStepListener: (stepType: String) -> Unit) {
        binding.minus.setOnClickListener { onMinusClick(this, betStepListener, it) }
        binding.plus.setOnClickListener { onPlusClick(this, betStepListener, it) }
    }

    /**
     * A tap at or below minAmount does nothing. Otherwise one step is subtracted and the result
     * clamped to minAmount: with min 1, step 1 and amount 1.5 the new amount is 1, and minus then
     * dims because 1 <= 1.
     */
    private fun onMinusClick(
        container: ShBetContainer,
        betStepListener: (stepType: String) -> Unit,
        it: View?
    ) {

        if (container.binding.amount.text.toString()
                .toDouble() <= container.gameDetailResponse.minAmount
        ) {
            return
        }
        var newAmount = container.binding.amount.text.toString()
            .toDouble() - container.gameDetailResponse.stepAmount
        if (newAmount <= container.gameDetailResponse.minAmount) {
            newAmount = container.gameDetailResponse.minAmount
        }
        container.binding.amount.setText(AmountFormat.trailingWithoutFormat(newAmount))
        if (container.binding.amount.text.toString()
                .toDouble() <= container.gameDetailResponse.minAmount
        ) {
            container.binding!!.minus.isClickable = false

            container.binding!!.minus.alpha = 0.5f
        } else {
            container.binding!!.minus.isClickable = true
            container.binding!!.minus.alpha = 1f
        }
        if ((container.binding.amount.text.toString()
                .toDouble() + container.gameDetailResponse.stepAmount > container.gameDetailResponse.maxAmount)
        ) {
            container.binding!!.plus.isClickable = false

            container.binding!!.plus.alpha = 0.5f
        } else {
            container.binding!!.plus.isClickable = true
            container.binding!!.plus.alpha = 1f
        }
        container.binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    container.gameDetailResponse.currency
                    + " " + container.binding.amount.text + "?")
        )
        // The cap is recomputed only while auto cashout is on, but the 1.01 floor below runs
        // either way.
        if (container.autoCashoutEnabled) {
            container.setCashoutAmount(container.binding.cashoutAmount.text.toString().toDouble())

        }
        if (binding.cashoutAmount.text.toString().toDouble() < "1.01".toDouble()) {
            binding.cashoutAmount.setText("1.01")
            cashoutCoeff = 1.01
        }
        userInputAmount = binding.amount.text.toString().toDouble()

        betStepListener.invoke("Decrease")
    }

    /**
     * A tap is ignored once the amount reaches maxAmount; otherwise one step is added. With min 1,
     * step 1 and amount 1, the new amount 2 re-enables minus, because 2 - 1 is not below 1.
     */
    private fun onPlusClick(
        container: ShBetContainer,
        betStepListener: (stepType: String) -> Unit,
        it: View?
    ) {
        if (container.binding.amount.text.toString()
                .toDouble() >= container.gameDetailResponse.maxAmount
        ) {
            return
        }
        container.binding.amount.setText(
            AmountFormat.trailingWithoutFormat(
                container.binding.amount.text.toString()
                    .toDouble() + container.gameDetailResponse.stepAmount
            )
        )
        if ((container.binding.amount.text.toString()
                .toDouble() - container.gameDetailResponse.stepAmount < container.gameDetailResponse.minAmount)
        ) {
            container.binding!!.minus.isClickable = false

            container.binding!!.minus.alpha = 0.5f
        } else {
            container.binding!!.minus.isClickable = true
            container.binding!!.minus.alpha = 1f
        }
        if ((container.binding.amount.text.toString()
                .toDouble() + container.gameDetailResponse.stepAmount > container.gameDetailResponse.maxAmount)
        ) {
            container.binding!!.plus.isClickable = false

            container.binding!!.plus.alpha = 0.5f
        } else {
            container.binding!!.plus.isClickable = true
            container.binding!!.plus.alpha = 1f
        }
        container.binding!!.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    container.gameDetailResponse.currency
                    + " " + container.binding.amount.text + "?")
        )
        if (container.autoCashoutEnabled) {
            container.setCashoutAmount(container.binding.cashoutAmount.text.toString().toDouble())

        }
        // userInputAmount records the new stake before the host is told about the step.
        userInputAmount = binding.amount.text.toString().toDouble()

        betStepListener.invoke("Increase")
    }

    fun setCashoutListener(cashoutListener: (amount: String) -> Unit) {
        binding.cashoutButton.setOnClickListener {
            onCashoutClick(
                this,
                cashoutListener,
                it
            )
        }
    }

    /**
     * Hides the chip markers, then passes on the amount text exactly as displayed rather than a
     * parsed number.
     */
    private fun onCashoutClick(
        container: ShBetContainer,
        cashoutListener: (amount: String) -> Unit,
        it: View?
    ) {
        container.clearHintSelections()
        cashoutListener.invoke(container.binding.amount.text.toString())
    }

    fun setConfirmBetListener(confirmBetListener: (amount: String) -> Unit) {
        binding.placeBet.setOnClickListener {
            onPlaceBetClick(
                this,
                confirmBetListener,
                it
            )
        }
    }

    /**
     * Hides the chip markers, then passes on the displayed amount text.
     */
    private fun onPlaceBetClick(
        container: ShBetContainer,
        confirmBetListener: (amount: String) -> Unit,
        it: View?
    ) {
        container.clearHintSelections()
        confirmBetListener.invoke(container.binding.amount.text.toString())
    }

    fun setCancelBetListener(cancelBetListener: (amount: String) -> Unit) {
        binding.crossBet.setOnClickListener {
            onCancelBetClick(
                cancelBetListener,
                this,
                it
            )
        }
    }

    /**
     * Passes on the displayed amount without touching the chip markers.
     */
    private fun onCancelBetClick(
        cancelBetListener: (amount: String) -> Unit,
        container: ShBetContainer,
        it: View?
    ) {
        cancelBetListener.invoke(container.binding.amount.text.toString())
    }

    /**
     * Keypad digit entry for the multiplier; while input is locked it is ignored and a warning is
     * sent. The digit is appended to the current text, or placed after the decimal point when
     * setPoint left one pending. The result then goes through the Double overload for capping and
     * rounding. For example, "2" with a pending point plus 3 gives 2.3, and a field with no text,
     * a pending point and 3 gives 0.3.
     */
    fun setCashoutAmount(number: Int) {

        if (!isInputLocked()) {
            var cashoutDouble: Double
            if (binding.cashoutAmount.text.length > 0 && !binding.cashoutAmount.text.equals("0")) {
                if (pointEntered) {
                    // A pending point followed by 0 only writes ".0" into the text, so a later 5
                    // turns "2.0" into 2.05. It returns before cashoutCoeff or the bet button are
                    // updated.
                    if (number == 0) {
                        binding.cashoutAmount.setText(binding.cashoutAmount.text.toString() + ".0")
                        pointEntered = false
                        return
                    } else {
                        // truncateDecimals keeps only the first dot in the joined string.
                        cashoutDouble =
                            ((binding.cashoutAmount.text).toString() + "." + number).truncateDecimals()
                                .toDouble()
                    }
                    pointEntered = false
                } else {
                    // Without a point the digit is appended, so "2" plus 5 becomes 25 before the
                    // payout cap.
                    cashoutDouble = ((binding.cashoutAmount.text).toString() + number).toDouble()

                }
            } else if (pointEntered) {
                cashoutDouble = number.toDouble() / 10
                pointEntered = false
            } else {
                cashoutDouble = number.toDouble()
            }
            if (cashoutDouble.toString().length > 0) {
                setCashoutAmount(cashoutDouble)
            } else {
                binding.cashoutAmount.setText("0")
                cashoutCoeff = 0.0
            }
            // Re-checks the 1.01 threshold for the bet and place-bet buttons.
            updateBetButtonStatus()
        }
    }

    /**
     * Backspace for the multiplier field. It removes the last character and stores the rest, so
     * "25" becomes 25 and "5" becomes "0". It is blocked while input is locked, and a field
     * already at "0" is left unchanged.
     */
    fun setCross() {
        val cashoutLength = 1


        if (!isInputLocked()) {
            if (binding.cashoutAmount.text.toString() != "0") {
                var resultString = binding.cashoutAmount.text.substring(
                    0,
                    binding.cashoutAmount.text.length - 1
                )
                if (resultString.length > 0) {
                    // A dot left at the end after the deletion is removed as well, and the pending
                    // point is cleared, so "2.5" ends as "2".
                    if (resultString[resultString.length - 1].toString() == ".") {
                        pointEntered = false
                        resultString =
                            resultString.substring(0, resultString.length - cashoutLength)

                    }
                } else {
                    binding.cashoutAmount.setText("0")
                    cashoutCoeff = 0.0

                }
                if (resultString.length > 0) {
                    binding.cashoutAmount.setText(resultString)
                    cashoutCoeff = resultString.toDouble()
                } else {
                    binding.cashoutAmount.setText("0")
                    cashoutCoeff = 0.0

                }
            }
            updateBetButtonStatus()

        }
    }

    /**
     * When unlocked, resets the field, the coefficient and the pending point; the button status
     * update runs even while locked.
     */
    fun setClear() {
        if (!isInputLocked()) {
            pointEntered = false
            binding.cashoutAmount.setText("0")
            cashoutCoeff = 0.0
        }
        updateBetButtonStatus()

    }

    /**
     * Only records the point: the text is rewritten unchanged, and the call is ignored when the
     * field already contains a dot.
     */
    fun setPoint() {
        if (!isInputLocked()) {
            if (!binding.cashoutAmount.text.toString().contains(".")) {
                pointEntered = true
                binding.cashoutAmount.setText(binding.cashoutAmount.text.toString())
            }
        }
    }

    /**
     * Appends "00", or ".00" when a point is pending, then caps by maxPayoutAmount / stake
     * and rounds down to two decimals. With a max payout of 10000 and a stake of 10, "12"
     * becomes 1200, and "20" becomes 2000 capped to 1000.
     */
    fun setDoubleZero() {
        if (!isInputLocked()) {
            val cashoutDouble = (if (pointEntered) (binding.cashoutAmount.text).toString() + ".00" else
                (binding.cashoutAmount.text).toString() + "00").truncateDecimals()
            if (cashoutDouble.length > 0) {
                val betAmount = cashoutDouble.toDouble()
                val maxCashOut =
                    gameDetailResponse.maxPayoutAmount.div(binding.amount.text.toString().toDouble())
                val cashout = betAmount.coerceAtMost(maxCashOut)
                val decimalFormat = DecimalFormat("0.##", VelraVioManager.decimalFormatSymbols)
                decimalFormat.roundingMode = RoundingMode.DOWN
                binding.cashoutAmount.setText(decimalFormat.format(cashout))
                // cashoutCoeff gets the capped value before the two-decimal rounding, while the
                // field shows the rounded-down text.
                cashoutCoeff = cashout

            } else {
                binding.cashoutAmount.setText("0")
                cashoutCoeff = 0.0
            }
        }

    }

    // Keeps the first dot and drops any later ones
    fun String.truncateDecimals(): String {
        // With limit 2 the split happens at the first dot only: "1.2.00" gives "1" and "2.00",
        // which join back as "1.200".
        val parts = split(".", limit = 2)
        if (parts.size < 2) return this
        val major = parts[0]
        val minor = parts[1].replace(".", "")
        return "$major.$minor"
    }

    fun setEnableContainer() {
        // Acts only when a disable is pending and no gift item is set, so gift mode stays greyed
        // out until removeFBG clears giftItem.
        if (containerDisabled && null == giftItem) {
            // Minus and plus are re-enabled only if a step fits; otherwise they stay as
            // setDisableContainer left them. The catch absorbs a non-numeric amount or a
            // gameDetailResponse that is not set yet, and the rest of the re-enabling still runs.
            try {
                if (binding.amount.text.toString()
                        .toDouble() - gameDetailResponse.stepAmount >= gameDetailResponse.minAmount
                ) {
                    binding.minus.setClickable(true)
                    binding.minus.alpha = 1f
                }
                if (binding.amount.text.toString()
                        .toDouble() + gameDetailResponse.stepAmount <= gameDetailResponse.maxAmount
                ) {
                    binding.plus.setClickable(true)
                    binding.plus.alpha = 1f
                }
            } catch (e: Exception) {

            }
            binding.amount.setClickable(true)
            binding.amount.alpha = 1f
            binding.giftBox.alpha = 1f
            binding.hintAmount1.setClickable(true)
            binding.hintAmount1.alpha = 1f
            binding.hintAmount1.setEnabled(true)
            binding.hintAmount2.setClickable(true)
            binding.hintAmount2.setAlpha(1f)
            binding.hintAmount2.setEnabled(true)
            binding.hintAmount3.setClickable(true)
            binding.hintAmount3.alpha = 1f
            binding.hintAmount3.setEnabled(true)
            binding.hintAmount4.setClickable(true)
            binding.hintAmount4.alpha = 1f
            binding.hintAmount4.setEnabled(true)
            containerDisabled = false
        }
    }

    /**
     * Greys out and blocks the stepper, the amount and the chips. With no gift item the amount
     * dims. With a gift item, the amount and gift box dim only once betPlaced is true.
     */
    fun setDisableContainer() {
        containerDisabled = true
        binding.minus.setClickable(false)
        binding.minus.alpha = 0.5f
        binding.plus.setClickable(false)
        binding.plus.alpha = 0.5f
        if (null == giftItem) {
            binding.amount.alpha = 0.5f
        }

        if (giftItem != null && betPlaced) {
            binding.amount.alpha = 0.5f
            binding.giftBox.alpha = 0.5f
        }
        binding.amount.setClickable(false)
        binding.hintAmount1.setClickable(false)
        binding.hintAmount1.setEnabled(false)
        binding.hintAmount1.alpha = 0.5f
        binding.hintAmount2.setClickable(false)
        binding.hintAmount2.setAlpha(0.5f)
        binding.hintAmount2.setEnabled(false)
        binding.hintAmount3.setClickable(false)
        binding.hintAmount3.setEnabled(false)
        binding.hintAmount3.setAlpha(0.5f)
        binding.hintAmount4.setEnabled(false)
        binding.hintAmount4.alpha = 0.5f
        binding.hintAmount4.setClickable(false)
    }

    /**
     * Switches to gift mode: stores the item, hides the stepper, disables the container and shows
     * the gift balance as the stake. With hidePlus true, the plus layout and the remove cross are
     * hidden and the amount wraps its content; with false, the cross is shown and the width is set
     * to 0. setBetModel must run first, because the caption reads the currency.
     */
    fun setFBG(giftItem: GiftItem, hidePlus: Boolean) {
        this.giftItem = giftItem

        binding.minus.setVisibility(View.GONE)
        binding.plus.setVisibility(View.GONE)
        if (!hidePlus) {
            binding.crossFbg.setVisibility(View.VISIBLE)
            binding.margin1.setVisibility(View.VISIBLE)
            binding.amount.layoutParams.width = 0
        } else {
            binding.plusLayout.setVisibility(View.GONE)
            binding.crossFbg.setVisibility(View.GONE)
            binding.margin1.setVisibility(View.GONE)
            binding.amount.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.giftBox.setVisibility(View.VISIBLE)
        // Runs after giftItem is set, so the gift-mode alpha rules in setDisableContainer apply.
        setDisableContainer()
        binding.betAmountbox.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.card_bet_gift
            )
        )
        binding.amount.setText(AmountFormat.trailingWithoutFormat(giftItem.curBal))
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )
        // Hides the chip markers but leaves the selection flags unchanged.
        binding.hintAmount1Selected.visibility = View.GONE
        binding.hintAmount2Selected.visibility = View.GONE
        binding.hintAmount3Selected.visibility = View.GONE
        binding.hintAmount4Selected.visibility = View.GONE
    }

    /**
     * Leaves gift mode and shows the user's own stake again.
     */
    fun removeFBG() {
        giftItem = null
        this.fbgRoundId = 0
        // giftItem is cleared first because setEnableContainer does nothing while a gift item is
        // set; it also acts only if containerDisabled is true.
        setEnableContainer()
        // The field shows userInputAmount again instead of the gift balance.
        binding.amount.setText(AmountFormat.trailingWithoutFormat(userInputAmount))
        binding.minus.setVisibility(View.VISIBLE)
        binding.plus.setVisibility(View.VISIBLE)
        // Alpha is reset here directly because setEnableContainer may have returned without doing
        // anything.
        binding.amount.alpha = 1f
        binding.giftBox.alpha = 1f
        binding.plusLayout.setVisibility(View.VISIBLE)

        binding.crossFbg.setVisibility(View.GONE)
        binding.giftBox.setVisibility(View.GONE)
        binding.margin1.setVisibility(View.VISIBLE)
        binding.amount.layoutParams.width = 0
        binding.betAmountbox.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.card_bet_amount
            )
        )
        binding.placeBetText.setText(
            (context?.getString(R.string.place_bet_text_sh)?.let {
                CMSUpdate.findValue(
                    context.getString(R.string.place_bet_cms),
                    it
                )
            } + " " +
                    gameDetailResponse.currency
                    + " " + binding.amount.text + "?")
        )
        // As in setBetModel, minus and plus are enabled only if one step stays within the limits.
        if (binding.amount.text.toString()
                .toDouble() - gameDetailResponse.stepAmount < gameDetailResponse.minAmount
        ) {
            binding.minus.setClickable(false)
            binding.minus.alpha = 0.5f
        } else {
            binding.minus.setClickable(true)
            binding.minus.alpha = 1f
        }
        if ((binding.amount.text.toString()
                .toDouble() + gameDetailResponse.stepAmount > gameDetailResponse.maxAmount)
        ) {
            binding.plus.setClickable(false)
            binding.plus.alpha = 0.5f
        } else {
            binding.plus.setClickable(true)
            binding.plus.alpha = 1f
        }
    }

    fun setFBGRemoveListener(removeFBGListener: () -> Unit) {
        binding.crossFbg.setOnClickListener {
            onRemoveFbgClick(
                removeFBGListener,
                this,
                it
            )
        }
    }

    /**
     * The host callback runs before removeFBG, while giftItem and fbgRoundId still hold the gift
     * values.
     */
    private fun onRemoveFbgClick(
        removeFBGListener: () -> Unit,
        container: ShBetContainer,
        it: View?
    ) {
        removeFBGListener.invoke()
        container.removeFBG()
    }

    /**
     * Confirms keypad entry. An empty field, 0, or anything below 1.01 becomes 1.01 and enables
     * the bet button, and any pending point is dropped before the status refresh.
     */
    fun setDone() {
        if (!isInputLocked()) {
            if (binding.cashoutAmount.text.length == 0 || cashoutCoeff == 0.0 || cashoutCoeff < "1.01".toDouble()) {
                binding.betButton.isClickable = true

                binding.betButton.alpha = 1f
                binding.cashoutAmount.setText("1.01")
                cashoutCoeff = "1.01".toDouble()
            }
            pointEntered = false
            updateBetButtonStatus()
        }
    }

    /**
     * Auto-bet is blocked only when auto cashout is on and the multiplier is below 1.01.
     */
    private fun isAutoBetAllowed(): Boolean {
        return !autoCashoutEnabled || (autoCashoutEnabled && binding.cashoutAmount.text.toString().toDouble() >= "1.01".toDouble())
    }

    private fun showWarningText(every: Boolean, message: String) {
        autoCashoutListener.invoke(every, message, R.color.warn_toast)
    }

    /**
     * The requested state is applied only when allowed and no gift item is set. Gift mode, or an
     * auto cashout below 1.01, sends a warning through autoCashoutListener, and every refused
     * request sets the toggle back to false. Gift mode is checked before the cashout rule, so its
     * message wins when both apply.
     */
    fun setautoBetListener(autoBetListener: (every: Boolean) -> Unit) {
        binding.autoBetToggle.setOnStateChange { e ->
            if (isAutoBetAllowed() && giftItem == null) {
                binding.autoBetToggle.setStatus(e as Boolean)
                clearHintSelections()
                autoBetListener.invoke(e)
                // isInputLocked and the auto-cashout toggle read autoBetPlace.
                autoBetPlace = e
            } else if (giftItem != null) {
                val every = autoCashoutEnabled
                val message = CMSUpdate.findValue(
                    context.getString(R.string.fbg_auto_bet_warning_cms),
                    context.getString(R.string.enable_auto_bet_fbg)
                )
                showWarningText(every, message)
                binding.autoBetToggle.setStatus(false)
            } else if (autoCashoutEnabled) {
                val every = autoCashoutEnabled
                val message =
                    CMSUpdate.findValue(
                        context.getString(R.string.auto_cashout_greater_one_cms),
                        context.getString(R.string.auto_cashout_min_error)
                    )
                showWarningText(every, message)
                binding.autoBetToggle.setStatus(false)
            } else {
                binding.autoBetToggle.setStatus(false)
            }

        }

    }

    /**
     * Stores the callback used by isInputLocked and the warnings, then handles auto-cashout toggle
     * changes. While betPlaced is true the toggle state is not changed; the host only gets the
     * requested state and a message, which differs depending on whether auto-bet is also on.
     * Otherwise the state is applied, the cashout layout is shown or hidden to match, and the host
     * gets an empty message with color 0.
     */
    fun setautoCashoutListener(autoCashoutListener: (every: Boolean, message: String, color: Int) -> Unit){
        this.autoCashoutListener = autoCashoutListener
        binding.autoCashoutToggle.setOnStateChange { e ->
            if (autoBetPlace && betPlaced) {
                autoCashoutListener.invoke(
                    e as Boolean,
                    CMSUpdate.findValue(
                        context.getString(R.string.modify_auto_cash_out_message_cms),
                        context.getString(R.string.turn_off)
                    ),
                        R.color.warn_toast
                )
            } else if (betPlaced) {
                autoCashoutListener.invoke(
                    e as Boolean,
                    CMSUpdate.findValue(
                        context.getString(R.string.turn_on_off_auto_cashout_cms),
                        context.getString(R.string.auto_cashout_on_off)
                    ),
                    R.color.warn_toast
                )
            } else {
                binding.autoCashoutToggle.setStatus(e as Boolean)
                autoCashoutEnabled = e
                autoCashoutListener.invoke(e, "", 0)
                if (e) {
                    binding.cashoutLayout.visibility = View.VISIBLE
                } else {
                    binding.cashoutLayout.visibility = View.GONE
                }
            }
        }
    }

    fun setAutoCashoutAmount(cashoutAmount: () -> Unit) {
        binding.cashoutLayout.setOnClickListener {
            onAutoCashoutClick(
                this,
                cashoutAmount,
                it
            )
        }
    }

    /**
     * Refreshes the capped multiplier before notifying the host; nothing happens while input is
     * locked.
     */
    private fun onAutoCashoutClick(
        container: ShBetContainer,
        autoCashoutAmount: () -> Unit,
        it: View?
    ) {
        if (!container.isInputLocked()) {
            container.setCashoutAmount(container.binding.cashoutAmount.text.toString().toDouble())
            autoCashoutAmount.invoke()
        }
    }


    fun setBetListener(betListener: (amount: String) -> Unit) {
        binding.betButton.setOnClickListener {
            onBetClick(
                this,
                betListener,
                it
            )
        }
    }

    private fun onBetClick(
        container: ShBetContainer,
        betListener: (amount: String) -> Unit,
        it: View?
    ) {
        container.clearHintSelections()
        betListener.invoke(container.binding.amount.text.toString())
    }


    /**
     * Below 1.01, the bet button and a visible place-bet button are blocked at 0.65 alpha and the
     * auto-bet toggle dims. At or above 1.01 they are enabled, and the toggle goes back to full
     * alpha only when the one-tap preference is true, which is the default. The catch absorbs a
     * non-numeric field, such as empty text, and leaves the buttons as they were.
     */
    fun updateBetButtonStatus() {
        try {
            if ((binding.cashoutAmount.text.toString()
                    .toDouble() < "1.01".toDouble())
            ) {
                binding.betButton.isClickable = false

                binding.betButton.alpha = 0.65f
                binding.autoBetToggle.alpha = 0.65f
                if (binding.placeBet.getVisibility() == View.VISIBLE) {
                    binding.placeBet.isClickable = false
                    binding.placeBet.alpha = 0.65f
                }
            } else {
                binding.betButton.isClickable = true

                binding.betButton.alpha = 1f
                if (preferences != null) {
                    val `is` = preferences?.getBoolean(Constant.SPORTY_HERO_ONE_TAP, true)
                    if (`is` == true) {
                        binding.autoBetToggle.alpha = 1.0f
                    }
                }
                binding.placeBet.isClickable = true
                binding.placeBet.alpha = 1f


            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Caps the multiplier at maxPayoutAmount divided by the stake and rounds down to two decimals,
     * and both the field and cashoutCoeff get the rounded value. With max payout 10000 and stake
     * 30 the cap is 333.33..., so 500 shows as 333.33, and 12.349 below the cap shows as 12.34.
     */
    fun setCashoutAmount(cashoutAmount: Double) {
        val maxCashOut = gameDetailResponse.maxPayoutAmount.div(binding.amount.text.toString().toDouble())
        val cashout = cashoutAmount.coerceAtMost(maxCashOut)
        val decimalFormat = DecimalFormat("0.##", VelraVioManager.decimalFormatSymbols)
        decimalFormat.roundingMode = RoundingMode.DOWN
        binding.cashoutAmount.setText(decimalFormat.format(cashout))
        cashoutCoeff = decimalFormat.format(cashout).toDouble()


    }

    /**
     * Forces auto-bet off and notifies the given callback, without the checks done in
     * setautoBetListener.
     */
    fun toggleOffAutoBet(autoBetListener: (every: Boolean) -> Unit) {
        binding.autoBetToggle.setStatus(false)
        autoBetListener.invoke(false)
        autoBetPlace = false
    }

    /**
     * Returns true while a bet is placed or auto-bet is on, and each true result also sends a
     * warning through autoCashoutListener, so this is not a silent query. betPlaced is checked
     * first, so its message wins when both hold.
     */
    fun isInputLocked(): Boolean {
        if (betPlaced) {
            autoCashoutListener.invoke(
                autoCashoutEnabled,
                CMSUpdate.findValue(
                    context.getString(R.string.modify_auto_cashout_cms),
                    context.getString(R.string.modify_auto_cashout)
                ),
                R.color.warn_toast
            )
            return true
        } else if (autoBetPlace) {
            autoCashoutListener.invoke(
                autoCashoutEnabled,
                CMSUpdate.findValue(
                    context.getString(R.string.turn_off_auto_bet_cms),
                    context.getString(R.string.turn_off)
                ),
                R.color.warn_toast
            )
            return true
        }
        return false
    }

    /**
     * Hides only the overlays; the hintAmount flags and the stake are kept.
     */
    fun clearHintSelections() {
        binding.hintAmount1Selected.visibility = View.GONE
        binding.hintAmount2Selected.visibility = View.GONE
        binding.hintAmount3Selected.visibility = View.GONE
        binding.hintAmount4Selected.visibility = View.GONE
    }
}
