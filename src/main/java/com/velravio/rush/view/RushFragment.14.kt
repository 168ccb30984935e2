package com.velravio.rush.view

import app.session.AccountEventListener
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.components.DraveNor
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.RushCoeffListResponse
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.util.RushErrorHandler
import com.velravio.rush.view.adapters.CoffListAdapter
import com.velravio.rush.view.adapters.SgRushDraveNorAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding

class RushFragment : Fragment(),
    GameMainActivity.GameFragment,
    AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    var binding: SgFragmentRushBinding? = null
    var roundsPlayed = 0
    var autoBetOn = false

    var gameDetails: GameDetails? = null
    var draveNor: DraveNor? = null
    var loadingState = MutableLiveData<Boolean>()
    var retryCount = 0

    fun animateCoefficients(response: RushPlaceBetResponse?) {
        val houseCoeff = response?.houseCoefficient ?: 0.0.toDouble()
        val userCoeff = response?.userCoefficient ?: 0.0.toDouble()
        // With no response both coefficients fall back to 0.0, so the count runs down from 1.0 to
        // 0. For a house coefficient of 2.35, the label counts from 1.00X up to 2.35X over 1.5
        // seconds.
        val animator = ValueAnimator.ofFloat(1.0f, houseCoeff.toFloat()).apply {
            addUpdateListener { setAnimatedCoefficientText(this@RushFragment, this, it) }
            duration = 1500
        }
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                context?.let { ctx ->
                    binding?.let {
                        it.tvHouseCoefficient.apply {
                            // A tie counts as a win, so it gets green here and can show the
                            // victory toast below.
                            if (houseCoeff < userCoeff){
                                setShadowLayer(5f, 0f, 0f, ContextCompat.getColor(ctx, R.color.sg_rush_shadow_house_coeff_red))
                                setTextColor(ContextCompat.getColor(ctx, R.color.sg_rush_house_coeff_red))
                            } else {
                                setShadowLayer(5f, 0f, 0f, ContextCompat.getColor(ctx, R.color.sg_rush_shadow_house_coeff_green))
                                setTextColor(ContextCompat.getColor(ctx, R.color.sg_rush_house_coeff_green))
                            }
                        }
                    }
                }
                if (houseCoeff >= userCoeff) {
                    // A null loading state does not count as idle, so no toast is shown until a
                    // value has been posted.
                    if (loadingState.value == false) {
                        showVictoryToast(2000, response)
                    }
                }
                // The wallet is refreshed on every completed animation, whether the round was won
                // or lost.
                rushViewModel.getUpdatedWalletInfo()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    fun showDraveNor() {
        activity?.let {
            // The adapter needs a context, so the history is only built when both the activity and
            // the context are present.
            val context = context ?: return@let
            draveNor = DraveNor(it, "Rush")
                .setDraveNorFetchRequest { page, pageSize ->
                    draveNorViewModel.getDraveNorList(
                        page,
                        pageSize,
                        PagingFetchType.VIEW_MORE
                    )
                }
                .setDraveNorArchiveFetchRequest { page, pageSize ->
                    draveNorViewModel.getDraveNorList(
                        page,
                        pageSize,
                        PagingFetchType.ARCHIVE_MORE
                    )
                }
                .fullDialog()
                .setRushAdapter(null, SgRushDraveNorAdapter(soundViewModel, context))
                .callService()

            draveNor?.setOnDismissListener { di -> onDraveNorDismissed(this, di) }
        }
    }

    fun updateChatVisibility() {
        // The chat icon is shown only while auto bet is on.
        binding?.header?.binding?.chat?.visibility = if (autoBetOn) View.VISIBLE else View.GONE
    }

    fun resetRoundsPlayed() {
        roundsPlayed = 0
        binding?.roundsPlayedCount?.text = roundsPlayed.toString()
        binding?.roundsPlayedCount?.visibility = View.INVISIBLE
        binding?.roundsPlayedCount?.clearAnimation()
        binding?.loaderRedBtn?.visibility = View.VISIBLE
        binding?.loaderPlaceBet?.visibility = View.INVISIBLE
        binding?.tvStopBet?.visibility = View.INVISIBLE
        binding?.tvRoundsPlayed?.visibility = View.INVISIBLE
        Analytics.sendEvents(
            "StopAutoBet", gameDetails?.name, "$roundsPlayed"
        )
    }

    /**
     * Only the first nine entries are kept. A shorter list is shown whole, and an empty list gives
     * an empty adapter.
     */
    fun setCoeffList(list: List<RushCoeffListResponse>){
        val list2 = ArrayList<RushCoeffListResponse>(9)
        if (list.size > 9) {
            for (i in 0 until 9) {
                list2.add(list[i])
            }
        } else {
            list2.addAll(list)
        }
        val adapter = CoffListAdapter(list2)
        binding?.coeffList?.apply {
            setOnTouchListener(Companion::ignoreTouch)
            setAdapter(adapter)
            // The reverse layout draws index 0 at the bottom, and the scroll keeps that first
            // entry in view.
            layoutManager = LinearLayoutManager(this@RushFragment.context, RecyclerView.VERTICAL, true)
        }
        binding?.coeffList?.scrollToPosition(0)
    }

    fun setNavigationEnabled(isEnabled : Boolean){
        binding?.header?.binding?.navigation?.isEnabled = isEnabled
    }

    /**
     * The color comes from the receiver context, while the dialog needs the fragment's activity.
     * Nothing is shown when the fragment is detached.
     */
    fun Context.showErrorDialog(error: ResultWrapper.GenericError) {
         activity?.let {
             RushErrorHandler.showErrorDialog(
                 it,
                 soundViewModel,
                 "Rush",
                 error,
                 { onExitCall(true, "error_alert", "Exit") },
                 exitColor = ContextCompat.getColor(this, R.color.try_again_color)
             )
         }
    }

    fun disableBetControls() {
        // Disabling a ViewGroup does not disable its children, so each child is turned off one by
        // one.
        binding?.layoutMultiplier?.apply {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child?.isEnabled = false
            }
            // Disable the parent view as well
            isEnabled = false
        }

        binding?.layoutAmount?.apply {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child?.isEnabled = false
            }
            // Disable the parent view as well
            isEnabled = false
        }

        binding?.loaderCoeff?.visibility = View.VISIBLE
        binding?.tvMulti?.visibility = View.GONE
        binding?.loaderAmt?.visibility = View.VISIBLE
        binding?.tvAmt?.visibility = View.GONE
        binding?.placeBetBtn?.isEnabled = false
        binding?.autoBetBtn?.isEnabled = false
        binding?.header?.binding?.chat?.visibility = View.GONE
        binding?.header?.binding?.navigation?.visibility = View.GONE
        // The alpha is written into the start constraint set and applied at once. Otherwise the
        // dimming would only show on the next transition to that state.
        binding?.placeBetMotionLayout?.apply {
            getConstraintSet(R.id.start)?.apply {
                setAlpha(R.id.place_bet_btn, 0.5f)
                applyTo(binding?.placeBetMotionLayout)
            }
        }

        binding?.placeBetMotionLayout?.apply {
            getConstraintSet(R.id.start)?.apply {
                setAlpha(R.id.auto_bet_btn, 0.5f)
                applyTo(binding?.placeBetMotionLayout)
            }
        }
    }

    fun setMultiplierEnabled(isEnabled: Boolean) {

        binding?.bgMaxMulti?.isEnabled = isEnabled
        binding?.tvMaxMulti?.isEnabled = isEnabled
        binding?.bgPlusMulti?.isEnabled = isEnabled
        binding?.tvPlusMulti?.isEnabled = isEnabled
    }

    companion object {

        fun setAnimatedCoefficientText(
            fragment: RushFragment,
            animator: ValueAnimator,
            it: ValueAnimator
        ) {
            // The animated float is parsed back to a Double through its string form before
            // rounding for display.
            fragment.binding?.tvHouseCoefficient?.text =
                "${Utility.round(animator.animatedValue.toString().toDouble())}X"
        }

        fun onHowToPlayDismissed(fragment: RushFragment, di: DialogInterface) {
            Analytics.sendEvents(
                "PopupAction", fragment.gameDetails?.name, "Logged in", "How to play", "Close"
            )
        }

        fun onGameLimitDismissed(fragment: RushFragment, di: DialogInterface) {
            Analytics.sendEvents(
                "PopupAction", fragment.gameDetails?.name, "Logged in", "Game Limit", "Close"
            )
        }
    }
}
