package com.velravio.rush.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import java.util.LinkedHashMap

class RushFragment: Fragment(), GameMainActivity.GameFragment, LaunchRateAlgo.ReturnDeviceIdentifier,
    AccountEventListener {

    private lateinit var errorDialog: ErrorDialog
    private lateinit var soundManager: SGSoundPool
    var gameDetails : GameDetails? = null
    private var betAmounts: MutableMap<Int, Double> = LinkedHashMap()
    var binding: SgFragmentRushBinding? = null
    private var fireAnimator: ObjectAnimator? = null
    private var isActive: Boolean = false
    private var roundCount: Int = 0
    private var loadingState = MutableLiveData<Boolean>()
    private var maxBetAmount = 0.0
    private var minMultiplier = 0.0
    private var maxMultiplier = 0.0
    private var minBet = 0.0
    private var autoBetActive: Boolean = false
    private var defaultAmount = 0.0
    private var isAutoCashOut: Boolean = false
    private var preferences: SharedPreferences.Editor? = null
    private var sharedPreferences: SharedPreferences? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // errorDialog and the preference objects are set only when both activity and context
        // exist; errorDialog is lateinit, so reading it otherwise throws.
        activity?.let { activity ->
            context?.let { context ->
                errorDialog = ErrorDialog(activity, soundViewModel, "Rush")
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // One editor is taken here and reused for later writes.
                preferences = sharedPreferences?.edit()
                CMSUpdate.setGameName(getString(R.string.cms_game_name_rush))
                activity.window?.let { window ->
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(context, R.color.sb_black_100)
                }
                VelraVioManager.getInstance().addAccountUpdatedListener(this)
                // Loading is marked false before the placeholder loaders start animating.
                loadingState.postValue(false)
                binding?.loaderCoeff?.startAnimation()
                binding?.tvWinChanceLoader?.startAnimation()
                binding?.loaderAmt?.startAnimation()
                binding?.loaderRedBtn?.startAnimation()
                binding?.loaderPlaceBet?.startAnimation()
            }
        }

        // Set even when no activity or context was available above.
        isActive = true
        // Sound creation
        try {
            context?.let { context ->
                val params = hashMapOf<String, SGSoundPool.SoundFile>()
                gameDetails?.gameSounds?.forEach {
                    // Keys come from SoundFileName, so two files mapping to the same key keep only
                    // the later entry, and common sounds added below overwrite game sounds.
                    params[SoundFileName(context).setRushSoundFileName(it)] = SGSoundPool.SoundFile(
                        it,
                        it.substringAfter("Rush/"),
                        false,
                        SGSoundPool.SoundFileCategory.RUSH,
                        -1,
                        null
                    )
                }
                gameDetails?.commonSounds?.forEach {
                    params[SoundFileName(context).setsoundFileName(it)] = SGSoundPool.SoundFile(
                        it,
                        it.substringAfter("common/"),
                        false,
                        SGSoundPool.SoundFileCategory.COMMON,
                        -1,
                        null
                    )
                }
                activity?.let { activity ->

                    soundManager = SGSoundPool(
                        activity,
                        getString(R.string.sg_rush).lowercase(),
                        params,
                        sharedPreferences?.getBoolean("rush_sound", true) ?: false
                    )
                    soundViewModel.setSoundManager(soundManager)
                }
            }
        }catch (ex:Exception){

        }

        context?.let { context ->
            binding?.header?.setTitleAndColor(getString(R.string.sg_rush),ContextCompat.getColor(context,R.color.color_b3118c))
        }
        initListener()
        initObservers()
        startBackgroundAnimation()
        animateCarEntry()
    }
    fun animateCarEntry() {

        context?.let { ctx ->
            binding?.carFrame?.apply {
                // Starting from zero scale makes the car grow to 0.87 over 300 ms. The next frame
                // animation starts only after that ends.
                scaleX = 0f
                scaleY = 0f
            }
            binding?.carFrame
                ?.animate()
                ?.scaleX(0.87f)
                ?.scaleY(0.87f)
                ?.setDuration(300)
                ?.withEndAction {
                    animateCarFrame(ctx)
                }
        }

    }
    fun startBackgroundAnimation() {
        // Two endless 3 s linear loops keep the background moving at a constant speed. They are
        // not kept in a field, so nothing here cancels them.
        ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 3000
            addUpdateListener {
                updateBackgroundTranslation(it.animatedValue as Float)
            }
            start()
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 3000
            addUpdateListener {
                updateBackgroundTranslation2(it.animatedValue as Float)
            }
            start()
        }

    }

    /**
     * The layout is hidden first, then the animator is stopped; fireAnimator may be null.
     */
    fun hideFireAnimation() {
        binding?.motionFireLayout?.visibility = View.INVISIBLE
        fireAnimator?.cancel()
    }




    /**
     * Does nothing unless auto bet is running. Loaders become INVISIBLE rather than GONE, so they
     * still take layout space.
     */
    fun showAutoBetControls(){
        if(autoBetActive) {
            binding?.tvStopBet?.visibility = View.VISIBLE
            binding?.tvRoundsPlayed?.visibility = View.VISIBLE
            binding?.roundsPlayedCount?.visibility = View.VISIBLE
            binding?.loaderRedBtn?.visibility = View.INVISIBLE
            binding?.loaderPlaceBet?.visibility = View.INVISIBLE
        }
    }

    private fun onMaxBetClicked(view: View) {
        binding?.tvAmt?.let { it.text = Utility.round(maxBetAmount) }
        Analytics.sendEvents("MaxBetAmountClicked", gameDetails?.name,maxBetAmount.toString())
    }

    private fun onMaxTargetClicked(view: View) {
        // The multiplier is shown with an "X" suffix, as in "10.00X".
        binding?.tvMulti?.let { it.text = Utility.round(maxMultiplier) + "X" }
        Analytics.sendEvents("MaxTargetCoefficientClicked", gameDetails?.name,maxMultiplier.toString())
    }

    private fun onMinTargetClicked(view: View) {
        binding?.tvMulti?.let { it.text = Utility.round(minMultiplier) + "X" }
        Analytics.sendEvents("MinTargetCoefficientClicked", gameDetails?.name,minMultiplier.toString())
    }

    private fun onAddBetClicked(view: View) {
        // Non-numeric amount text throws NumberFormatException here, which is caught so the tap
        // does nothing.
        try {
            val tvAmt = binding?.tvAmt?.text.toString()
            // An exact match moves to the amount stored under the next key after the last matching
            // key.
            if (betAmounts.containsValue(tvAmt.toDouble())) {
                val result1 =
                    betAmounts.filterValues { it == tvAmt.toDouble() }
                val key1 = result1.keys.last()
                binding?.tvAmt?.let {
                    betAmounts.get(
                        key1.plus(
                            1
                        )
                    )?.let { amount -> Utility.round(amount) }.toString()
                }?.let {
                    binding?.tvAmt?.setText(
                        it
                    )
                }
            } else {
                // No exact match: take an amount above the current one, else the default amount
                val result =
                    betAmounts.filter { key->
                        key.value > tvAmt.toDouble()
                    }
                // LinkedHashMap keeps insertion order, so this picks the latest-inserted amount
                // above the current one. For example, with {0:1.0, 1:5.0, 2:10.0} and 3.0 shown,
                // it picks 10.0.
                val nextValue = result.values.lastOrNull()
                nextValue?.let {
                    binding?.tvAmt?.setText(
                       it.toString()
                    )
                }?: run {
                    binding?.tvAmt?.setText(Utility.round(defaultAmount))
                }
            }

            Analytics.sendEvents("AddBetAmountClicked", gameDetails?.name)
        } catch (ex: Exception) {
        }
    }

    /**
     * Grows the counter to 1.5x about its centre over 500 ms, then shrinks it back over another
     * 500 ms, about 1 s in all.
     */
    fun animateRoundsPlayed(roundsPlayed: Int) {

        context?.let { ctx ->
            val scaleAnimation = ScaleAnimation(
                1.0f, 1.5f,
                1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 500
            }

            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The count and its visibility are decided when the animation starts, so auto
                    // bet stopping mid-animation hides nothing until the next call.
                    if (autoBetActive) {
                        binding?.roundsPlayedCount?.visibility = View.VISIBLE
                        binding?.roundsPlayedCount?.text = "$roundsPlayed"
                    } else {
                        binding?.roundsPlayedCount?.visibility = View.INVISIBLE
                    }
                }
                override fun onAnimationEnd(animation: Animation) {
                    val scaleAnimationFinal = ScaleAnimation(
                        1.5f, 1.0f,
                        1.5f, 1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    ).apply {
                        duration = 500
                    }
                    binding?.roundsPlayedCount?.startAnimation(
                        scaleAnimationFinal
                    )
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })


            binding?.roundsPlayedCount?.startAnimation(
                scaleAnimation
            )
        }
    }

}
