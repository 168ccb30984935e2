/*
 * Runs the spin-the-bottle betting screen. The player picks up or down, sets a stake with chips or
 * a slider, then confirms, or skips the confirmation when one-tap betting is on, and the place-bet
 * reply's houseDraw decides where the bottle stops. Loading is a chain of LiveData observers: CMS
 * texts, then game availability, then user validation, then the wallet, then the round details
 * that set the stake limits and also request the chat room, the exit-game list and the promotional
 * gifts. A placed bet hides the stake controls, starts a 3.2-second rotation, and refetches the
 * wallet in autoPlay mode, so the new balance is written to the wallet text only in
 * spinAnimCompleteListener. Mutable fields carry state between these callbacks, so the order in
 * which the callbacks run matters; the main ones are maxBetAmount (the wallet balance), minAmount,
 * balanceLimit, bottleSpinCount and betCount.
 */
package com.velravio.spindabottle.views

import android.content.BroadcastReceiver
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import com.velravio.spindabottle.viewmodels.DraveNorViewModel
import com.velravio.spindabottle.viewmodels.PlaceBetViewModel
import com.velravio.spindabottle.viewmodels.PromotionalGiftViewModel
import app.session.AccountEventListener
import app.analytics2.TrackingEvent
import java.util.LinkedHashSet
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import android.provider.Settings
import androidx.core.view.GravityCompat
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.spindabottle.constants.SpinDaBottleConstant.BOTTLE
import com.velravio.spindabottle.constants.SpinDaBottleConstant.SPIN_DA_BOTTLE_MUSIC
import com.velravio.spindabottle.constants.SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP
import com.velravio.spindabottle.constants.SpinDaBottleConstant.SPIN_DA_BOTTLE_SOUND
import android.view.animation.Animation
import com.velravio.commons.utils.CubicBezierInterpolator
import java.security.SecureRandom
import kotlin.math.floor
import android.content.IntentFilter
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.commons.components.LoginDialog
import com.velravio.spindabottle.utils.BottleErrorHandler
import app.session.LoginDialogEvent
import app.session.UserSession
import java.security.NoSuchAlgorithmException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.slider.RangeSlider
import androidx.preference.PreferenceManager
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.utils.setSafeOnClickListener
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.spindabottle.views.adapter.DraveNorAdapter
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import com.velravio.spindabottle.remote.models.GameAvailableResponse
import com.velravio.chat.views.ChatActivity
import com.velravio.spindabottle.remote.models.PlaceBetRequest
import android.content.DialogInterface
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velravio.spindabottle.remote.models.WalletInfo
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.spindabottle.remote.models.ChatRoomResponse
import com.velravio.spindabottle.remote.models.UserValidateResponse
import java.text.DecimalFormat

/**
 * The screen's game logic lives in this fragment and its companion handlers, which take the
 * fragment as a parameter and reach its private state directly. binding and viewModel come from
 * the base class and are read through ?. almost everywhere, so most steps do nothing once the view
 * is gone. Where requireActivity, requireContext or !! is used, the step needs an attached
 * activity. The fragment registers itself with addAccountUpdatedListener in onViewCreated and
 * removes itself in onDestroyView. getDeviceId is what LaunchRateAlgo calls back when this
 * fragment is passed to it.
 */
class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, AccountEventListener {

    companion object {
        /**
         * This is the only assignment of gameDetails in the class. Without it, onViewCreated loads
         * no sound files, the one-tap check has no display name, and chat, exit-game and
         * how-to-play requests fall back to null or empty values.
         */
        fun newInstance(gameDetails: GameDetails): SpinFragment {
            return SpinFragment().apply {
                this.gameDetails = gameDetails
            }
        }

        // Applies the loaded CMS texts and images to the game screen
        fun updateContent(fragment: SpinFragment, content: LoadingState<*>) {
            // Only SUCCESS changes the screen; loading and failed CMS states leave it as it is.
            // setFiles runs before every lookup below so that those lookups see the new files. The
            // unchecked cast takes data as a nullable list whatever its element type.
            when (content.status) {
                Status.SUCCESS -> {
                    CMSUpdate.setFiles(content.data as List<Nothing>?)
                    // The title is first set from the resource string. gameTitle is also in the
                    // list passed to updateTextView, so a CMS value can replace it right after.
                    fragment.binding?.hamburgerMenu?.binding?.gameTitle?.text =
                        fragment.getString(R.string.bottle_name)
                    CMSUpdate.updateTextView(
                        arrayListOf(
                            fragment.binding?.gameHeader?.textView,
                            fragment.binding?.up,
                            fragment.binding?.down,
                            fragment.binding?.payDown,
                            fragment.binding?.payUp,
                            fragment.binding?.rebetBtn,
                            fragment.binding?.newRoundBtn,
                            fragment.binding?.hamburgerMenu?.binding?.gameTitle,
                            fragment.binding?.betAmountbox?.betText,
                            fragment.binding?.errorText
                        ),
                        null
                    )
                    // Each add-money label is rebuilt as "+ " followed by the CMS value found
                    // under the view's tag, with the view's current text as the fallback.
                    fragment.binding?.hamburgerMenu?.binding?.addMoneyButton?.text =
                        "+ ${
                            CMSUpdate.findValue(
                                fragment.binding?.hamburgerMenu?.binding?.addMoneyButton?.tag.toString(),
                                fragment.binding?.hamburgerMenu?.binding?.addMoneyButton?.text.toString()
                            )
                        }"

                    fragment.binding?.addMoney?.text =
                        "+ ${
                            CMSUpdate.findValue(
                                fragment.binding?.addMoney?.tag.toString(),
                                fragment.binding?.addMoney?.text.toString()
                            )
                        }"

                    // The table image is swapped through CMSUpdate, with the spin_table drawable
                    // as the default, and only while the fragment has an activity.
                    fragment.activity?.let {
                        CMSUpdate.updateImageView(
                            arrayListOf(fragment.binding?.tableImage),
                            arrayListOf(fragment.context?.getDrawable(R.drawable.spin_table)),
                            it
                        )
                    }
                    // A CMS load ends by requesting game availability and rebuilding the menu so
                    // that it picks up the new texts. The availability reply then drives the rest
                    // of the start-up chain in handleGameAvailability.
                    fragment.viewModel?.gameAvailableStatus()
                    fragment.initHamburgerMenu()
                }
                else -> {}
            }
        }

        /**
         * Does the same as rotateDice. For example, a betAmount2 of 200 sets the bottle view's own
         * rotation to -200 degrees.
         */
        fun updateDiceRotation(fragment: SpinFragment) {
            fragment.binding?.apply {
                dice2.rotation = -fragment.betAmount2.toFloat()
            }
        }

        // Shows an exit dialog when the game is unavailable, otherwise validates the user
        fun handleGameAvailability(fragment: SpinFragment, result: LoadingState<*>) {
            // On SUCCESS, only an explicit isAvailable of false blocks the game. A null reply or a
            // null flag counts as available and takes the validation branch.
            when (result.status) {
                Status.SUCCESS -> {
                    if ((result.data as HTTPResponse<GameAvailableResponse>?)?.data?.isAvailable == false) {
                        // The full-screen error has one action: it plays a click and finishes the
                        // activity.
                        fragment.soundViewModel.play(fragment.getString(R.string.popup_small_open))
                        fragment.context?.let {
                            fragment.errorDialog.setError(
                                fragment.getString(R.string.game_not_available),
                                fragment.getString(R.string.label_dialog_exit),
                                { fragment.run {
                                    soundViewModel.play(getString(R.string.click_primary))
                                    activity?.finish()
                                } },
                                { }
                            ).fullDialog()
                        }
                    }else{
                        // Setting betCount to 1 arms the one-shot check in promotionalObserver:
                        // the next gifts reply either offers one-tap betting or shows the gift
                        // toast. subscribeUserValidate(true) makes a successful validation go on
                        // to fetch the wallet.
                        fragment.betCount = 1
                        fragment.viewModel?.validateUser()
                        fragment.subscribeUserValidate(true)
                    }
                }
                Status.FAILED -> {
                    // The bet row is unlocked first. An error with code 403 shows nothing here.
                    // Any other code shows the dialog only when errorDialog is not already
                    // showing. A null error goes to the run branch and shows the dialog without
                    // that check.
                    fragment.resetButtons()
                    fragment.activity?.let { context ->
                        result.error?.let { error ->
                            if(error.code != 403){
                                if (!fragment.errorDialog.isShowing) {
                                    fragment.soundViewModel.play(fragment.getString(R.string.popup_small_open))
                                    BottleErrorHandler.showErrorDialog(
                                        context = context,
                                        loadingViewModel = fragment.soundViewModel,
                                        gameName = "Spin da' Bottle",
                                        genericError = error,
                                        exitCall = {
                                            fragment.run {
                                                soundViewModel.play(getString(R.string.click_primary))
                                                soundViewModel.play(getString(R.string.popup_small_close))
                                                exitGame()
                                            }
                                        }
                                    )
                                }
                            }
                        } ?: run {
                            BottleErrorHandler.showErrorDialog(
                                context = context,
                                loadingViewModel = fragment.soundViewModel,
                                gameName = "Spin da' Bottle",
                                genericError = result.error,
                                exitCall = {
                                    fragment.run {
                                        soundViewModel.play(getString(R.string.click_primary))
                                        soundViewModel.play(getString(R.string.popup_small_close))
                                        exitGame()
                                    }
                                }
                            )
                        }
                    }
                }
                else -> {}
            }
        }

        /**
         * Applies the loaded game details: bet limits, chip and slider configuration
         * and the add-money / error indicators.
         */
        @JvmStatic
        fun handleLoadingState(fragment: SpinFragment, state: LoadingState<HTTPResponse<DetailResponse>>) {
            when (state.status) {
                Status.SUCCESS -> {
                    // The detail observers are removed first, so each observeGameDetails
                    // registration handles one successful reply. handleWalletInfoState registers
                    // again each time it asks for details.
                    fragment.viewModel?.observeGameDetailData()?.removeObservers(fragment.viewLifecycleOwner)
                    // Each successful detail load requests the chat room, the exit-game list and
                    // the promotional gifts, and registers their observers. The gifts reply is
                    // where the betCount armed by handleGameAvailability gets used.
                    fragment.gameDetails?.name?.let { fragment.viewModel?.getChatRoom(it) }
                    fragment.observeChatRoom()

                    fragment.gameDetails?.name?.let { fragment.viewModel?.getExitGameList(it) }
                    fragment.subscribeExitGames()
                    fragment.promotionalGiftViewModel.getPromotionalGifts()
                    fragment.observePromotionalGift()

                    // amountHistory keeps the chip list; every later setBetAmount call on the bet
                    // box and slider passes it along.
                    fragment.amountHistory = state.data?.data?.betChipList
                    fragment.binding?.betchipContainer?.setMinMaxChip(state.data?.data?.minAmount, state.data?.data?.maxAmount)
                    fragment.binding?.betchipContainer?.setChipList(state.data?.data?.betChipList)
                    fragment.observeBetAmount()
                    // minAmount and balanceLimit take the round's minimum and maximum, or 0.0 when
                    // they are missing. maxBetAmount is the wallet balance stored by
                    // handleWalletInfoState, so the checks below compare the wallet with the
                    // round's limits.
                    fragment.minAmount = state.data?.data?.minAmount ?: 0.0
                    fragment.balanceLimit = state.data?.data?.maxAmount ?: 0.0
                    // Add-money stays hidden if any of these holds: the wallet is unknown, it is
                    // above the minimum, it is above the round maximum, or the minimum is not
                    // above 0. Otherwise the error state shows. Example: min 10, max 1000, wallet
                    // 5 gives add-money, the red mark and the error text. A wallet exactly equal
                    // to the minimum also takes the error branch.
                    if (fragment.maxBetAmount == null || (state.data?.data?.minAmount ?: 0.0) < (fragment.maxBetAmount ?: 0.0) || (fragment.maxBetAmount
                            ?: 0.0) > fragment.balanceLimit || (state.data?.data?.minAmount ?: 0.0) <= 0
                    ) {
                        fragment.binding?.addMoney?.visibility = View.INVISIBLE
                        fragment.binding?.gameHeader?.redMark?.visibility = View.GONE
                        fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                    } else {
                        fragment.binding?.addMoney?.visibility = View.VISIBLE
                        fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                        fragment.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                        fragment.binding?.errorText?.visibility=View.VISIBLE
                        fragment.binding?.betAmountbox?.setErrorBetAmount()
                    }
                    // Once a bet has been made (currentBetAmount above 0), add-money follows
                    // whether that stake reaches the wallet; before any bet this step keeps the
                    // choice made above. Example: min 1, max 1000, wallet 40, last stake 50 shows
                    // it; a last stake of 20 with the same wallet hides it.
                    if (fragment.currentBetAmount > 0 && fragment.maxBetAmount != null && (fragment.currentBetAmount >= (fragment.maxBetAmount
                            ?: 0.0)) && (fragment.maxBetAmount ?: 0.0 <= fragment.balanceLimit) && (state.data?.data?.minAmount
                            ?: 0.0) > 0
                    ) {
                        fragment.binding?.addMoney?.visibility = View.VISIBLE
                    } else if (fragment.currentBetAmount > 0) {
                        fragment.binding?.addMoney?.visibility = View.INVISIBLE
                    }
                    // A wallet at or above the round maximum gives a slider from min to max
                    // starting at the default. Otherwise the slider runs from min to the wallet.
                    // If the default is above the wallet, the stake becomes the minimum when even
                    // the minimum is above the wallet (and the slider goes back to min to max), or
                    // else the wallet itself through setSeekMax.
                    if ((fragment.maxBetAmount ?: 0.0) >= (state.data?.data?.maxAmount ?: 0.0)) {
                        fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, state.data?.data?.maxAmount, state.data?.data?.defaultAmount)
                        fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.defaultAmount, state.data?.data?.betChipList)
                    } else {
                        fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.maxBetAmount, state.data?.data?.defaultAmount)
                        if ((fragment.maxBetAmount ?: 0.0) < (state.data?.data?.defaultAmount ?: 0.0)) {
                            if ((fragment.maxBetAmount ?: 0.0) < (state.data?.data?.minAmount ?: 0.0)) {
                                fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, state.data?.data?.maxAmount, state.data?.data?.minAmount)
                                fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.minAmount, state.data?.data?.betChipList)
                                fragment.binding?.chipSlider?.setBetAmount(state.data?.data?.minAmount
                                        ?: 0.0, state.data?.data?.betChipList)
                            } else {
                                fragment.binding?.chipSlider?.setSeekMax()
                                fragment.binding?.betAmountbox?.setBetAmount(fragment.maxBetAmount, state.data?.data?.betChipList)
                            }
                        } else {
                            fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.defaultAmount, state.data?.data?.betChipList)
                        }
                    }
                    // bottleSpinCount stays 0 until the player touches the chips or the slider.
                    // Until then, every detail load sets the stake again from the limits.
                    // pendingBetAmount becomes the slider's top: the round maximum when the wallet
                    // is at or below the minimum, otherwise the smaller of the wallet and the
                    // round maximum. Example: min 1, max 500, wallet 7 gives 7.
                    if (fragment.bottleSpinCount == 0) {
                        if ((fragment.maxBetAmount ?: 0.0) <= (state.data?.data?.minAmount ?: 0.0)) {
                            fragment.pendingBetAmount = state.data?.data?.maxAmount ?: 0.0
                        } else {
                            fragment.pendingBetAmount = (fragment.maxBetAmount ?: 0.0).coerceAtMost(state.data?.data?.maxAmount ?: 0.0)
                        }
                        // With the wallet above the minimum, the stake is the smaller of the
                        // wallet and the default; with min 1, default 10, wallet 7 that is 7.
                        // Otherwise, a wallet below the default starts the stake at the minimum:
                        // wallet 0.5 with min 1 gives a slider from 1 to 500 at 1. A wallet at or
                        // below the minimum but not below the default keeps the default.
                        if ((fragment.maxBetAmount ?: 0.0) > (state.data?.data?.minAmount ?: 0.0)) {
                            val tempBetAmount = (fragment.maxBetAmount ?: 0.0).coerceAtMost(state.data?.data?.defaultAmount ?: 0.0)
                            fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.pendingBetAmount, tempBetAmount)
                            fragment.binding?.betAmountbox?.setBetAmount(tempBetAmount, state.data?.data?.betChipList)
                            fragment.binding?.chipSlider?.setBetAmount(tempBetAmount, state.data?.data?.betChipList)
                            fragment.betAmount = tempBetAmount
                        } else if ((fragment.maxBetAmount ?: 0.0) < (state.data?.data?.defaultAmount ?: 0.0)) {
                            fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.pendingBetAmount, state.data?.data?.minAmount)
                            fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.minAmount, state.data?.data?.betChipList)
                            fragment.binding?.chipSlider?.setBetAmount(state.data?.data?.minAmount
                                    ?: 0.0, state.data?.data?.betChipList)
                            fragment.betAmount = state.data?.data?.minAmount ?: 0.0
                        } else {
                            fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.pendingBetAmount, state.data?.data?.defaultAmount)
                            fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.defaultAmount, state.data?.data?.betChipList)
                            fragment.binding?.chipSlider?.setBetAmount(state.data?.data?.defaultAmount
                                    ?: 0.0, state.data?.data?.betChipList)
                            fragment.betAmount = state.data?.data?.defaultAmount ?: 0.0
                        }

                        // A stake above the wallet (0.0 while unknown) shows the red mark and the
                        // error. Otherwise the error is cleared, and add-money appears when the
                        // stake uses the whole wallet and that wallet is within the round maximum.
                        // In the examples above, wallet 7 with stake 7 shows add-money, and wallet
                        // 0.5 with stake 1 shows the error.
                        if (fragment.betAmount > (fragment.maxBetAmount ?: 0.0)) {
                            fragment.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                            fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                            fragment.binding?.errorText?.visibility=View.VISIBLE
                            fragment.binding?.betAmountbox?.setErrorBetAmount()
                        } else {
                            if (fragment.betAmount >= (fragment.maxBetAmount ?: 0.0) && ((fragment.maxBetAmount
                                    ?: 0.0) <= fragment.balanceLimit)) {
                                fragment.binding?.addMoney?.visibility = View.VISIBLE
                            }
                            fragment.binding?.gameHeader?.redMark?.visibility = View.GONE
                            fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                            fragment.binding?.errorText?.visibility=View.INVISIBLE
                            fragment.binding?.betAmountbox?.setErrorBetAmountLayout()
                        }
                    }
                    // This re-enables the bet row that onViewCreated locked with disableControls.
                    fragment.resetButtons()
                }
                // A failed detail load offers only an exit dialog; there is no retry here.
                Status.FAILED -> {
                    fragment.activity?.let {
                        BottleErrorHandler.showErrorDialog(it,
                            fragment.soundViewModel,
                            "Spin da' Bottle",
                            state.error,
                            { fragment.exitGame() }
                        )
                    }
                }
                else -> {
                }
            }
        }

    }
    private var lastFreeBet: Double = 0.0
    private var isSpinning = false
    private var isBetPlaced = false
    private var lastSpinBet: Double = 0.0
    private var retryCount = 0
    var editor: SharedPreferences.Editor? = null
    private var soundPool: SGSoundPool? = null
    var preferences: SharedPreferences? = null
    private var detailResponse: DetailResponse? = null
    private var placeBetResponse: PlaceBetResponse? = null
    /**
     * Set to 1 by a successful availability check. promotionalObserver sets it back to 0 when it
     * handles the gifts reply.
     */
    private var betCount = 0
    private var payoutAmount = 0.0
    private var isFreeBet = false
    private var isAutoBet = false
    private var isFirstLaunch = false
    private var freeBetCount = 0
    /**
     * The last gifts reply. submitBet hands it to the confirm dialog unless the bet is direct.
     */
    var promotionGifts: PromotionGiftsResponse? = null
    var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var giftIndex = 0
    private var diceClicked = false
    /**
     * Set once a 403 validation failure has sent the user to login, so later 403 replies do not
     * send them again. No code in this class sets it back to false.
     */
    private var gameAvailabilityStale: Boolean = false
    private var receiver: BroadcastReceiver? = null
    /**
     * The non-empty exit-game list kept by updateGameList. While it is null, exitGameDialog shows
     * the plain stay/exit confirmation.
     */
    private var gameList: List<GameDetails>? = null
    private var spinAnimation: RotateAnimation? = null
    var confirmDialog: SGConfirmDialogFragment? = null
    private var secondConfirmDialog: SGConfirmDialogFragment? = null
    private var thirdConfirmDialog: SGConfirmDialogFragment? = null
    /**
     * The round maximum from the last detail load; 0.0 until one arrives.
     */
    private var balanceLimit = 0.0
    /**
     * Set by openChat; onResume checks it to validate the user again.
     */
    private var chatOpened = false
    private var gameDetails: GameDetails? = null
    private lateinit var errorDialog: ErrorDialog
    private var draveNor: DraveNor? = null
    /**
     * The wallet balance from the last wallet reply, null until the first one. Every stake check
     * compares against it.
     */
    private var maxBetAmount: Double? = null
    /**
     * Activity-scoped and set early in onViewCreated. The companion handlers and observers play
     * sounds through it, so they must not run before that.
     */
    lateinit var soundViewModel: SoundViewModel
    /**
     * 0 until the player taps a chip or starts dragging the slider. While it is 0,
     * handleLoadingState resets the stake, and updateBetAmount leaves the bet box and slider
     * alone.
     */
    private var bottleSpinCount = 0
    private var selectedDice = 0
    /**
     * The top of the slider chosen in handleLoadingState's first-setup branch.
     */
    private var pendingBetAmount = 0.0
    private var promotionalAmount = 0.0
    /**
     * The stake of the last confirmed bet, 0.0 until then. New rounds and detail requests pass it
     * on, and resetBetAmount restores it.
     */
    private var currentBetAmount = 0.0
    /**
     * Mirrors the one-tap preference; submitBet reads the preference itself, not this field.
     */
    private var oneTap = false
    /**
     * Empty until a wallet reply arrives; submitBet's confirm path returns early while it is
     * empty.
     */
    private var currency = ""
    private var roundId = ""
    private var gameId = ""
    private var betId = ""
    private var userId = ""

    /**
     * These view models belong to this fragment's own store, which onDestroyView clears.
     */
    private val draveNorViewModel: DraveNorViewModel by viewModels()
    private val promotionalGiftViewModel: PromotionalGiftViewModel by viewModels()
    private val placeBetViewModel: PlaceBetViewModel by viewModels()

    private var errorMessage = ""
    private var soundEnabled = true
    private val itemSet = LinkedHashSet<Any>()
    var amountHistory: ArrayList<Double>? = ArrayList()
    /**
     * Activity-scoped, so the CMS data is shared with the host activity.
     */
    private val cmsViewModel: CMSViewModel by activityViewModels()

    /**
     * Calls gotoElneTia with TrackingEvent.Deposit and then plays the primary click.
     */
    private fun onDepositClick() {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
        soundViewModel.play(getString(R.string.click_primary))
    }

    /**
     * Undoes disableButtons. It covers the controls that dialogs lock while they are open: the
     * slider's seek bar, the menu, the header listeners, chip taps and add-money. The up, down and
     * rebet row has its own pair, disableControls and resetButtons.
     */
    private fun enableButtons() {
        binding?.chipSlider?.seekBarEnable(true)
        binding?.hamburgerMenu?.isClickable = true
        binding?.gameHeader?.setListener(true)
        binding?.chipSlider?.isEnabled = true
        binding?.betchipContainer?.setChipsClick(true)
        binding?.addMoney?.isClickable = true
    }

    private fun exitGame() {
        requireActivity().finish()
    }

    /**
     * Changes not made by the user are ignored, so only drags play the slider sound and move the
     * stake.
     */
    private fun onAmountChangeChipSlider(amount: Double, fromUser: Boolean) {
        if (fromUser) {
            soundViewModel.play(getString(R.string.slider))
            // The slider value is forwarded only when it differs from the chip container's amount;
            // a null container amount counts as different.
            if (viewModel?.getBetAmountFromBetChipContainer()?.equals(amount) != true) {
                viewModel?.setBetAmountFromSlider(amount)
            }
        }
    }

    // Shows the error state while the chosen amount exceeds the allowed maximum.
    private fun onAmountChangeStartChipSlider(amount: Double?) {
        if (viewModel?.getBetAmountFromBetChipContainer()?.equals(amount) != true) {
            viewModel?.setBetAmountFromSlider(amount)
        }
        // The comparison uses the wallet, or 0.0 while it is unknown. Example: wallet 40 and a
        // container amount of 55 shows the error and pushes the slider to its top; an amount of 30
        // clears the error.
        if ((viewModel?.getBetAmountFromBetChipContainer() ?: 0.0) > (maxBetAmount ?: 0.0)) {
            binding?.errorText?.visibility = View.VISIBLE
            binding?.betAmountbox?.setErrorBetAmount()
            binding?.chipSlider?.setSeekMax()
        } else {
            binding?.errorText?.visibility = View.INVISIBLE
            binding?.betAmountbox?.setErrorBetAmountLayout()
        }
    }

    /**
     * Makes the same forward as at the start of a drag, but without the wallet check.
     */
    private fun onAmountChangeStopChipSlider(amount: Double?) {
        if (viewModel?.getBetAmountFromBetChipContainer()?.equals(amount) != true) {
            viewModel?.setBetAmountFromSlider(amount)
        }
    }

    /**
     * Rebet replays the last side. It locks the bet row without the header loader and fades the
     * bottle out over 300 ms. At 400 ms it sets the bottle's own rotation back by the last spin's
     * extra angle. At 500 ms it fades the bottle in and submits lastStatus (empty if there was no
     * bet yet), with diceVisible as isDirect.
     */
    private fun onDiceClick() {
        selectedDice = 1
        diceClicked = true
        disableControls(false)
        binding?.dice2?.animate()?.alpha(0f)?.setDuration(300L)
        // The spin's RotateAnimation uses fillAfter, so its end transform still applies; the view
        // rotation set here adds to it.
        Handler(Looper.getMainLooper()).postDelayed({ rotateDice(this) }, 400L)
        Handler(Looper.getMainLooper()).postDelayed({
            fadeInDice()
            submitBet(lastStatus ?: "", diceVisible)
        }, 500L)
    }
    /**
     * The exit confirmation; showOneTapConfirmDialog checks whether it is visible before showing
     * its own dialog.
     */
    private var confirmDialog2: SGConfirmDialogFragment? = null
    /**
     * The one-tap offer; it is set back to null after either answer.
     */
    private var confirmDialog3: SGConfirmDialogFragment? = null
    /**
     * The id of the first chat room from handleChatRoomState, empty until then; openChat passes it
     * on.
     */
    private var chatRoomId = ""
    private var description = ""


    /**
     * Handles gift replies. Gifts are stored whenever the reply has data, but the offer or the
     * toast appears only when betCount is 1, that is, right after an availability check. An empty
     * list offers one-tap; a non-empty list shows the toast. A null entityList matches neither
     * branch and leaves betCount at 1.
     */
    private val promotionalObserver = Observer<LoadingState<*>> { state ->
        when (state.status) {
            Status.SUCCESS -> {
                val promotionGiftResponse = state.data as HTTPResponse<*>?
                promotionGiftResponse?.data?.let {
                    promotionGifts = it as PromotionGiftsResponse
                    if (promotionGifts?.entityList?.isEmpty() == true && betCount == 1) {
                        showOneTapConfirmDialog()
                        betCount = 0
                    }else if (!promotionGifts?.entityList.isNullOrEmpty() && betCount == 1) {
                        if ((promotionGifts?.entityList?.isNotEmpty() == true)) {
                            // The value from calculatePrice over the whole list is shown with the
                            // first gift's currency, and only when that currency is not null.
                            val giftValue = com.velravio.commons.utils.Utility.calculatePrice(
                                promotionGifts?.entityList ?: listOf()
                            )
                            promotionGifts?.entityList?.get(
                                0
                            )?.currency?.let { currency ->
                                binding?.giftToastBar?.setToastText(
                                    currency, giftValue
                                )
                            }
                            binding?.giftToastBar?.visibility = View.VISIBLE
                            binding?.giftToastBar?.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    com.velravio.sglibrary.R.anim.fade_in_fade_out_toast
                                )
                            )
                        }
                        // With gifts on offer, one-tap is switched off in preferences, so
                        // submitBet shows the confirm dialog, whose gift button opens the gift
                        // picker. The menu is rebuilt so its one-tap toggle shows off.
                        editor?.putBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false)
                        editor?.apply()
                        initHamburgerMenu()
                        // The toast hides after 2 seconds. lifecycleScope ends with the fragment,
                        // and the activity check skips the hide if the fragment is already
                        // detached.
                        lifecycleScope.launch {
                            delay(2000L)
                            if (activity != null) binding?.giftToastBar?.visibility = View.GONE
                        }
                        betCount = 0
                    }
                }
            }
            // A failed gifts call still offers one-tap when the check is armed; betCount goes back
            // to 0 in both branches.
            Status.FAILED -> {
                if (betCount == 1) {
                    showOneTapConfirmDialog()
                    betCount = 0
                }else {
                    betCount = 0
                }
            }
            else -> {
                /** ignore loading */
            }
        }
    }

    /**
     * Locks the controls outside the bet row while a dialog is up; exitGameDialog and submitBet
     * call it, and their dialog callbacks call enableButtons.
     */
    fun disableButtons(){
        binding?.chipSlider?.seekBarEnable(false)
        binding?.hamburgerMenu?.isClickable = false
        binding?.gameHeader?.setListener(false)
        binding?.chipSlider?.isEnabled = false
        binding?.betchipContainer?.setChipsClick(false)
        binding?.addMoney?.isClickable = false
    }

    /**
     * With a non-empty gameList, a context and an activity, the let chain ends in commit(), whose
     * Int result is not null. ExitDialogFragment then fills flContent and the condition is false.
     * With gameList null, the || short-circuits and the plain stay/exit confirmation is built
     * instead. With no context, neither dialog opens.
     */
    fun exitGameDialog() {
        if (gameList == null
            || (context?.let {
                val exitDialog = gameList?.let { games ->
                    ExitDialogFragment.newInstance(
                        games
                    )
                }
                activity?.let { fragmentActivity ->
                    val supportFragmentManager = fragmentActivity.supportFragmentManager
                    exitDialog?.let { dialog ->
                        supportFragmentManager.beginTransaction()
                            .replace(com.velravio.sglibrary.R.id.flContent, dialog)
                            .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                            .commit()
                    }
                }
            })
            == null
        ) {
            // Controls outside the bet row are locked while the confirmation shows, and both
            // answers unlock them.
            soundViewModel.play(getString(com.velravio.sglibrary.R.string.popup_small_open))
            disableButtons()
            context?.let {
                confirmDialog2 = SGConfirmDialogFragment.newInstance(soundViewModel,
                    "Spin da' Bottle",
                    "exit",
                    null,
                    CMSUpdate.findValue(getString(com.velravio.sglibrary.R.string.exit_confirm_msg_cms),
                        getString(com.velravio.sglibrary.R.string.exit_text),
                        null),
                    "",
                    CMSUpdate.findValue(getString(com.velravio.sglibrary.R.string.stay_btn_cms),
                        getString(com.velravio.sglibrary.R.string.stay),
                        null),
                    CMSUpdate.findValue(getString(com.velravio.sglibrary.R.string.exit_btn_cms),
                        getString(com.velravio.sglibrary.R.string.label_dialog_exit),
                        null),
                    { updateCMS ->
                        if (!updateCMS) {
                            // A false answer finishes the activity after the close and primary
                            // clicks.
                            enableButtons()
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_close))
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_primary))
                            activity?.finish()
                        } else {
                            // A true answer pops the confirmation off the back stack and keeps the
                            // game open.
                            enableButtons()
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_close))
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_secondary))
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    }, {},
                    ContextCompat.getColor(
                        it,
                        com.velravio.sglibrary.R.color.redblack_confirm_dialog_left_button
                    ),
                    ContextCompat.getColor(
                        it,
                        com.velravio.sglibrary.R.color.redblack_confirm_dialog_right_button
                    ), exitDialog = true
                )
                // Both exit dialogs replace flContent and go on the back stack under the same
                // name, so back or popBackStack removes them.
                val supportFragmentManager = requireActivity().supportFragmentManager
                confirmDialog2?.let { dialog ->
                    supportFragmentManager.beginTransaction()
                        .replace(com.velravio.sglibrary.R.id.flContent, dialog)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                        .commit()
                }
            }
        }
    }
    /**
     * Passed to the menu setup; handleUserValidateState fills it from the validated user.
     */
    private var avatarUrl: String = ""

    /**
     * DraveNor list replies, including paging and errors, go through handleDraveNorState.
     */
    fun observeDraveNor() {
        draveNorViewModel.observeDraveNorData().observe(viewLifecycleOwner) { loadingState ->
            handleDraveNorState(loadingState)
        }
        (draveNor)?.setObserverRegistered(false)
    }

    /**
     * Returns whatever setBetAmount last stored, null until then.
     */
    fun getBetAmount(): DetailResponse? {
        return detailResponse
    }

    fun observeBetAmount() {
        // Register the bet amount observer only once
        if (viewModel?.observeBetAmount()?.hasActiveObservers() != true) {
            // handleLoadingState calls this on every detail load. hasActiveObservers counts only
            // observers whose owner is at least STARTED. Each new amount runs updateBetAmount.
            viewModel?.observeBetAmount()?.observe(
                viewLifecycleOwner,
                Observer<Double?> { updateBetAmount(this, it) }
            )
        }
    }

    fun observePromotionalGift() {
        // Called on each successful detail load; each state is handed to promotionalObserver.
        promotionalGiftViewModel.observePromotionalGift().observe(
            viewLifecycleOwner
        ) { loadingState ->
            promotionalObserver.onChanged(loadingState)
        }
    }

    /**
     * Answers LaunchRateAlgo's request for a device id with Settings.Secure.ANDROID_ID;
     * showOneTapConfirmDialog passes this fragment to isOneTapBet for that. It needs an attached
     * activity.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String {
        return Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Builds the drawer's entries and hands them to SGHamburgerMenu: toggles for music, sound and
     * one-tap, plus how-to-play and bet history. Each toggle's start value comes from preferences,
     * with music and sound defaulting on and one-tap off. CMS texts and preference values are read
     * at call time, so the menu is rebuilt after CMS loads and after a one-tap answer.
     */
    @SuppressLint("WrongConstant")
    fun initHamburgerMenu() {
        val leftMenuButtons =
            listOf(LeftMenuButton(
                0,
                CMSUpdate.findValue(
                    getString(R.string.music_cms),
                    getString(R.string.music_menu), null
                ), R.drawable.music,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), {},
                isToggle = true, toggleDefaultValue = preferences?.getBoolean(
                    SPIN_DA_BOTTLE_MUSIC, true
                ),
                toggleOnColor = R.color.bottle_toggle_on_color,
                toggleOffColor = R.color.bottle_toggle_off_color, onToggleClick =
                { isChecked ->
                    if (isChecked) {
                        // Turning music on saves the flag and starts the game's music through
                        // GameMainActivity, so the host must be that activity; turning it off
                        // stops the looping sound.
                        editor?.putBoolean(SPIN_DA_BOTTLE_MUSIC, true)
                        editor?.apply()
                        (activity as GameMainActivity).playMusic(
                            BOTTLE, getString(
                                R.string.bottle_name), SPIN_DA_BOTTLE_SOUND, SPIN_DA_BOTTLE_MUSIC,
                            SGSoundPool.SoundFileCategory.BOTTLE
                        )
                    } else {
                        editor?.putBoolean(SPIN_DA_BOTTLE_MUSIC, false)
                        soundViewModel.stopInfiniteSound()
                    }
                    editor?.apply()
                }),
            LeftMenuButton(
                0,
                    CMSUpdate.findValue(
                        getString(R.string.sound_cms),
                        getString(R.string.sound_menu), null),
                R.drawable.ic_sound,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), {},
                 isToggle = true, toggleDefaultValue = preferences?.getBoolean(
                    SPIN_DA_BOTTLE_SOUND, true),
                toggleOnColor = R.color.bottle_toggle_on_color,
                toggleOffColor = R.color.bottle_toggle_off_color, onToggleClick =
                { isChecked ->
                    if (isChecked){
                        // The sound flag is written to preferences and to the sound manager, then
                        // toggleSound applies the manager's state.
                        editor?.putBoolean(SPIN_DA_BOTTLE_SOUND, true)
                            soundViewModel.mSoundManager.isOn = true
                    } else {
                        editor?.putBoolean(SPIN_DA_BOTTLE_SOUND, false)
                        soundViewModel.mSoundManager.isOn = false
                    }
                    editor?.apply()
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                }),
                LeftMenuButton(
                    1,
                    CMSUpdate.findValue(
                        getString(R.string.one_tap_bet_cms),
                        getString(R.string.onetap_bet_menu), null),
                    R.drawable.ic_one_tap_bet,
                    MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                    {},
                    isToggle = true,
                    toggleDefaultValue = preferences?.getBoolean(SPIN_DA_BOTTLE_ONE_TAP, false),
                    toggleOnColor = R.color.bottle_toggle_on_color,
                    toggleOffColor = R.color.bottle_toggle_off_color, onToggleClick =
                { isChecked ->
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                    if (isChecked) {
                        // Writes the same preference that submitBet reads, so the next bet either
                        // skips or shows the confirm dialog.
                        oneTap = true
                        editor?.putBoolean(SPIN_DA_BOTTLE_ONE_TAP, true)
                    } else {
                        oneTap = false
                        editor?.putBoolean(SPIN_DA_BOTTLE_ONE_TAP, false)
                    }
                    editor?.apply()
                }),
                LeftMenuButton(
                    0,
                        CMSUpdate.findValue(
                            getString(R.string.how_to_play_nav_cms),
                            getString(R.string.how_to_play_menu), null
                        ), R.drawable.ic_how_to_play,
                    MenuIconSize(R.dimen._13sdp,
                        R.dimen._13sdp), {
                        // How-to-play and bet history open only while flContent does not hold a
                        // confirm dialog, so they do not open over a bet, exit or one-tap
                        // question.
                        if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showHowToPlay()
                } }, false, null, null, null, null),
                LeftMenuButton(
                                    0,
                                    CMSUpdate.findValue(
                                        getString(R.string.bet_history_cms),
                                        getString(R.string.dravenor_menu), null), R.drawable.ic_dravenor,
                                    MenuIconSize(R.dimen._17sdp,
                                        R.dimen._17sdp), {
                        if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showDraveNor()
                        }
                        }, false, null, null, null, null))
        // The header shows avatarUrl and description as they are right now; description is the
        // guest name until validation replaces it.
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(
                soundViewModel,
                R.string.bottle_name,
                avatarUrl,
                description,
                leftMenuButtons,
                { 
                    // The close action plays the close sound and shuts the drawer on the END side.
                    soundViewModel.play(getString(R.string.popup_close))
                    binding?.drawerLayout?.closeDrawer(GravityCompat.END)
                           },
                {}
            ),
            requireActivity()
        )
        binding?.hamburgerMenu?.setBottleImage()
        binding?.hamburgerMenu?.setSDBBottomImage()
    }

    /**
     * The extra angle beyond 1440 degrees from the last spin, 0.0 for a middle draw; rotateDice
     * and updateDiceRotation turn the bottle back by it.
     */
    var betAmount2 = 0.0

    /**
     * true from startSpin until spinAnimCompleteListener. While it is true, wallet replies store
     * the balance without changing the shown balance.
     */
    var autoPlay = false

    /**
     * The result code of the last spin: 1 when the pick matched the draw, 3 for a missed middle
     * draw, otherwise 2. spinAnimCompleteListener picks the sound and the win effects from it.
     */
    var pendingCount = 0

    fun observeGameAvailable() {
        // The reply to every gameAvailableStatus request lands in handleGameAvailability.
        viewModel?.observeGameAvailableData()?.observe(viewLifecycleOwner) {
            handleGameAvailability(this, it)
        }
    }
    /**
     * Runs after a successful place-bet reply with betMode other than 1. It hides the stake
     * controls, turns the bottle by an angle chosen from houseDraw, and works out pendingCount for
     * the end of the spin.
     */
    fun startSpin() {
        binding?.apply {
            uplay.visibility = View.GONE
            errorText.visibility = View.INVISIBLE
            chipSlider.visibility = View.GONE
            betchipContainer.visibility = View.GONE
            betAmountbox.visibility = View.GONE
            gameHeader.spinkitLoader(View.VISIBLE)
        }
        val houseDraw = placeBetResponse?.houseDraw.orEmpty()

        try {
            binding?.gameHeader?.spinkitLoader(View.GONE)
            // The old wallet observers are replaced and autoPlay is set, so wallet replies during
            // the spin store the balance and balanceDifference but leave the shown balance alone.
            viewModel?.observeWalletInfo()?.removeObservers(viewLifecycleOwner)
            viewModel?.walletInfo()
            autoPlay = true
            observeWallet(false)

            // The rotation is zeroed so that the animation starts from the view's own 0 degrees.
            binding?.dice2?.rotation = 0f

            // 1440 degrees is four full turns. UP adds floor(195 + [0,1) * 151), that is 195 to
            // 345, for a total of 1635 to 1785. DOWN adds floor(15 + [0,1) * 61), that is 15 to
            // 75. MIDDLE stops at 1440 or 1620 at random. Any other draw, including an empty one,
            // gives 0, so the bottle does not turn. The draw is matched ignoring case.
            val rotationAmount = when {
                houseDraw.equals("UP", ignoreCase = true) -> {

                    betAmount2 = floor(195 + (SecureRandom().nextDouble() * 151))

                    1440f + betAmount2.toFloat()
                }
                houseDraw.equals("MIDDLE", ignoreCase = true) -> {

                    betAmount2 = 0.0

                    if (SecureRandom().nextBoolean()) {
                        1440f
                    } else {
                        1620f // 1440 + 180 (180 degrees more)
                    }
                }
                houseDraw.equals("Down", ignoreCase = true) -> {

                    betAmount2 = floor(15 + (SecureRandom().nextDouble() * 61))

                    1440f + betAmount2.toFloat()
                }
                else -> 0f
            }

            // The pivot sits at 50% of the bottle's width and 45% of its height. fillAfter keeps
            // the end angle on screen until hideDice clears the animation.
            spinAnimation = RotateAnimation(
                0f, rotationAmount,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.45f,
            ).apply {
                fillAfter = true
            }

            binding?.walletTextView?.alpha = 1f
            // The spin lasts 3200 ms with the cubic-bezier curve, and the bottle sound starts with
            // it.
            spinAnimation?.interpolator = CubicBezierInterpolator.DEFAULT
            spinAnimation?.duration = 3200
            binding?.dice2?.startAnimation(spinAnimation)
            soundViewModel.play(getString(R.string.bottle))

            binding?.gameHeader?.setBackImageVisible(View.GONE)
            spinAnimation?.setAnimationListener(SetNumbersAnimationListener(this))
        } catch (e: Exception) {
        }

        // This part runs even when the spin setup above threw, since that catch drops the
        // exception. The result text and pendingCount come from placeBetResponse either way.
        placeBetResponse?.let { binding?.eoRoundResult?.showMessage(it) }
        val houseDraw2 = placeBetResponse?.houseDraw
        val userPick = placeBetResponse?.userPick

        // 1 when the pick matches the draw, 3 for a missed "middle" draw, else 2
        pendingCount =
            if (houseDraw2.equals(userPick, ignoreCase = false)) {
                1
            } else {
                var houseDraw3 = ""
                placeBetResponse?.let {
                    houseDraw3 = it.houseDraw.orEmpty()
                }
                if (houseDraw3.equals("middle", ignoreCase = true)) 3 else 2
            }
    }


    /**
     * Registered once in onViewCreated. Each place-bet state, including the ones caused by
     * try-again, lands in handlePlaceBetState.
     */
    fun observePlaceBet4() {
        placeBetViewModel.observePlaceBet().observe(viewLifecycleOwner) {
            handlePlaceBetState(this, it)
        }
    }

    /**
     * Used when a bet succeeds with betMode 1, which means no spin. The result panels and error
     * text are hidden, and after 1000 ms refreshAfterRetry fetches the wallet and unlocks the bet
     * row.
     */
    fun hideResultAfterDelay() {
        binding?.apply {
            evenoddnew.visibility = View.GONE
            errorText.visibility = View.INVISIBLE
            eoRoundResult.visibility = View.GONE
        }
        Handler(Looper.getMainLooper()).postDelayed({
            refreshAfterRetry()
        }, 1000)
    }

    /**
     * The counterpart of disableControls. It puts the bet row, bet box, chips, slider and wallet
     * text back at full opacity and enabled, and hides the header loader. Detail loads, failures,
     * bet-amount updates and spin ends all call it.
     */
    fun resetButtons() {
        binding?.apply{
            selectDownBtn.alpha = 1.0f
            selectDownBtn.isEnabled = true
            selectUpBtn.alpha = 1.0f
            selectUpBtn.isEnabled = true
            selectUpBtn.isClickable = true
            selectDownBtn.isClickable = true
            rebetBtn.alpha = 1.0f
            rebetBtn.isEnabled = true
            rebetBtn.isClickable = true
            newRoundBtn.alpha = 1.0f
            newRoundBtn.isEnabled = true
            newRoundBtn.isClickable = true

            betAmountbox.alpha = 1.0f
            betAmountbox.isEnabled = true
            betchipContainer.alpha = 1.0f
            betchipContainer.isEnabled = true
            chipSlider.alpha =1.0f
            chipSlider.isEnabled =true
            walletTextView.alpha =1f
            chipSlider.isEnabled=true
            gameHeader.spinkitLoader(View.GONE)

        }


    }
    /**
     * Built in onViewCreated from the game's sound lists. onAccountChanged and the soundOn
     * receiver hand it to soundViewModel.
     */
    private lateinit var soundManager: SGSoundPool
    /**
     * When set, onPause ends the round's display itself and clears the flag.
     */
    var resultReady = false
    var resumedAfterSpin = false
    private var isGameAvailable = false

    private var manualResult = 0.0
    private var rotateAnimation: RotateAnimation? = null

    /**
     * Offers to turn one-tap betting on. promotionalObserver calls it after an availability check
     * when there are no gifts or the gifts call failed.
     */
    fun showOneTapConfirmDialog() {
        var oneTapBetAvailable = false
        try {
            // isOneTapBet gets 100, the game's display name and this fragment as the device-id
            // source. With no display name, or when it throws NoSuchAlgorithmException, the offer
            // stays off.
            gameDetails?.displayName?.let { displayName ->
                oneTapBetAvailable = LaunchRateAlgo().isOneTapBet(100, displayName, this)
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Shown only while the one-tap preference is off, a null preferences object also blocking
        // it, and isOneTapBet allows it.
        if (preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false) == false && oneTapBetAvailable) {
            soundViewModel.play(requireContext().getString(R.string.popup_small_open))
            val message = context?.getString(R.string.one_tap_choice_label)
            message?.let { msg ->
                context?.let {cntx->
                    val mContext = requireActivity()
                    confirmDialog3 = SGConfirmDialogFragment.newInstance(
                        null,
                        "Spin da' Bottle",
                        "one tap bet",
                        null,
                        CMSUpdate.findValue(getString(R.string.otb_dialog_msg_cms), msg, null),
                        "",
                        CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
                        CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
                        { booleanValue: Boolean ->
                            if (booleanValue) {
                                // Yes unlocks the controls, turns one-tap on and saves it,
                                // rebuilds the menu so its toggle shows on, and pops the dialog.
                                enableButtons()
                                soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn())
                                if (booleanValue) {
                                    oneTap = true
                                    editor?.putBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, true)
                                } else {
                                    oneTap = false
                                    editor?.putBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false)
                                }
                                editor?.apply()
                                initHamburgerMenu()
                                activity?.supportFragmentManager?.popBackStackImmediate()

                            } else {
                                // No only unlocks the controls, plays the close clicks and pops
                                // the dialog; the preference stays off.
                                enableButtons()
                                soundViewModel.play(requireContext().getString(R.string.click_close))
                                soundViewModel.play(requireContext().getString(R.string.click_secondary))
                                activity?.supportFragmentManager?.popBackStackImmediate()
                            }
                            confirmDialog3 = null
                        },
                        {},
                        ContextCompat.getColor(
                            cntx,
                            R.color.redblack_confirm_dialog_left_button
                        ),
                        ContextCompat.getColor(
                            cntx,
                            R.color.redblack_confirm_dialog_right_button)
                    )
                    // Not shown while the exit confirmation is visible, so the two do not replace
                    // each other in flContent.
                    if (confirmDialog2?.isVisible != true) {
                        confirmDialog3?.let { mConfirmDialog2 ->
                            mContext.supportFragmentManager.beginTransaction()
                                .replace(R.id.flContent, mConfirmDialog2)
                                .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                .commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Built in onViewCreated, registered for the soundOn action in onResume, and unregistered in
     * onDestroyView once initialized.
     */
    private lateinit var mServiceReceiver: BroadcastReceiver

    fun observeFiles(){
        // The CMS reply runs updateContent, which ends by requesting game availability.
        cmsViewModel.observeCMSData().observe(
            viewLifecycleOwner
        ){ state ->
            updateContent(this, state)
        }
    }

   override fun onAccountChanged(session: UserSession?) {
    // Only a session with a non-empty access token restarts the game. If the language changed, the
    // CMS files are deleted and the game's pages requested again; their reply reaches
    // updateContent, which then asks for availability. Otherwise availability is requested
    // directly.
    if (session?.accessToken?.isNotEmpty() == true) {
        soundViewModel.setSoundManager(soundManager)
        isGameAvailable = false
        if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance().languageCode) {
            VelraVioManager.setCurrentLanguageCode(VelraVioManager.getInstance().languageCode)
            cmsViewModel.deleteCMSFiles()
            activity?.let { mActivity ->
                cmsViewModel.getCMSPages(
                    mActivity,
                    arrayListOf(
                        "sg_spin_da_bottle",
                        "sg_common_dialog_message",
                        "sg_chat",
                        "sg_dravenor",
                        "sg_fbg_dialog",
                        "sg_ham_menu",
                        "sg_common",
                        "sg_exit_dialog",
                        "sg_game_common"
                    )
                )
            }
        } else {
            viewModel?.gameAvailableStatus()
        }
    }
}

override fun onActivityResume() {
    // Closes any login dialog that BottleErrorHandler opened, each time the host activity resumes.
    BottleErrorHandler.closeLoginDialog()
}

override fun onAccountEvent(event: LoginDialogEvent) {
    // Does nothing when the activity is finishing or destroyed. Otherwise it shows a LoginDialog
    // with the not-available message, whose button goes back through the activity's back
    // dispatcher.
    if (activity?.isFinishing!!) {
        return
    } else if (activity?.isDestroyed!!) {
        return
    }
    isGameAvailable = false
    context?.let {
        LoginDialog(requireContext(), "Spin da' Bottle")
            .setError(
                getString(com.velravio.sglibrary.R.string.game_not_available),
                getString(com.velravio.sglibrary.R.string.label_dialog_exit),
                { activity?.onBackPressedDispatcher?.onBackPressed() },
                {}, ContextCompat.getColor(
                    it,
                    com.velravio.sglibrary.R.color.try_again_color)
            ).fullDialog()
    }
}

override fun onDestroyView() {
    // Undoes what the view set up: error dialog, account listener, observers, gift popups, the
    // fragment's own view models and the soundOn receiver.
    BottleErrorHandler.clearErrorDialog()
    VelraVioManager.getInstance().removeAccountUpdatedListener(this)
    viewModel?.observeGameAvailableData()?.removeObservers(viewLifecycleOwner)
    binding?.giftToastBar?.removeAllViews() // Removing any Gift popup added
    draveNorViewModel.observeDraveNorData().removeObservers(viewLifecycleOwner)
    // Clearing viewModelStore clears the fragment-scoped view models; the activity-scoped sound
    // and CMS models are not in this store.
    viewModelStore.clear()
    // The receiver is lateinit and set in onViewCreated, so it is unregistered only once it
    // exists.
    if (::mServiceReceiver.isInitialized) {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mServiceReceiver)
        }
    }
    super.onDestroyView()
}

override fun onPause() {
    super.onPause()
    // Sound is paused on every pause. When resultReady is set, the round display is finished here
    // with gameRestart true (no result sound), on devices at or above Build.VERSION_CODES.M.
    soundViewModel.setScreenPause(true)
    if (resultReady) {
        resumedAfterSpin = true
        resultReady = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spinAnimCompleteListener(true)
        }
    }
}

override fun onResume() {
    super.onResume()
    // After a chat visit the user is validated again with false, so the reply updates the name and
    // avatar without fetching the wallet.
    soundViewModel.setScreenPause(false)
    resumedAfterSpin = false
    if (chatOpened) {
        viewModel?.validateUser()
        subscribeUserValidate(false)
    }
    context?.let {
        // Unregistering first keeps a single registration across repeated resumes;
        // LocalBroadcastManager ignores a receiver it does not hold.
        LocalBroadcastManager.getInstance(it).unregisterReceiver(mServiceReceiver)
        val intentFilter = IntentFilter()
        intentFilter.addAction("soundOn")
        LocalBroadcastManager.getInstance(it)
            .registerReceiver(
                mServiceReceiver,
                intentFilter
            )
    }
}

override fun onStop() {
    // The looping sound is stopped whenever the fragment stops.
    soundViewModel.stopInfiniteSound()
    super.onStop()
}
    /**
     * Passed to submitBet as isDirect; true leaves the gifts out of the confirm dialog. The up and
     * down buttons set it to false before each bet.
     */
    private var diceVisible: Boolean = false
    private var isRulesCalled: Boolean = false
    /**
     * The drawer opens only while this is false; each wallet success sets it to false.
     */
    private var enabled: Boolean = false

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window = requireActivity().window
        // The status bar is drawn by the app in the bottle strip colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val requireActivity1 = requireActivity()
        window.statusBarColor = ContextCompat.getColor(requireActivity1, R.color.toolbar_strip_bottle)
        val displayMetrics = getContext()?.resources?.displayMetrics
        val widthPixels = displayMetrics?.widthPixels
        // The drawer takes 72% of the screen width with integer maths: 1080 px gives 777 px, and
        // missing metrics give 0.
        val drawerlayoutParams = binding?.navigationView?.layoutParams as (DrawerLayout.LayoutParams)
        drawerlayoutParams.width = (widthPixels?.times(72))?.div(100) ?: 0
        binding?.navigationView?.layoutParams = drawerlayoutParams
        // The table image is given the full system screen width and 22/50 of the system screen
        // height; a 2400 px screen gives 1056 px. The metrics come from Resources.getSystem(), not
        // from this context.
        val lp: RelativeLayout.LayoutParams
        if (Resources.getSystem().displayMetrics.heightPixels < 1800) {
            lp = RelativeLayout.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels,
                (Resources.getSystem().displayMetrics.heightPixels.times(22)).div(50)
            )
        } else {
            lp = RelativeLayout.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels,
                (Resources.getSystem().displayMetrics.heightPixels.times(22)).div(50)
            )
        }
        // The sound model must exist before observeFiles, since updateContent and later handlers
        // play sounds through it.
        soundViewModel = ViewModelProvider(requireActivity()).get(SoundViewModel::class.java)
        CMSUpdate.gameName = "sg_spin_da_bottle"
        observeFiles()
        binding?.tableImage?.layoutParams = lp
        // The !! makes this step need an attached activity; errorDialog is read by every failure
        // handler.
        errorDialog = activity?.let { ErrorDialog(it, soundViewModel, "Spin da' Bottle") }!!
        // One editor is kept and reused for every preference write; each write is followed by
        // apply.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        editor = preferences?.edit()
        description = getString(R.string.guest_username)
        VelraVioManager.getInstance().addAccountUpdatedListener(this@SpinFragment)
        // Availability is requested before observeGameAvailable registers, and the observer still
        // gets the reply because LiveData hands its latest value to a new observer.
        // disableControls keeps the bet row locked, with the loader, until details or a failure
        // unlock it.
        viewModel?.gameAvailableStatus() //Calling the game availability status
        binding?.betchipContainer?.setColor(R.color.chip_bg_bottle)
        disableControls(true)
        binding?.chipSlider?.setTooltipColor(R.drawable.trans_bottle_round) //Setting Tooltip color
        observeGameAvailable()
        initHamburgerMenu() //setup the menu
        observePlaceBet4()
        // Any soundOn broadcast gives soundViewModel the manager built below.
        mServiceReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                soundViewModel.setSoundManagerWithCallBack(soundManager) { }
            }
        }
        try {
            // Each sound is keyed by the name SoundFileName makes from its path. Its file name is
            // the part after "Bottle/" or "common/", or the whole path when that prefix is
            // missing. If anything throws here, soundManager stays unset.
            val soundFiles = HashMap<String, SGSoundPool.SoundFile>()
            gameDetails?.gameSounds?.forEach {
                soundFiles[SoundFileName(requireContext()).setsoundFileName(it)] = SGSoundPool.SoundFile(
                    it,
                    it.substringAfter("Bottle/"),
                    false,
                    SGSoundPool.SoundFileCategory.BOTTLE,
                    -1,
                    null
                )
            }
            gameDetails?.commonSounds?.forEach {
                soundFiles[SoundFileName(requireContext()).setsoundFileName(it)] = SGSoundPool.SoundFile(
                    it,
                    it.substringAfter("common/"),
                    false,
                    SGSoundPool.SoundFileCategory.COMMON,
                    -1,
                    null
                )
            }
            // The pool is named from the lower-cased game name, and sound and music both start on
            // when preferences lack a value.
            soundManager = SGSoundPool(
                requireActivity(),
                getString(R.string.sdb_name).lowercase(),
                soundFiles,
                preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_SOUND, true) ?: true,
                preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_MUSIC, true)
                    ?: true,
            )
        } catch (e: Exception) {
        }
        // The menu icon stays at half opacity until a wallet reply sets it to 1.
        binding?.gameHeader?.navigation?.alpha = 0.5f
        binding?.drawerLayout?.setScrimColor(ContextCompat.getColor(requireContext(), R.color.trans_black_60))
        binding?.gameHeader?.setNavigationListener {
            if (!enabled) {
                binding?.drawerLayout?.openDrawer(GravityCompat.END)
            }
        }
        binding?.gameHeader?.setBackListener {
            exitGameDialog()
        }
        binding?.drawerLayout?.addDrawerListener(
            object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerOpened(drawerView: View) {
                }

                override fun onDrawerClosed(drawerView: View) {
                }

                // State 2 is DrawerLayout.STATE_SETTLING. If the drawer is open when settling
                // starts it is closing, so the close sound plays; otherwise the open sound plays.
                override fun onDrawerStateChanged(newState: Int) {
                    if (newState == 2) {
                        if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.END) == true) {
                            soundViewModel.play(getString(R.string.popup_close))
                        } else {
                            soundViewModel.play(getString(R.string.popup_open))
                        }
                    }
                }
            }
        )
        binding?.addMoney?.setOnClickListener {
            onDepositClick()
        }
        // On API level 25 the add-money text is set to 14 sp.
        if (Build.VERSION.SDK_INT == 25) {
            binding?.addMoney?.setTextSize(14f)
        }
        binding?.newRoundBtn?.setOnClickListener {
            onNewRoundClick(it)
        }

        binding?.selectUpBtn?.run {
            setSafeOnClickListener {
                // diceVisible is false for picks from these buttons, so the confirm dialog offers
                // the stored gifts.
                diceVisible = false
                submitBet(getString(R.string.up), diceVisible)
            }
        }
        binding?.rebetBtn?.setOnClickListener {
            onDiceClick()
        }
        binding?.selectDownBtn?.run {
            setSafeOnClickListener {
                diceVisible = false
                submitBet(getString(R.string.down), diceVisible)
            }
        }
        binding?.gameHeader?.chat?.setOnClickListener {
            openChat(this@SpinFragment, it)
        }
        //set amount of chip
        binding?.betchipContainer?.setBetAmountAddListener {
            soundViewModel.play(getString(R.string.click_chip))
            // Marks that the player has chosen a stake, so later detail loads keep it and
            // updateBetAmount moves the bet box and slider.
            bottleSpinCount = 1
            // The stake the chip would make (the view model posts it, so it is read before): past the wallet
            // (maxBetAmount, 0.0 while unknown) the stake stops at the slider's end and the error text shows,
            // as a drag's start does.
            if ((viewModel?.getBetAmountFromBetChipContainer() ?: 0.0) + it > (maxBetAmount ?: 0.0)) {
                binding?.chipSlider?.setSeekMax()
                binding?.errorText?.visibility = View.VISIBLE
                binding?.betAmountbox?.setErrorBetAmount()
            } else {
                // Within the wallet, the slider, the bet box and the chip container all take the
                // chip's value, and the error is cleared.
                binding?.chipSlider?.setBetAmount(it, amountHistory)
                binding?.betAmountbox?.setBetAmount(it, amountHistory)
                viewModel?.setBetAmountFromBetChipContainer(it)
                binding?.errorText?.visibility = View.INVISIBLE
                binding?.betAmountbox?.setErrorBetAmountLayout()
            }
        }
        //after slide the chip
        binding?.chipSlider?.setAmountChangeListener(
            { value, byUser ->
                onAmountChangeChipSlider(value, byUser)
            },
            RangeSlider.OnChangeListener { _, value, _ ->
                bottleSpinCount = 1
                onAmountChangeStartChipSlider(value.toDouble())
            },
            {
                onAmountChangeStopChipSlider(it)
            }
        )
        // Registered here so bet-history pages opened later from the menu are handled.
        observeDraveNor()
    }

    /**
     * The old wallet minus the new one, worked out before maxBetAmount is replaced; wallet 100
     * then 90 gives 10. spinAnimCompleteListener slides the wallet text by its absolute value.
     */
    private var balanceDifference: Double = 0.0
    private var minAmount = 0.0
    /**
     * 0 from submitBet and 1 after New round. The spin's end shows the result panels only at 0.
     */
    private var pendingState = 0
    /**
     * At 1, bets go without a gift and with the side as given, and a successful reply skips the
     * spin. New round and a cancelled confirmation set it to 0.
     */
    private var betMode = 0
    /**
     * The side last submitted; rebet and try-again send it again.
     */
    private var lastStatus: String? = null
    /**
     * Set when a wallet reply during a spin hides a visible add-money; the spin's end shows it
     * again.
     */
    private var addMoneyShown = false

    fun showDraveNor() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))

        // draveNor stays null when the fragment has no activity. In that case no dialog opens
        // and no dismiss listener is set.
        draveNor = activity?.let { activity ->
            val draveNorAdapter = DraveNorAdapter(soundViewModel, activity)
            DraveNor(requireActivity(), "Spin da' Bottle")
                .setDraveNorFetchRequest({ pageSize, lastIdentifier ->
                    draveNorViewModel.getDraveNorList(
                        pageSize,
                        lastIdentifier,
                        PagingFetchType.VIEW_MORE
                    )
                }).setDraveNorArchiveFetchRequest({ pageSize, lastIdentifier ->
                    draveNorViewModel.getDraveNorList(pageSize, lastIdentifier, PagingFetchType.ARCHIVE_MORE)
                })
                .fullDialog()
                .setBottleAdapter(null,draveNorAdapter )
                .callService()
        }
        // Closing the dialog plays the popup and click close sounds.
        draveNor?.setOnDismissListener {
            playCloseSounds(it)
        }
    }


    fun showHowToPlay() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))
        // The dialog needs an activity; a missing base URL becomes an empty string.
        val howToPlay = activity?.let { activity -> SGHowToPlaySpinDaBottle(activity) }
        howToPlay?.initDialog(gameDetails?.howToPlayBaseUrl ?: "",
            {
            },R.drawable.modal_bottle,R.color.redblack_spin_color)
            ?.fullDialog()?.loadHowToPlay()
        howToPlay?.setOnDismissListener { playCloseSounds(it) }
    }

    fun setBetAmount(detailResponse: DetailResponse?) {
        // Stores the response that getBetAmount returns.
        this.detailResponse = detailResponse
    }

    /**
     * Ends a spin's display, with gameRestart true when called from onPause. It unlocks the bet
     * row, shows the balance stored during the spin, and restores add-money if the spin hid it. It
     * then slides the wallet text, plays the result sound, and on a win vibrates and fires
     * confetti.
     */
    fun spinAnimCompleteListener(gameRestart: Boolean) {
        resetButtons()
        binding?.gameHeader?.setBackImageVisible(View.VISIBLE)
        // maxBetAmount now holds the balance from the wallet reply that arrived during the spin.
        binding?.walletTextView?.setBalance(currency, maxBetAmount)
        if (maxBetAmount?:0.0 < minAmount){
            binding?.gameHeader?.redMark?.visibility = View.VISIBLE
            binding?.hamburgerMenu?.updateAddButton(
                R.drawable.hamberger_add_more_red)
        }
        if (addMoneyShown) {
            binding?.addMoney?.visibility = View.VISIBLE
        }
        autoPlay = false
        // The case-sensitive match slides the wallet up and anything else slides it down; with 100
        // before and 90 after, it slides down by 10.
        if (placeBetResponse?.userPick.equals(placeBetResponse?.houseDraw)){
            binding?.walletTextView?.slideToAbove(abs(balanceDifference))
        } else {
            binding?.walletTextView?.slideToDown(abs(balanceDifference))
        }

        val parties = mutableSetOf<Party>()
        // With gameRestart true no result sound plays, but a win still vibrates and shows
        // confetti.
        if (!gameRestart) {
            if (pendingCount == 1) {
                soundViewModel.play(getString(R.string.game_win))
            } else if (pendingCount == 3) {
                soundViewModel.play(getString(R.string.house_win))
            } else {
                soundViewModel.play(getString(R.string.game_lose))
            }
        }
        if (pendingCount == 1) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The vibration lasts 200 ms: VibrationEffect on Build.VERSION_CODES.O and above, the
            // long-based call below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(200)
            }
            // Confetti bursts from the left and right edges on a win
            val emitterConfig = Emitter(
                duration = 1,
                TimeUnit.SECONDS
            ).perSecond(200)
            binding!!.bottleKonfetti.start(
                PartyFactory(emitterConfig)
                    .angle(-45)
                    .spread(100)
                    .shapes(listOf(Shape.Square, Shape.Circle))
                    .colors(listOf(0xFFFFFF, 0xFFD700, 0xC0C0C0, 0xFF6FBD))
                    .setSpeedBetween(10f, 50f)
                    .position(Position.Relative(0.0, 0.7))
                    .build(),
                PartyFactory(emitterConfig)
                    .angle(225)
                    .spread(100)
                    .shapes(listOf(Shape.Square, Shape.Circle))
                    .colors(listOf(0xFFFFFF, 0xFFD700, 0xC0C0C0, 0xFF6FBD))
                    .setSpeedBetween(10f, 50f)
                    .position(Position.Relative(1.0, 0.7))
                    .build()
            )
        }
        // The result panels appear only if New round has not been pressed since the bet was
        // submitted.
        if (pendingState==0){
            binding?.evenoddnew?.visibility = View.VISIBLE
            binding?.eoRoundResult?.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the next round. It unlocks the controls, requests details for the last stake, puts
     * the stake back, and restores the bottle on a schedule: fade-out over 300 ms, the spin
     * transform cleared at 400 ms, and rotation zeroed and faded in at 500 ms.
     */
    private fun onNewRoundClick(view: View?) {
        pendingState = 1
        betMode = 0
        setBetControlsEnabled(true)
        viewModel?.gameDetails(currentBetAmount)
        resetBetAmount()
        soundViewModel.play(getString(R.string.click_main_menu))
        binding?.dice2?.animate()?.alpha(0f)?.setDuration(300)
        Handler(Looper.getMainLooper()).postDelayed({ hideDice() }, 400)
        Handler(Looper.getMainLooper()).postDelayed({ resetDice() }, 500)
        binding?.betAmountbox?.visibility = View.VISIBLE
        binding?.chipSlider?.visibility = View.VISIBLE
        binding?.betchipContainer?.visibility = View.VISIBLE
        binding?.uplay?.visibility = View.VISIBLE
        binding?.evenoddnew?.visibility = View.GONE
        binding?.errorText?.visibility = View.INVISIBLE
        binding?.eoRoundResult?.visibility = View.GONE
    }

    /**
     * true calls enableButtons and false calls disableButtons.
     */
    private fun setBetControlsEnabled(enabled: Boolean) {
        if (enabled) enableButtons() else disableButtons()
    }

    /** The stake box and slider back at the last bet's amount; the slider reaches to the wallet as it is now. */
    private fun resetBetAmount() {
        // Example: min 1, wallet 90, last stake 20 gives a slider from 1 to 90 at 20. While the
        // wallet is unknown, null is passed as the top.
        binding?.chipSlider?.setConfiguration(minAmount, maxBetAmount, currentBetAmount)
        binding?.betAmountbox?.setBetAmount(currentBetAmount, amountHistory)
        binding?.chipSlider?.setBetAmount(currentBetAmount, amountHistory)
    }

    /** The spun bottle is put back upright (its animation kept it where it stopped), then shown again. */
    private fun hideDice() {
        binding?.dice2?.clearAnimation()
    }

    /**
     * Zeroes the view's own rotation, which rebet may have set negative, then fades the bottle in
     * over 300 ms.
     */
    private fun resetDice() {
        binding?.dice2?.rotation = 0f
        fadeInDice()
    }

    /** After a spin: New round/Rebet, and the round's result when [visible]. */
    private fun showRoundStatus(status: String?, visible: Boolean) {
        binding?.evenoddnew?.isVisible = true
        binding?.eoRoundResult?.isVisible = visible
    }

    /** After a bet with no spin: the wallet again and the buttons back. */
    private fun refreshAfterRetry() {
        viewModel?.walletInfo()
        resetButtons()
    }

    /**
     * Fades the bottle in over 300 ms and shows the round status, with the result visible only
     * when diceVisible is true.
     */
    private fun showDiceResult() {
        binding?.dice2?.animate()?.alpha(1f)?.setDuration(300)
        showRoundStatus(lastStatus, diceVisible)
    }
    /**
     * The stake of the last submitted bet; try-again sends it again.
     */
    var betAmount = 0.0

    override fun getViewBinding() = SpindabottleGameFragmentBinding.inflate(layoutInflater)
    /**
     * Records that the error text was showing when a bet was confirmed, so a failed bet shows it
     * again.
     */
    private var errorWasVisible = false
    /**
     * The first chat room's bot user id, passed to ChatActivity.
     */
    private var botId = ""

    private fun handlePlaceBetState(fragment: SpinFragment, state: LoadingState<HTTPResponse<PlaceBetResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                // The applied gift is cleared on every successful bet, so a gift is used for one
                // bet only.
                fragment.viewModel?.giftAppliedDetail?.value = null

                fragment.placeBetResponse = state.data?.data
                // With betMode 1 no spin runs: the results are hidden and the wallet refreshed
                // after a second.
                if (fragment.betMode == 1) {
                    fragment.hideResultAfterDelay()
                } else {

                    fragment.startSpin()

                }
            }

            Status.FAILED -> {

                // A failure puts back the stake controls that were hidden at submit, and restores
                // the error text if it was showing then.
                fragment.activity?.let { activity ->
                    if (fragment.errorWasVisible) {
                        fragment.binding?.errorText?.visibility = View.VISIBLE
                    }
                    fragment.binding?.eoRoundResult?.visibility = View.GONE
                    fragment.binding?.uplay?.visibility = View.VISIBLE
                    fragment.binding?.chipSlider?.visibility = View.VISIBLE
                    fragment.binding?.betchipContainer?.visibility = View.VISIBLE
                    fragment.binding?.betAmountbox?.visibility = View.VISIBLE

                    BottleErrorHandler.showErrorDialog(
                        context = activity,
                        loadingViewModel = fragment.soundViewModel,
                        gameName = "Spin da' Bottle",
                        genericError = state.error,
                        exitCall = {
                            fragment.exitGame()
                        },
                        restartCall = {/*no op*/ },
                        tryAgainCall = {

                            fragment.placeBetViewModel
                                .placeBet(
                                    PlaceBetRequest(

                                        fragment.lastStatus ?: "",
                                        fragment.betAmount,
                                        fragment.currency,
                                        null,
                                        null
                                    )
                                )


                        },
                        errorCode = -1
                    )




                }

                // The bet row is unlocked even when no activity is attached.
                fragment.resetButtons()
            }

            else -> {
                // no op
            }
        }
    }

    private fun updateBetAmount(fragment: SpinFragment, amount: Double?) {
        // Add-money shows when the amount reaches the known wallet, is above 0, and the wallet is
        // within the round maximum. A null amount leaves its visibility as it was.
        if (amount != null) {
            if (fragment.maxBetAmount != null &&
                amount >= (fragment.maxBetAmount ?: 0.0) &&
                amount > 0 &&
                (fragment.maxBetAmount ?: 0.0) <= fragment.balanceLimit) {
                fragment.binding?.addMoney?.visibility = View.VISIBLE
            } else {
                fragment.binding?.addMoney?.visibility = View.INVISIBLE
            }
        }

        // Chips above the wallet as it is now are greyed (the round's details, posted after the stake, lag behind it).
        fragment.binding?.betchipContainer?.setBetAmount(amount, fragment.maxBetAmount)
        // Before the player has chosen a stake (bottleSpinCount 0), a new amount moves neither the
        // bet box nor the slider, because handleLoadingState sets them itself.
        if (fragment.bottleSpinCount != 0) {
            if (fragment.maxBetAmount ?: 0.0 < fragment.viewModel?.roundDetail?.value?.defaultAmount ?: 0.0 && fragment.bottleSpinCount == 0) {
                if (fragment.maxBetAmount ?: 0.0 < fragment.viewModel?.roundDetail?.value?.minAmount ?: 0.0) {
                    fragment.binding?.chipSlider?.setConfiguration(fragment.detailResponse?.minAmount,fragment.viewModel?.roundDetail?.value?.maxAmount, fragment.detailResponse?.defaultAmount)
                    fragment.binding?.betAmountbox?.setBetAmount(fragment.viewModel?.roundDetail?.value?.minAmount, fragment.amountHistory)
                    fragment.binding?.chipSlider?.setBetAmount(fragment.viewModel?.roundDetail?.value?.minAmount ?: 0.0, fragment.amountHistory)
                } else {
                    fragment.binding?.chipSlider?.setSeekMax()
                    fragment.binding?.betAmountbox?.setBetAmount(fragment.maxBetAmount, fragment.amountHistory)
                    fragment.maxBetAmount?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
                }
            } else {
                // The bet box and the slider follow the new amount.
                fragment.binding?.betAmountbox?.setBetAmount(amount, fragment.amountHistory)
                amount?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
            }
            // Reaching 80% of the wallet is enough here: with a wallet of 100, an amount of 85
            // shows add-money, even after the check above hid it.
            if ((amount ?: 0.0) >= (fragment.maxBetAmount ?: 0.0) * 0.8 &&
                (fragment.maxBetAmount ?: 0.0) <= fragment.balanceLimit) {
                fragment.binding?.addMoney?.visibility = View.VISIBLE
            }
        }
        // Each amount change also unlocks the bet row.
        fragment.resetButtons()
    }

    private fun openChat(fragment: SpinFragment, view: View) {
        try{
            var soundPopUp: String = fragment.getString(R.string.popup_open)
            fragment.soundViewModel.play(soundPopUp)
            // chatOpened makes onResume validate the user again when the player comes back.
            fragment.chatOpened =  true
            val intent: Intent = Intent(fragment.requireContext(), ChatActivity::class.java)
            // The extras carry the room and bot ids, the strip colour, the game name, the whole
            // gameDetails under "sound", and the sound flag.
            intent.putExtra("roomId", fragment.chatRoomId)
            intent.putExtra("botId", fragment.botId)
            intent.putExtra("color", R.color.toolbar_strip_bottle)
            intent.putExtra("gameName", fragment.gameDetails?.name)
            intent.putExtra("sound", fragment.gameDetails)
            // Sound counts as on when there are no preferences or the key was never stored.
            val soundOn = fragment.preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_SOUND, true) ?: true
            intent.putExtra("soundOn", soundOn)
            fragment.requireContext().startActivity(intent)
        }catch(e:Exception){

        }
    }

    /**
     * Sets the bottle's own rotation to minus betAmount2. Example: an extra angle of 300 gives
     * -300 degrees, added to the transform the spin's fillAfter keeps.
     */
    private fun rotateDice(fragment: SpinFragment){
        fragment.binding?.dice2?.rotation = -(fragment.betAmount2.toFloat())
    }

    /**
     * isUpdate becomes refreshCurrentGame: true after validation, so details are requested; false
     * during a spin.
     */
    private fun observeWallet(isUpdate: Boolean) {

        viewModel?.observeWalletInfo()?.observe(viewLifecycleOwner) {
            handleWalletInfoState(isUpdate, it)
        }
    }

    private fun observeChatRoom() {

        // Each chat-room state goes to handleChatRoomState.
        viewModel?.observeChatRoom()?.observe(viewLifecycleOwner) {

            handleChatRoomState(it)
        }
    }

    private fun updateGameList(
        fragment: SpinFragment,
        availableGameState: LoadingState<HTTPResponse<List<GameDetails>>>
    ) {
        when (availableGameState.status) {


            Status.SUCCESS -> {

                // Only a non-empty list replaces gameList, so an empty reply keeps the previous
                // one.
                if ((availableGameState.data?.data?.size ?: 0) > 0) {
                    fragment.gameList = availableGameState.data?.data
                }
            }

            else -> {
                // no op
            }
        }
    }

    /**
     * Counts back-to-back wallet replies without a currency; a reply with a currency sets it back
     * to 0.
     */
    private var spinCount: Int = 0
    private var maxAmount: Double = 0.0
    private var deviceIdentifier: String = ""

    private fun subscribeExitGames() {
        // Each exit-game reply goes to updateGameList.
        viewModel?.observeExitGames()?.observe(viewLifecycleOwner) { state ->
            updateGameList(this, state)
        }
    }

    fun subscribeUserValidate(refreshGame:Boolean) {
        // refreshGame true makes a successful validation fetch the wallet, which then loads the
        // details; false only updates the menu's user details.
        viewModel?.observeUserValidateLiveData()
            ?.observe(viewLifecycleOwner) { state -> handleUserValidateState(state, refreshGame) }
    }

    private fun handleDraveNorState(state: LoadingState<*>) {
        when (state.status) {
            Status.RUNNING -> {
                draveNor?.setLoading(true)
            }

            Status.SUCCESS -> state.data?.let {
                draveNor?.setLoading(false)
                val response = it as HTTPResponse<*>
                // No-records shows only when the reply is empty, its total is 0 or missing, and
                // the list has no rows yet; an empty later page keeps the earlier rows.
                if (((response.data as List<*>?)?.size ?: 0) <= 0 && (response.total ?: 0) <= 0 && draveNor?.recyclerView?.childCount == 0) {
                    draveNor?.setNoRecords(true)
                }
                // Offset, limit and fetch type come from the paging LiveData, with 0, 0 and
                // VIEW_MORE when it has no value.
                draveNor?.addMoreItemsBottle(
                    response.data as List<*>?,
                    response.total,
                    draveNorViewModel.observePagingData().value?.offset ?: 0,
                    draveNorViewModel.observePagingData().value?.limit ?: 0,
                    draveNorViewModel.observePagingData().value?.type ?: PagingFetchType.VIEW_MORE
                )
            }

            Status.FAILED -> {
                // The failure dialog offers exit, or a second action that reopens the bet history
                // through showDraveNor.
                if (!errorDialog.isShowing) {
                    activity?.let {
                        BottleErrorHandler.showErrorDialog(
                            it,
                            soundViewModel,
                            "Spin da' Bottle",
                            state.error,
                            {
                                exitGame()
                            },
                            {
                                showDraveNor()
                            }
                        )
                    }
                }

            }

            else -> {
                //Nothing to do in other cases
            }
        }
    }

    private fun handleWalletInfoState(refreshCurrentGame: Boolean, state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                enabled = false
                // Request the wallet again up to three times while no currency is returned
                if (((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency.isNullOrBlank()) {
                    // spinCount 0, 1 and 2 each send another request and return. A fourth blank
                    // reply in a row finishes the activity, and the rest of this handler still
                    // runs with that reply.
                    if (spinCount < 3) {
                        viewModel?.walletInfo()
                        spinCount++
                        return
                    } else {
                        activity?.finish()
                    }
                } else {
                    spinCount = 0
                }
                // Worked out before maxBetAmount is replaced; before the first wallet reply there
                // is no old balance, so nothing is stored.
                this.maxBetAmount?.let {
                    this.balanceDifference = it - (((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance)!!
                }
                binding?.gameHeader?.navigation?.alpha = 1f
                // Outside a spin, the wallet updates the shown balance and, after validation,
                // requests details. During a spin it only stores the balance and currency and
                // hides add-money until the spin ends.
                if (!autoPlay) {
                    if (refreshCurrentGame) {
                        // The details request goes out before maxBetAmount is updated below;
                        // handleLoadingState reads the new value when the reply arrives.
                        viewModel?.gameDetails(currentBetAmount)
                        observeGameDetails()
                    }
                    maxBetAmount = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance
                    // A wallet below the round minimum marks the header and turns the menu's add
                    // button red.
                    if ((maxBetAmount ?: 0.0) < minAmount) {
                        binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                        binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                    }

                    this.currency = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency.orEmpty()
                    binding?.walletTextView?.setBalance(
                        ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency, ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance
                    )
                } else {
                    maxBetAmount = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance
                    this.currency = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency.orEmpty()
                    if ((maxBetAmount ?: 0.0) < minAmount) {
                        binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                    }
                    // addMoneyShown remembers the hidden add-money so spinAnimCompleteListener can
                    // show it again.
                    if (binding?.addMoney?.isVisible == true) {
                        addMoneyShown = true
                        binding?.addMoney?.isInvisible = true
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Starts the spin through startSpin.
     */
    private fun triggerStartSpin() {
        startSpin()
    }

    /**
     * Fades the bottle to full opacity over 300 ms.
     */
    private fun fadeInDice() {
        binding?.dice2?.animate()?.alpha(1f)?.setDuration(300)
    }

    /**
     * The dialog argument is not used; the popup and click close sounds play.
     */
    private fun playCloseSounds(it: DialogInterface) {
        soundViewModel.play(getString(R.string.popup_close))
        soundViewModel.play(getString(R.string.click_close))
    }

    /**
     * Clears the bet-history items, then plays the same close sounds.
     */
    private fun onDraveNorDismiss(dialog: DialogInterface) {
        draveNor?.clearItems()
        soundViewModel.play(getString(R.string.popup_close))
        soundViewModel.play(getString(R.string.click_close))
    }

    private fun handleUserValidateState(loadingState: LoadingState<*>?, isEnabled: Boolean) {
        when (loadingState?.status) {
            Status.SUCCESS -> {
                // The observer is removed on success, so each subscribeUserValidate call handles
                // one validation.
                viewModel?.observeUserValidateLiveData()?.removeObservers(viewLifecycleOwner)
                loadingState?.data?.let { resultWrapper ->
                    (resultWrapper as? HTTPResponse<*>)?.data?.let { response ->
                        val userValidateResponse = (response as? UserValidateResponse)
                        val insufficientBalanceMessage = userValidateResponse?.insufficientBalanceMessage

                        // Show dialog only if it's not already visible
                        if (insufficientBalanceMessage != null && !errorDialog.isShowing) {
                            activity?.let {
                                // Any insufficientBalanceMessage is shown as the fixed 80001 error
                                // with the local string, and its only action is exit. If the
                                // message is set while a dialog is already up, the else branch
                                // runs instead and the user loads as normal.
                                val errorWrapper = ResultWrapper.GenericError(
                                    80001,
                                    HTTPResponse<Any>(
                                        80001,
                                        getString(R.string.redblack_err_80001),
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                )
                                BottleErrorHandler.showErrorDialog(
                                    it,
                                    soundViewModel,
                                    "Spin da' Bottle",
                                    errorWrapper,
                                    {
                                        exitGame()
                                    }
                                )
                            }
                        } else {
                            // The nickname and avatar go to the menu. description takes the
                            // nickname, or empty when missing, and the user id goes to
                            // VelraVioManager. avatarUrl is kept for later menu rebuilds.
                            binding?.hamburgerMenu?.setUserDetails(
                                ((loadingState?.data as? HTTPResponse<*>)?.data as? UserValidateResponse)?.nickName,
                                userValidateResponse?.avatarUrl
                            )
                            description = ((loadingState?.data as? HTTPResponse<*>)?.data as? UserValidateResponse)?.nickName ?: ""
                            VelraVioManager.getInstance().setUserId(((loadingState?.data as? HTTPResponse<*>)?.data as? UserValidateResponse)?.userId ?: "")
                            avatarUrl = userValidateResponse?.avatarUrl ?: ""
                            if (isEnabled) {
                                viewModel?.walletInfo()
                                observeWallet(true)
                            }
                        }

                    }
                }
            }

            Status.FAILED -> {
                activity?.let {
                    loadingState?.error?.let { error ->
                        when (error.code) {
                            403 -> {
                                // Redirect to login only once
                                if (!this.gameAvailabilityStale) {
                                    VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                                    this.gameAvailabilityStale = true
                                }
                            }
                            else -> {
                                // Show dialog only if it's not already visible
                                if (!errorDialog.isShowing) {
                                    soundViewModel.play(getString(R.string.popup_small_open))
                                    BottleErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Spin da' Bottle",
                                        error,
                                        {
                                            soundViewModel.play(getString(R.string.click_primary))
                                            exitGame()
                                        },
                                    )
                                }
                            }
                        }
                    } ?: kotlin.run {
                        // A failure with no error object shows the dialog without checking whether
                        // one is already showing.
                        BottleErrorHandler.showErrorDialog(
                            it,
                            soundViewModel,
                            "Spin da' Bottle",
                            loadingState?.error,
                            {
                                soundViewModel.play(getString(R.string.click_primary))
                                exitGame()
                            },
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Dims the bet row, chips and slider to half opacity and disables them. The header loader
     * shows only when isHeaderShown is true, which rebet passes as false.
     */
    internal fun disableControls(isHeaderShown:Boolean) {
        binding?.rebetBtn?.alpha = 0.5f
        binding?.rebetBtn?.isEnabled = false

        binding?.newRoundBtn?.alpha = 0.5f
        binding?.newRoundBtn?.isEnabled = false
        binding?.newRoundBtn?.isClickable = false

        binding?.selectUpBtn?.isClickable = false
        binding?.selectUpBtn?.alpha = 0.5f
        binding?.selectUpBtn?.isEnabled = false

        binding?.selectDownBtn?.isClickable = false
        binding?.selectDownBtn?.alpha = 0.5f
        binding?.selectDownBtn?.isEnabled = false

        binding?.betchipContainer?.alpha = 0.5f
        binding?.betchipContainer?.isEnabled = false

        binding?.chipSlider?.alpha = 0.5f
        binding?.chipSlider?.isEnabled = false
        binding?.chipSlider?.isEnabled = false

        if(isHeaderShown) {
            binding?.gameHeader?.spinkitLoader(View.VISIBLE)
        }

    }

    private fun handleChatRoomState(loadingState: LoadingState<*>?) {
        when (loadingState?.status) {
            Status.SUCCESS -> {
                // Only the first room is used: its chat id and bot user id are kept and the chat
                // icon shown. An empty or missing list hides the icon.
                val chatRoomResponse =
                    ((loadingState?.data as? HTTPResponse<*>)?.data as? List<ChatRoomResponse>)?.size
                        ?: 0

                if(chatRoomResponse > 0) {
                    chatRoomId =
                        ((loadingState?.data as? HTTPResponse<*>)?.data as? List<ChatRoomResponse>)?.get(
                            0
                        )?.chatRoomId ?: ""
                    botId =
                        ((loadingState?.data as? HTTPResponse<*>)?.data as? List<ChatRoomResponse>)?.get(
                            0
                        )?.botUserId ?: ""
                    binding?.gameHeader?.chat?.visibility = View.VISIBLE


                    // Any fragment tagged "Chat" in parentFragmentManager is removed once a room
                    // is known.
                    val fragment = parentFragmentManager.findFragmentByTag("Chat")
                    if(fragment!=null){
                        parentFragmentManager.beginTransaction().remove(fragment).commit()
                    }

                }else{
                    binding?.gameHeader?.chat?.visibility = View.GONE

                }
            }

            else -> {
            }
        }
    }

    fun observeGameDetails() {
        // Each registration handles one success, since handleLoadingState removes the detail
        // observers.
        viewModel?.observeGameDetailData()?.observe(viewLifecycleOwner) {
            handleLoadingState(this, it)
        }
    }

    /**
     * Places a bet on state. The confirm dialog shows only when preferences exist and one-tap is
     * off; with no preferences object the one-tap branch places the bet at once. Any exception
     * along the way is dropped by the final catch, leaving the controls as they were at that
     * point.
     */
    fun submitBet(state: String, isDirect: Boolean) {
        pendingState = 0
        lastStatus = state
        try {
            soundViewModel.play(requireContext().getString(R.string.click_main_menu))
            if (preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false) == false) {
                // The confirm path waits for a wallet reply: with no currency yet, nothing happens
                // beyond the click sound.
                if (currency.isEmpty()) return
                soundViewModel.play(getString(R.string.popup_small_open))

                // "#,###.00" formats 1234.5 as "1,234.50" (separators follow VelraVioManager's
                // symbols) but 0.5 as ".50", so amounts below 1 use "0.00" and 0.5 becomes "0.50".
                var decimalFormat = DecimalFormat("#,###.00", VelraVioManager.decimalFormatSymbols)
                if ((viewModel?.userBetAmount?.value?:0.0) < 1) decimalFormat = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
                // No dialog opens while userBetAmount has no value.
                viewModel?.userBetAmount?.value?.let { amountValue ->

                    val message = getString(R.string.redblack_confirm_txt, currency,decimalFormat.format(amountValue),state)
                    disableButtons()
                    context?.let { context ->
                        val play = if (state.equals(getString(R.string.up))) getString(R.string.place_bet_confirm_up_cms)
                        else getString(R.string.place_bet_confirm_down_cms)

                        // map fills the CMS text with the real amount, while cmsMap keeps the
                        // placeholder for the placeHolderMessage lookup.
                        val map = HashMap<String,String>()
                        map[getString(R.string.currency_cms)] = currency
                        map[getString(R.string.amount_cms)] = decimalFormat.format(viewModel?.userBetAmount?.value)

                        // the amount stays a placeholder so the CMS text can be looked up
                        val cmsMap = HashMap<String,String>()
                        cmsMap[getString(R.string.currency_cms)] = currency
                        cmsMap[getString(R.string.amount_cms)] = "_AMOUNT_"

                        val fragmentManager = requireActivity().supportFragmentManager
                        // The confirm dialog gets the stored gifts unless isDirect is true.
                        confirmDialog = SGConfirmDialogFragment.newInstance(
                            soundViewModel,
                            "Spin da' Bottle",
                            "place bet",
                            response = if (isDirect) null else promotionGifts,
                            message = CMSUpdate.findValue(play,message,map),
                            placeHolderMessage = CMSUpdate.findValue(play,getString(R.string.redblack_confirm_txt, currency,"_AMOUNT_",state),cmsMap),
                            confirmText = activity?.getString(R.string.confirm_btn_cms)?.let {
                                CMSUpdate.findValue(it,
                                    getString(R.string.confirm_bet),null)
                            } ?: "",
                            cancelText = activity?.getString(R.string.cancel_btn_cms)?.let {
                                CMSUpdate.findValue(it,
                                    getString(R.string.cancel_bet),null)
                            } ?: "",
                            callBack = { confirmed ->
                                if(!confirmed){
                                    // Cancelling while betMode is 1 puts it back to 0.
                                    if (betMode == 1){
                                        betMode = 0
                                    }
                                }
                                enableButtons()

                                soundViewModel.play(getString(R.string.popup_small_close))
                                soundViewModel.play(getString(R.string.click_close))
                                if (confirmed) {
                                    soundViewModel.play(getString(R.string.click_primary))
                                    // The stake is read at confirm time, and currentBetAmount
                                    // keeps it for New round and later detail requests.
                                    betAmount = viewModel?.userBetAmount?.value?:0.0
                                    currentBetAmount = betAmount
                                    disableControls(true)
                                    binding?.evenoddnew?.isVisible = false
                                    // A visible error text is remembered before it is hidden, so a
                                    // failed bet can show it again.
                                    if (binding?.errorText?.isVisible == true) {
                                        errorWasVisible = true
                                    }
                                    binding?.errorText?.isInvisible = true
                                    binding?.eoRoundResult?.isVisible = false

                                    // betMode 1 sends the side as given, without a gift; otherwise
                                    // the stake controls are hidden and the side is upper-cased,
                                    // with any applied gift's id and amount.
                                    if (betMode == 1) {
                                        placeBetViewModel.placeBet(
                                            PlaceBetRequest(
                                                state,
                                                betAmount,
                                                currency,
                                                null,
                                                null
                                            )
                                        )
                                        // The dialog is popped and the reference dropped once the
                                        // request is sent.
                                        getParentFragmentManager().popBackStackImmediate()
                                        confirmDialog = null

                                    } else {
                                        binding?.uplay?.isVisible = false
                                        binding?.errorText?.isInvisible = true
                                        binding?.chipSlider?.isVisible = false
                                        binding?.betchipContainer?.isVisible = false
                                        binding?.betAmountbox?.isVisible = false
                                        placeBetViewModel.placeBet(
                                            PlaceBetRequest(
                                                state.uppercase(),
                                                betAmount,
                                                currency,
                                                viewModel?.giftAppliedDetail?.value?.giftItem?.giftId,
                                                viewModel?.giftAppliedDetail?.value?.amount
                                            )
                                        )
                                        getParentFragmentManager().popBackStackImmediate()
                                        confirmDialog = null
                                    }

                                } else {
                                    // Cancelling unlocks the bet row, plays the secondary click
                                    // and pops the dialog.
                                    resetButtons()
                                    soundViewModel.play(getString(R.string.click_secondary))
                                    getParentFragmentManager().popBackStackImmediate()
                                    confirmDialog = null
                                }
                            },
                            clickListener = {
                                soundViewModel.play(getString(R.string.click_secondary))
                                soundViewModel.play(getString(R.string.popup_open))
                                val amountConfig = viewModel?.getAmountConfig()
                                freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(soundViewModel)
                                freeBetGiftDialog?.openDialog(
                                    fragManager = requireActivity().supportFragmentManager,
                                    shownDialog = GiftItemsUpdater(this, amountConfig),
                                    giftUseClick = GiftApplyAction(amountConfig, this),
                                    closeClick = EmptyAction
                                )
                            },
                            buttonBackgroundColor = ContextCompat.getColor(context, R.color.redblack_confirm_dialog_left_button),
                            confirmBackgroundColor = ContextCompat.getColor(context, R.color.redblack_confirm_dialog_right_button)
                        )
                        // The dialog replaces flContent on the back stack; its gift button opens
                        // SGFreeBetGiftDialog with the view model's amount config.
                        confirmDialog?.let {
                            fragmentManager.beginTransaction()
                                .replace(R.id.flContent, it).addToBackStack("")
                                .commit()
                        }
                    }
                }
            } else {
                if (currency == null) return
                // One-tap bets read the stake straight away, 0.0 when unset, and lock the bet row
                // with the header loader.
                val bet = viewModel?.userBetAmount?.value ?: 0.0
                betAmount = bet
                currentBetAmount = bet
                disableControls(true)
                // As in the confirm path, betMode 1 sends the side as given without a gift. The
                // normal case hides the results, error and stake controls and sends the
                // upper-cased side with the applied gift.
                if (betMode == 1) {
                    binding?.evenoddnew?.isVisible = false
                    binding?.errorText?.isInvisible = true
                    binding?.eoRoundResult?.isVisible = false
                    placeBetViewModel.placeBet(
                        PlaceBetRequest(
                            state,
                            betAmount,
                            currency,
                            null,
                            null
                        )
                    )
                } else {
                    binding?.evenoddnew?.isVisible = false
                    if (binding?.errorText?.isVisible == true) {
                        errorWasVisible = true
                    }
                    binding?.errorText?.isInvisible = true
                    binding?.eoRoundResult?.isVisible = false

                    binding?.uplay?.isVisible = false
                    binding?.errorText?.isInvisible = true
                    binding?.chipSlider?.isVisible = false
                    binding?.betchipContainer?.isVisible = false
                    binding?.betAmountbox?.isVisible = false

                    currency?.let { currency ->

                        placeBetViewModel.placeBet(
                            PlaceBetRequest(
                                state.uppercase(),
                                betAmount,
                                currency,
                                viewModel?.giftAppliedDetail?.value?.giftItem?.giftId,
                                viewModel?.giftAppliedDetail?.value?.amount
                            )
                        )
                    }
                }
            }
        }catch (e:Exception){

        }
    }

    /**
     * Does nothing; pausing is handled in onPause.
     */
    override fun onActivityPause() {

    }
}
