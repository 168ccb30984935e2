/*
 * Renders a bet slip footer: stake inputs, total stakes, withholding tax, net win, bonus, excise
 * tax, gifts, and two mutually exclusive toggles, flexible and obreNor. Bet type 1 drives the
 * singles views, 2 the multiple views and 3 the system total. The host calls init once with a
 * GaltaNor and Activity before any method that reads galtaNorData, and registers a FooterListener
 * to receive clicks and keyboard events. Fresh figures arrive through updateFooterInfo and
 * updateTotalOddAndWHTaxAndNetWin, which push into BehaviorSubjects; setupAutoBetPanels combines
 * those with the auto-bet times, so changing the times recomputes tax, net win, bonus and excise.
 * Toggle choices persist in JalvedorStakeState, times in SimShareData, and
 * JalvedorSettings.isSimulateMode switches most rules.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.coroutineScope
import app.binding.JalvedorFooterBinding
import app.binding.SprJalvedorHintBinding
import app.jalvedor.AppConfig
import app.jalvedor.JalveDorSelection
import app.jalvedor.JalvedorHelper
import app.jalvedor.JalvedorManager
import app.jalvedor.JalvedorSettings
import app.jalvedor.JalvedorStakeState
import app.jalvedor.BonusConfig
import app.jalvedor.BonusInfo
import app.gift.bizname.VisibilityState
import app.gift.navigation.Destination
import route.RouteFactory
import app.rx.SubscriberAdapter
import app.specifier.RoundedBackgroundDrawable
import app.specifier.SimTicketUtils
import app.tax.MultipleWHTaxAndNetWin
import app.tax.SingleWHTaxAndNetWin
import app.util3.SpanBuilder
import app.ui.util.ViewUtils
import app.util.ActivityNavigator
import app.util.AmountFormatter
import app.util.DrawableTint
import app.util.LocalizedDrawables
import app.util.NumberFormatUtils
import app.util.ServiceLocator
import app.util.SharedPrefs
import app.util.ToastUtils
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.extensions.fromHtml2
import com.elnetia.extensions.getStringRes
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.EditTextWithKeyBoard
import com.elnetia.plugin.elmelio.data.JalveDorInfo
import com.elnetia.plugin.elmelio.data.FlexibleBetConfig
import com.elnetia.plugin.elmelio.data.FooterInfo
import com.elnetia.plugin.elmelio.data.sim.SimShareData
import com.elnetia.plugin.galtaNor.data.GaltaNor
import currency.Currency2
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android layout
 * inflation and code creation need.
 */
class JalveDorFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent with attachToRoot true inflates the footer layout directly as
     * children of this RelativeLayout, so every view is reached through binding.
     */
    private val binding = JalvedorFooterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the four combineLatest subscriptions made in setupAutoBetPanels; clearDisposables
     * calls clear, which stops them but leaves the container usable for later additions.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Multiplying by -1 turns a tax amount into a deduction for display, e.g. a tax of 5.00 is
     * shown as -5.00.
     */
    private val negativeOne by lazy { BigDecimal.ONE.negate() }

    /**
     * Seeded with 1 so each combined stream can emit as soon as its data subject receives a value,
     * using a multiplier of 1 until a times panel reports otherwise.
     */
    private val autoBetTimesPublishSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(1)
    /**
     * Exposes the same subject instance, so outside subscribers see every times change from both
     * panels.
     */
    val autoBetTimeSubject: BehaviorSubject<Int> = autoBetTimesPublishSubject
    /**
     * No initial value: the single combined stream stays silent until updateFooterInfo publishes
     * single-bet data.
     */
    private val singleWHTaxAndNetWinPublishSubject: BehaviorSubject<SingleWHTaxAndNetWin> = BehaviorSubject.create()
    /**
     * Filled by updateFooterInfo and updateTotalOddAndWHTaxAndNetWin for bet type 2; no initial
     * value, so the multiple stream waits for the first publish.
     */
    private val multipleWHTaxAndNetWinPublishSubject: BehaviorSubject<MultipleWHTaxAndNetWin> = BehaviorSubject.create()
    /**
     * Pairs the GaltaNor that decides whether excise is shown with the per-bet excise text.
     */
    private val exciseTaxPublishSubject: BehaviorSubject<Pair<GaltaNor, String>> = BehaviorSubject.create()
    /**
     * Fed by setBonus; its stream multiplies the bonus by the auto-bet times.
     */
    private val bonusPublishSubject: BehaviorSubject<BigDecimal> = BehaviorSubject.create()
    /**
     * Only setAdjustTax feeds this, and only from updateTotalOddAndWHTaxAndNetWin in simulate
     * mode, yet the excise stream needs all three inputs, so excise is never recomputed until this
     * has received a value once.
     */
    private val adjustTaxPublishSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * lateinit: updateFooterState and both tax calculators read it, so calling them before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var galtaNorData: GaltaNor
    /**
     * Every callback goes through a safe call, so events raised before setListener are silently
     * dropped.
     */
    private var listener: FooterListener? = null

    /**
     * Click and keyboard handlers are wired at construction; they look up listener when fired, so
     * setListener may be called later.
     */
    init {
        bindListeners()
    }

    /**
     * Must run before updateFooterState and the tax streams. galtaNorData is assigned first
     * because the withholding-tax visibility call below reads it, and setupAutoBetPanels runs
     * last, adding one set of subscriptions to compositeDisposable per call.
     */
    fun init(galtaNor: GaltaNor, activity: Activity) {
        this.galtaNorData = galtaNor

        setupGiftsDrawable()

        setupGalveTra(activity)

        setMultipleTotalOddsMaxWidthTo70PercentScreen(activity)

        binding.singlesKeyboardView.setAlviLioToolStatus(3)
        binding.multipleKeyboardView.setAlviLioToolStatus(3)

        // initialize whTax
        setShowWHTax(this.galtaNorData.isWhTaxVisible(JalvedorSettings.isSimulateMode))

        // Restores the toggles from stored state: flexible mirrors isConfirmed and obreNor mirrors
        // isBusy, the same flags their click handlers write.
        binding.flexible.isChecked = JalvedorStakeState.isConfirmed()
        binding.obreNor.isChecked = JalvedorStakeState.isBusy()

        // simulate bet
        setupAutoBetPanels()
    }

    /**
     * Refreshes the bonus hint, clears boost styling, optionally seeds the multiple keyboard, and
     * sets the multiple total to stake × current auto-bet times, e.g. value "2.5" with 4 times
     * shows 10.00.
     */
    fun bindSimulateState(selectionValueEmpty: Boolean, obj: JalveDorSelection) {
        updateBonusHint()
        setBoostStyle(false) // reset Boost style

        if (selectionValueEmpty) {
            // obj.value is copied into the multiple keyboard only when the caller reports that the
            // selection value was empty.
            binding.multipleKeyboardView.setInputData(obj.value)
        }

        if (obj.value.isNotEmpty()) {
            // A non-numeric obj.value makes the BigDecimal constructor throw
            // NumberFormatException; an empty value is handled by the zero branch instead.
            binding.multipleTotalStakeValue.text = AmountFormatter.format(BigDecimal(obj.value).multiply(BigDecimal(simCurrentAutoTimes)))
        } else {
            binding.multipleTotalStakeValue.text = AmountFormatter.format(BigDecimal.ZERO)
        }

        // The triangle offset depends on the checkbox's position on screen, which is only known
        // after the next layout pass, so a one-shot layout listener realigns it.
        if (binding.flexible.isChecked) {
            addLayoutListener(binding.flexible)
        }
        if (binding.obreNor.isChecked) {
            addLayoutListener(binding.obreNor)
        }
    }

    /**
     * An empty string leaves whatever the singles keyboard already holds.
     */
    fun setInitSingle(singleInput: String) {
        if (singleInput.isNotEmpty()) {
            binding.singlesKeyboardView.setInputData(singleInput)
        }
    }

    /**
     * isSimulateEntranceClicked also resets the auto-bet times to the SimShareData value.
     */
    fun updateSimulateState(simState: Boolean, isSimulateEntranceClicked: Boolean) {
        updateSimulateTimesPanels(simState, isSimulateEntranceClicked)
        updateStakeVisibility(simState)
    }

    /**
     * Both times panels share one rule: shown only in simulate mode with auto-bet enabled.
     */
    private fun updateSimulateTimesPanels(simState: Boolean, resetTimes: Boolean) {
        val autoBetEnabled = SimShareData.isAutoBetEnabled
        binding.singleSimulateTimesPanel.visibility = if (simState && autoBetEnabled) View.VISIBLE else View.GONE
        binding.multipleSimulateTimesPanel.visibility = if (simState && autoBetEnabled) View.VISIBLE else View.GONE
        if (resetTimes) {
            resetAutoBetTimes()
        }
    }

    /**
     * Pauses both keyboards before hiding them; refreshInputs hides without pausing.
     */
    fun pauseInputs() {
        binding.multipleKeyboardView.pause()
        binding.singlesKeyboardView.pause()
        binding.multipleKeyboardView.hideKeyboard()
        binding.singlesKeyboardView.hideKeyboard()
    }

    /**
     * The stake row shows when simulate auto-bet is active, or in any mode while the manager has
     * selections; when hidden, the simulate stake inside the multiple keyboard is hidden too.
     */
    private fun updateStakeVisibility(isSimulateMode: Boolean) {
        val shouldShow = (SimShareData.isAutoBetEnabled && isSimulateMode) || JalvedorManager.getInstance().hasSelections()
        binding.stakeLabel.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.stakeValue.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (!shouldShow) {
            binding.multipleKeyboardView.hideSimulateStake()
        }
    }

    /**
     * Stops the combined streams; the subjects keep their latest values, so a fresh set of
     * subscriptions would replay them immediately.
     */
    fun clearDisposables() {
        compositeDisposable.clear()
    }

    /**
     * Clears both the singles input and its warning, passing color 0 with the empty message.
     */
    fun clearSingleInput() {
        binding.singlesKeyboardView.setInputData("")
        binding.singlesKeyboardView.setWarning("", 0)
    }

    /**
     * Returns the stake text for the bet type with grouping commas stripped. Type 1 in simulate
     * mode returns the raw per-bet keyboard input, otherwise the singles total label. Type 3
     * returns the system total label, and any other type returns an empty string.
     */
    fun getTotalStake(betType: Int, betTotalCount: Long): String {
        timber.log.Timber.tag("SB_COMMON").i("[getTotalStake] orderBetType=$betType, multipleCount =$betTotalCount")
        return when (betType) {
            1 ->
                if (JalvedorSettings.isSimulateMode) {
                    binding.singlesKeyboardView.inputData
                } else {
                    binding.singlesTotalStake.text.toString()
                }
            2 -> {
                // Empty, "0" and "." inputs become "0.00". Outside simulate the stake is
                // multiplied by the bet count, e.g. "1.50" × 3 gives "4.50" because BigDecimal
                // keeps the scale of 2. Unparsable text falls back to "0.00".
                var stake = binding.multipleKeyboardView.inputData?.trim()?.takeIf { it.isNotEmpty() && it != "0" && it != "." } ?: "0.00"
                if (!JalvedorSettings.isSimulateMode) {
                    stake = try {
                        BigDecimal(stake).multiply(BigDecimal(betTotalCount)).toString()
                    } catch (e: NumberFormatException) {
                        "0.00"
                    }
                }
                stake
            }
            3 -> binding.systemTotalStake.text.toString()
            else -> ""
        }.replace(",".toRegex(), "")
    }

    fun updateFooterState(simulateMode: Boolean, flexBetStatus: VisibilityState, obreNorStatus: VisibilityState, shouldUpdateHint: Boolean, isLogin: Boolean, resetTogglesAndHints: Boolean) {
        // The reset unchecks flexible and also clears its stored confirmed flag and the indicator,
        // so the view and JalvedorStakeState stay in step.
        if (resetTogglesAndHints) {
            binding.flexible.isChecked = false
            JalvedorStakeState.setConfirmed(false)
            binding.indicatorLayout.gone()
        }

        setNetWinBackground(true, simulateMode)
        setBetBonusHintUI(simulateMode)
        // Gifts are shown only outside simulate and when both AccountHelper and the caller report
        // a login.
        setGiftsVisible(!simulateMode && AccountHelper.getInstance().isLogin && isLogin)
        updateFlexibetVisibility(flexBetStatus, obreNorStatus)
        updateGalveTraVisibility(simulateMode)
        setShowWHTax(galtaNorData.isWhTaxVisible(simulateMode))

        // The max stake is always formatted with US grouping whatever the device locale, e.g.
        // 50000 becomes "50,000".
        binding.invalidWarning.text = resources.getString(R.string.component_jalvedor__total_stake_cannot_exceed_vmaxstake, NumberFormat.getNumberInstance(Locale.US).format(AppConfig.getInstance().maxStake.toDouble()))

        updateBonusHintVisibility(shouldUpdateHint, simulateMode)

        // When simulation is available the single total shows a "-" placeholder.
        if (SimTicketUtils.canSimulate()) {
            setSingleTotalStake("-")
        }
    }

    /**
     * Puts "--" placeholders into net win, withholding tax and bonus until the next figures
     * arrive.
     */
    fun setLoading(showWhTax: Boolean) {
        binding.netWin.text = "--"
        setShowWHTax(showWhTax)
        binding.whTax.text = "--"
        binding.bonus.text = "--"
    }

    /**
     * setAllStakeText also sets both keyboard inputs to null, so typed stakes are cleared as well
     * as the total labels.
     */
    fun resetFooter(showWHTax: Boolean, showGifts: Boolean) {
        val zero = resources.getString(R.string.app_common__zero)
        setAllStakeText(zero)
        setShowWHTax(showWHTax)
        setGiftsVisible(showGifts)
    }

    /**
     * Computes validity and max-stake overflow separately, shows the matching warnings, and
     * returns only the validity.
     */
    fun validateInput(orderBetType: Int, obj: JalveDorSelection, multipleTotalCount: Long): Boolean {
        val result = isValidStake(orderBetType, obj, multipleTotalCount)
        val transcendMaxStake = exceedsMaxStake(orderBetType, obj, multipleTotalCount)

        showStakeWarning(orderBetType, obj.msg, transcendMaxStake)
        return result
    }

    /**
     * Starts from "valid only if obj.msg is empty", then returns false early when the stake is
     * over the configured max stake, even with an empty message. A non-numeric obj.value throws
     * from the BigDecimal constructor.
     */
    fun isValidStake(orderBetType: Int, obj: JalveDorSelection, multipleTotalCount: Long): Boolean {
        val result = TextUtils.isEmpty(obj.msg)

        when (orderBetType) {
            1 -> {
                timber.log.Timber.tag("SB_COMMON").i("[Single Footer] obj.msg=" + obj.msg)
                // A single stake is checked per bet against maxStake, e.g. 1500 against 1000 is
                // invalid.
                if (!TextUtils.isEmpty(obj.value) && BigDecimal(obj.value).compareTo(AppConfig.getInstance().maxStake) > 0) {
                    return false
                }
            }
            // Since && binds tighter than ||, this reads: (simulate and value > max) or (value
            // present, count not 1, value × count > max). For example, max 1000 with value 300 and
            // count 4 gives 1200 and fails; outside simulate a count of 1 leaves only the message
            // to decide.
            2 -> if (JalvedorSettings.isSimulateMode && !TextUtils.isEmpty(obj.value)
                    && BigDecimal(obj.value).compareTo(AppConfig.getInstance().maxStake) > 0
                    || !TextUtils.isEmpty(obj.value) && multipleTotalCount != 1L
                    && BigDecimal(obj.value).multiply(BigDecimal(multipleTotalCount)).compareTo(AppConfig.getInstance().maxStake) > 0) {
                return false
            }
        }

        return result
    }

    /**
     * Repeats the overflow conditions of isValidStake but ignores obj.msg; validateInput uses this
     * for the banner and isValidStake for the result, so the two must change together.
     */
    private fun exceedsMaxStake(orderBetType: Int, obj: JalveDorSelection, multipleTotalCount: Long): Boolean {
        return when(orderBetType) {
            1 -> !TextUtils.isEmpty(obj.value) && BigDecimal(obj.value).compareTo(AppConfig.getInstance().maxStake) > 0
            2 -> JalvedorSettings.isSimulateMode && !TextUtils.isEmpty(obj.value)
                    && BigDecimal(obj.value).compareTo(AppConfig.getInstance().maxStake) > 0
                    || !TextUtils.isEmpty(obj.value) && multipleTotalCount != 1L
                    && BigDecimal(obj.value).multiply(BigDecimal(multipleTotalCount)).compareTo(AppConfig.getInstance().maxStake) > 0
            else -> false
        }
    }

    /**
     * Builds the single-bet tax and net-win texts from the potential-win range ptMin..ptMax. The
     * tax comes from galtaNorData.calcWhTax, and the bonus and auto-bet times are applied before
     * formatting. When ptMin ≥ ptMax one value is shown, otherwise "min~max". For example, with no
     * bonus, taxes 10 and 20 and 2 times, the tax shows -20~-40 and the net win 180~360 for a
     * 100..200 range.
     */
    private fun updateSingleWHTaxAndNetWin(ptMin: BigDecimal, ptMax: BigDecimal, bonus: BigDecimal, minStake: BigDecimal, maxStake: BigDecimal, autoBetTimes: Int, isSimulateMode: Boolean) {
        val times = BigDecimal(autoBetTimes)

        // When both ends of the range are equal, the min tax is computed with maxStake so both
        // ends use the same stake.
        var minOutputTax = galtaNorData.calcWhTax(isSimulateMode, ptMin, if (ptMin.compareTo(ptMax) == 0) maxStake else minStake)
        val maxOutputTax = galtaNorData.calcWhTax(isSimulateMode, ptMax, maxStake)

        var maxTaxWithBonus = maxOutputTax.add(bonus)
        // In simulate mode amounts are rounded HALF_UP to cents before multiplying by the times,
        // e.g. 1.005 becomes 1.01, and 3 times then gives 3.03.
        if (isSimulateMode) {
            maxTaxWithBonus = maxTaxWithBonus.setScale(2, RoundingMode.HALF_UP)
        }
        val maxWHTax = AmountFormatter.format(maxTaxWithBonus.multiply(times).multiply(negativeOne))

        var maxNet = ptMax.add(bonus).subtract(maxOutputTax)
        if (isSimulateMode) {
            maxNet = maxNet.setScale(2, RoundingMode.HALF_UP)
        }
        val maxNetWin = AmountFormatter.format(maxNet.multiply(times))

        val whTaxTxt: String
        // Kotlin's >= on BigDecimal uses compareTo, so 2.0 and 2.00 count as equal and collapse to
        // one value.
        if (ptMin >= ptMax) {
            var minTaxWithBonus = minOutputTax.add(bonus)
            if (isSimulateMode) {
                minTaxWithBonus = minTaxWithBonus.setScale(2, RoundingMode.HALF_UP)
            }
            whTaxTxt = AmountFormatter.format(minTaxWithBonus.multiply(times).multiply(negativeOne))
        } else {
            if (isSimulateMode) {
                minOutputTax = minOutputTax.setScale(2, RoundingMode.HALF_UP)
            }
            whTaxTxt = AmountFormatter.format(minOutputTax.multiply(times).multiply(negativeOne)) +
                    getStringRes(R.string.app_common__tilde) + maxWHTax
        }

        val netWinTxt: String
        if (ptMin >= ptMax) {
            var minNet = ptMin.add(bonus).subtract(minOutputTax)
            if (isSimulateMode) {
                minNet = minNet.setScale(2, RoundingMode.HALF_UP)
            }
            netWinTxt = AmountFormatter.format(minNet.multiply(times))
        } else {
            var minNet = ptMin.subtract(minOutputTax)
            if (isSimulateMode) {
                minNet = minNet.setScale(2, RoundingMode.HALF_UP)
            }
            netWinTxt = AmountFormatter.format(minNet.multiply(times)) +
                    getStringRes(R.string.app_common__tilde) + maxNetWin
        }

        timber.log.Timber.tag("SB_TAX").i("[showSingleFooterWHTaxAndNetWin] " +
                "type = ${galtaNorData.getTaxLabel(isSimulateMode)}, wh tax = $whTaxTxt, net win = $netWinTxt, " +
                "min stake = $minStake, max stake = $maxStake")
        binding.netWin.text = netWinTxt
        binding.whTax.text = whTaxTxt

        // Passing null means only the blocked-bonus placeholders can apply; the net-win override
        // in setBonusTaxPlaceholders needs a non-null amount.
        setBonusTaxPlaceholders(null)
        // The listener receives the max tax and max net win strings only while the manager has
        // selections.
        if (JalvedorManager.getInstance().hasSelections()) {
            listener?.showError(maxWHTax, maxNetWin)
        }
    }

    /**
     * Multiple-bet counterpart: totalStake = stake × multipleCount, e.g. 2 × 3 = 6. The max tax
     * uses maxPW with totalStake; the min tax uses minScaled with totalStake when the range
     * collapses, otherwise with the per-bet stake.
     */
    private fun updateMultipleWHTaxAndNetWin(minScaled: BigDecimal, maxScaled: BigDecimal, maxPW: BigDecimal, stake: BigDecimal, multipleCount: Long, autoBetTimes: Int, isSimulateMode: Boolean) {
        val scaleAutoBetTimes = BigDecimal(autoBetTimes)
        val count = BigDecimal(multipleCount)
        val totalStake = stake.multiply(count)

        var minWhTax = galtaNorData.calcWhTax(isSimulateMode, minScaled, if (minScaled >= maxScaled) totalStake else stake)
        var maxWhTax = galtaNorData.calcWhTax(isSimulateMode, maxPW, totalStake)
        if (isSimulateMode) {
            maxWhTax = maxWhTax.setScale(2, RoundingMode.HALF_UP)
        }
        val maxWhTaxTxt = AmountFormatter.format(maxWhTax.multiply(scaleAutoBetTimes).multiply(negativeOne))

        // Net win at the top of the range is maxPW minus the max tax, before the times multiplier.
        var maxNetWin = maxPW.subtract(maxWhTax)
        if (isSimulateMode) {
            maxNetWin = maxNetWin.setScale(2, RoundingMode.HALF_UP)
        }
        val maxNetWinTxt = AmountFormatter.format(maxNetWin.multiply(scaleAutoBetTimes))

        val whTaxTxt: String
        // A collapsed range shows only the max-side figures, so minWhTax is not used in this
        // branch.
        if (minScaled >= maxScaled) {
            if (isSimulateMode) {
                maxWhTax = maxWhTax.setScale(2, RoundingMode.HALF_UP)
            }
            whTaxTxt = AmountFormatter.format(maxWhTax.multiply(scaleAutoBetTimes).multiply(negativeOne))
        } else {
            if (isSimulateMode) {
                minWhTax = minWhTax.setScale(2, RoundingMode.HALF_UP)
            }
            whTaxTxt = AmountFormatter.format(minWhTax.multiply(scaleAutoBetTimes).multiply(negativeOne)) +
                    getStringRes(R.string.app_common__tilde) + maxWhTaxTxt
        }

        val netWinTxt: String
        if (minScaled >= maxScaled) {
            var netWin = maxPW.subtract(maxWhTax)
            if (isSimulateMode) {
                netWin = netWin.setScale(2, RoundingMode.HALF_UP)
            }
            netWinTxt = AmountFormatter.format(netWin.multiply(scaleAutoBetTimes))
        } else {
            var netWin = minScaled.subtract(minWhTax)
            if (isSimulateMode) {
                netWin = netWin.setScale(2, RoundingMode.HALF_UP)
            }
            netWinTxt = AmountFormatter.format(netWin.multiply(scaleAutoBetTimes)) +
                    getStringRes(R.string.app_common__tilde) + maxNetWinTxt
        }

        binding.netWin.text = netWinTxt
        binding.whTax.text = whTaxTxt
        // The total stake label is recomputed from the stored multiple stake: × auto-bet times in
        // simulate, × bet count otherwise, e.g. "5" with 3 times shows 15. A null stored value
        // leaves the label unchanged.
        val multipleStake = JalvedorStakeState.getMultipleStake().value
        if (multipleStake != null) {
            if (isSimulateMode) {
                binding.multipleTotalStakeValue.text = AmountFormatter.format(BigDecimal(multipleStake).multiply(BigDecimal(autoBetTimes)))
            } else {
                binding.multipleTotalStakeValue.text = AmountFormatter.format(BigDecimal(multipleStake).multiply(BigDecimal(multipleCount)))
            }
        }
        // In simulate mode with the multi-bet bonus off, this replaces the net win just written
        // with minScaled.
        setBonusTaxPlaceholders(minScaled)
    }

    fun hideSingleAlviLio() {
        binding.singlesKeyboardView.hideAlviLio()
    }

    /**
     * Simulate mode always disables obreNor; otherwise it is enabled only for VISIBLE_ENABLE.
     */
    fun setOneBetEnable(status: VisibilityState) {
        binding.obreNor.isEnabled = if (JalvedorSettings.isSimulateMode) false else status == VisibilityState.VISIBLE_ENABLE
    }

    /**
     * Boost shows the boost drawable with white text; otherwise the background is fully
     * transparent and the text uses the primary type color.
     */
    fun setBoostStyle(boost: Boolean) {
        if (boost) {
            binding.netWin.setBackgroundResource(R.drawable.spr_boost_background)
            binding.netWin.setTextColor(Color.WHITE)
        } else {
            binding.netWin.setBackgroundColor(Color.parseColor("#00000000"))
            binding.netWin.setTextColor(ContextCompat.getColor(context, R.color.text_type1_primary))
        }
    }

    /**
     * Applies the flexible state: first hides obreNor extras when it is unchecked, then enables
     * flexible only for VISIBLE_ENABLE. Disabling also unchecks it and clears its stored flag.
     * While checked, the number, arrows and hint are set from minPB and the event count.
     * updateStakeDisplay runs at the end in every case.
     */
    fun updateFlexibetState(enableFlexibet: VisibilityState, isExistBonus: Boolean, minPB: Int, multipleTotalCount: Long, multipleTotalStake: String, multipleFlexibetEventNum: Int) {
        if (!binding.obreNor.isChecked) {
            binding.obreNorHint.gone()
            binding.obreNorStillWinBg.gone()
            binding.obreNorRemainingBonusLayout.gone()
        }

        binding.flexible.isEnabled = enableFlexibet == VisibilityState.VISIBLE_ENABLE

        if (!binding.flexible.isEnabled) {
            if (binding.flexible.isChecked) {
                binding.flexible.isChecked = false
                JalvedorStakeState.setConfirmed(false)
                binding.indicatorLayout.gone()
            }
        }

        // This reads the checkbox after the possible uncheck above, so a toggle that was just
        // disabled takes the else branch.
        if (isFlexibleChecked) {
            binding.flexibet.visible()
            // With a bonus present both arrows are locked and only minPB is shown.
            if (isExistBonus) {
                binding.arrowUp.setStateAvailable(false)
                binding.arrowDown.setStateAvailable(false)
                binding.flexibetNum.text = minPB.toString()
                binding.flexibetHint.gone()
            } else {
                // Fewer than two eligible events shows a colored "2", locks both arrows and shows
                // the cannot-use notice.
                if (multipleFlexibetEventNum < 2) {
                    binding.flexibetHint.gone()
                    val n = SpanBuilder("")
                    n.appendColored("2", ContextCompat.getColor(context, R.color.text_type2_tertiary))
                    binding.flexibetNum.text = n
                    binding.arrowUp.setStateAvailable(false)
                    binding.arrowDown.setStateAvailable(false)
                    binding.flexicannot.visible()
                } else {
                    binding.flexicannot.gone()

                    // Example: 5 events and minPB 3 hides the bonus row, enables the arrows, shows
                    // a hint for 2 more events and the label "3+ of 5". A minPB above the event
                    // count matches no branch and leaves these views as they were.
                    if (minPB < multipleFlexibetEventNum) {
                        binding.bonusLabel.gone()
                        binding.bonus.gone()
                        binding.bonusHint.gone()

                        binding.arrowUp.setStateAvailable(true)
                        binding.arrowDown.setStateAvailable(true)

                        // The down arrow is locked once minPB equals FlexibleBetConfig.getMinLimit
                        // for this event count.
                        if (minPB == FlexibleBetConfig.getMinLimit(multipleFlexibetEventNum)) {
                            binding.arrowDown.setStateAvailable(false)
                        }

                        binding.flexibetHint.visible()
                        val lessThanMultipleEventCount = multipleFlexibetEventNum - minPB

                        // With one event left, the up arrow would reach the full count, so it is
                        // locked; the down arrow is re-evaluated against the min limit.
                        if (lessThanMultipleEventCount == 1) {
                            binding.arrowUp.setStateAvailable(false)
                            binding.arrowDown.setStateAvailable(minPB > FlexibleBetConfig.getMinLimit(multipleFlexibetEventNum))
                        }

                        // The plural suffix follows the remaining count, so 1 and 2 get different
                        // endings.
                        val countContent = resources.getString(R.string.component_jalvedor__android_if_up_to_vthreshold_vgamecuttext_ticket_tip, lessThanMultipleEventCount.toString(), ActivityNavigator.getPluralSuffix(lessThanMultipleEventCount, binding.flexibetHint.context))
                        binding.flexibetHint.text = ViewUtils.highlightMarkedText(countContent, ContextCompat.getColor(context, R.color.text_type2_tertiary), 12, null)

                        val s = SpanBuilder()
                        s.appendBold("$minPB+ ")
                        s.appendColoredSized("of $multipleFlexibetEventNum", ContextCompat.getColor(context, R.color.absolute_type2), ViewUtils.dpToPx(context, 14))
                        binding.flexibetNum.text = s
                    } else if (minPB == multipleFlexibetEventNum) {
                        binding.arrowUp.setStateAvailable(false)
                        binding.arrowDown.setStateAvailable(minPB > FlexibleBetConfig.getMinLimit(multipleFlexibetEventNum))

                        binding.flexibetHint.gone()
                        binding.flexibetNum.text = minPB.toString()
                        binding.flexibetNum.setBackgroundColor(Color.WHITE)
                    }
                }
            }
        } else {
            // The indicator is hidden only when neither toggle is checked, since a checked obreNor
            // still uses it.
            if (!binding.flexible.isChecked && !binding.obreNor.isChecked) {
                binding.indicatorLayout.gone()
            }
            binding.flexibet.gone()
        }
        updateStakeDisplay(isExistBonus, multipleTotalCount, multipleTotalStake)
    }

    /**
     * Writes the per-type views, then the shared bonus, net win, tax, excise and gift fields, and
     * finally publishes to the subjects. No scheduler is applied to the subjects, so the combined
     * streams run at once on this thread. They overwrite the net win and tax just set with values
     * scaled by the auto-bet times (for singles only when the listener reports max bets of 1).
     */
    fun updateFooterInfo(info: FooterInfo, multipleCount: Long) {
        when (info.betType) {
            1 -> {
                binding.singlesKeyboardView.setNumberSingleText(info.canBetStatusCount)
                // The label reads as a plain stake for one bet and as a stake per bet otherwise.
                if (info.betTotalCount == 1L) {
                    binding.singlesKeyboardView.setStakeText(resources.getString(R.string.common_functions__stake))
                } else {
                    binding.singlesKeyboardView.setStakeText(resources.getString(R.string.component_jalvedor__stake_per_bet))
                }
                setSingleTotalStake(info.singleTotalStake)
                // Single bets always clear obreNor; multiple bets clear it only without a bonus.
                resetObreNor()
            }
            2 -> {
                binding.multipleTotalOdds.text = info.multipleTotalOdds
                setBonusTaxPlaceholders(info.multipleMinScaled)
                if (!info.isExistBonus) {
                    resetObreNor()
                }
                binding.multipleTotalStakeValue.text = AmountFormatter.format(info.multipleTotalStake)
            }
            3 -> binding.systemTotalStake.text = info.systemTotalStake
        }

        // The bonus row shows only when a bonus exists and is above zero; a null bonus leaves the
        // bonus subject's last value in place.
        updateBonusVisibility(info.isExistBonus && info.bonus != null && info.bonus.compareTo(BigDecimal.ZERO) > 0)
        if (info.bonus != null) {
            setBonus(info.bonus)
        }
        binding.netWin.text = info.potentialWin
        setShowWHTax(info.galtaNor.isWhTaxVisible(JalvedorSettings.isSimulateMode))
        val isExciseTaxEnable = info.galtaNor.isExciseEnabled(JalvedorSettings.isSimulateMode)
        setExciseTax(isExciseTaxEnable, info.exciseTax)
        binding.whTax.text = info.getWHTax()
        if (info.gift != null) {
            setGifts(info.gift)
        }
        binding.invalidWarning.gone()

        // Any Throwable raised while building the tax objects or emitting them is logged at debug
        // level and dropped, so a bad figure does not stop the rest of the footer from updating.
        try {
            exciseTaxPublishSubject.onNext(Pair(info.galtaNor, info.exciseTax))
            when (info.betType) {
                1 -> singleWHTaxAndNetWinPublishSubject.onNext(SingleWHTaxAndNetWin(info.ptMin, info.ptMax, info.bonus, info.minStake, info.maxStake))
                2 -> multipleWHTaxAndNetWinPublishSubject.onNext(MultipleWHTaxAndNetWin(info.minScaled, info.maxScaled, info.maxPW, info.stake, multipleCount))
            }
        } catch (e: Throwable) {
            timber.log.Timber.d("[updateFooterInfo] : $e")
        }
    }

    /**
     * Adds a tinted play-arrow icon after the gifts text with 5dp padding.
     */
    private fun setupGiftsDrawable() {
        binding.gifts.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableTint.tintResource(context, R.drawable.ic_play_arrow_green_24dp, ContextCompat.getColor(context, R.color.brand_secondary)), null)
        binding.gifts.compoundDrawablePadding = ViewUtils.dpToPx(context, 5)
    }

    /**
     * The button opens the SWIPE_BET destination and finishes the given activity if there is one.
     * It is visible only when the feature is enabled and simulate mode is off.
     */
    private fun setupGalveTra(activity: Activity?) {
        binding.btnGalveTra.setOnClickListener {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.SWIPE_BET))
            activity?.finish()
        }
        binding.btnGalveTra.visibility = if (JalvedorSettings.isGalveTraEnabled() && !JalvedorSettings.isSimulateMode) View.VISIBLE else View.GONE
    }

    private fun updateGalveTraVisibility(isSimulateMode: Boolean) {
        binding.btnGalveTra.visibility = if (JalvedorSettings.isGalveTraEnabled() && !isSimulateMode) View.VISIBLE else View.GONE
    }

    /**
     * Writes the same text to the singles total and the multiple stake value.
     */
    fun setStakeText(stake: String) {
        binding.singlesTotalStake.text = stake
        binding.stakeValue.text = stake
    }

    /**
     * Both times panels push into the same subject, and the multiple panel also notifies the
     * listener. Each panel starts from the SimShareData max and current times. Then four
     * combineLatest streams are added, each re-running its calculation whenever either the times
     * or its own data changes.
     */
    private fun setupAutoBetPanels() {
        binding.singleSimulateTimesPanel.setAutoBetTimesListener {
            autoBetTimesPublishSubject.onNext(it)
        }
        binding.singleSimulateTimesPanel.setMaxTimes(SimShareData.getAutoBetMaxTimes())
        binding.singleSimulateTimesPanel.setCurrentTimes(SimShareData.getAutoBetTimes())

        binding.multipleSimulateTimesPanel.setAutoBetTimesListener {
            autoBetTimesPublishSubject.onNext(it)
            listener?.onAutoBetClick()
        }
        binding.multipleSimulateTimesPanel.setMaxTimes(SimShareData.getAutoBetMaxTimes())
        binding.multipleSimulateTimesPanel.setCurrentTimes(SimShareData.getAutoBetTimes())

        // Each stream recalculates the footer whenever the auto bet times or its own data changes
        compositeDisposable.add(Observable.combineLatest(autoBetTimesPublishSubject, singleWHTaxAndNetWinPublishSubject,
                BiFunction { times: Int, info: SingleWHTaxAndNetWin -> Pair(times, info) })
                .subscribeWith(object : SubscriberAdapter<Pair<Int, SingleWHTaxAndNetWin>>() {
                    override fun onNext(pair: Pair<Int, SingleWHTaxAndNetWin>) {
                        // Single figures update only when the listener reports max bets of 1;
                        // without a listener they never update. The chosen times are saved to
                        // SimShareData before recalculating.
                        if (listener?.getMaxBets() == 1) {
                            SimShareData.setAutoBetTimes(pair.first)
                            updateSingleWHTaxAndNetWin(pair.second.ptMin, pair.second.ptMax, pair.second.bonus, pair.second.minStake, pair.second.maxStake, pair.first, JalvedorSettings.isSimulateMode)
                        }
                    }
                }))

        compositeDisposable.add(Observable.combineLatest(autoBetTimesPublishSubject, multipleWHTaxAndNetWinPublishSubject,
                BiFunction { times: Int, info: MultipleWHTaxAndNetWin -> Pair(times, info) })
                .subscribeWith(object : SubscriberAdapter<Pair<Int, MultipleWHTaxAndNetWin>>() {
                    override fun onNext(pair: Pair<Int, MultipleWHTaxAndNetWin>) {
                        // The multiple stream saves the times and recalculates without any
                        // max-bets check.
                        SimShareData.setAutoBetTimes(pair.first)
                        updateMultipleWHTaxAndNetWin(pair.second.minScaled, pair.second.maxScaled, pair.second.maxPW, pair.second.stake, pair.second.multipleCount, pair.first, JalvedorSettings.isSimulateMode)
                    }
                }))
        compositeDisposable.add(Observable.combineLatest(autoBetTimesPublishSubject, bonusPublishSubject,
                BiFunction { times: Int, bonus: BigDecimal -> Pair(times, bonus) })
                .subscribeWith(object : SubscriberAdapter<Pair<Int, BigDecimal>>() {
                    override fun onNext(pair: Pair<Int, BigDecimal>) {
                        // Bonus text is bonus × times, e.g. 12.50 with 2 times shows 25.00.
                        binding.bonus.text = AmountFormatter.format(pair.second.multiply(BigDecimal(pair.first)))
                    }
                }))
        compositeDisposable.add(Observable.combineLatest(autoBetTimesPublishSubject, exciseTaxPublishSubject, adjustTaxPublishSubject,
                Function3 { times: Int, exciseTaxInfo: Pair<GaltaNor, String>, adjustTax: String -> Triple(times, exciseTaxInfo, adjustTax) })
                .subscribeWith(object : SubscriberAdapter<Triple<Int, Pair<GaltaNor, String>, String>>() {
                    override fun onNext(pair: Triple<Int, Pair<GaltaNor, String>, String>) {
                        // The exact "- -" placeholder skips the update and leaves the excise text
                        // as it is.
                        if (pair.second.second == "- -") {
                            return
                        }
                        // Despite its name, this holds the auto-bet times from the first stream.
                        val multipleTotalCount = BigDecimal(pair.first)
                        val autoBetGaltaNor = pair.second.first
                        val isExciseTaxEnable = autoBetGaltaNor.isExciseEnabled(JalvedorSettings.isSimulateMode)
                        val exciseTax = NumberFormatUtils.toDecimal(pair.second.second)
                        val totalExciseTax = multipleTotalCount.multiply(exciseTax)
                        val adjustTax = pair.third

                        timber.log.Timber.tag("SB_TAX").i("[exciseTaxSubject] autoBetTimes: $multipleTotalCount, adjustTax: $adjustTax, exciseTax: $exciseTax, totalExciseTax: $totalExciseTax")

                        // With an adjust tax present, the excise is times × the GaltaNor
                        // adjustment of that amount. Otherwise it is times × the per-bet excise,
                        // e.g. 3 × 1.20 = 3.60. A non-numeric adjust tax throws from the
                        // BigDecimal constructor.
                        if (adjustTax.isNotEmpty()) {
                            autoBetGaltaNor.autoBetAdjustment.adjust(BigDecimal(adjustTax))
                            val exciseWithTimes = autoBetGaltaNor.autoBetAdjustment.adjust(BigDecimal(adjustTax))
                            setExciseTax(isExciseTaxEnable, AmountFormatter.format(multipleTotalCount.multiply(exciseWithTimes)))
                        } else {
                            setExciseTax(isExciseTaxEnable, AmountFormatter.format(totalExciseTax))
                        }
                    }
                }))
    }

    /**
     * Read from the multiple panel only; bindSimulateState uses it as the multiplier.
     */
    val simCurrentAutoTimes: Int
        get() = binding.multipleSimulateTimesPanel.currentTimes

    val singleInputViewHeight: Int
        get() = binding.singlesKeyboardView.height

    /**
     * Hides both keyboards but, unlike pauseInputs, does not pause them.
     */
    fun refreshInputs() {
        binding.singlesKeyboardView.hideKeyboard()
        binding.multipleKeyboardView.hideKeyboard()
    }

    /**
     * Shared by resetFooter: all three stake labels get the same text and both keyboards are
     * cleared with null.
     */
    private fun setAllStakeText(text: String) {
        binding.singlesTotalStake.text = text
        binding.stakeValue.text = text
        binding.systemTotalStake.text = text

        binding.multipleKeyboardView.setInputData(null)
        binding.singlesKeyboardView.setInputData(null)
    }

    /**
     * Simulate mode uses the sim background, a transparent net-win background and the sim text
     * color. Outside simulate, the net-win view's own colors are left as setBoostStyle last set
     * them.
     */
    private fun setNetWinBackground(visible: Boolean, isSimulateMode: Boolean) {
        if (visible) {
            binding.netWinBg.visible()
            binding.netWinBg.setBackgroundColor(ContextCompat.getColor(context, if (isSimulateMode) R.color.sim_potential_win_bg else R.color.brand_secondary_opacity_20))
            if (isSimulateMode) {
                binding.netWin.setBackgroundColor(Color.parseColor("#00000000"))
                binding.netWin.setTextColor(ContextCompat.getColor(context, R.color.quick_bet_sim_count_color))
            }
        } else {
            binding.netWinBg.gone()
        }
    }

    /**
     * Swaps the progress drawable and hint text color between the simulate and normal styles.
     */
    private fun setBetBonusHintUI(isSimulateMode: Boolean) {
        binding.bonusHintProgress.progressDrawable = ContextCompat.getDrawable(context, if (isSimulateMode) R.drawable.progress_bar_rounded_progress_sim else R.drawable.progress_bar_rounded_progress)
        binding.bonusHintText.setTextColor(ContextCompat.getColor(context, if (isSimulateMode) R.color.text_type1_primary else R.color.quick_bet_hint_color))
    }

    /**
     * When both toggles are GONE the whole section is hidden. Otherwise each toggle follows its
     * own state. In simulate mode obreNor is forced unchecked and disabled, and a blocker view
     * over it handles taps.
     */
    private fun updateFlexibetVisibility(flexible: VisibilityState, obreNor: VisibilityState) {
        if (flexible == VisibilityState.GONE && obreNor == VisibilityState.GONE) {
            binding.sportyInsure.gone()
            binding.flexibet.gone()
            binding.flexipop.gone()
        } else {
            binding.sportyInsure.visible()

            when (flexible) {
                VisibilityState.VISIBLE_ENABLE -> {
                    binding.flexible.visible()
                    if (binding.flexible.isChecked) {
                        binding.flexibet.visible()
                    }
                    // The first-use tip shows only while the SharedPrefs flag is still true.
                    if (isFirstJalveDor) {
                        binding.flexipop.visible()
                    }
                }
                VisibilityState.GONE -> binding.flexible.gone()
                else -> binding.flexible.visible()
            }

            when (obreNor) {
                VisibilityState.GONE -> binding.obreNor.gone()
                else -> binding.obreNor.visible()
            }

            if (JalvedorSettings.isSimulateMode) {
                binding.obreNorSimBlocker.visible()
                binding.obreNor.isChecked = false
                binding.obreNor.isEnabled = false
            } else {
                binding.obreNorSimBlocker.gone()
            }
        }
    }

    /**
     * Defaults to true until dismissFlexiBetTip stores false.
     */
    private val isFirstJalveDor: Boolean
        get() = SharedPrefs.getBoolean("flexibet_sp", "is_first_jalvedor", true)

    /**
     * Aligns the indicator's triangle with the tapped checkbox: its x position on screen plus
     * 14dp. An unchecked box hides the indicator.
     */
    private fun setIndicatorLayout(checkBox: CheckBox) {
        if (checkBox.isChecked) {
            binding.indicatorLayout.visible()
            val location = IntArray(2)
            checkBox.getLocationOnScreen(location)
            binding.indicatorLayout.setTriangleOffset(location[0] + ViewUtils.dpToPx(checkBox.context, 14))

        } else {
            binding.indicatorLayout.gone()
        }
    }

    /**
     * Caps the odds text at 70% of the display width, e.g. 1080px gives 756px; a zero width leaves
     * the cap unset.
     */
    private fun setMultipleTotalOddsMaxWidthTo70PercentScreen(activity: Activity) {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val maxWidth = size.x * 0.7
        if (maxWidth > 0.0) {
            binding.multipleTotalOdds.setMaxWidth(maxWidth.toInt())
        }
    }

    /**
     * In simulate mode hint text is shown only when the multi-bet bonus is enabled; otherwise the
     * hint is hidden and the text is empty. Outside simulate, the dynamic-bonus flag selects the
     * text. Progress is computed in both cases.
     */
    private fun updateBonusHint() {
        val bonusInfo = JalvedorManager.getInstance().bonusInfo
        val bonusInfoText: String
        if (JalvedorSettings.isSimulateMode) {
            if (SimShareData.getMultiBetBonusEnable()) {
                bonusInfoText = JalvedorHelper.getBonusHintText(bonusInfo, true)
            } else {
                updateBonusHintVisibility(false, JalvedorSettings.isSimulateMode)
                bonusInfoText = ""
            }
        } else {
            bonusInfoText = JalvedorHelper.getBonusHintText(bonusInfo, BonusConfig.getInstance().isDynamicBonus)
        }

        setBonusHint(bonusInfoText, calcBonusProgress(bonusInfo))
    }

    /**
     * Progress is bonusValue / maxBonus × 100 truncated, e.g. 15 of 50 gives 30. It is 0 when the
     * simulate bonus is blocked or tournaments conflict.
     */
    private fun calcBonusProgress(bonusInfo: BonusInfo): Int {
        // && binds tighter than ||, so conflicting tournaments force 0 in either mode.
        return if (JalvedorSettings.isSimulateMode && JalvedorSettings.isSimulateBonusBlocked() || JalvedorHelper.hasConflictingTournaments()) {
            0
        } else {
            ((bonusInfo.bonusValue.toDouble() / (BonusConfig.getInstance().maxBonus.toDouble())) * 100).toInt()
        }
    }

    val isFlexibleChecked: Boolean
        get() = binding.flexible.isChecked

    /**
     * Progress is always applied; an empty text only hides the label.
     */
    private fun setBonusHint(bonusInfoText: String, progressBonus: Int) {
        binding.bonusHintProgress.setProgress(progressBonus)
        if (!TextUtils.isEmpty(bonusInfoText)) {
            binding.bonusHintText.text = bonusInfoText
            binding.bonusHintText.visible()
        } else {
            binding.bonusHintText.gone()
        }
    }

    /**
     * The hint hides when simulate mode has no multi-bet bonus, when the flag is true, or while
     * flexible is checked.
     */
    private fun updateBonusHintVisibility(hideBonusHint: Boolean, isSimulateMode: Boolean) {
        val hide = isSimulateMode && !SimShareData.getMultiBetBonusEnable() || hideBonusHint || isFlexibleChecked
        binding.bonusHint.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun getMultiInputViewHeight(): Int {
        return binding.multipleKeyboardView.height
    }

    /**
     * errorCode is the bet type: 2 targets the multiple keyboard and 1 the singles keyboard, and
     * any other value touches neither. A non-empty message is shown in the warning color; an empty
     * one clears with color 0. The max-stake banner follows maxStakeErrMsg for every type.
     */
    fun showStakeWarning(errorCode: Int, errorMessage: String?, maxStakeErrMsg: Boolean) {
        if (errorCode == 2) {
            if (!TextUtils.isEmpty(errorMessage)) {
                binding.multipleKeyboardView.setWarning(errorMessage, ContextCompat.getColor(context, R.color.warning_primary))
                binding.multipleKeyboardView.showWarning()
            } else {
                binding.multipleKeyboardView.setWarning(errorMessage, 0)
            }
        } else if (errorCode == 1) {
            if (!TextUtils.isEmpty(errorMessage)) {
                binding.singlesKeyboardView.setWarning(errorMessage, ContextCompat.getColor(context, R.color.warning_primary))
                binding.singlesKeyboardView.showWarning()
            } else {
                binding.singlesKeyboardView.setWarning(errorMessage, 0)
            }
        }

        if (maxStakeErrMsg) {
            binding.invalidWarning.visible()
        } else {
            binding.invalidWarning.gone()
        }
    }

    fun setGifts(text: CharSequence) {
        binding.gifts.text = text
    }

    fun setGiftsVisible(isVisible: Boolean) {
        binding.giftsContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * When hidden, the previous excise text stays in the view.
     */
    fun setExciseTax(isVisible: Boolean, tax: String) {
        if (isVisible) {
            binding.exciseTaxLayout.visible()
            binding.exciseTax.text = tax
        } else {
            binding.exciseTaxLayout.gone()
        }
    }

    /**
     * runCatching discards any exception raised while emitting, including work done synchronously
     * by the bonus stream.
     */
    fun setBonus(bonus: BigDecimal) {
        runCatching {
            bonusPublishSubject.onNext(bonus)
        }
    }

    fun setGiftsLabel(status: VisibilityState, remainingBonus: String, stillWinning: String) {
        // obreNor is enabled first, so the check below reads the state just applied.
        setOneBetEnable(status)
        // When enabled, the bonus figures are written even if obreNor is unchecked, so they are
        // ready once it is checked.
        if (binding.obreNor.isEnabled) {
            binding.obreNorRemainingBonus.text = remainingBonus
            binding.obreNorStillWin.text = stillWinning

            // A checked obreNor replaces the normal bonus row with its own remaining-bonus and
            // still-win views.
            if (binding.obreNor.isChecked) {
                binding.obreNorHint.visible()
                binding.obreNorStillWinBg.visible()
                binding.obreNorRemainingBonusLayout.visible()
                binding.bonus.gone()
                binding.bonusHint.gone()
                binding.bonusLabel.gone()
            } else {
                binding.obreNorHint.gone()
                binding.obreNorStillWinBg.gone()
                binding.obreNorRemainingBonusLayout.gone()
            }
        } else {
            resetObreNor()
        }
    }

    /**
     * To toggle bonus label and bonus visibility
     */
    fun updateBonusVisibility(bonus: Boolean) {
        // Simulate mode also requires the multi-bet bonus to be enabled, the bonus not blocked and
        // flexible unchecked.
        if (JalvedorSettings.isSimulateMode) {
            setShowBonus(SimShareData.getMultiBetBonusEnable() && bonus && !JalvedorSettings.isSimulateBonusBlocked() && !isFlexibleChecked)
        } else {
            setShowBonus(bonus)
        }
    }

    /**
     * The stored busy flag is cleared only if the box was checked; the indicator is hidden in
     * every case, including when flexible is using it.
     */
    private fun resetObreNor() {
        if (binding.obreNor.isChecked) {
            binding.obreNor.isChecked = false
            JalvedorStakeState.setBusy(false)
        }
        binding.indicatorLayout.gone()
    }

    /**
     * Showing the bonus also refreshes the label so it carries the currency symbol.
     */
    private fun setShowBonus(show: Boolean) {
        if (show) {
            binding.bonusLabel.visible()
            binding.bonusLabel.text = getBonusTextWithCurrency()
            binding.bonus.visible()
            binding.bonusHint.visible()
        } else {
            binding.bonusLabel.gone()
            binding.bonus.gone()
            binding.bonusHint.gone()
        }
    }

    /**
     * Appends " (symbol)" only when the label does not already contain it, so repeated calls do
     * not stack, e.g. "Bonus" becomes "Bonus ($)" once. A null symbol leaves the label unchanged.
     */
    private fun getBonusTextWithCurrency(): String {
        val resultBuilder = StringBuilder()
        val currencyCode = AccountHelper.getInstance().currencyCode
        val currency = Currency2.lookup.getSymbol(currencyCode)

        resultBuilder.append(binding.bonusLabel.text)
        if (currency != null && !resultBuilder.contains(currency)) {
            resultBuilder.append(" ($currency)")
        }
        return resultBuilder.toString()
    }

    private fun setShowMultiTotalStake(show: Boolean) {
        if (show) {
            binding.stakeLabel.visible()
            binding.stakeValue.visible()
        } else {
            binding.stakeLabel.gone()
            binding.stakeValue.gone()
        }
    }

    /**
     * The net-win label switches between the to-win and potential-win strings together with the
     * tax row.
     */
    private fun setShowWHTax(show: Boolean) {
        if (show) {
            binding.whTaxLabel.visible()
            binding.whTax.visible()
        } else {
            binding.whTaxLabel.gone()
            binding.whTax.gone()
        }
        binding.netWinLabel.text = if (show) resources.getString(R.string.component_jalvedor__to_win) else resources.getString(R.string.component_jalvedor__potential_win)
    }

    /**
     * Stores false for the hint flag first, so callers that check it show the popup only once. The
     * root is measured unconstrained to size the popup. The transparent background with
     * outside-touch enabled lets a tap outside dismiss it.
     */
    fun showGiftHintPopup(lifecycle: androidx.lifecycle.LifecycleOwner) {
        SharedPrefs.putBoolean("elnetia", "jalvedor_gift_hint", false, false)
        val bindingHintBox = SprJalvedorHintBinding.inflate(LayoutInflater.from(context))
        ViewCompat.setBackground(bindingHintBox.root, AppCompatResources.getDrawable(context, R.drawable.spr_bet_puple_shape))

        bindingHintBox.root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val width: Int = bindingHintBox.root.measuredWidth
        val height: Int = bindingHintBox.root.measuredHeight
        val hintPopWindow = PopupWindow(bindingHintBox.root, width, height)
        hintPopWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        hintPopWindow.isFocusable = true
        hintPopWindow.isOutsideTouchable = true

        // launchWhenResumed delays showing until the owner is resumed. The x offset right-aligns
        // the popup with the gifts view, e.g. a 300px view with a 200px popup gives 100.
        lifecycle.coroutineScope.launchWhenResumed {
            hintPopWindow.showAsDropDown(binding.gifts, binding.gifts.width - width, 0)
        }
    }

    /**
     * The listener removes itself before measuring, so the offset is computed once, after the next
     * layout.
     */
    private fun addLayoutListener(checkBox: CheckBox) {
        checkBox.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                checkBox.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                checkBox.getLocationOnScreen(location)
                binding.indicatorLayout.setTriangleOffset(location[0] + ViewUtils.dpToPx(checkBox.context, 14))
            }
        })
    }

    val isObreNorChecked: Boolean
        get() = binding.obreNor.isChecked

    /**
     * Resets the stored times, then pushes that value into both panels so they match.
     */
    fun resetAutoBetTimes() {
        SimShareData.resetAutoBetTimes()
        binding.singleSimulateTimesPanel.setCurrentTimes(SimShareData.getAutoBetTimes())
        binding.multipleSimulateTimesPanel.setCurrentTimes(SimShareData.getAutoBetTimes())
    }

    /**
     * Simulate mode hides all three stake sections. Singles and system always hide the obreNor
     * still-win and remaining-bonus views.
     */
    fun setBetTypeVisibility(betType: Int, isSimulateMode: Boolean) {

        val isSingleStake = betType == 1
        val isMultipleStake = betType == 2
        val isSystemStake = betType == 3

        if (isSimulateMode) {
            hideBetTypeParents()
        } else {
            if (isSingleStake) binding.singleParent.visible() else binding.singleParent.gone()
            if (isMultipleStake) binding.multipleParent.visible() else binding.multipleParent.gone()
            if (isSystemStake) binding.systemParent.visible() else binding.systemParent.gone()
        }

        if (isSingleStake || isSystemStake) {
            binding.obreNorStillWinBg.gone()
            binding.obreNorRemainingBonusLayout.gone()
        }
    }

    private fun hideBetTypeParents() {
        binding.singleParent.gone()
        binding.multipleParent.gone()
        binding.systemParent.gone()
    }

    private fun setSingleTotalStake(amount: String) {
        binding.singlesTotalStake.text = amount
    }

    /**
     * Feeds the third input of the excise stream, which cannot run before this has been called.
     */
    private fun setAdjustTax(adjustTax: String) {
        adjustTaxPublishSubject.onNext(adjustTax)
    }

    //for simulate bet start
    private fun setBonusTaxPlaceholders(minGross: BigDecimal?) {
        // Applies only in simulate mode. A blocked bonus shows "-" in net win, odds, tax and
        // excise and hides the bonus. Independently, with the multi-bet bonus off, a non-null
        // minGross replaces the net win, overriding the dash.
        if (JalvedorSettings.isSimulateMode) {
            if (JalvedorSettings.isSimulateBonusBlocked()) {
                binding.netWin.text = "-"
                binding.multipleTotalOdds.text = "-"
                binding.whTax.text = "-"
                binding.exciseTax.text = "-"
                updateBonusVisibility(false)
            }

            if (!SimShareData.getMultiBetBonusEnable() && minGross != null) {
                binding.netWin.text = AmountFormatter.format(minGross)
            }
        }
    }

    /**
     * With a bonus, the multiple stake row shows only outside simulate with at most one bet, and
     * the keyboard shows the count. Without a bonus the row is hidden and the count is 0.
     */
    private fun updateStakeDisplay(isExistBonus: Boolean, multipleTotalCount: Long, multipleTotalStake: String) {
        if (isExistBonus) {
            setShowMultiTotalStake(!JalvedorSettings.isSimulateMode && multipleTotalCount <= 1)
            binding.multipleKeyboardView.setNumberText(multipleTotalCount)
            binding.stakeValue.text = multipleTotalStake
        } else {
            setShowMultiTotalStake(false)
            binding.multipleKeyboardView.setNumberText(0L)
        }
    }

    /**
     * Hides the stake sections, bonus, net-win background, tax row and gifts; it does not clear
     * the stored toggle flags.
     */
    fun resetToEmpty() {
        hideBetTypeParents()
        setShowBonus(false)
        setNetWinBackground(false,false)
        setShowWHTax(false)
        setGiftsVisible(false)
    }

    /**
     * For multiple bets with obreNor checked, submission is blocked when the still-win text is
     * non-empty and at most zero after removing commas. For example, "0.00" blocks and "1,250.00"
     * allows; non-numeric text throws NumberFormatException.
     */
    fun canSubmit(orderBetType: Int): Boolean {
        if (orderBetType == 2 && isObreNorChecked) {
            return !(binding.obreNorStillWin.text != null && !binding.obreNorStillWin.text.isEmpty() && BigDecimal(binding.obreNorStillWin.text.toString().replace(",".toRegex(), "")).compareTo(BigDecimal.ZERO) <= 0)
        }
        return true
    }

    /**
     * Writes false only while the flag is still true, so the tip is dismissed once.
     */
    private fun dismissFlexiBetTip() {
        if (SharedPrefs.getBoolean("flexibet_sp", "is_first_jalvedor", true)) {
            binding.flexipop.gone()
            SharedPrefs.putBoolean("flexibet_sp", "is_first_jalvedor", false, false)
        }
    }

    fun setListener(listener: FooterListener) {
        this.listener = listener
    }

    /**
     * Writes the supplied texts directly, then for bet type 2 feeds the adjust tax (simulate only)
     * and the multiple data. The adjust tax is sent first so the excise stream sees it. The
     * multiple stream then overwrites net win and tax with times-scaled values.
     */
    fun updateTotalOddAndWHTaxAndNetWin(info: JalveDorInfo, multipleCount: Long) {
        binding.netWin.text = info.netWin
        binding.whTax.text = info.whTax
        binding.multipleTotalStakeValue.text = AmountFormatter.format(info.stake)

        val isVisible = info.hasTax
        setShowWHTax(isVisible)

        if (info.betType == 2) {
            binding.multipleTotalOdds.text = info.totalOdds
            setBonusTaxPlaceholders(info.minScaled)

            if (JalvedorSettings.isSimulateMode) {
                JalvedorStakeState.getMultipleStake().value?.let { setAdjustTax(it) }
            }

            // Failures while publishing are logged at debug level and do not propagate to the
            // caller.
            runCatching {
                multipleWHTaxAndNetWinPublishSubject.onNext(MultipleWHTaxAndNetWin(info.minScaled, info.maxScaled, info.maxPW, info.stake, multipleCount))
            }.exceptionOrNull()?.let { e ->
                timber.log.Timber.tag("SB_COMMON").d("[updateTotalOddAndWHTaxAndNetWin] : $e")
            }
        }
    }

    /**
     * Wires every click and keyboard callback to the listener and keeps flexible and obreNor
     * mutually exclusive in both the views and JalvedorStakeState.
     */
    private fun bindListeners() {
        binding.sportyInsureTitle.background = RoundedBackgroundDrawable(ViewUtils.dpToPx(context, 10))
        binding.flexibetHelp.setOnClickListener { listener?.onClearClick() }
        // The insurance title and the flexible help icon both raise onClearClick.
        binding.sportyInsureTitle.setOnClickListener { v ->
            listener?.onClearClick()
        }
        binding.flexipop.apply {
            this.visibility = if (isFirstJalveDor) View.VISIBLE else View.GONE
            setOnClickedClose { dismissFlexiBetTip() }
        }

        binding.obreNorHint.text = fromHtml2(resources.getString(R.string.component_jalvedor__one_cut_pay_one_selection))

        // A CheckBox has already toggled when its click listener runs, so isChecked holds the new
        // state. Checking obreNor dismisses the tip, unchecks flexible, clears its confirmed flag
        // and hides its panel.
        binding.obreNor.setOnClickListener { v ->
            val checked = binding.obreNor.isChecked
            JalvedorStakeState.setBusy(checked)

            if (checked) {
                dismissFlexiBetTip()
                JalvedorStakeState.setConfirmed(false)
                binding.flexible.isChecked = false
                binding.flexibet.gone()
            }

            setIndicatorLayout(binding.obreNor)

            listener?.onLoginRequired()
        }

        // Only acts in simulate mode: if the sim obreNor feature is released the listener is told,
        // otherwise a toast explains it.
        binding.obreNorSimBlocker.setOnClickListener { v ->
            if (JalvedorSettings.isSimulateMode) {
                if (SimShareData.isSimObreNorRelease()) {
                    listener?.onObreNorSimClick()
                } else {
                    ToastUtils.show(R.string.simulate_game__sim_one_cut_alert, 0)
                }
            }
        }
        binding.obreNorStillWinImage.setImageDrawable(LocalizedDrawables.getOneBetCutIcon(context))
        // Mirror of the obreNor handler: checking flexible clears the stored busy flag and
        // unchecks obreNor, then moves the indicator.
        binding.flexible.setOnClickListener { v ->
            val checked = binding.flexible.isChecked
            JalvedorStakeState.setConfirmed(checked)
            if (checked) {
                dismissFlexiBetTip()
                JalvedorStakeState.setBusy(false)
                binding.obreNor.isChecked = false
            }
            setIndicatorLayout(binding.flexible)

            listener?.onFlexibleClick()
        }
        // The gifts text and its container raise the same callback, so either tap target works.
        binding.gifts.setOnClickListener { v: View? ->
            listener?.onGiftsClick()
        }
        binding.giftsContainer.setOnClickListener { v ->
            listener?.onGiftsClick()
        }
        // The arrows report the direction only; updateFlexibetState later decides which arrows
        // stay available.
        binding.arrowDown.setOnClickListener { v -> listener?.onSwitchChanged(false) }
        binding.arrowUp.setOnClickListener { v -> listener?.onSwitchChanged(true) }

        // Both keyboards forward the same four events unchanged, so the listener cannot tell which
        // keyboard raised them.
        binding.singlesKeyboardView.setListener(object : EditTextWithKeyBoard.Listener {
            override fun onClose() {
                listener?.onCloseClick()
            }

            override fun onValue(value: String) {
                listener?.onGiftClick(value)
            }

            override fun onDetail(value: String) {
                listener?.onOneBetDetail(value)
            }

            override fun onDismiss() {
                listener?.onDismiss()
            }
        })
        binding.multipleKeyboardView.setListener(object : EditTextWithKeyBoard.Listener {
            override fun onClose() {
                listener?.onCloseClick()
            }

            override fun onValue(value: String) {
                listener?.onGiftClick(value)
            }

            override fun onDetail(value: String) {
                listener?.onOneBetDetail(value)
            }

            override fun onDismiss() {
                listener?.onDismiss()
            }
        })
    }
}
