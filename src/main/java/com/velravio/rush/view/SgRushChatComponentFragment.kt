/*
 * Shows auto-bet progress in a chat-style overlay driven by the shared AutoBetLiveData. Each
 * counter change animates a rounds count, and each bet result counts the house coefficient up from
 * 1 with a colour chosen against the user's coefficient. A win toast follows when the house value
 * reaches the user's. Auto betting stops from the red button, or two seconds after the counter
 * passes 99 or arrives empty. Both paths post true to stopAutoBetLiveData and hide the button and
 * coefficient.
 */
package com.velravio.rush.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.ToastCommonModel
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.BaseFragment
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.util.AutoBetLiveData
import com.velravio.rush.viewmodel.RushViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgRushChatLayoutBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SgRushChatComponentFragment : BaseFragment<RushViewModel, SgRushChatLayoutBinding>(){
    /**
     * Prefix for the win amount in the toast; set from the "currency" argument, so it becomes null
     * if that key is absent.
     */
    var currency: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currency = it.getString("currency")
        }
    }

    override fun onStop() {
        super.onStop()
        // just resetting the values
        binding?.autoBetRedBtnChat?.visibility = View.INVISIBLE
        binding?.tvHouseCoefficient?.visibility = View.INVISIBLE
    }

    override fun getViewBinding() = SgRushChatLayoutBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeAutoBetData()
        setupClickListeners()

        // CMS Data
        CMSUpdate.updateTextView(listOf(binding?.tvStopBet))
        // The view's tag is the CMS key and its current text the fallback; a trailing space is
        // appended to the resolved label.
        binding?.tvRoundsPlayed?.text = CMSUpdate.findValue(binding?.tvRoundsPlayed?.tag.toString(), binding?.tvRoundsPlayed?.text.toString()) + " "
        val js = CMSUpdate.findValue(binding?.tvStopBet?.tag.toString(),
            binding?.tvStopBet?.text.toString())
        // Long translations shrink the stop label: over 20 characters gives 12sp, 16 to 20 gives
        // 13sp, and shorter keeps the layout size.
        if (js.length > 20){
            binding?.tvStopBet?.textSize =12f
        } else if (js.length > 15){
            binding?.tvStopBet?.textSize =13f
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they detach with the view; observeMultiplier
     * delivers bet results and observeCounter the round count as text.
     */
    fun observeAutoBetData() = with(AutoBetLiveData) {
        observeMultiplier().observe(viewLifecycleOwner, ::onBetResult)
        observeCounter().observe(viewLifecycleOwner, ::onCounterChanged)
    }

    private fun onBetResult(rushPlaceBetResponse: RushPlaceBetResponse?) {
        // The coefficient view is revealed at once, before its value starts counting.
        resetCounter(0L)
        animateHouseCoefficient(rushPlaceBetResponse)
    }

    private fun onCounterChanged(counter: String?) {
        // Counts up to 99 only animate. A null or empty counter, or one such as "100", also
        // schedules the stop; toInt() needs digits only.
        if(!counter.isNullOrEmpty() && counter.toInt() <= 99) {
            animateRoundsPlayed(counter)
        } else {
            animateRoundsPlayed(counter)
            // Past the round limit: stop auto bet after a short pause
            lifecycleScope.launch {
                // The 2 s wait is longer than the counter's 1 s grow-and-shrink, so the last count
                // is seen before the views hide.
                delay(2000L)
                AutoBetLiveData.stopAutoBetLiveData.setValue(true)
                binding?.autoBetRedBtnChat?.visibility = View.INVISIBLE
                binding?.tvHouseCoefficient?.visibility = View.INVISIBLE
            }
        }
    }

    fun setupClickListeners() {
        binding?.autoBetRedBtnChat?.setOnClickListener {
            onStopAutoBetClicked(it)
        }
    }

    private fun onStopAutoBetClicked(view: View) {
        AutoBetLiveData.stopAutoBetLiveData.setValue(true)
        binding?.autoBetRedBtnChat?.visibility = View.INVISIBLE
        binding?.tvHouseCoefficient?.visibility = View.INVISIBLE
    }

    /**
     * Only reveals the house coefficient after delayTime ms: 0 shows it immediately, and 1200
     * shows it 1.2 s after the count finishes.
     */
    private fun resetCounter(delayTime: Long) {
        lifecycleScope.launch {
            delay(delayTime)
            binding?.tvHouseCoefficient?.visibility = View.VISIBLE
        }
    }

    /**
     * Joins four CMS texts, using string resources as keys and English fallbacks: "You won ",
     * currency plus comma-grouped rounded payout, " at ", and the rounded user coefficient with an
     * X.
     */
    private fun showVictoryToast(delayTime: Long, rushPlaceBetResponse: RushPlaceBetResponse?) {
        context?.let {
            val winPrefix =
                getString(R.string.win_message_you_won_android)
            val strWin = "${CMSUpdate.findValue(winPrefix, "You won", null, )} "
            val strAmount = "$currency ${AmountFormat.addCommas(Utility.round(rushPlaceBetResponse?.payoutAmount ?: 0.0))}"
            val winMidfix = getString(R.string.win_message_at_android)
            val strMidfix = " ${CMSUpdate.findValue(winMidfix, "at", null, )} "
            val strMultiplier = "${rushPlaceBetResponse?.userCoefficient?.let { coefficient -> Utility.round(coefficient) }}X"
            val textColor = ContextCompat.getColor(it, R.color.sg_rush_toast_color)
            binding?.setToastData(ToastCommonModel(strWin, strAmount, strMidfix, strMultiplier, textColor))
            binding?.toastContainer?.visibility = View.VISIBLE
        }
        // The hide is scheduled even when context was null and nothing was shown.
        lifecycleScope.launch {
            delay(delayTime)
            binding?.toastContainer?.visibility = View.GONE
        }
    }

    /**
     *  Animation methods
     */
    fun animateRoundsPlayed(counter: String?) {
        if (context != null) {
            // Grows the count to 1.5x around its centre over 500 ms. The text changes as this
            // phase starts, and its end listener runs a mirrored 500 ms shrink back to 1.0.
            val scaleAnimation = ScaleAnimation(
                1.0f, 1.5f,
                1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 500L
                setAnimationListener(object: Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding?.roundsPlayedCount?.text = counter
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        val scaleAnimation = ScaleAnimation(
                            1.5f, 1.0f,
                            1.5f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            duration = 500L
                        }
                        binding?.roundsPlayedCount?.startAnimation(scaleAnimation)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            }

            binding?.roundsPlayedCount?.startAnimation(scaleAnimation)
        }
    }

    fun animateHouseCoefficient(rushPlaceBetResponse: RushPlaceBetResponse?) {
        // A missing response or field falls back to 0.0, so a missing house coefficient animates
        // from 1 down to 0.
        var houseCoefficient = 0.0
        houseCoefficient = rushPlaceBetResponse?.houseCoefficient ?: houseCoefficient
        var userCoefficient = 0.0
        userCoefficient = rushPlaceBetResponse?.userCoefficient ?: userCoefficient
        // Writes every frame rounded with an X suffix over 1.5 s, for example 1.0X climbing to
        // 3.25X.
        ValueAnimator.ofFloat(1f, houseCoefficient.toFloat())
            .apply {
                addUpdateListener { animator ->
                    binding?.tvHouseCoefficient?.text =
                        Utility.round(animator.animatedValue.toString().toDouble()).toString() + "X"
                }
                duration = 1500
                start()
                // onAnimationEnd arrives on later frame callbacks, so this listener still gets it
                // although it is added after start().
                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        context?.let {
                            // Red when the house value is below the user's, such as 1.8 against
                            // 2.0; green otherwise, including equal values.
                            if (houseCoefficient < userCoefficient) {
                                binding?.tvHouseCoefficient?.setShadowLayer(5f, 0f, 0f, ContextCompat.getColor(it, R.color.sg_rush_shadow_house_coeff_red))
                                binding?.tvHouseCoefficient?.setTextColor(ContextCompat.getColor(it, R.color.sg_rush_house_coeff_red))
                            } else {
                                binding?.tvHouseCoefficient?.setShadowLayer(5f, 0f, 0f, ContextCompat.getColor(it, R.color.sg_rush_shadow_house_coeff_green))
                                binding?.tvHouseCoefficient?.setTextColor(ContextCompat.getColor(it, R.color.sg_rush_house_coeff_green))
                            }
                        }
                        resetCounter(1200L)
                        // Matches the green case: house 2.0 against user 2.0 shows the toast, and
                        // missing values compare as 0.0.
                        if ((rushPlaceBetResponse?.houseCoefficient ?: 0.0)
                            >= (rushPlaceBetResponse?.userCoefficient ?: 0.0)
                        ) {
                            showVictoryToast(2000L, rushPlaceBetResponse)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
    }
}
