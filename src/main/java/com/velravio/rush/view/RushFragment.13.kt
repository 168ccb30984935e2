package com.velravio.rush.view

import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import callbacks.FragmentCallback
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.util.RushErrorHandler
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RushFragment : Fragment(), GameMainActivity.GameFragment, FragmentCallback,LaunchRateAlgo.ReturnDeviceIdentifier {

    private var gameDetails: GameDetails? = null
    private var detailResponse: DetailResponseEntity? = null
    private var binding: SgFragmentRushBinding? = null

    private var isActive: Boolean = false

    private var roundCount = 0

    private var minBet:Double = 0.0
    private var maxBetAmount:Double = 0.0
    private var minMultiplier:Double = 0.0
    private var maxMultiplier:Double = 0.0
    private var maxPayout:Double = 0.0
    private var defaultAmount:Double = 0.0
    private var currentMultiplier:Double= 0.0

    private var retryCount = 0
    private var autoBetActive = false
    private var desiredRtp = 1.0
    private var loadingState: MutableLiveData<Boolean>? = MutableLiveData()
    private var betAmounts: Map<Int, Double> = LinkedHashMap()
    private var coefficientCache: Map<Int, Double> = LinkedHashMap()
    private val coeffTextWatcher: TextWatcher
    private var amountTextWatcher: TextWatcher

    /**
     * RUNNING and FAILED both lock the bet controls. Only SUCCESS unlocks them and loads the game
     * limits. Other statuses change nothing.
     */
    private fun handleDetailLoading(state: LoadingState<HTTPResponse<DetailResponseEntity>>) {
        when (state.status) {
            Status.RUNNING -> disableBetControls()
            Status.SUCCESS -> {
                // Enabling a ViewGroup does not enable its children, so each child is switched on
                // explicitly.
                binding?.layoutMultiplier?.let { view ->
                    for (i in 0 until view.childCount) {
                        view.getChildAt(i)?.isEnabled = true
                    }
                    view.isEnabled = true
                }
                binding?.layoutAmount?.let { view ->
                    for (i in 0 until view.childCount) {
                        view.getChildAt(i)?.isEnabled = true
                    }
                    view.isEnabled = true
                }
                binding?.loaderCoeff?.visibility = View.GONE
                binding?.tvMulti?.visibility = View.VISIBLE
                binding?.loaderAmt?.visibility = View.GONE
                binding?.tvAmt?.visibility = View.VISIBLE
                binding?.placeBetBtn?.isEnabled = true
                binding?.autoBetBtn?.isEnabled = true
                binding?.header?.binding?.navigation?.visibility = View.VISIBLE
                // Restores full opacity for the buttons in the start constraint set, so they no
                // longer look disabled.
                binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)?.let {
                    it.setAlpha(R.id.place_bet_btn, 1f)
                    it.applyTo(binding?.placeBetMotionLayout)
                }
                binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)?.let {
                    it.setAlpha(R.id.auto_bet_btn, 1f)
                    it.applyTo(binding?.placeBetMotionLayout)
                }
                updateChatVisibility()
                // Chat room and coefficient list are requested only when the game has a name.
                // Promotional gifts are always requested.
                if (gameDetails?.name!=null) {
                    getRushViewModel().getChatRoom()
                }
                if (gameDetails?.name!=null) {
                    getRushViewModel().getCoeffList()
                }
                gameDetails?.let {
                    it.name?.let { it1 ->
                        getRushViewModel().getExitGameList(
                            it1
                        )
                    }
                }
                getRushViewModel().getPromotionalGifts()
                detailResponse = state.data?.data
                // Each limit falls back to a fixed value when the detail response omits it or the
                // response data is null.
                minBet = detailResponse?.minAmount?:2.0
                maxBetAmount = detailResponse?.maxAmount?:952952.0
                defaultAmount = detailResponse?.defaultAmount?:952.0
                minMultiplier = detailResponse?.minUserCoefficient?:1.01
                maxMultiplier = detailResponse?.maxUserCoefficient?:10000.0
                currentMultiplier = detailResponse?.defaultUserCoefficient?:2.0
                maxPayout= detailResponse?.maxPayout?:10000000.0
                desiredRtp = detailResponse?.desiredRTP?:1.0
                // Build Amount & coefficient list for automatic decrement / increment
                betAmounts =
                    Utility.buildAmountCoeffHashMapRush(minBet, maxBetAmount, defaultAmount)
                // Multiplier steps span minMultiplier to maxMultiplier around the default, the
                // same way betAmounts spans the amount limits.
                coefficientCache = Utility.buildAmountCoeffHashMapRush(
                    minMultiplier, maxMultiplier, currentMultiplier
                )
                // Set default coeff & amount
                binding?.tvMulti?.text = "${state.data?.data?.defaultUserCoefficient?.let {
                    Utility.round(
                        it
                    )
                }}X"
                // Equal default and minimum coefficients disable the decrease controls. If both
                // are null they also compare equal.
                if (state.data?.data?.defaultUserCoefficient == state.data?.data?.minUserCoefficient){
                    setMinMultiplierButtons(false)
                }
                else{
                    setMinMultiplierButtons(true)
                }
                if (state.data?.data?.defaultUserCoefficient == state.data?.data?.maxUserCoefficient){
                    setMultiplierEnabled(false)
                }
                else{
                    setMultiplierEnabled(true)
                }
                binding?.tvAmt?.text = state.data?.data?.defaultAmount?.let {
                    Utility.round(
                        it
                    )
                }
                if (state.data?.data?.defaultAmount == state.data?.data?.minAmount){
                    setMinAmountButtons(false)
                }
                else{
                    setMinAmountButtons(true)
                }
                // A default amount already at the maximum turns the increase controls off.
                if (state.data?.data?.defaultAmount == state.data?.data?.maxAmount){
                    setControlsEnabled(false)
                }
                else{
                    setControlsEnabled(true)
                }
                // The RTP and coefficient are copied into locals before the IO coroutine starts,
                // so getResult receives the values as they stand at this point.
                val rtp: Double? = desiredRtp
                val coefficient = currentMultiplier
                CoroutineScope(Dispatchers.IO).launch {
                    getRushViewModel().getResult(rtp, coefficient)
                }
                updateAddMoneyVisibility(state.data?.data)
                updateHeaderCircle()
                // Watchers are attached only after the default amount and coefficient texts are
                // set, so writing those defaults does not fire them.
                binding?.tvAmt?.addTextChangedListener(amountTextWatcher)
                binding?.tvMulti?.addTextChangedListener(coeffTextWatcher)
                // Update Max Buttons
                val currentCoeffValue = binding?.tvMulti?.text.toString().substring(0, binding?.tvMulti?.text.toString().length - 1).toDouble()
                val currentAmount = binding?.tvAmt?.text.toString().toDouble()
                updateMaxMultiplierButtons(currentAmount, currentCoeffValue)
                updateMaxButtons(currentCoeffValue, currentAmount)
                binding?.keypad?.setFontSizeCms()
                // Long CMS texts get smaller fonts. More than 20 characters gives 12sp, 16 to 20
                // characters gives 13sp, and shorter text keeps its size.
                val stopAutobetTxt = CMSUpdate.findValue(binding?.tvStopBet?.tag.toString(), binding?.tvStopBet?.text.toString())
                if(stopAutobetTxt.length > 20){
                    binding?.tvStopBet?.textSize = 12f
                } else if(stopAutobetTxt.length > 15){
                    binding?.tvStopBet?.textSize = 13f
                }
                val autobetTxt = CMSUpdate.findValue(binding?.tvAutoBtn?.tag.toString(), binding?.tvAutoBtn?.text.toString())
                // Auto-bet labels longer than 7 characters drop to 11sp.
                if (autobetTxt.length > 7) {
                    binding?.tvAutoBtn?.textSize = 11f
                }
            }
            Status.FAILED -> {
                disableBetControls()
                activity?.let { activity ->
                    context?.let { context ->
                        RushErrorHandler.showErrorDialog(
                            activity,
                            getSoundViewModel(),
                            "Rush",
                            state.error,
                            {
                                // Dismissing the error dialog leaves the game and reports
                                // "error_alert" as the source.
                                onExitCall(true, "error_alert", "Exit")
                            },
                            positiveButtonColor = ContextCompat.getColor(
                                context,
                                R.color.try_again_color
                            )
                        )
                    }
                }
            }
            else -> {}
        }
    }



    /**
     * A true value ends auto-betting and resets the round count. False and null are ignored.
     */
    private fun onBetPendingChanged(unit: Boolean?) {
        when(unit){
            true ->{
                autoBetActive = false
                resetRoundsPlayed()
            }
            else -> {}
        }
    }
}
