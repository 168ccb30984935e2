package com.velravio.evenodd.views.fragments

import app.session.AccountEventListener
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.PromotionalGiftViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.utils.EvenOddErrorHandler
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import java.util.ArrayList

class EvenOddFragment() : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment,EvenOddAnimListener, AccountEventListener,SoundResume {
    private var errorDialog: ErrorDialog? = null
    val promotionalGiftViewModel: PromotionalGiftViewModel by viewModels()
    private var gameDetails: GameDetails? = null

    companion object {
        /**
         * Applies a game-details loading state: on success fills the bet chips, the limits and the
         * add-money and error views; on failure shows an error dialog that exits the game.
         */
        @JvmStatic
        fun handleLoadingState(
            baseObject: EvenOddFragment,
            loadingState: LoadingState<HTTPResponse<DetailResponse>>
        ) {
            when (loadingState.status) {
                Status.SUCCESS -> {
                    val rawData = loadingState.data
                    val data: DetailResponse? = rawData?.data
                    // These requests use the game name, so they are skipped while gameDetails is
                    // null.
                    baseObject.gameDetails?.name?.let { baseObject.viewModel?.getChatRoom(it) }
                    baseObject.observeViewModelData()
                    baseObject.gameDetails?.name?.let { baseObject.viewModel?.getExitGameList(it) }
                    baseObject.subscribeExitGames()
                    baseObject.promotionalGiftViewModel.getPromotionalGifts()
                    baseObject.observePromotionalGift2()
                    baseObject.amountHistory = data?.betChipList
                    // The maximum bet is the add-money threshold; without it the threshold is 0
                    // and only a zero or negative balance passes.
                    baseObject.addMoneyThreshold = data?.maxAmount ?: 0.0
                    baseObject.detailResponse = data
                    baseObject.binding?.betchipContainer?.setMinMaxChip(data?.minAmount,data?.maxAmount)
                    baseObject.binding?.betchipContainer?.setChipList(data?.betChipList)
                    // balance2 holds the minimum bet, 0 when none came back.
                    baseObject.balance2 = data?.minAmount ?: 0.0
                    // Add money and the error state show only when the balance is known, the
                    // minimum bet is at least the balance, the balance is at most the threshold,
                    // and a positive minimum came back. Example: min 10, balance 5, max 1000 gives
                    // VISIBLE.
                    if ((baseObject.balance != null) && ((data?.minAmount ?: 0.0) >= (baseObject.balance
                            ?: 0.0) && (baseObject.balance ?: 0.0) <= baseObject.addMoneyThreshold && (data?.minAmount
                            ?: 0.0) > 0) ) {
                        baseObject.binding?.addMoney?.visibility = View.VISIBLE
                        baseObject.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                        baseObject.addButtonIcon = R.drawable.hamberger_add_more_red
                        baseObject.binding?.hamburgerMenu?.updateAddButton(baseObject.addButtonIcon)
                        baseObject.binding?.errorText?.visibility = View.VISIBLE
                        baseObject.binding?.betAmountbox?.setErrorBetAmount()
                    }else {
                        baseObject.binding?.addMoney?.visibility = View.GONE
                        baseObject.binding?.gameHeader?.redMark?.visibility = View.GONE
                        baseObject.addButtonIcon = R.drawable.hamberger_add_more_bg
                        baseObject.binding?.hamburgerMenu?.updateAddButton(baseObject.addButtonIcon)
                    }
                    // Only a previous bet re-evaluates add money, and only its visibility; the red
                    // mark, icon and error text keep the result from the check above.
                    if (baseObject.lastBetAmount > 0) {
                        if ((baseObject.balance != null) && (baseObject.lastBetAmount >= (baseObject.balance
                                ?: 0.0)) && (baseObject.balance ?: 0.0) <= baseObject.addMoneyThreshold && (data?.minAmount
                                ?: 0.0) > 0) {
                            baseObject.binding?.addMoney?.visibility = View.VISIBLE
                        }else {
                            baseObject.binding?.addMoney?.visibility = View.GONE
                        }
                    }
                    // A missing balance counts as 0, so the slider range is capped at the balance
                    // whenever it is below the maximum.
                    if ((baseObject.balance
                            ?: 0.0) < data?.maxAmount ?: 0.0) {
                        baseObject.binding?.chipSlider?.setConfiguration(
                            data?.minAmount,
                            baseObject.balance,
                            data?.defaultAmount
                        )
                        if ((baseObject.balance ?: 0.0) < (data?.defaultAmount ?: 0.0)) {
                            // Below the minimum the slider uses the full min to max range and both
                            // controls show the minimum bet.
                            if ((baseObject.balance ?: 0.0) < (data?.minAmount ?: 0.0)
                            ) {
                                baseObject.binding?.chipSlider?.setConfiguration(
                                    data?.minAmount,
                                    data?.maxAmount,
                                    data?.minAmount
                                )
                                baseObject.binding?.betAmountbox?.setBetAmount(
                                    data?.minAmount ,
                                    data?.betChipList
                                )
                                baseObject.binding?.chipSlider?.setBetAmount(
                                    data?.minAmount ?: 0.0,
                                    data?.betChipList
                                )
                            } else {
                                // Between the minimum and the default, the slider is pushed to its
                                // top and the bet box shows the whole balance.
                                baseObject.binding?.chipSlider?.setSeekMax()
                                baseObject.binding?.betAmountbox?.setBetAmount(baseObject.balance, data?.betChipList)
                            }
                        } else {
                            baseObject.binding?.betAmountbox?.setBetAmount(
                                data?.defaultAmount,
                                data?.betChipList
                            )
                        }
                    } else {
                        baseObject.binding?.chipSlider?.setConfiguration(
                            data?.minAmount,
                            data?.maxAmount,
                            data?.defaultAmount
                        )
                        baseObject.binding?.betAmountbox?.setBetAmount(
                            data?.defaultAmount,
                            data?.betChipList
                        )
                    }
                    // On the first load this block configures the slider and bet box again,
                    // replacing the values set above, and records betAmount.
                    if (baseObject.retryCount == 0) {
                        // If the balance is at most the minimum, the slider keeps the full
                        // maximum; otherwise it is capped at the balance. Example: min 10, max
                        // 1000, balance 500 gives 500; balance 5 gives 1000.
                        baseObject.effectiveMaxAmount =  if ((baseObject.balance
                                ?: 0.0) <= (data?.minAmount ?: 0.0)
                        ) (data?.maxAmount
                            ?: 0.0) else (baseObject.balance ?: 0.0).coerceAtMost(data?.maxAmount ?: 0.0)
                        if ((baseObject.balance ?: 0.0) > (data?.minAmount ?: 0.0)) {
                            // The default bet is the smaller of the balance and the server
                            // default. Example: balance 50, default 100 gives 50.
                            val defaultBetAmount =
                                (baseObject.balance ?: 0.0).coerceAtMost(data?.defaultAmount ?: 0.0)

                            baseObject.binding?.chipSlider?.setConfiguration(data?.minAmount, baseObject.effectiveMaxAmount, defaultBetAmount)
                            baseObject.binding?.betAmountbox?.setBetAmount(defaultBetAmount, data?.betChipList)
                            baseObject.binding?.chipSlider?.setBetAmount(defaultBetAmount, data?.betChipList)
                            baseObject.betAmount = defaultBetAmount
                        } else if ((baseObject.balance ?: 0.0) < (data?.defaultAmount ?: 0.0)) {
                            baseObject.binding?.chipSlider?.setConfiguration(
                                data?.minAmount,
                                baseObject.effectiveMaxAmount,
                                data?.minAmount
                            )
                            baseObject.binding?.betAmountbox?.setBetAmount(
                                data?.minAmount,
                                data?.betChipList
                            )
                            baseObject.binding?.chipSlider?.setBetAmount(
                                data?.minAmount ?: 0.0,
                                data?.betChipList
                            )
                            baseObject.betAmount = data?.minAmount ?: 0.0
                        } else {
                            baseObject.binding?.chipSlider?.setConfiguration(
                                data?.minAmount,
                                baseObject.effectiveMaxAmount,
                                data?.defaultAmount
                            )
                            baseObject.binding?.betAmountbox?.setBetAmount(
                                data?.defaultAmount,
                                data?.betChipList
                            )
                            baseObject.binding?.chipSlider?.setBetAmount(
                                data?.defaultAmount ?: 0.0,
                                data?.betChipList
                            )
                            baseObject.betAmount = data?.defaultAmount ?: 0.0
                        }
                        /**
                         * below logic is to display error if current betamount exceeds wallet balance
                         * else , display addmoney btn
                         */
                        if (baseObject.betAmount > (baseObject.balance ?: 0.0)) {
                            baseObject.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                            baseObject.addButtonIcon = R.drawable.hamberger_add_more_red
                            baseObject.binding?.hamburgerMenu?.updateAddButton(baseObject.addButtonIcon)
                            baseObject.binding?.errorText?.visibility = View.VISIBLE
                            baseObject.binding?.betAmountbox?.setErrorBetAmount()
                        } else {
                            // A bet equal to the balance still shows add money when the balance is
                            // within the threshold.
                            if ((baseObject.betAmount >= (baseObject.balance
                                    ?: 0.0) && ((baseObject.balance ?: 0.0) <= baseObject.addMoneyThreshold))
                            ) {
                                baseObject.binding?.addMoney?.visibility = View.VISIBLE
                            }
                            baseObject.binding?.gameHeader?.redMark?.visibility = View.GONE
                            baseObject.addButtonIcon = R.drawable.hamberger_add_more_bg
                            baseObject.binding?.hamburgerMenu?.updateAddButton(baseObject.addButtonIcon)
                            baseObject.binding?.errorText?.visibility = View.INVISIBLE
                            baseObject.binding?.betAmountbox?.setErrorBetAmountLayout()
                        }
                    }

                    // Runs after every success path so the buttons reflect the bet amounts set
                    // above.
                    baseObject.resetButtons()
                }
                Status.FAILED -> {
                    // The dialog needs both a context and an activity, so nothing is shown once
                    // the fragment is detached.
                    baseObject.context?.let { context ->
                        baseObject.activity?.let { activity ->
                            EvenOddErrorHandler.showErrorDialog(activity, baseObject.soundViewModel,"Even-Odd", loadingState.error, {
                                // The dialog's action leaves the game instead of retrying the
                                // request.
                                baseObject.exitGame()
                            }, negativeColor = ContextCompat.getColor(context, R.color.try_again_color))
                        }
                    }
                }
                else -> {/*Do nothing*/
                }
            }
        }
    }

    /**
     * Null means the balance is not yet known; the add-money checks need it non-null, while the
     * slider logic treats it as 0.
     */
    private var balance: Double? = null
    private var balance2: Double = 0.0
    private var betAmount: Double = 0.0
    private var lastBetAmount: Double = 0.0
    /**
     * When this is 0, the success handler runs its first-load bet setup.
     */
    private var retryCount: Int = 0
    /**
     * Upper bound given to the chip slider on first load, computed from the balance and the
     * maximum bet.
     */
    private var effectiveMaxAmount=0.0

    private var isOdd=false
    private var detailResponse: DetailResponse? = null
    private var addMoneyThreshold: Double = 0.0
    private var addButtonIcon: Int = 0
    private var amountHistory: ArrayList<Double>? = null
    private var labelText: String = ""
    private var messageText: String = ""
}
