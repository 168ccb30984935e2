package com.velravio.rush.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.session.AccountEventListener
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.components.SgRushGameLimit
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.util.AutoBetLiveData
import com.velravio.rush.util.RushErrorHandler
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {
    private var gameDetails: GameDetails? = null
    private var detailResponse: DetailResponseEntity? = null
    private var walletInfo: WalletInfoResponse? = null
    private var draveNor: DraveNor? = null
    private var gameDetailsList: List<GameDetails>? = null
    private var binding: SgFragmentRushBinding? = null
    private var isActive = false
    private var balance: Double? = null
    private var roundCount: Int = 0
    private var minBet: Double = 0.0
    private var maxBetAmount: Double = 0.0
    private var minMultiplier: Double = 0.0
    private var maxPayout: Double = 0.0
    private var defaultAmount: Double = 0.0
    private var currentMultiplier: Double = 0.0
    private var retryCount: Int = 0
    private var amountInput: String = ""
    /**
     * Drives house-coefficient visibility through the observer registered in observeViewModels.
     */
    private var loadingState = MutableLiveData<Boolean>()
    private var autoBetActive = false
    private var errorDialog: ErrorDialog? = null

    private fun onExitGamesLoaded(state: LoadingState<HTTPResponse<List<GameDetails>>>) {
        state.apply {
            when (status) {
                Status.SUCCESS -> {
                    // A null or empty list keeps the earlier gameDetailsList.
                    if((data?.data?.size ?: 0) > 0)
                        gameDetailsList = data?.data
                }
                else -> {}
            }
        }
    }

    private fun onWalletInfoState(state: LoadingState<HTTPResponse<WalletInfoResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                binding?.header?.binding?.spinKitLoader?.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    // The new wallet state is applied 1200 ms after SUCCESS. The coroutine is tied
                    // to the fragment's lifecycleScope and is dropped if that scope is cancelled
                    // first.
                    delay(1200)
                    // Difference between the balance shown so far and the new one
                    var diff = 0.0
                    balance?.apply {
                        // diff is old minus new, so it is negative when the balance went up. Old
                        // 100 and new 150 give -50, which is passed to walletDecreaseSync. If
                        // either balance is null, diff stays 0 and neither sync runs.
                        state.data?.data?.balance?.let { diff = this - it }
                    }
                    // Equal balances start no sync animation.
                    if (diff < 0) {
                        // These coroutines are dispatched rather than run at once, so they start
                        // after this block has gone on to call updateBalance.
                        lifecycleScope.launch(Dispatchers.Main) { walletDecreaseSync(diff) }
                    } else if (diff > 0) {
                        lifecycleScope.launch(Dispatchers.Main) { walletIncreaseSync(diff) }
                    }
                    updateBalance(state.data?.data)
                    updateAddMoneyVisibility(detailResponse)
                    updateHeaderCircle()
                    resetCarAndCoeff()
                }
            }
            Status.RUNNING -> {
                binding?.header?.binding?.spinKitLoader?.visibility = View.VISIBLE
            }
            // On failure the header loader stays visible. A 403 sends the user to login, and no
            // dialog is shown.
            Status.FAILED -> {
                binding?.header?.binding?.spinKitLoader?.visibility = View.VISIBLE
                activity?.let { fragmentActivity ->
                    context?.let { ctx ->
                        state.error?.let { error ->
                            if (error.code == 403) {
                                VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                            } else if (error.code != 403 && errorDialog?.isShowing == false) {
                                RushErrorHandler.showErrorDialog(
                                    fragmentActivity,
                                    soundViewModel,
                                    "Rush",
                                    error,
                                    onNegativeButton = {
                                        onExitCall(true, "error_alert", "Exit")
                                    },
                                    onPositiveButton = {},
                                    buttonTextColor = ContextCompat.getColor(ctx, R.color.try_again_color)
                                )
                            } else {
                                RushErrorHandler.showErrorDialog(
                                    fragmentActivity,
                                    soundViewModel,
                                    "Rush",
                                    error,
                                    onNegativeButton = {
                                        onExitCall(true, "error_alert", "Exit")
                                    },
                                    onPositiveButton = {},
                                    buttonTextColor = ContextCompat.getColor(ctx, R.color.try_again_color)
                                )
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun animateCarFrame(context: Context) {
        binding?.carFrame?.apply {
            // The car frame shrinks to 77% over 300 ms, and the shake starts only after that.
            animate().scaleX(0.77F).scaleY(0.77F).setDuration(300).withEndAction {
                startCarShake(context) } }
    }

    private fun onAutoBetResult(result: ActivityResult?) {
        // Setting false fires the loadingState observer, which shows tvHouseCoefficient again.
        loadingState.value = false
        if (autoBetActive) {
            context?.apply {
                // Grows the auto-bet button from zero to full size around its centre over 500 ms.
                val autoBetSpinAnimation: Animation = ScaleAnimation(
                    0f,
                    1f,
                    0f,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                autoBetSpinAnimation.duration = 500
                autoBetSpinAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                binding?.autoBetRedBtn?.startAnimation(autoBetSpinAnimation)
            }
        }
    }

    private fun onHouseCoefficientChanged(isActive: Boolean) {
        // The parameter shadows the isActive field. true hides the coefficient label, and false
        // shows it.
        binding?.tvHouseCoefficient?.visibility = if (isActive) View.GONE else View.VISIBLE
    }

    private fun onMinAmountClicked(view: View) {
        // This only writes the text field. Other limits are not checked here.
        binding?.tvAmt?.text = Utility.round(minBet)
        Analytics.sendEvents("MinBetAmountClicked", gameDetails?.name, minBet.toString())
    }

    private fun onAddMoneyClicked(view:View) {
        Analytics.sendEvents("AddMoneyClicked", gameDetails?.name)
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
    }

    /**
     * The background and the label are toggled together so that they stay in step.
     */
    private fun setMinAmountButtons(boolean: Boolean) {
        binding?.apply {
            bgMinAmt.isEnabled = boolean
            tvMinAmt.isEnabled = boolean
            bgMinusAmt.isEnabled = boolean
            tvMinusAmt.isEnabled = boolean
        }
    }

    private fun setMinMultiplierButtons(boolean: Boolean) {
        binding?.apply {
            bgMinMulti.isEnabled = boolean
            tvMinMulti.isEnabled = boolean
            bgMinusMulti.isEnabled = boolean
            tvMinusMulti.isEnabled = boolean
        }
    }

    private fun updateMaxButtons(currentMultiplier: Double, amount: Double) {
        // The max-amount button is enabled only if the top bet at this multiplier stays within
        // maxPayout and the amount is still strictly below maxBetAmount. With maxBetAmount 100 and
        // maxPayout 1000, a multiplier of 12 gives 1200, so the button is disabled. An amount of
        // exactly 100 disables it too.
        val isWithinLimits =
            !(currentMultiplier * maxBetAmount > maxPayout) && amount < maxBetAmount
        binding?.apply {
            bgMaxAmt.isEnabled = isWithinLimits
            tvMaxAmt.isEnabled = isWithinLimits
        }
    }

    private fun showGameLimitDialog() {
        context?.let { ctx ->
            detailResponse?.let { detailResponse ->
                val gameLimitDialog = SgRushGameLimit(ctx)
                // A null walletInfo passes an empty currency.
                gameLimitDialog.initDialog(detailResponse, {}, walletInfo?.currency?: "").fullDialog().loadHowToPlay()
                gameLimitDialog.setOnDismissListener{onGameLimitDismissed(it)}
            }
        }
    }

    private fun showHowToPlayDialog() {
        context?.let { ctx ->
            val rushHowToPlayDialog = SGHowToPlayRush(ctx)
            // A missing base URL is passed on as an empty string.
            rushHowToPlayDialog.initDialog(gameDetails?.howToPlayBaseUrl?:"", {}, R.color.redblack_spin_color).fullDialog().loadHowToPlay()
            rushHowToPlayDialog.setOnDismissListener{onHowToPlayDismissed(it)}
        }
    }



    /**
     * Every observer is bound to viewLifecycleOwner, so this must run only while a view exists.
     * Each registration sits in its own try, so one failure does not stop the rest, and the
     * exception is dropped. The CMS and exit-games observers are not wrapped, and a failure there
     * propagates.
     */
    private fun observeViewModels() {
        cmsViewModel.observeCMSData()?.observe(viewLifecycleOwner){
            handleCmsState(it) }
        try {
            AutoBetLiveData.stopAutoBet()?.observe(
                viewLifecycleOwner
            ) { result: ActivityResult? -> onAutoBetResult(result) }
        } catch (e: Exception) {
        }
        try {
            loadingState.observe(
                viewLifecycleOwner,
                Observer { isActive: Boolean -> onHouseCoefficientChanged(isActive) }
            )
        } catch (e: Exception) {
        }
        try {
            rushViewModel.observeUpdatedWalletInfo()?.observe(
                viewLifecycleOwner
            ) { state -> onWalletInfoState(state) }
        } catch (e: java.lang.Exception) {
        }
            try {
                rushViewModel.observePlaceBet()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handlePlaceBetState(
                        state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeUpdatedWallet()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleWalletState(
                        state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeChatRoom()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleChatRoomState(
                        state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeWalletInfo()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleWalletInfoState(
                        state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeIsGameAvailable()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleGameAvailabilityState(
                        state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeUserValidateLiveData()?.observe(
                    viewLifecycleOwner
                ) { loadingState ->
                    handleUserValidation(
                        loadingState
                    )
                }
            } catch (ignore: java.lang.Exception) {
            }
            try {
                rushViewModel.observeGameDetailData()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleDetailLoading(
                        state
                    )
                }
            } catch (ignore: java.lang.Exception) {
            }
            try {
                draveNorViewModel.observeDraveNorData()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleDraveNorState(
                        state
                    )
                }
                // This flag is cleared right after the bet history observer is registered, and
                // only when that registration did not throw.
                draveNor?.observerRegistered = false
            } catch (ignore: java.lang.Exception) {
            }
            try {
                rushViewModel.observeCoeffList()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleListState(
                        state
                    )
                }
            } catch (ignore: java.lang.Exception) {
            }
            try {
                rushViewModel.observePromotionalGift()?.observe(
                    viewLifecycleOwner
                ) { state -> handlePromotionGifts(state) }
            } catch (ignore: java.lang.Exception) {
            }
        rushViewModel.observeExitGames()?.observe(
            viewLifecycleOwner
        ) { state -> onExitGamesLoaded(state) }
    }



}
