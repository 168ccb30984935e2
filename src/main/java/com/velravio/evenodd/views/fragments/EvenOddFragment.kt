/*
 * Runs a three-dice even/odd betting screen. It loads CMS text, checks that the game is available,
 * validates the user, reads the wallet and then loads the round details that set the bet chips,
 * slider and add-money hints. These steps chain through LiveData observers in that order, and
 * lastResultIndex carries the first-load mark down to the promotional-gift reply, which shows
 * either a gift toast or the one-tap offer. A pick of even or odd goes through a confirmation
 * activity (request 102) unless one-tap betting is stored in preferences, and a confirmed or
 * one-tap pick sends a place-bet request. A successful bet swaps the three GLSurfaceView renderers
 * to numbered textures and drives them to the drawn faces; once all three report back, the screen
 * shows the result, the balance change, sound, vibration and confetti, all through mutable fields
 * shared by these callbacks.
 */
package com.velravio.evenodd.views.fragments

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.SharedPreferences
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialog
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.constants.EvenOddConstant
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.viewmodels.DraveNorViewModel
import com.velravio.evenodd.viewmodels.PlaceBetViewModel
import com.velravio.evenodd.viewmodels.PromotionalGiftViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.disposables.CompositeDisposable
import app.session.AccountEventListener
import java.util.ArrayList
import java.util.LinkedHashSet
import android.annotation.SuppressLint
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGConfirmDialogActivity
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.views.ExitDialogActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.view.Gravity
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.LoginDialog
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.utils.EvenOddErrorHandler
import app.session.LoginDialogEvent
import app.session.UserSession
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.preference.PreferenceManager
import com.velravio.commons.utils.NotifySourceImpl
import com.velravio.commons.views.NavigationActivity
import androidx.lifecycle.Lifecycle
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.evenodd.remote.models.GameAvailableResponse
import com.velravio.evenodd.views.adapter.DraveNorAdapter
import java.security.NoSuchAlgorithmException
import app.analytics2.TrackingEvent
import android.content.DialogInterface
import com.velravio.commons.utils.ObservableNotify
import com.velravio.evenodd.remote.models.WalletInfo
import android.view.animation.AnimationUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.utils.Utility
import com.velravio.evenodd.remote.models.ChatRoomResponse
import com.velravio.evenodd.remote.models.UserValidateResponse
import android.widget.ImageView
import android.widget.RelativeLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt
import android.app.Activity
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape

/**
 * Also serves as the device-id source for LaunchRateAlgo, the dice renderers' completion listener,
 * an account listener registered with VelraVioManager, and a SoundResume target. The type
 * parameters make viewModel an AvailableViewModel and binding the inflated game layout.
 */
class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment, EvenOddAnimListener, AccountEventListener, SoundResume {

    /**
     * Counts back-to-back wallet replies whose currency is blank. handleWalletState requests the
     * wallet again while this is below 3, finishes the activity once it reaches 3, and sets it
     * back to 0 on the first reply that carries a currency.
     */
    private var streakCount = 0
    /**
     * Amount of the most recently sent bet. It is passed to gameDetails() on the initial load and
     * on a new round, and a value above 0 turns on the extra add-money check in
     * handleLoadingState.
     */
    private var lastBetAmount = 0.00
    /**
     * One-shot mark set to 1 when availability succeeds. The promotional-gift handler reads it to
     * choose between the gift toast and the one-tap offer, then sets it back to 0 so later gift
     * reloads show neither.
     */
    private var lastResultIndex: Int = 0
    /**
     * Chat room taken from the first entry of the chat-room reply. It stays empty until then and
     * is sent to ChatActivity as the roomId extra.
     */
    private var chatRoomId = ""
    private var chatRequested = false
    /**
     * Set whenever another activity or dialog is launched over the game. While it is true, onPause
     * leaves the three GL surfaces running and the header navigation ignores taps; onResume clears
     * it.
     */
    internal var chatOpened = false
    /**
     * Holds the botUserId of the first chat room and is sent to ChatActivity as the botId extra.
     */
    private var betSelection = ""
    /**
     * Holds the avatar URL from user validation. It is handed to the hamburger menu as gameResult
     * and to the navigation activity as userImage.
     */
    private var resultText = ""
    /**
     * Set to the round's maxAmount when details load. Every add-money check requires the balance
     * to be at or below this value. Example: with maxAmount 500, a balance of 520 never shows the
     * add-money button.
     */
    private var addMoneyThreshold = 0.0
    /**
     * Last wallet balance. It starts at 0.0 and takes whatever the wallet reply carries, which may
     * be null; most reads fall back to 0.0.
     */
    private var balance: Double? = 0.0
    /**
     * Old balance minus new balance, computed on each wallet update before the new value is
     * stored. Example: 100 before a refresh and 90 after gives 10, while 100 and 120 gives -20.
     * After a roll, the wallet view slides by the absolute value.
     */
    private var balanceDelta = 0.0
    private var minBetAmount = 0.0
    private var winAmount = 0.0
    internal var lastMessage = ""
    private var roundId = ""
    private var betType = ""
    private var oddClickCount = 0
    /**
     * Upper limit for slider drags, worked out in handleLoadingState while the player has not
     * changed the amount. It is null until then, and a drag past it shows the amount error.
     */
    private var effectiveMaxAmount: Double? = null
    /**
     * Makes the login redirect on a 403 validation failure happen only once; later 403 failures
     * show nothing.
     */
    private var accountChecked = false
    /**
     * Set by the new-round button and cleared by selectBet. If it is true when a roll ends, the
     * round result and new-round views stay hidden.
     */
    private var betPending = false
    /**
     * Default shared preferences, loaded in onViewCreated and null before that. The keys
     * EVEN_ODD_SOUND, EVEN_ODD_MUSIC and EVEN_ODD_ONE_TAP live here.
     */
    private var preferences: SharedPreferences? = null
    /**
     * A single editor shared by all toggles. Each change is written with apply(), so the write to
     * disk is asynchronous.
     */
    private var prefsEditor: SharedPreferences.Editor? = null
    /**
     * True when the bet comes from the rebet button. Such bets are sent without gift fields, and
     * their confirmation carries no gift. setupCubes and a cancelled confirmation clear it.
     */
    private var isBetPlaced = false
    private var isRoundRunning = false
    private var isResultShown = false
    private var isFirstLaunch = false
    private var oneTap = false

    private var historyList = mutableListOf<String>()
    private var betAmounts = ArrayList<Double>()
    /**
     * Lobby entry for this game, set by newInstance. Its name keys the chat-room and exit-list
     * requests, and the object itself is passed to the launched activities.
     */
    internal var gameDetails: GameDetails? = null
    private var gameList: ArrayList<GameDetails>? = null
    private val cmsViewModel :CMSViewModel by viewModels()

    /**
     * The most recent promotional gifts. They are attached to the bet confirmation as the gift
     * extra and fill the free-bet gift dialog.
     */
    internal var promotionGifts: PromotionGiftsResponse?=null
    /**
     * Set in onPause when betPlaced is true and cleared once the win confetti runs. While it is
     * set, a win leaves betPlaced unchanged.
     */
    private var isWinEffectPending: Boolean = false

    /**
     * Stays 0 until the player adds a chip or drags the slider, then becomes 1. While it is 0,
     * each game-details load picks a fresh default amount and limit. updateBetAmounts moves the
     * amount box and slider only when it is not 0.
     */
    private var retryCount = 0
    private val draveNorViewModel by viewModels<DraveNorViewModel>()
    /**
     * Registered as a property so the launcher exists before the fragment is created, which the
     * Activity Result API requires. Both exit dialogs return through it into handleExitResult.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleExitResult(result)
    }
    private var betPlaced: Boolean = false
    /**
     * Holds the NotifySourceImpl subscription. onStop clears it, and onResume subscribes again
     * only when it is empty, so one subscription is active at a time.
     */
    private var disposables = CompositeDisposable()
    /**
     * Ids reported by dice renderers that finished rolling in the current round. Because it is a
     * set, a repeated report from the same die counts once. It is emptied once the result is
     * shown.
     */
    private var selectedNumbers = LinkedHashSet<Int>()
    private var resultNumbers = LinkedHashSet<Int>()
    /**
     * True until the first wallet reply arrives; while it is true, the header navigation does
     * nothing.
     */
    private var exiting : Boolean = true
    internal val soundViewModel by viewModels<SoundViewModel>()
    private val placeBetViewModel by viewModels<PlaceBetViewModel>()
    private val promotionalGiftViewModel by viewModels<PromotionalGiftViewModel>()
    private var detailResponse: DetailResponse?=null
    /**
     * Created in onViewCreated. Several failure paths check its isShowing before opening another
     * error dialog.
     */
    private lateinit var errorDialog: ErrorDialog
    private var confirmDialog: SGConfirmDialog? = null
    /**
     * Replaced with a fresh instance for each bet confirmation in selectBet; result code 108 opens
     * it.
     */
    internal var freeBetGiftDialog: SGFreeBetGiftDialog?=null
    private var draveNor: DraveNor? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * The three renderers are created in onViewCreated. Being lateinit, any use before that
     * throws.
     */
    private lateinit var cubeRender1: DiceRender
    private lateinit var cubeRender2: Dice2Render
    private lateinit var cubeRender3: Dice3Render
    var loadFragment = 0
    /**
     * Latest successful place-bet result. Its houseDraw, houseDrawDecision and userPick drive the
     * dice faces, the outcome and the direction of the balance slide.
     */
    private var placeBetResponse : PlaceBetResponse? = null
    /**
     * Drawable id of the menu's add button, switched to the red variant when the balance is below
     * the table minimum. It is also sent to the navigation activity.
     */
    private var addButtonIcon = 0

    /**
     * These helpers take the fragment as an argument and reach its private fields directly.
     */
    companion object {
        /**
         * Stores the lobby entry on the new instance before it is attached.
         */
        @JvmStatic
        fun newInstance(gameDetails: GameDetails) =
            EvenOddFragment().apply {
                this.gameDetails = gameDetails
            }

        /**
         * Plays the close click when a dialog is dismissed.
         */
        fun playCloseSound(fragment: EvenOddFragment, dialog: DialogInterface) {
            fragment.soundViewModel.play(fragment.getString(R.string.click_close))
        }

        // Handles wallet info updates; a blank currency is retried up to three times before the screen closes
        fun handleWalletState(
            fragment: EvenOddFragment,
            isInitialLoad: Boolean,
            it: LoadingState<HTTPResponse<WalletInfo>>
        ) {
            // Any wallet reply ends the start-up state. Navigation becomes usable, and the header,
            // dimmed to 0.5 in onViewCreated, is shown at full opacity.
            fragment.exiting = false
            fragment.binding?.gameHeader?.alpha = 1f
            when (it.status) {
                Status.SUCCESS -> {
                    // A blank currency counts as a failed load: the wallet is requested again and
                    // the method returns before touching the balance. Example: a run of blank
                    // replies is retried three times, and the fourth blank reply finishes the
                    // activity.
                    if (it.data?.data?.currency.isNullOrBlank()) {
                        if (fragment.streakCount < 3) {
                            fragment.viewModel?.walletInfo(); fragment.streakCount++; return
                        }
                        else fragment.activity?.finish()
                    } else fragment.streakCount = 0
                    // The delta uses the stored balance before it is overwritten below. Example: a
                    // stored 100 and a reply of 90 give balanceDelta 10.
                    fragment.balance?.let { currentBalance ->
                        fragment.balanceDelta = currentBalance - it.data?.data?.balance!!
                    }
                    // Outside a replay, the wallet view and red mark are updated. In a replay,
                    // only the stored currency and balance change.
                    if (!fragment.isReplay) {
                        // Only the load that follows user validation asks for game details. The
                        // refresh started after a bet passes false, so the bet limits are not
                        // reset mid-round.
                        if (isInitialLoad) {
                            fragment.viewModel?.gameDetails(fragment.lastBetAmount)
                            fragment.subscribeGameDetails()
                        }
                        fragment.balance = it.data?.data?.balance
                        // balance2 holds the table minimum, so a balance under it turns the add
                        // button red and shows the header mark. This path only turns the mark on;
                        // handleLoadingState is where it is turned off.
                        if ((fragment.balance ?: 0.0) < fragment.balance2) {
                            fragment.addButtonIcon =
                                R.drawable.hamberger_add_more_red
                            val addIconDrawable = fragment.addButtonIcon
                            fragment.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                            fragment.binding?.hamburgerMenu?.updateAddButton(addIconDrawable)
                        }
                        fragment.currency = it.data?.data?.currency ?: ""
                        fragment.binding?.walletTextView?.setBalance(
                            it.data?.data?.currency,
                            it.data?.data?.balance
                        )
                    } else {
                        fragment.currency = it.data?.data?.currency ?: ""
                        fragment.balance = it.data?.data?.balance
                    }
                }
                else -> {}
            }
        }

        // Stops continuous rendering of the dice surfaces
        fun pauseCubeRendering(fragment: EvenOddFragment) {
            // RENDERMODE_WHEN_DIRTY stops the per-frame redraw. Each surface then draws only when
            // asked, so the dice rest on their last frame.
            fragment.binding?.cubeLayout?.apply {
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
            fragment.binding?.cubeLayout3?.apply {
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
            fragment.binding?.cubeLayout2?.apply {
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
        }

        /**
         * Null passes through unchanged. Callers compare the result with true, so null counts as
         * false.
         */
        fun extractNotifyVal(it: ObservableNotify): Boolean? {
            return it.notifyVal
        }

        /**
         * Runs on every bet-amount change from the view model. Example of the first check: with
         * balance 5 and threshold 1000, a bet of 5 shows add money and a bet of 4 hides it. A null
         * bet leaves the button as it is.
         */
        fun updateBetAmounts(fragment: EvenOddFragment, bet: Double?) {
            bet?.let {
                if (fragment.balance != null && it >= (fragment.balance
                        ?: 0.0) && it > 0.0 && (fragment.balance
                        ?: 0.0) <= fragment.addMoneyThreshold
                ) {
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.addMoney?.visibility = View.GONE
                }
            }
            // The chip container always gets the new amount together with the round's maxAmount,
            // whether or not the player has touched the amount yet.
            fragment.binding?.betchipContainer?.setBetAmount(
                bet,
                fragment.viewModel?.roundDetail?.value?.maxAmount
            )
            // Skipped until the player has changed the amount, so loading defaults does not echo
            // back into the box and slider.
            if (fragment.retryCount != 0) {
                if ((fragment.balance
                        ?: 0.0) < (fragment.viewModel?.roundDetail?.value?.defaultAmount
                        ?: 0.0) && fragment.retryCount == 0
                ) {
                    if ((fragment.balance
                            ?: 0.0) < (fragment.viewModel?.roundDetail?.value?.minAmount
                            ?: 0.0)
                    ) {
                        fragment.binding?.chipSlider?.setConfiguration(
                            fragment.detailResponse?.minAmount,
                            fragment.viewModel?.roundDetail?.value?.maxAmount,
                            fragment.detailResponse?.defaultAmount
                        )
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.viewModel?.roundDetail?.value?.minAmount,
                            fragment.amountHistory
                        )
                        fragment.binding?.chipSlider?.setBetAmount(
                            fragment.viewModel?.roundDetail?.value?.minAmount ?: 0.0,
                            fragment.amountHistory
                        )
                    } else {
                        fragment.binding?.chipSlider?.setSeekMax()
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.balance,
                            fragment.amountHistory
                        )
                        fragment.balance?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
                    }
                } else {
                    // The box and slider follow the observed amount. A null amount still reaches
                    // the box but not the slider.
                    fragment.binding?.betAmountbox?.setBetAmount(bet, fragment.amountHistory)
                    bet?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
                }

                // Offer to add money once the bet reaches 80% of a low balance
                if ((bet
                        ?: 0.0) >= ((fragment.balance ?: 0.0) * 0.8) && ((fragment.balance
                        ?: 0.0) <= fragment.addMoneyThreshold)
                ) {
                    // Example: balance 50 and threshold 1000 give a cut-off of 40, so a bet of 40
                    // or more shows the button. Nothing in this block hides it.
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
                }
            }
        }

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
                    // Each successful details load also asks for the chat room, the exit-game list
                    // and the promotional gifts, and registers an observer for each of those
                    // replies.
                    baseObject.gameDetails?.name?.let { baseObject.viewModel?.getChatRoom(it) }
                    baseObject.observeChatRoom()
                    baseObject.gameDetails?.name?.let { baseObject.viewModel?.getExitGameList(it) }
                    baseObject.subscribeExitGames()
                    baseObject.promotionalGiftViewModel.getPromotionalGifts()
                    baseObject.observePromotionalGift()
                    // The chip list is kept in amountHistory for box and slider updates made
                    // outside this method.
                    baseObject.amountHistory = data?.betChipList
                    // The table maximum also serves as the add-money threshold.
                    baseObject.addMoneyThreshold = data?.maxAmount ?: 0.0
                    baseObject.detailResponse = data
                    baseObject.binding?.betchipContainer?.setMinMaxChip(data?.minAmount,data?.maxAmount)
                    baseObject.binding?.betchipContainer?.setChipList(data?.betChipList)
                    // balance2 keeps the table minimum for the red-mark checks in the wallet and
                    // round-end paths.
                    baseObject.balance2 = data?.minAmount ?: 0.0
                    // The can't-afford state needs all of these: a known balance not above the
                    // minimum, a balance not above the threshold, and a minimum above 0. Example:
                    // min 10, max 500 and balance 8 show add money, the red mark, the error text
                    // and the red amount box; balance 12 resets them all.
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
                    // After a bet has been placed, the add-money button instead follows whether
                    // the last bet used up the balance. Example: a last bet of 20, a balance of 15
                    // and a minimum of 1 show it.
                    if (baseObject.lastBetAmount > 0) {
                        if ((baseObject.balance != null) && (baseObject.lastBetAmount >= (baseObject.balance
                                ?: 0.0)) && (baseObject.balance ?: 0.0) <= baseObject.addMoneyThreshold && (data?.minAmount
                                ?: 0.0) > 0) {
                            baseObject.binding?.addMoney?.visibility = View.VISIBLE
                        }else {
                            baseObject.binding?.addMoney?.visibility = View.GONE
                        }
                    }
                    // When the balance is below the table maximum, the slider range ends at the
                    // balance. The nested checks then pick the starting amount: the default if
                    // affordable, otherwise the balance, or the minimum when even that is out of
                    // reach. Example: min 1, max 500, default 10 and balance 6 give a range of 1
                    // to 6 and an amount of 6.
                    if ((baseObject.balance
                            ?: 0.0) < data?.maxAmount ?: 0.0) {
                        baseObject.binding?.chipSlider?.setConfiguration(
                            data?.minAmount,
                            baseObject.balance,
                            data?.defaultAmount
                        )
                        if ((baseObject.balance ?: 0.0) < (data?.defaultAmount ?: 0.0)) {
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
                        // When the balance is at or above the maximum, the slider spans the full
                        // table range and starts at the default.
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
                    // While the player has not touched the amount, the limit and default are
                    // recomputed here and overwrite what the block above set.
                    if (baseObject.retryCount == 0) {
                        // Example with min 1 and max 500: a balance of 120 gives 120 and a balance
                        // of 900 gives 500. A balance of 0.5, not above the minimum, gives 500, so
                        // dragging is capped by the table rather than the wallet.
                        baseObject.effectiveMaxAmount =  if ((baseObject.balance
                                ?: 0.0) <= (data?.minAmount ?: 0.0)
                        ) (data?.maxAmount
                            ?: 0.0) else (baseObject.balance ?: 0.0).coerceAtMost(data?.maxAmount ?: 0.0)
                        // Example: with default 10, a balance of 6 gives a starting bet of 6 and a
                        // balance of 40 gives 10.
                        if ((baseObject.balance ?: 0.0) > (data?.minAmount ?: 0.0)) {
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
                            // Here the balance is at or below the minimum but not below the
                            // default, which needs a default no higher than the minimum; the
                            // default is used.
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
                            // Example: a minimum of 10 chosen with a balance of 8 turns on the red
                            // mark and error. A bet of 8 with a balance of 8 keeps the error
                            // hidden and, when the balance is within the threshold, shows add
                            // money.
                            baseObject.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                            baseObject.addButtonIcon = R.drawable.hamberger_add_more_red
                            baseObject.binding?.hamburgerMenu?.updateAddButton(baseObject.addButtonIcon)
                            baseObject.binding?.errorText?.visibility = View.VISIBLE
                            baseObject.binding?.betAmountbox?.setErrorBetAmount()
                        } else {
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

                    // Re-enables the bet controls that setControlsLoading disabled and hides the
                    // header spinner.
                    baseObject.resetButtons()
                }
                // A failed details load leaves nothing to bet with, so the dialog's action closes
                // the game.
                Status.FAILED -> {
                    baseObject.context?.let { context ->
                        baseObject.activity?.let { activity ->
                            EvenOddErrorHandler.showErrorDialog(activity, baseObject.soundViewModel,"Even-Odd", loadingState.error, {
                                baseObject.exitGame()
                            })
                        }
                    }
                }
                else -> {/*Do nothing*/
                }
            }
        }

    }

    /**
     * Opens the chat screen with the room and bot from the chat-room reply. chatOpened is set
     * first so onPause keeps the dice surfaces running while chat is on top. Any exception from
     * the launch is caught and dropped.
     */
    private fun onChatClick(clickEvent: View) {
        try {
            chatRequested = true
            soundViewModel.play(getString(R.string.popup_open))
            chatOpened = true
            val i = Intent(requireContext(), ChatActivity::class.java)
            i.putExtra("roomId", chatRoomId)
            i.putExtra("botId", betSelection)
            i.putExtra("color", R.color.toolbar_strip_bottle)
            i.putExtra("gameName", gameDetails?.name)
            i.putExtra("sound", gameDetails)
            // Sound reads as off when the preferences are not loaded; a never-written key reads as on.
            i.putExtra("soundOn", preferences?.getBoolean("EVEN_ODD_SOUND",true)?:false)
            requireContext().startActivity(i)
            // Applies the slide-in animation to the host activity for this launch.
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up)
        } catch (ex: Exception) {
        }

    }

    // Only the second label is used to select the bet.
    private fun buttonSelect(label: String, bet: String, flag: Boolean) {
        selectBet(bet, flag)
    }

    private fun exitGame() {
        requireActivity().finish()
    }

    /**
     * Maps a house-draw part to a die face. Any other text, including blanks or padded digits,
     * falls back to ONE.
     */
    private fun getDiceNumber(number: String): EvenOddConstant.DiceNumber {
        return when (number) {
            "1" -> EvenOddConstant.DiceNumber.ONE
            "2" -> EvenOddConstant.DiceNumber.TWO
            "3" -> EvenOddConstant.DiceNumber.THREE
            "4" -> EvenOddConstant.DiceNumber.FOUR
            "5" -> EvenOddConstant.DiceNumber.FIVE
            "6" -> EvenOddConstant.DiceNumber.SIX
            else -> EvenOddConstant.DiceNumber.ONE
        }
    }

    /**
     * Slider moves made in code are ignored. A user move that lands on the amount already held is
     * also skipped, so the sound does not repeat; a null current amount counts as different.
     */
    private fun onAmountChangeChipSlider(amount: Double, fromUser: Boolean) {
        if (fromUser) {
            if (viewModel?.getBetAmountFromBetChipContainer()?.equals(amount) != true) {
                soundViewModel.play(getString(R.string.slider))
                viewModel?.setBetAmountFromSlider(amount)
            }
        }
    }

    /**
     * Called while dragging. The amount goes to the view model first and is then compared with
     * effectiveMaxAmount, where a null limit reads as 0. Example: with a limit of 120, a drag to
     * 150 shows the error and snaps the slider to its maximum.
     */
    private fun onAmountChangeStartChipSlider(amount: Double?) {
        if (viewModel?.getBetAmountFromBetChipContainer()?.equals(amount) != true) {
            viewModel?.setBetAmountFromSlider(amount)
            val betAmount = viewModel?.getBetAmountFromBetChipContainer() ?: 0.0
            if (betAmount > (effectiveMaxAmount ?: 0.0)) {
                binding?.errorText?.setVisibility(View.VISIBLE)
                binding?.betAmountbox?.setErrorBetAmount()
                binding?.chipSlider?.setSeekMax()
            } else {
                binding?.errorText?.setVisibility(View.INVISIBLE)
                binding?.betAmountbox?.setErrorBetAmountLayout()
            }
        }
    }

    /**
     * Commits the final amount when the drag ends, and plays the slider sound if the amount
     * changed.
     */
    private fun onAmountChangeStopChipSlider(amount: Double?) {
        if (viewModel?.getBetAmountFromBetChipContainer()?.equals(amount) != true) {
            if (viewModel?.getBetAmountFromBetChipContainer() != amount) {
                soundViewModel.play(getString(R.string.slider))
            }
            viewModel?.setBetAmountFromSlider(amount)
        }
    }

    /**
     * Stores the music flag before switching the sound manager. Turning music on restarts it
     * through the host, which requires the host to be a GameMainActivity; turning it off also
     * stops any looping sound.
     */
    private fun startStopMusic(on: Boolean) {
        if (on) {
            prefsEditor?.putBoolean("EVEN_ODD_MUSIC", true)
            prefsEditor?.apply()
            soundViewModel.mSoundManager.setMusicOn(true)
            val gameActivity = activity as GameMainActivity
            gameActivity.soundPlayUtils?.initiateWithMusic(gameActivity, false)
        } else {
            prefsEditor?.putBoolean("EVEN_ODD_MUSIC", false)
            soundViewModel.stopInfiniteSound()
            soundViewModel.mSoundManager.setMusicOn(false)
            prefsEditor?.apply()
        }
    }

    /**
     * Stores the sound flag and switches the shared sound manager; one apply() writes either
     * value.
     */
    private fun startStopSound(on: Boolean) {
        if (on) {
            prefsEditor?.putBoolean("EVEN_ODD_SOUND", true)
            soundViewModel.mSoundManager.setOn(true)
        } else {
            prefsEditor?.putBoolean("EVEN_ODD_SOUND", false)
            soundViewModel.mSoundManager.setOn(false)
        }
        prefsEditor?.apply()
    }

    /**
     * Each tap on odd raises a counter, which is handed to the first renderer's fixX before the
     * bet is selected.
     */
    private fun onOddClick(clickEvent: View) {
        oddClickCount++
        cubeRender1.fixX = oddClickCount
        selectBet(getString(R.string.odd), false)
    }

    /**
     * Starts a new round. betPending keeps the round-result views hidden for any roll that ends
     * before the next bet is chosen. Details are requested again with the last bet, and old
     * observers are removed before one is added, so the details handler runs once per update.
     */
    private fun onMainMenuClick(clickEvent: View) {
        betPending = true
        viewModel?.let {
            it.gameDetails(lastBetAmount)
        }
        viewModel?.observeGameDetailData()?.removeObservers(viewLifecycleOwner)
        subscribeGameDetails()
        soundViewModel.play(getString(R.string.click_main_menu))
        binding?.dice?.let {
            setDiceImage("sporty", it)
        }
        // Rendering runs continuously so the sporty textures appear at once. Half a second later,
        // pauseCubeRendering switches back to draw-on-demand.
        binding?.cubeLayout?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        binding?.cubeLayout3?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        binding?.cubeLayout2?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        cubeRender1.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender2.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender3.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        // The same two six-entry texture arrays and the same scale values, 1.25 and 0.8, that
        // setupCubes uses for the neutral look.
        val texturesDice1 =
            intArrayOf(
                R.drawable.flat_dice,
                R.drawable.flat_dice,
                R.drawable.sporty,
                R.drawable.sporty,
                R.drawable.flat_dice,
                R.drawable.flat_dice
            )
        val texturesDice2 =
            intArrayOf(
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice,
                R.drawable.sporty
            )
        // queueEvent runs the texture swap on each surface's GL thread, where the renderer's
        // OpenGL calls have to happen.
        binding?.cubeLayout?.queueEvent {
            cubeRender1.setSportyImages(texturesDice1,texturesDice2, 1.25f, 0.8f)
        }
        binding?.cubeLayout2?.queueEvent {
            cubeRender2.setSportyImages(texturesDice1,texturesDice2, 1.25f, 0.8f)
        }
        binding?.cubeLayout3?.queueEvent {
            cubeRender3.setSportyImages(texturesDice1,texturesDice2, 1.25f, 0.8f)
        }

        // Brings back the bet controls and hides the result views.
        binding?.eoRoundResult?.setVisibility(View.GONE)
        binding?.betAmountbox?.setVisibility(View.VISIBLE)
        binding?.chipSlider?.setVisibility(View.VISIBLE)

        binding?.betchipContainer?.setVisibility(View.VISIBLE)
        binding?.evenoddlay?.setVisibility(View.VISIBLE)
        binding?.evenoddnew?.setVisibility(View.GONE)
        binding?.errorText?.setVisibility(View.INVISIBLE)
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            pauseCubeRendering(this)
        }, 500)
    }

    // 1: the user's pick matches the house draw decision
    // 2: the user's pick lost
    // 3: Triple
    var outcomeType: Int = 0

    private var walletRefreshPending = false
    private var numbersShown = false

    /**
     * Empty until the wallet answers. It goes into every place-bet request and into the
     * confirmation text.
     */
    internal var currency: String = ""
    /**
     * Starts as the guest name set in onViewCreated and becomes the validated nickname.
     */
    private var nickName: String = ""
    private var userId: String = ""

    /**
     * Because this is a set, equal dice values collapse. Example: a draw of 4:4:2 stores only 4
     * and 2.
     */
    private var drawnNumbers = LinkedHashSet<Int>()
    /**
     * The parts of the house draw in die order; animateDice reads indices 0 to 2.
     */
    private var houseDrawValues: List<String> = listOf()

    /**
     * Null until a non-empty exit-game list arrives; its value decides which exit dialog opens.
     */
    private var exitGameList: ArrayList<GameDetails>? = null


    /**
     * Renderer callbacks are moved to the UI thread because the completion handler changes views.
     */
    override fun evenOddAnimCompleteListener(indexToPreventEasterEgg: Int, isFastTrack: Boolean) {
        activity?.runOnUiThread {
            onEvenOddAnimComplete(indexToPreventEasterEgg, isFastTrack)
        }
    }

    /**
     * When an exit-game list is held, the list screen opens; otherwise a stay/exit confirmation
     * worded from CMS opens. Both return through activityResultLauncher, where only RESULT_OK or
     * result 107 closes the game.
     */
    fun exitGameDialog() {
        if (null != exitGameList) {
            context?.let {
                val intent = Intent(context, ExitDialogActivity::class.java)
                intent.putParcelableArrayListExtra("ExitGameList", exitGameList)
                intent.putExtra("color", R.color.sb_black_100)
                activityResultLauncher.launch(intent)
                return
            }
        }
        // Only the confirmation path sets chatOpened, so only then are the dice surfaces left
        // running in onPause.
        chatOpened = true
        activity?.let { activity ->
            val intent = Intent(activity, SGConfirmDialogActivity::class.java)
            intent.putExtra(
                "message",
                CMSUpdate.findValue(
                    getString(R.string.exit_confirm_msg_cms),
                    getString(R.string.exit_text),
                    null
                )
            )
            intent.putExtra(
                "positive", CMSUpdate.findValue(
                    getString(R.string.stay_btn_cms),
                    getString(R.string.stay),
                    null
                )
            )
            intent.putExtra("color", R.color.toolbar_strip_even_odd)
            intent.putExtra(
                "negative", CMSUpdate.findValue(
                    getString(R.string.exit_btn_cms), getString(R.string.label_dialog_exit),
                    null
                )
            )
            intent.putExtra(
                "cancel_btn_color",
                ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_left_button)
            )
            intent.putExtra(
                "confirm_btn_color",
                ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_right_button)
            )
            activityResultLauncher.launch(intent)
        }
    }

    internal fun getPlaceBetViewModel(): PlaceBetViewModel {
        return placeBetViewModel
    }

    internal fun getPromotionalGiftViewModel(): PromotionalGiftViewModel {
        return promotionalGiftViewModel
    }


    internal fun getDraveNorViewModel() = draveNorViewModel

    fun getSoundViewModel() =  soundViewModel

    /**
     * Returns the Android ANDROID_ID for LaunchRateAlgo's one-tap check.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String = Settings.Secure.getString(
        requireActivity().contentResolver, Settings.Secure.ANDROID_ID
    )

    /**
     * Registers the history-list observer on the view lifecycle. draveNor is still null when
     * onViewCreated calls this, so the second call has no effect at that point.
     */
    fun observeDraveNor() {
        getDraveNorViewModel().observeDraveNorData().observe(viewLifecycleOwner) { state ->
            onDraveNorState(state)
        }
        draveNor?.setObserverRegistered(false)
    }

    /**
     * Builds the drawer menu: music, sound and one-tap toggles seeded from preferences, then the
     * how-to-play and history entries. It runs again after the one-tap offer is accepted, so the
     * toggle shows the newly stored value.
     */
    @SuppressLint("WrongConstant")
    fun initHamburgerMenu() {
        // listOfNotNull drops the music entry when its CMS label lookup returns null; the other
        // entries are always present.
        val menuButton = listOfNotNull(
            CMSUpdate.findValue(
                getString(R.string.music_cms),
                getString(R.string.music_menu),
                null
            )?.let { label ->
                LeftMenuButton(
                    groupid = 0,
                    id = label,
                    img = R.drawable.music,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                    action = {},
                    isToggle = true,
                    toggleDefaultValue = preferences?.getBoolean("EVEN_ODD_MUSIC", true),
                    toggleOnColor = R.color.evenodd_toggle_on_color,
                    toggleOffColor = R.color.evenodd_toggle_off_color,
                    onToggleClick = {
                        startStopMusic(it as Boolean)
                    })
            },
            LeftMenuButton(
                groupid = 0,
                id = CMSUpdate.findValue(
                    getString(R.string.sound_cms),
                    getString(R.string.sound_menu),
                    null
                ),
                img = R.drawable.ic_sound,
                iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                action = {},
                isToggle = true,
                toggleDefaultValue = preferences?.getBoolean("EVEN_ODD_SOUND", true),
                toggleOnColor = R.color.evenodd_toggle_on_color,
                toggleOffColor = R.color.evenodd_toggle_off_color,
                onToggleClick = {
                    startStopSound(it as Boolean)
                    getSoundViewModel().toggleSound(getSoundViewModel().mSoundManager.isOn)
                },
            ),
            LeftMenuButton(
                groupid = 1,
                id = CMSUpdate.findValue(
                    getString(R.string.one_tap_bet_cms),
                    getString(R.string.onetap_bet_menu),
                    null
                ),
                img = R.drawable.ic_one_tap_bet,
                iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                action = {},
                isToggle = true,
                toggleDefaultValue = preferences?.getBoolean("EVEN_ODD_ONE_TAP", false),
                toggleOnColor = R.color.evenodd_toggle_on_color,
                toggleOffColor = R.color.evenodd_toggle_off_color,
                onToggleClick = {
                    getSoundViewModel().toggleSound(getSoundViewModel().mSoundManager.isOn)
                    if (it as Boolean) {
                        // selectBet reads the stored preference, not this field, so the preference
                        // write below is what changes betting.
                        oneTap = true
                        prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", true)
                    } else {
                        oneTap = false
                        prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", false)
                    }
                    prefsEditor?.apply()
                },
            ),
            LeftMenuButton(
                groupid = 0,
                id = CMSUpdate.findValue(
                    getString(R.string.how_to_play_nav_cms),
                    getString(R.string.how_to_play_menu),
                    null
                ),
                img = R.drawable.ic_how_to_play,

                iconSize = MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                action = ::showHowToPlay,
                isToggle = false,
                toggleDefaultValue = null,
                toggleOnColor = null,
                toggleOffColor = null,
                onToggleClick = null
            ),
            LeftMenuButton(
                groupid = 0,
                id = CMSUpdate.findValue(
                    getString(R.string.bet_history_cms),
                    getString(R.string.dravenor_menu),
                    null
                ),
                img = R.drawable.ic_dravenor,

                iconSize = MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                action = ::showDraveNor,
                isToggle = false,
                toggleDefaultValue = null,
                toggleOnColor = null,
                toggleOffColor = null,
                onToggleClick = null
            ),
        )

        // The menu gets the avatar URL and nickname held at this moment; onUpdateName and user
        // validation update them later.
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(soundViewModel = getSoundViewModel(),
                gameName = R.string.evenodd_name,
                gameResult = resultText,
                userName = nickName,
                menuButtonsActions = menuButton,
                closeMenuAction = action@{
                    getSoundViewModel().play(
                        getString(R.string.popup_close)
                    )
                    binding?.drawerLayout?.closeDrawer(GravityCompat.END)
                },
                hamburgerSetupAction = {}),

            requireActivity()
        )

        //set drawerlayout width as 72% of screen width
        val displayMetrics = context?.resources?.displayMetrics
        // Example: a 1080-pixel-wide screen gives 777.6, stored as 777.
        val sideWidth = (displayMetrics?.widthPixels ?: 0) * 0.72
        binding?.navigationView?.layoutParams?.let {
            binding?.navigationView?.run {
                it.width = sideWidth.toInt()
                layoutParams = it as DrawerLayout.LayoutParams
            }
        }

        binding?.hamburgerMenu?.setEvenImage()
    }

    fun getCMSViewModel() =  cmsViewModel

    /**
     * Removes the stored CMS files; called when the language changes.
     */
    fun deleteAllFiles() {
        getCMSViewModel().deleteCMSFiles()
    }

    /**
     * Returns the stored round details.
     */
    fun getBetAmount(): DetailResponse? {
        return detailResponse
    }

    fun observePromotionalGift() {
        getPromotionalGiftViewModel().observePromotionalGift().observe(viewLifecycleOwner) { state ->
            onPromotionalGiftsState(state)
        }
    }

    /**
     * Every bet amount emitted by the view model goes through updateBetAmounts.
     */
    fun observeBetAmount() {
        viewModel?.observeBetAmount()?.observe(viewLifecycleOwner) { amount ->
            updateBetAmounts(this, amount)
        }
    }

    fun observeGameAvailable() {
        viewModel?.observeGameAvailableData()?.observe(viewLifecycleOwner) { state ->
            onGameAvailabilityChanged(state)
        }
    }

    /**
     * Called once the numbered textures are queued. It starts a wallet refresh for the post-bet
     * balance, splits the house draw into three faces and starts the dice in the background. The
     * outcome is then computed from the decision and the pick.
     */
    fun setNumbers() {
        // the house draw holds the three dice values separated by ':'
        val houseDraw = placeBetResponse?.houseDraw ?: ""
        var outcome = 2
        try {
            if (activity != null) {
                walletRefreshPending = true
                // Observers on the wallet info are removed before the refresh is requested, so
                // only the one registered below reacts to this result. walletRefreshPending marks
                // that the refresh is under way.
                viewModel?.observeWalletInfo()?.removeObservers(viewLifecycleOwner)
                viewModel?.walletInfo()
                // Passing false means the wallet handler does not request game details again.
                subscribeWalletInfo(false)
                // Controls stay disabled, without the spinner, while the dice roll.
                setControlsLoading(false)
                numbersShown = true
                // Example: "4:1:6" becomes ["4","1","6"]. A draw with fewer than three parts, or
                // with a part that is not a number, throws inside the try, so the dice are not
                // started while the outcome below is still set.
                houseDrawValues = houseDraw.split(":")
                binding?.cubeLayout2?.visibility = View.VISIBLE
                binding?.cubeLayout3?.visibility = View.VISIBLE
                drawnNumbers = LinkedHashSet()
                drawnNumbers.add(houseDrawValues[0].toInt())
                drawnNumbers.add(houseDrawValues[1].toInt())
                drawnNumbers.add(houseDrawValues[2].toInt())
                binding?.cubeLayout?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                binding?.cubeLayout3?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                binding?.cubeLayout2?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                // animateDice runs in a GlobalScope coroutine, off the main thread.
                GlobalScope.launch {
                    animateDice()
                }
            }
        } catch (e: Exception) {
        }
        // Example: pick EVEN and decision EVEN give 1, a decision of TRIPLE in any letter case
        // gives 3, and anything else leaves 2. The pick comparison is tested first and is
        // case-sensitive.
        if (placeBetResponse?.houseDrawDecision.equals(placeBetResponse?.userPick)) {
            outcome = 1
        } else if (placeBetResponse?.houseDrawDecision.equals("triple", true)) {
            outcome = 3
        }
        outcomeType = outcome
    }

    fun observePlaceBet() {
        getPlaceBetViewModel().observePlaceBet().observe(viewLifecycleOwner) { state ->
            onPlaceBetState(state)
        }
    }

    private var account_checked: Boolean = false
    /**
     * Created in onViewCreated and registered for local broadcasts in onResume; onDestroyView
     * unregisters it.
     */
    lateinit var mServiceReceiver: BroadcastReceiver
    /**
     * Amount of the bet being sent; the retry offered after a place-bet failure resends this
     * value.
     */
    private var betAmount: Double = 0.0
    /**
     * Keeps the round-end work from running twice for one roll; animateDice clears it.
     */
    private var betPlaced2: Boolean = false

    /**
     * Shows the sporty textures and, 100 ms later, swaps in the numbered textures and starts the
     * roll through setupDiceCubes. isBetPlaced is cleared at once, so the next non-rebet pick can
     * carry a gift.
     */
    fun setupCubes() {
        cubeRender1.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender2.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender3.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        // Set the sporty image on the dice faces.
        val diceImg1 = intArrayOf(
            R.drawable.flat_dice,
            R.drawable.flat_dice,
            R.drawable.sporty,
            R.drawable.sporty,
            R.drawable.flat_dice,
            R.drawable.flat_dice
        )

        val diceImg2 = intArrayOf(
            R.drawable.flat_dice_1,
            R.drawable.flat_dice_1,
            R.drawable.flat_dice_1,
            R.drawable.flat_dice_1,
            R.drawable.flat_dice,
            R.drawable.sporty
        )

        binding?.cubeLayout?.queueEvent { cubeRender1.setSportyImages(diceImg1, diceImg2, 1.25f, 0.8f) }
        binding?.cubeLayout2?.queueEvent { cubeRender2.setSportyImages(diceImg1, diceImg2, 1.25f, 0.8f) }
        binding?.cubeLayout3?.queueEvent { cubeRender3.setSportyImages(diceImg1, diceImg2, 1.25f, 0.8f) }
        binding?.evenoddnew?.visibility = View.GONE
        binding?.errorText?.visibility = View.INVISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            setupDiceCubes()
        },100)
        isBetPlaced = false
    }

    fun observeFiles() {
        cmsViewModel.observeCMSData().observe(viewLifecycleOwner) { state ->
           onCmsFilesState(state)
        }
    }

    /**
     * Reacts only to a session with an access token. If the language changed, the stored CMS files
     * are deleted and all pages are requested again, and the CMS success handler then rechecks
     * availability. If the language is unchanged, availability is rechecked at once.
     */
    override fun onAccountChanged(userSession: UserSession?) {
        if (!userSession?.accessToken.isNullOrEmpty()) {
            account_checked = false

            // The host is cast to GameMainActivity to restart music.
            activity?.let { e ->
                (e as GameMainActivity).soundPlayUtils?.initiateWithMusic(
                    e
                )
            }

            if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance().languageCode) {
                VelraVioManager.setCurrentLanguageCode(VelraVioManager.getInstance().languageCode)
                deleteAllFiles()

                activity?.let {
                    // This list adds sg_exit_dialog and sg_game_common to the seven pages loaded
                    // in onViewCreated.
                    cmsViewModel.getCMSPages(
                        it,
                        arrayListOf(
                            "sg_even_odd",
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

    /**
     * Shown only while the host activity is alive. The dialog's exit action finishes the activity
     * and its other action does nothing.
     */
    override fun onAccountEvent(event: LoginDialogEvent) {
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {
            account_checked = false
            val ctx =  context
            if (ctx != null) {
                LoginDialog(ctx,
                    "Even-Odd")
                    .setError(
                        getString(R.string.game_not_available),
                        getString(R.string.label_dialog_exit),
                        { activity?.finish() },
                        {},
                        ContextCompat.getColor(
                            ctx,
                            R.color.try_again_color
                        )
                    )
                    .fullDialog()
            }
        }
    }

    /**
     * Handles the dialog activities started with startActivityForResult: 102 is the bet
     * confirmation from selectBet and 103 the one-tap offer. For 101, result 107 closes the game
     * and any other result only plays sounds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101 -> {
                if (resultCode == 107) {
                    soundViewModel.play(getString(R.string.click_close))
                    soundViewModel.play(getString(R.string.click_primary))
                    activity?.finish()
                } else {
                    soundViewModel.play(getString(R.string.click_close))
                    soundViewModel.play(getString(R.string.click_secondary))
                }
            }
            102 -> {
                soundViewModel.play(getString(R.string.popup_small_close))
                soundViewModel.play(getString(R.string.click_close))
                when (resultCode) {
                    106 -> {
                        soundViewModel.play(getString(R.string.click_primary))
                        // Result 106 confirms the bet: the current amount is sent with the stored
                        // selection.
                        val amount = viewModel?.userBetAmount?.value ?: 0.0
                        betAmount = amount
                        setControlsLoading(true)

                        // A rebet sends the selection as stored and with no gift. A normal bet
                        // upper-cases the selection and adds any applied gift's id and amount.
                        if (isBetPlaced) {
                            placeBetViewModel.placeBet(
                                PlaceBetRequest(
                                    lastMessage,
                                    betAmount,
                                    currency,
                                    null,
                                    null
                                )
                            )
                            binding?.evenoddnew?.visibility = View.GONE
                            binding?.eoRoundResult?.visibility = View.GONE
                        } else {
                            placeBetViewModel.placeBet(
                                PlaceBetRequest(
                                    lastMessage.uppercase(),
                                    betAmount,
                                    currency,
                                    viewModel?.giftAppliedDetail?.value?.giftItem?.giftId,
                                    viewModel?.giftAppliedDetail?.value?.amount
                                )
                            )
                        }
                        // The rest mirrors the one-tap path of selectBet: bet controls hidden,
                        // spinner shown and drawer locked until the roll ends or the bet fails.
                        lastBetAmount = betAmount
                        binding?.gameHeader?.setBackImageVisible(View.GONE)
                        binding?.evenoddlay?.visibility = View.GONE
                        binding?.errorText?.visibility = View.INVISIBLE
                        binding?.chipSlider?.visibility = View.GONE
                        binding?.betchipContainer?.visibility = View.GONE
                        binding?.betAmountbox?.visibility = View.GONE
                        binding?.gameHeader?.spinkitLoader(View.VISIBLE)
                        binding?.gameHeader?.setBackImageVisible(View.GONE)
                        binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
                        return
                    }

                    // Result 108 opens the free-bet gift dialog unless it is already added. Its
                    // list is filled from the latest gifts and the amount limits, and its last
                    // callback reopens the confirmation for the same selection.
                    108 -> {
                        soundViewModel.play(getString(R.string.click_secondary))
                        soundViewModel.play(getString(R.string.popup_open))
                        if (!freeBetGiftDialog?.isAdded!!) {
                            val amountConfig = viewModel?.getAmountConfig()
                            freeBetGiftDialog?.openDialog(requireActivity().supportFragmentManager,
                                {
                                    promotionGifts?.entityList?.let {
                                        freeBetGiftDialog?.setGiftItems(
                                            it,
                                            amountConfig?.maxAmount ?: 0.0,
                                            amountConfig?.minAmount ?: 0.0,
                                            amountConfig?.walletBalance ?: 0.0,
                                            amountConfig?.betAmount ?: 0.0
                                        )
                                    }
                                },
                                GiftAppliedHandler(amountConfig, this),
                                {
                                   // buttonSelect ignores its first label, so this repeats
                                   // selectBet with the stored selection and with the click and
                                   // popup sounds suppressed.
                                   buttonSelect("Red", lastMessage, true)
                                })
                        }
                        return
                    }

                    else -> {
                        // Any other result counts as a cancel, and a pending rebet mark is cleared
                        // so the next bet is treated as a new one.
                        if (isBetPlaced) {
                            isBetPlaced = false
                        }
                        soundViewModel.play(getString(R.string.click_secondary))
                        return
                    }
                }
            }
            103 -> {
                // Accepting the one-tap offer stores the preference and rebuilds the menu so its
                // toggle shows as on.
                if (resultCode == 106) {
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn())
                    prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", true)
                    prefsEditor?.apply()
                    initHamburgerMenu()
                } else {
                    soundViewModel.play(requireContext().getString(R.string.click_close))
                    soundViewModel.play(requireContext().getString(R.string.click_secondary))
                }
            }
        }
    }


    /**
     * Asks EvenOddErrorHandler to close its login dialog when the host resumes.
     */
    override fun onActivityResume() {
        EvenOddErrorHandler.closeLoginDialog()
    }
    /**
     * Removes the listeners, observers and receiver tied to this view before
     * super.onDestroyView(). The receiver is unregistered only when it has been created.
     */
    override fun onDestroyView() {
        EvenOddErrorHandler.clearErrorDialog()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        viewModel?.observeGameAvailableData()?.removeObservers(viewLifecycleOwner)
        draveNorViewModel.observeDraveNorData().removeObservers(viewLifecycleOwner)
        promotionalGiftViewModel.observePromotionalGift().removeObservers(viewLifecycleOwner)
        if (::mServiceReceiver.isInitialized) {
            context?.let { it1 -> androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it1).unregisterReceiver(mServiceReceiver) }
        }
        super.onDestroyView()
    }

    /**
     * The GL surfaces are paused unless another screen was opened from the game, in which case
     * they keep running. preserveEGLContextOnPause, set in onViewCreated, asks them to keep their
     * GL state across a pause.
     */
    override fun onPause() {
        super.onPause()
        soundViewModel.setScreenPause(true)
        if (!chatOpened) {
            binding?.cubeLayout?.onPause()
            binding?.cubeLayout2?.onPause()
            binding?.cubeLayout3?.onPause()
        }
        if (betPlaced) {
            isWinEffectPending = true
        }
    }
    private var autoPlay = false
    internal var betPending2 = false

    /**
     * Clearing disposables here is what lets onResume subscribe again.
     */
    override fun onStop() {
        soundViewModel.stopInfiniteSound()
        super.onStop()
        disposables.clear()
    }

    /**
     * A pending validation is retried on return. The notify subscription is restored if onStop
     * cleared it, and the GL surfaces resume. The receiver is unregistered before it is
     * registered, so it is never held twice; LocalBroadcastManager ignores a request to unregister
     * a receiver it does not hold.
     */
    override fun onResume() {
        soundViewModel.setScreenPause(false)
        if(betPending2){
            viewModel?.validateUser()
            subscribeUserValidate(false)
        }
        chatOpened = false
        if (disposables.size() == 0) {
            disposables.add(
                NotifySourceImpl.getInstance().getObservable()
                    .map { notifyMsg -> extractNotifyVal(notifyMsg) == true }
                    .subscribe(this::loadSoundPreference, this::logError)
            )
        }
        binding?.cubeLayout?.onResume()
        binding?.cubeLayout2?.onResume()
        binding?.cubeLayout3?.onResume()
        if(autoPlay) {
            // Show the neutral face on all dice, then resume the animation on the main thread
            GlobalScope.launch {
                val number=EvenOddConstant.DiceNumber.SPORTY
                cubeRender1.diceNumberSetter(number)
                cubeRender2.diceNumberSetter(number)
                cubeRender3.diceNumberSetter(number)

                delay(50)
                    // setupCubes touches views and posts to a main-looper handler, so it runs on
                    // Main.
                    withContext(Dispatchers.Main) {
                        setupCubes()
                    }

                }
        }
        autoPlay = false
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mServiceReceiver)
            val filter = IntentFilter()
            filter.addAction("soundOnOff")
            filter.addAction("musicOnOff")
            filter.addAction("soundOn")
            filter.addAction("fbg_revert")
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(mServiceReceiver, filter)

        }
        super.onResume()
    }

    /**
     * Updates the menu name and keeps the stored avatar.
     */
    fun onUpdateName(name: String) {
        binding?.hamburgerMenu?.setUserDetails(name,resultText)
    }

    private var serviceReceiver: BroadcastReceiver? = null

    /** The receiver of the menu's sound and music toggles ("state-change") and of the host's "soundOn". */
    private fun defindBroadCastReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "soundOnOff" -> startStopSound(intent.getBooleanExtra("state-change", true))
                "musicOnOff" -> startStopMusic(intent.getBooleanExtra("state-change", true))
                "soundOn" -> onSoundResume()
            }
        }
    }

    /**
     * Chip list from the round details, handed to the amount box and slider along with each
     * amount.
     */
    internal var amountHistory: ArrayList<Double>? = null

    /**
     * Sets up the status bar, drawer width, CMS text, preferences, listeners, the three GL dice
     * and the input handlers, then starts the availability check. The CMS success handler also
     * starts that check, so it can run twice on start-up.
     */
    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // update the status bar according the current game color
        val window = requireActivity().window
        // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.toolbar_strip_even_odd)

        // the navigation drawer takes 72% of the screen width
        val width = context?.resources?.displayMetrics?.widthPixels ?: 0
        // The cast requires the navigation view to sit in a DrawerLayout. Example: 1080 pixels
        // gives 72 * 1080 / 100 = 777 in integer arithmetic.
        val params = binding?.navigationView?.layoutParams as DrawerLayout.LayoutParams
        params.width = 72 * width / 100
        binding?.navigationView?.layoutParams = params
        // Sets the CMS game key before the pages are requested.
        CMSUpdate.gameName = "sg_even_odd"
        activity?.let { activity1 ->
            cmsViewModel.getCMSPages(
                activity1,
                arrayListOf("sg_even_odd", "sg_common_dialog_message", "sg_chat", "sg_dravenor", "sg_fbg_dialog", "sg_ham_menu", "sg_common")
            )
        }
        observeFiles()

        errorDialog = ErrorDialog(
            requireActivity(),
            getSoundViewModel(),
            "Even-Odd"
        )
        // Preferences have to exist before initHamburgerMenu, which reads the toggle defaults from
        // them.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        prefsEditor = preferences?.edit()
        nickName = getString(R.string.guest_username)
        // Controls stay disabled, with the spinner showing, until the round details load.
        setControlsLoading(true)
        VelraVioManager.getInstance().addAccountUpdatedListener(this)
        viewModel?.gameAvailableStatus()
        oneTapBetDialog = SGConfirmDialog(requireContext(), "Even-Odd", "one tap bet")
        binding?.betchipContainer?.setColor(R.color.chip_bg_eo)
        mServiceReceiver = defindBroadCastReceiver()

        binding?.chipSlider?.setTooltipColor(R.drawable.trans_eo_round)
        observeGameAvailable()

        initHamburgerMenu()

        observeBetAmount()

        observePlaceBet()

        // Requires the host to be a GameMainActivity. The fragment's sound view model takes over
        // the host's sound manager.
        var mainActivity: GameMainActivity = (activity as GameMainActivity);
        mainActivity?.soundPlayUtils?.initiateWithMusic(mainActivity, true);
        mainActivity?.soundPlayUtils?.soundViewModel?.let { soundViewModel ->
            getSoundViewModel().setSoundManager(soundViewModel.mSoundManager,false)
        }

        // Dimmed until the first wallet reply restores it.
        binding?.gameHeader?.alpha = 0.5f

        binding?.drawerLayout?.setScrimColor(ContextCompat.getColor(requireContext(), R.color.trans_black_60));

        // The navigation screen opens only after the wallet has loaded and when nothing else is
        // open; chatOpened is set before the launch.
        binding?.gameHeader?.setNavigationListener {
            if (!exiting && !chatOpened) {
                this.chatOpened = true
                var chatIn = Intent(requireContext(), NavigationActivity::class.java)
                chatIn.putExtra("color",R.color.toolbar_strip_even_odd)
                chatIn.putExtra("gameName",gameDetails?.name)
                chatIn.putExtra("sound",gameDetails)
                chatIn.putExtra("userImage",resultText)
                chatIn.putExtra("userName",nickName)
                chatIn.putExtra("addMoneyBg",addButtonIcon)
                chatIn.putExtra("gameDetail", gameDetails)
                startActivityForResult(chatIn, 109)
                getSoundViewModel().play(getString(R.string.popup_open))
            } }

        binding?.gameHeader?.chat?.setOnClickListener {
            onChatClick(it)
        }

        // Each surface uses an RGBA8888 config with a 16-bit depth buffer and a translucent
        // holder, so only the dice draw over the layout. setEGLConfigChooser has to come before
        // setRenderer.
        binding?.cubeLayout?.setEGLConfigChooser(8,8,8,8,16,0);
        binding?.cubeLayout?.holder?.setFormat(PixelFormat.TRANSLUCENT)

        binding?.cubeLayout2?.setEGLConfigChooser(8,8,8,8,16,0);
        binding?.cubeLayout2?.holder?.setFormat(PixelFormat.TRANSLUCENT)

        binding?.cubeLayout3?.setEGLConfigChooser(8,8,8,8,16,0);
        binding?.cubeLayout3?.holder?.setFormat(PixelFormat.TRANSLUCENT)

        // Each renderer gets the fragment as its completion listener.
        cubeRender1 = DiceRender(requireContext(),this)
        cubeRender2 = Dice2Render(requireContext(),this)
        cubeRender3 = Dice3Render(requireContext(),this)
        binding?.cubeLayout?.setRenderer(cubeRender1)
        binding?.cubeLayout?.setZOrderOnTop(true);

        binding?.cubeLayout2?.setZOrderOnTop(true);
        binding?.cubeLayout3?.setZOrderOnTop(true);

        binding?.cubeLayout2?.setRenderer(cubeRender2)

        binding?.cubeLayout3?.setRenderer(cubeRender3)

        // The render mode can be set only after setRenderer. The dice are drawn on demand until a
        // roll starts.
        binding?.cubeLayout?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        binding?.cubeLayout3?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        binding?.cubeLayout2?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        // Asks each surface to keep its EGL context across pauses, so textures survive going to
        // the background.
        binding?.cubeLayout?.preserveEGLContextOnPause = true
        binding?.cubeLayout2?.preserveEGLContextOnPause = true
        binding?.cubeLayout3?.preserveEGLContextOnPause = true

        // The dice start on the neutral face.
        cubeRender1.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender2.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender3.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)

        freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(getSoundViewModel())

        binding?.gameHeader?.setBackListener {
            getSoundViewModel().play(getString(R.string.popup_small_open))
            exitGameDialog()
        }

        // Surfaces placed on top draw above the window, drawer included. Past 80% open, the dice
        // switch to the image copies, and at 50% or less they switch back to the GL surfaces; in
        // between, the current set stays.
        binding?.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (slideOffset > 0.8){
                    binding?.dice?.visibility = View.VISIBLE
                    binding?.cubeLayout2?.visibility = View.INVISIBLE
                    binding?.cubeLayout?.visibility = View.INVISIBLE
                    binding?.dice2?.visibility = View.VISIBLE
                    binding?.dice3?.visibility = View.VISIBLE
                    binding?.cubeLayout3?.visibility = View.INVISIBLE
                }else if(slideOffset <= 0.5){
                    binding?.dice?.visibility = View.INVISIBLE
                    binding?.dice3?.visibility = View.INVISIBLE
                    binding?.dice2?.visibility = View.INVISIBLE
                    binding?.cubeLayout?.visibility = View.VISIBLE
                    binding?.cubeLayout3?.visibility = View.VISIBLE
                    binding?.cubeLayout2?.visibility = View.VISIBLE
                }
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            // Closing the drawer re-enables all bet controls.
            override fun onDrawerClosed(drawerView: View) {
                resetButtons()
            }

            override fun onDrawerStateChanged(newState: Int) {
                // While the drawer is settling, popup_close plays if it still counts as open and
                // popup_open otherwise.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    // The drawer is either opening or closing
                    val isOpening = binding?.drawerLayout?.isDrawerOpen(Gravity.END) ?: false
                    if (isOpening) {
                        getSoundViewModel().play(getString(R.string.popup_close))
                    } else {
                        getSoundViewModel().play(getString(R.string.popup_open))
                    }
                }
            }

        })

        binding?.addMoney?.setOnClickListener {
            onDepositClick(it)
        }
        // API 25 and below get a smaller add-money text.
        if (Build.VERSION.SDK_INT <= 25) {
            binding?.addMoney?.setTextSize(14F)
        }
        binding?.newRoundBtn?.setOnClickListener {
            onMainMenuClick(it)
        }
        binding?.selectEvenBtn?.setOnClickListener {
            onEvenClick(it)
        }
        binding?.rebetBtn?.setOnClickListener {
            onRollClick(it)
        }
        binding?.selectOddBtn?.setOnClickListener {
            onOddClick(it)
        }
        // Adding a chip marks the amount as player-chosen, moves the slider and checks the new
        // total against the balance. Example: a total of 30 with a balance of 25 shows the error.
        binding?.betchipContainer?.setBetAmountAddListener { amountAdded ->
            getSoundViewModel().play(getString(R.string.click_chip))
            retryCount = 1
            binding?.chipSlider?.setBetAmount(amountAdded, amountHistory)
            viewModel?.setBetAmountFromBetChipContainer(amountAdded)
            val totalBetPlaceAmount = viewModel?.getBetAmountFromBetChipContainer() ?: 0.0
            if(totalBetPlaceAmount > (balance ?: 0.0)){
                binding?.errorText?.visibility = View.VISIBLE
                binding?.betAmountbox?.setErrorBetAmount()
            }else{
                binding?.errorText?.visibility = View.INVISIBLE
                binding?.betAmountbox?.setErrorBetAmountLayout()

            }
        }
        // The three callbacks handle value changes, the start of a drag and the end of a drag.
        binding?.chipSlider?.setAmountChangeListener(
            { amount: Double, selected: Boolean ->  onAmountChangeChipSlider(amount,selected) },
            // Only a drag: the slider set in code (the game's limits) must not count as the player's change.
            { _, value, fromUser -> if (fromUser) { retryCount = 1;onAmountChangeStartChipSlider(value.toDouble()) } },
            { amount -> onAmountChangeStopChipSlider(amount)},
        )

        observeDraveNor()

        // Subscribes to the shared notify stream; each emission reloads the sound preference.
        disposables.add(
            NotifySourceImpl.getInstance().getObservable()
                .map { notifyMsg -> extractNotifyVal(notifyMsg) == true }
                .subscribe(this::loadSoundPreference, this::logError)
        )
    }
    /**
     * Created in onViewCreated; only its isShowing is checked.
     */
    private lateinit var oneTapBetDialog: SGConfirmDialog

    /**
     * Undoes setControlsLoading: full alpha, enabled controls and the spinner hidden.
     */
    private fun resetButtons() {
        binding?.selectOddBtn?.alpha = 1.0f
        binding?.selectOddBtn?.isEnabled = true
        binding?.selectEvenBtn?.alpha = 1.0f
        binding?.selectEvenBtn?.isEnabled = true
        binding?.selectEvenBtn?.isClickable = true
        binding?.selectOddBtn?.isClickable = true
        binding?.rebetBtn?.alpha = 1.0f
        binding?.rebetBtn?.isEnabled = true
        binding?.rebetBtn?.isClickable = true
        binding?.newRoundBtn?.alpha = 1.0f
        binding?.newRoundBtn?.isEnabled = true
        binding?.newRoundBtn?.isClickable = true
        binding?.betAmountbox?.alpha = 1.0f
        binding?.betAmountbox?.isEnabled = true
        binding?.betchipContainer?.alpha = 1.0f
        binding?.betchipContainer?.isEnabled = true
        binding?.chipSlider?.alpha = 1.0f
        binding?.chipSlider?.isEnabled = true
        binding?.walletTextView?.alpha = 1.0f
        binding?.chipSlider?.isEnabled = true

        binding?.gameHeader?.spinkitLoader(View.GONE)
    }

    /**
     * Offers one-tap betting only when it is not already stored as on, LaunchRateAlgo returns true
     * for this game's display name, the dialog object is not showing and the fragment is resumed.
     * A NoSuchAlgorithmException leaves the offer off.
     */
    private fun showOneTapBetDialog() {
        var isOneTap = false
        try {
            isOneTap =
                LaunchRateAlgo().isOneTapBet(100, gameDetails?.displayName ?: "", this)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        preferences?.let {
            if (!it.getBoolean("EVEN_ODD_ONE_TAP", false) && isOneTap) {
                if (!oneTapBetDialog.isShowing) {
                    val chatMessage = R.string.one_tap_choice_label
                    soundViewModel.play(requireContext().getString(R.string.popup_small_open))
                    context?.getString(chatMessage)?.let { message ->
                        chatOpened = true
                        activity?.also { activity ->
                            val intent = Intent(activity, SGConfirmDialogActivity::class.java)
                            intent.apply {
                                putExtra("message", CMSUpdate.findValue(activity.getString(R.string.otb_dialog_msg_cms), message, null))
                                putExtra(
                                    "positive",
                                    CMSUpdate.findValue(activity.getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null)
                                )
                                putExtra(
                                    "negative",
                                    CMSUpdate.findValue(activity.getString(R.string.no_btn_cms), getString(R.string.no_bet), null)
                                )
                                putExtra("color", R.color.toolbar_strip_even_odd)
                                putExtra(
                                    "cancel_btn_color",
                                    ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_left_button)
                                )
                                putExtra(
                                    "confirm_btn_color",
                                    ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_right_button)
                                )
                            }
                            // Below RESUMED, the offer is skipped for this load.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                // request code of the one-tap bet confirmation
                                startActivityForResult(intent, 103)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new history dialog each time. Its two fetch callbacks page through normal and
     * archived entries via the view model, whose replies reach onDraveNorState; dismissing the
     * dialog clears its items.
     */
    private fun showDraveNor() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))

        draveNor = DraveNor(requireActivity(), "Even-Odd")
            .setDraveNorFetchRequest { page, pageSize ->
                draveNorViewModel.getDraveNorList(page, pageSize, PagingFetchType.VIEW_MORE)
            }
            .setDraveNorArchiveFetchRequest { page, pageSize ->
                draveNorViewModel.getDraveNorList(page, pageSize, PagingFetchType.ARCHIVE_MORE)
            }.fullDialog()
            .setEvenOddAdapter(null, DraveNorAdapter(soundViewModel, requireActivity()))
            .callService()

        draveNor?.setOnDismissListener {
            onErrorDialogDismissed(it)
        }
    }

    /**
     * Opens the how-to-play dialog with the game's base URL, or an empty one when it is missing,
     * and plays the close sound on dismiss.
     */
    private fun showHowToPlay() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))

        activity?.run {
            SGHowToPlayEvenOdd(this)
        }?.also { howToPlay ->
            howToPlay.initDialog(
                gameDetails?.howToPlayBaseUrl ?: "",
                { },
                R.drawable.evenodd_bet_history_bg,
                R.color.redblack_spin_color
            )?.fullDialog()?.loadHowToPlay()
        }?.apply {
            setOnDismissListener {
                playCloseSound(this@EvenOddFragment, it)
            }
        }
    }

    /**
     * Only stores the round details.
     */
    fun setBetAmount(detail: DetailResponse) {
        detailResponse = detail
    }

    /**
     * Rebet: isBetPlaced makes the next request go without gift fields, the image die shows its
     * neutral look, and the stored selection is used again.
     */
    fun onRollClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        isBetPlaced = true
        binding?.dice?.let {
            setDiceImage("sporty", it)
        }
        selectBet(lastMessage, false)
    }

    /**
     * Sends the deposit tracking event through VelraVioManager.
     */
    fun onDepositClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
        soundViewModel.play(getString(R.string.click_primary))
    }

    fun onEvenClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        selectBet(getString(R.string.even), false)
    }

    /**
     * An available game starts the load chain: lastResultIndex is marked, the user is validated,
     * and that success loads the wallet and then the details. An unavailable game shows an
     * exit-only dialog. On failure, every branch with an error shows the same exit dialog, and a
     * null error shows nothing.
     */
    fun onGameAvailabilityChanged(response: LoadingState<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                val data1 = (response.data as HTTPResponse<*>?)?.data as GameAvailableResponse?
                //update game availability status
                when {
                    data1?.isAvailable == false -> {
                        context?.let {
                            errorDialog.setError(
                                getString(R.string.game_not_available),
                                getString(R.string.label_dialog_exit),
                                { activity?.finish() },
                                { },
                                ContextCompat.getColor(it, R.color.try_again_color)
                            )
                                .fullDialog()
                        }
                    }
                    else -> {
                        lastResultIndex = 1
                        viewModel?.validateUser()
                        subscribeUserValidate(true)
                    }
                }
            }
            Status.FAILED -> {
                resetButtons()
                context?.let { context ->
                    if (response.error != null) {
                        when {
                            response.error.code == 403 -> {
                                activity?.let {
                                    EvenOddErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Even-Odd",
                                        response.error,
                                        { exitGame() }
                                    )
                                }
                            }

                            errorDialog.isShowing -> {
                                activity?.let {
                                    EvenOddErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Even-Odd",
                                        response.error,
                                        { exitGame() }
                                    )
                                }
                            }
                            else -> {
                                activity?.let {
                                    EvenOddErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Even-Odd",
                                        response.error,
                                        { exitGame() }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    private var isGameRunning: Boolean = false
    /**
     * When set, a successful bet skips the sporty step and goes straight to the numbered dice.
     */
    private var skipAnimation: Boolean = false

    override fun getViewBinding(): EvenoddGameFragmentBinding {
        return EvenoddGameFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Success clears the applied gift, keeps the response and starts the dice. Failure reloads the
     * gifts and clears the gift, then shows an error whose retry resends the stored selection and
     * amount without a gift, and restores the bet controls.
     */
    private fun onPlaceBetState(state: LoadingState<HTTPResponse<PlaceBetResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                viewModel?.giftAppliedDetail?.value = null
                placeBetResponse = state.data?.data
                if (skipAnimation) {
                    setupDiceCubes()
                } else {
                    setupCubes()
                }
            }
            Status.FAILED -> {
                promotionalGiftViewModel.getPromotionalGifts()
                viewModel?.setGiftAppliedDetail(null)
                context?.let { ctx ->
                    activity?.let {
                        EvenOddErrorHandler.showErrorDialog(
                            it, soundViewModel, "Even-Odd", state.error,
                            { exitGame() },
                            {},
                            { placeBetViewModel.placeBet(PlaceBetRequest(lastMessage, betAmount, currency, null, null)) },
                            -1
                        )
                    }
                    binding?.eoRoundResult?.visibility = View.GONE
                    binding?.gameHeader?.setBackImageVisible(View.VISIBLE)
                    binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END)
                    binding?.betAmountbox?.visibility = View.VISIBLE
                    binding?.chipSlider?.visibility = View.VISIBLE
                    binding?.betchipContainer?.visibility = View.VISIBLE
                    binding?.evenoddlay?.visibility = View.VISIBLE
                    binding?.evenoddnew?.visibility = View.GONE
                    binding?.errorText?.visibility = View.INVISIBLE
                    resetButtons()
                }
            }
            else -> {}
        }
    }

    /**
     * On CMS success, the files are stored and the listed views get their CMS text. The add-money
     * label is looked up by its tag, with the current text as fallback, and prefixed with "+ ",
     * and availability is checked again.
     */
    private fun onCmsFilesState(state: LoadingState<List<java.io.File>>) {
        if (state.status == Status.SUCCESS) {
            CMSUpdate.setFiles(state.data)
            binding?.hamburgerMenu?.binding?.gameTitle?.text = getString(R.string.evenodd_name)
            val textViews = arrayListOf(
                binding?.gameHeader?.textView,
                binding?.even,
                binding?.odd,
                binding?.payEven,
                binding?.payOdd,
                binding?.rebetBtn,
                binding?.newRoundBtn,
                binding?.betAmountbox?.betText,
                binding?.errorText,
                binding?.hamburgerMenu?.binding?.addMoneyButton
            )
            CMSUpdate.updateTextView(textViews, null)
            context?.let { ctx ->
                CMSUpdate.updateImageView(
                    arrayListOf(binding?.looseText),
                    arrayListOf(context?.getDrawable(R.drawable.loose)),
                    ctx
                )
            }
            binding?.addMoney?.text = "+ " + CMSUpdate.findValue(
                binding?.addMoney?.tag.toString(),
                binding?.addMoney?.text.toString()
            )
            viewModel?.gameAvailableStatus()
        }
    }

    /**
     * RUNNING shows the history spinner. SUCCESS appends a page using the view model's paging
     * offset, limit and type, or 0, 0 and VIEW_MORE when unknown. FAILED shows an error with a
     * retry unless the error dialog is up.
     */
    private fun onDraveNorState(state: LoadingState<HTTPResponse<List<com.velravio.evenodd.remote.models.DraveNorItem>>>) {
        when (state.status) {
            Status.SUCCESS -> {
                state.data?.let { response ->
                    draveNor?.setLoading(false)
                    // Show the empty state only when nothing has been loaded at all
                    if ((response.data?.size ?: 0) <= 0 && (response.total ?: 0) <= 0
                        && draveNor?.recyclerView?.childCount == 0
                    ) {
                        draveNor?.setNoRecords(true)
                    }
                    draveNor?.addMoreItemsEven(
                        response.data,
                        response.total,
                        draveNorViewModel.observePagingData().value?.offset ?: 0,
                        draveNorViewModel.observePagingData().value?.limit ?: 0,
                        draveNorViewModel.observePagingData().value?.type ?: PagingFetchType.VIEW_MORE
                    )
                }
            }
            Status.RUNNING -> {
                draveNor?.setLoading(true)
            }
            Status.FAILED -> {
                if (!errorDialog.isShowing) {
                    context?.let { ctx ->
                        EvenOddErrorHandler.showErrorDialog(
                            requireActivity(), soundViewModel, "Even-Odd", state.error,
                            { exitGame() },
                            { draveNor?.callService() }
                        )
                    }
                }
            }
            else -> {}
        }
    }

    fun observeChatRoom() {
        viewModel?.observeChatRoom()?.observe(viewLifecycleOwner) { state ->
            onChatRoomState(state)
        }
    }

    /**
     * Runs on each notify emission and applies the stored sound flag to the shared sound manager.
     */
    fun loadSoundPreference(isMainScreen: Boolean) {
        val soundManager = soundViewModel.mSoundManager
        // Sound stays off when preferences are missing; a never-saved key reads as on.
        soundManager.setOn(preferences?.getBoolean("EVEN_ODD_SOUND", true) ?: false)
        soundViewModel.setSoundManager(soundManager)
    }
    var isGameStarted: Boolean = false
    /**
     * Table minimum from the round details, used by the red-mark checks.
     */
    var balance2: Double = 0.0
    /**
     * While true, wallet replies only store currency and balance; it is reset to false at the end
     * of each roll.
     */
    var isReplay: Boolean = false

    // UI Control Functions
    fun setControlsLoading(isInitialLoad: Boolean) {
        // Dims and disables the bet controls. The argument decides only whether the header spinner
        // also shows.
        binding?.apply {
            rebetBtn.alpha = 0.5f
            rebetBtn.isEnabled = false

            newRoundBtn.alpha = 0.5f
            newRoundBtn.isEnabled = false
            newRoundBtn.isClickable = false

            selectEvenBtn.isClickable = false
            selectEvenBtn.alpha = 0.5f
            selectEvenBtn.isEnabled = false

            selectOddBtn.isClickable = false
            selectOddBtn.alpha = 0.5f
            selectOddBtn.isEnabled = false

            betchipContainer.alpha = 0.5f
            betchipContainer.isEnabled = false

            chipSlider.alpha = 0.5f
            chipSlider.isEnabled = false
            walletTextView.alpha = 0.5f

            chipSlider.isEnabled = false
        }
        if (isInitialLoad) {
            binding?.gameHeader?.spinkitLoader(View.VISIBLE)
        }
    }

    /**
     * Error handler for the notify subscription; it prints the stack trace.
     */
    fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }


    // live data observers. These will be only active as long as the view
    // associated with view model available.

    private fun onGameDetailsLoaded(state: LoadingState<*>) {
        // Handles the exit-game list reply. A non-empty list replaces exitGameList, while an empty
        // list or a failure keeps the old value.
        when (state.status) {
            Status.SUCCESS -> {
                if (((state.data as HTTPResponse<*>?)?.data as List<*>?)?.size ?: 0 > 0) {
                        exitGameList =
                            (state.data as HTTPResponse<*>?)?.data as ArrayList<GameDetails>
                    }
            }
            Status.FAILED -> {
            }
            else -> {

            }
        }
    }

    /**
     * isRefresh reaches handleWalletState as isInitialLoad.
     */
    private fun subscribeWalletInfo(isRefresh: Boolean) {
        viewModel?.observeWalletInfo()?.observe(viewLifecycleOwner) {
            handleWalletState(this, isRefresh, it)
        }
    }

    /**
     * Acts only when lastResultIndex is 1, meaning the first load after availability. No gifts, or
     * a failed load, shows the one-tap offer. Gifts show a toast with their total and the first
     * gift's currency for 2 seconds and store one-tap as off, so bets go through the confirmation
     * that carries the gifts.
     */
    private fun onPromotionalGiftsState(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                (state.data as HTTPResponse<*>?)?.let {
                    val sportBook = it.data as PromotionGiftsResponse?
                    sportBook?.let { it1 ->
                        promotionGifts = it1
                        // A null list matches neither check, so lastResultIndex stays 1 until a
                        // later reply.
                        if ((promotionGifts?.entityList?.isEmpty() == true) && lastResultIndex == 1) {
                            showOneTapBetDialog()
                            lastResultIndex = 0
                            return
                        }
                        if (promotionGifts?.entityList?.isNotEmpty() == true) {
                            if (lastResultIndex == 1) {
                                if (promotionGifts?.entityList?.isNotEmpty() == true) {
                                    val totalPrice =
                                        Utility.calculatePrice(promotionGifts?.entityList.orEmpty())
                                    promotionGifts?.entityList?.get(0)?.currency?.let {
                                        binding?.giftToastBar?.setToastText(it, totalPrice)
                                    }
                                    binding?.giftToastBar?.isVisible = true
                                    binding?.giftToastBar?.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            context,
                                            R.anim.fade_in_fade_out_toast
                                        )
                                    )
                                }
                                prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", false)
                                prefsEditor?.apply()
                                lifecycleScope.launch {
                                    delay(2000)
                                    binding?.giftToastBar?.isGone = true
                                }
                                lastResultIndex = 0
                            }
                        }
                    }
                }
            }
            Status.FAILED -> {
                // Failed region
                if (lastResultIndex == 1) {
                    showOneTapBetDialog()
                }
                lastResultIndex = 0
            }
            else -> {
            }
        }
    }


    /**
     * Takes the first room's id and bot. The chat icon shows only for a non-empty list, and a
     * failure leaves the icon as it was.
     */
    private fun onChatRoomState(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                if (((state.data as HTTPResponse<*>?)?.data as List<*>?)?.size ?: 0 > 0) {
                    chatRoomId = ((state.data as HTTPResponse<*>?)?.data as MutableList<ChatRoomResponse>?)?.get(0)?.chatRoomId ?: ""
                    betSelection = ((state.data as HTTPResponse<*>?)?.data as MutableList<ChatRoomResponse>?)?.get(0)?.botUserId ?: ""
                    binding?.gameHeader?.chat?.isVisible = true
                    binding?.gameHeader?.chat?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.chat_eo))
                } else {
                    binding?.gameHeader?.chat?.isVisible = false
                }
            }
            else ->{
                // no need
            }
        }
    }

    /** Sets each die to its drawn face; each renderer reports the end of its roll (evenOddAnimCompleteListener). */
    private fun animateDice() {
        // Three expected completions, compared by size with the ids the renderers report.
        expectedDice = linkedSetOf(1, 2, 3)
        betPlaced2 = false
        cubeRender1.diceNumberSetter(getDiceNumber(houseDrawValues[0]))
        cubeRender2.diceNumberSetter(getDiceNumber(houseDrawValues[1]))
        cubeRender3.diceNumberSetter(getDiceNumber(houseDrawValues[2]))
    }

    /**
     * setNumbers runs first so the draw and outcome are set; then the numbered and flat textures
     * are queued on each GL thread with scale values 1.2 and 1.0.
     */
    private fun setupDiceCubes() {
        setNumbers()
        val numberTextureList =
            intArrayOf(
                R.drawable.one,
                R.drawable.two,
                R.drawable.three,
                R.drawable.four,
                R.drawable.five,
                R.drawable.six
            )
        val flatTextureList =
            intArrayOf(
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice,
                R.drawable.six
            )
        binding?.cubeLayout?.queueEvent { cubeRender1.setSportyImages(numberTextureList, flatTextureList, 1.2f, 1.00f) }
        binding?.cubeLayout2?.queueEvent { cubeRender2.setSportyImages(numberTextureList, flatTextureList, 1.2f, 1.00f) }
        binding?.cubeLayout3?.queueEvent { cubeRender3.setSportyImages(numberTextureList, flatTextureList, 1.2f, 1.00f) }
    }

    /**
     * Dismiss handler for the history dialog: it clears the dialog's items and plays the close
     * sound.
     */
    private fun onErrorDialogDismissed(dialog: DialogInterface?) {
        draveNor?.clearItems()
        soundViewModel.play(getString(R.string.click_close))
    }

    private fun subscribeUserValidate(isRefresh: Boolean) {
        viewModel?.observeUserValidateLiveData()?.observe(viewLifecycleOwner) {
            onUserValidated(isRefresh, it)
        }
    }

    /**
     * On success the observer is removed, so each subscription handles one result.
     */
    private fun onUserValidated(isRefresh: Boolean, state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                viewModel?.observeUserValidateLiveData()?.removeObservers(viewLifecycleOwner)
                (state.data as HTTPResponse<*>?)?.let {
                    val userValidationBook = it.data as UserValidateResponse?
                    userValidationBook?.let { it1 ->
                        if (!it1.isAllowedToPlay || (it1.insufficientBalanceMessage != null)) {
                            // A player who is not allowed to play, or who has an
                            // insufficient-balance message, gets error 80001 with an exit action.
                            // If errorDialog is already showing, no dialog opens and the user
                            // details below are still applied.
                            if (!errorDialog.isShowing) {
                                context?.let {
                                    activity?.let { activity ->
                                        EvenOddErrorHandler.showErrorDialog( // internal error code
                                            context = activity,
                                            loadingViewModel = soundViewModel,
                                            gameName = "Even-Odd",
                                            genericError = ResultWrapper.GenericError(
                                                80001,
                                                HTTPResponse<Any>(80001, getString(com.velravio.sglibrary.R.string.redblack_err_80001), null, null, null, null)
                                            ),
                                            exitCall = {
                                                exitGame()
                                            }
                                        )
                                    }
                                }
                                return
                            }
                        }
                        // Stores the nickname, user id and avatar. betPending2 is cleared so
                        // onResume stops revalidating.
                        binding?.hamburgerMenu?.setUserDetails(((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.nickName, it1.avatarUrl)
                        betPending2 = false
                        nickName = ((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.nickName ?: ""
                        VelraVioManager.getInstance().setUserId(it1.userId)
                        resultText = it1.avatarUrl ?: ""
                        // Only the chain started by availability passes true, which loads the
                        // wallet and then the round details.
                        if (isRefresh) {
                            viewModel?.observeWalletInfo()?.removeObservers(viewLifecycleOwner)
                            viewModel?.walletInfo()
                            subscribeWalletInfo(true)
                        }
                    }
                }
            }
            Status.FAILED -> {
                if (activity != null) {
                    // The first 403 sends the player to login once. A null error shows the dialog,
                    // and other codes show it only when errorDialog is not showing.
                    if (state.error?.code == 403 && !accountChecked) {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                        accountChecked = true
                    } else if (state.error == null || (!(state.error?.code == 403)
                        && !errorDialog.isShowing)) {
                        activity?.let {
                            EvenOddErrorHandler.showErrorDialog(
                                context = it,
                                loadingViewModel = soundViewModel,
                                gameName = "Even-Odd",
                                genericError = state.error,
                                exitCall = {
                                    exitGame()
                                }
                            )
                        }
                    }
                }
            }
            else ->{
                // no need now
            }
        }
    }

    private fun subscribeExitGames() {
        viewModel?.observeExitGames()?.observe(viewLifecycleOwner) {
            onGameDetailsLoaded(it)
        }
    }

    private fun subscribeGameDetails() {
        viewModel?.observeGameDetailData()?.observe(viewLifecycleOwner) {
            handleLoadingState(this, it)
        }
    }

    private var isOdd=false
    private var labelText: String = ""
    private var messageText: String = ""
    public var openActiveBets: Boolean = false

    /**
     * Stores the selection, then either opens the confirmation (request 102) or, with one-tap on,
     * places the bet at once. Passing true for sfx suppresses the click and popup sounds.
     */
    fun selectBet(betType: String, sfx: Boolean) {
        betPending = false
        lastMessage = betType
        if (!sfx) {
            soundViewModel.play(getString(R.string.click_main_menu))
        }
        // Without one-tap betting the bet has to be confirmed in a dialog first
        val changeBetButton =
            preferences?.getBoolean("EVEN_ODD_ONE_TAP", false)?.not() ?: false
        // Reads false when preferences are not loaded, which takes the one-tap path.
        if (changeBetButton) {
            if (currency == null) return
            if (!sfx) {
                soundViewModel.play(getString(R.string.popup_small_open))
            }

            // Amounts of 1 or more use grouping, and smaller ones use 0.00 so the leading zero
            // stays. Example with comma grouping: 1234.5 shows as 1,234.50, and 0.5 as 0.50
            // instead of .50.
            val symbols: DecimalFormatSymbols = VelraVioManager.decimalFormatSymbols
            var decimalFormat = DecimalFormat("#,###.00", symbols)
            if ((viewModel?.userBetAmount?.value
                    ?: 0.0) < 1.0
            ) decimalFormat = DecimalFormat("0.00", symbols)
            viewModel?.userBetAmount?.value?.let {
                getString(R.string.redblack_confirm_txt, currency, decimalFormat.format(it), betType)
                    ?.let {
                        chatOpened = true
                        // A fresh gift dialog is created for each confirmation.
                        context?.let { ctx ->
                            freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(soundViewModel)
                            // Any label other than the even string picks the odd CMS key.
                            val gameType = if (betType == getString(R.string.even))
                                getString(R.string.place_bet_confirm_even_cms)
                            else getString(R.string.place_bet_confirm_odd_cms)
                            // CMS placeholders for the currency and the formatted amount.
                            val variableHashMap = HashMap<String, String>()
                            variableHashMap[getString(R.string.currency_cms)] = currency!!
                            variableHashMap[getString(R.string.amount_cms)] =
                                decimalFormat.format(viewModel?.userBetAmount?.value)

                            val i = Intent(ctx, SGConfirmDialogActivity::class.java)
                            i.putExtra("sound", gameDetails)
                            i.putExtra(
                                "message",
                                CMSUpdate.findValue(
                                    gameType,
                                    getString(
                                        R.string.redblack_confirm_txt,
                                        currency,
                                        decimalFormat.format(viewModel?.userBetAmount?.value), betType
                                    ),
                                    variableHashMap
                                )
                            )
                            i.putExtra(
                                "color",
                                R.color.toolbar_strip_even_odd
                            )
                            i.putExtra(
                                "placeholder",
                                CMSUpdate.findValue(
                                    gameType,
                                    getString(
                                        R.string.redblack_confirm_txt,
                                        currency,
                                        decimalFormat.format(viewModel?.userBetAmount?.value), betType
                                    ),
                                    variableHashMap
                                )
                            )
                            i.putExtra(
                                "positive", CMSUpdate.findValue(
                                    ctx.getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null
                                )
                            )
                            i.putExtra(
                                "negative", CMSUpdate.findValue(
                                    ctx.getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null
                                )
                            )
                            i.putExtra(
                                "cancel_btn_color",
                                ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button)
                            )
                            i.putExtra(
                                "confirm_btn_color",
                                ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button)
                            )
                            // Rebets carry no gift.
                            if (!isBetPlaced) {
                                i.putExtra(
                                    "gift",
                                    promotionGifts
                                )
                            }
                            // The result comes back to onActivityResult under 102.
                            startActivityForResult(i, 102)
                        }
                    }
            }

        } else {
            if (currency == null) return
            // The direct path sends the label as given, while the confirmed path upper-cases it
            // for non-rebet bets.
            betAmount = viewModel?.userBetAmount?.value ?: 0.0
            lastBetAmount = betAmount
            setControlsLoading(true)

            if (isBetPlaced) {
                placeBetViewModel.placeBet(
                    PlaceBetRequest(
                        betType,
                        betAmount,
                        currency!!,
                        null,
                        null
                    )
                )
                binding?.evenoddnew?.setVisibility(View.GONE)
                binding?.eoRoundResult?.setVisibility(View.GONE)
            } else {
                if (currency == null) return
                placeBetViewModel.placeBet(
                    PlaceBetRequest(
                        betType,
                        betAmount,
                        currency!!,
                        viewModel?.giftAppliedDetail?.value?.giftItem?.giftId,
                        viewModel?.giftAppliedDetail?.value?.amount
                    )
                )
            }

            // Hides the bet controls, shows the spinner and locks the drawer until the roll ends
            // or the bet fails.
            binding?.gameHeader?.setBackImageVisible(View.GONE)
            binding?.evenoddlay?.setVisibility(View.GONE)
            binding?.errorText?.setVisibility(View.INVISIBLE)
            binding?.chipSlider?.setVisibility(View.GONE)
            binding?.betchipContainer?.setVisibility(View.GONE)
            binding?.betAmountbox?.setVisibility(View.GONE)
            binding?.gameHeader?.spinkitLoader(View.VISIBLE)
            binding?.gameHeader?.setBackImageVisible(View.GONE)
            binding?.drawerLayout?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.END
            )
        }
    }


    /**
     * Text other than 1 to 6, such as "sporty", gives all three image dice the generic picture at
     * 85 dp, centred. A digit sets only the given view, at 60 dp; if that view is the main die, it
     * is also right-aligned with a 30-pixel right margin.
     */
    fun setDiceImage(num: String, dice: ImageView) {
        try {
            context?.let {
                var drawableId = when (num) {
                    "1" -> R.drawable.one
                    "2" -> R.drawable.two
                    "3" -> R.drawable.three
                    "4" -> R.drawable.four
                    "5" -> R.drawable.five
                    "6" -> R.drawable.six
                    else -> null
                }

                if (drawableId == null) {
                    binding?.dice?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.dice
                        )
                    )
                    binding?.dice2?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.dice
                        )
                    )
                    binding?.dice3?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.dice
                        )
                    )

                    var params = RelativeLayout.LayoutParams(dpToPx(85), dpToPx(85))
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

                    var params2 = RelativeLayout.LayoutParams(dpToPx(85), dpToPx(85))
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    binding?.dice?.layoutParams = params2

                    binding?.dice2?.layoutParams = params
                    binding?.dice3?.layoutParams = params

                } else {
                    dice.setImageDrawable(ContextCompat.getDrawable(it, drawableId))
                    var params = RelativeLayout.LayoutParams(dpToPx(60), dpToPx(60))

                    if (dice == binding?.dice) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                        params.setMargins(0, 0, 30, 0)
                    } else {
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    }
                    dice.layoutParams = params
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Example: 60 dp at density 2.75 gives 165, and 85 dp at density 2.0 gives 170.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).roundToInt()
    }
    private var games: GameDetails? = null

    /**
     * Finishes the host on RESULT_OK or result 107; any other result keeps the game open.
     */
    open fun handleExitResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK || activityResult.resultCode == 107) {
            activity?.finish()
        }
    }

    // Initialize the expected dice set for win check
    private var expectedDice: LinkedHashSet<Int> = linkedSetOf()

    /**
     * Each renderer calls this once per roll with its id and a flag. The round end runs when all
     * three ids are in, the flag on that call is true and the round end has not yet run. Example:
     * reports 1, 2 and then 3, each with true, complete the round on the third.
     */
    fun onEvenOddAnimComplete(animId: Int, isWin: Boolean) {
        // Mark the animation as completed
        selectedNumbers.add(animId)
        // Check if all dice have been rolled
        if (selectedNumbers.size >= 1 &&
            selectedNumbers.size == expectedDice.size &&
            !betPlaced2 && isWin
        ) {
            // Resets each renderer's listenerCalled for the next roll.
            betPlaced2 = true
            cubeRender1.listenerCalled = 0
            cubeRender2.listenerCalled = 0
            cubeRender3.listenerCalled = 0
            resetButtons()
            // After 200 ms the back button and drawer return, and the balance shown is whatever
            // the wallet refresh started in setNumbers has stored by then.
            lifecycleScope.launch {
                delay(200)
                binding?.let {
                    it.gameHeader.setBackImageVisible(View.VISIBLE)
                    binding?.drawerLayout?.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat
                            .END
                    )
                }
                //Balance Rendering
                binding?.walletTextView?.setBalance(currency, balance)
                if ((balance ?: 0.0) < balance2) {
                    binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                    addButtonIcon = R.drawable.hamberger_add_more_red
                    binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                }
                isReplay = false
                // A matching pick slides the change up, otherwise down; both use the absolute
                // value of balanceDelta.
                if (placeBetResponse?.userPick == placeBetResponse?.houseDrawDecision) {
                    binding?.walletTextView?.slideToAbove(abs(balanceDelta))
                } else {
                    binding?.walletTextView?.slideToDown(abs(balanceDelta))
                }
                selectedNumbers = linkedSetOf()
                //Sound effects Rendering
                if (outcomeType == 1) {
                    // A win clears betPlaced unless a pause has marked the win effect as pending.
                    soundViewModel.play(getString(R.string.game_win))
                    if (!isWinEffectPending) {
                        betPlaced = false
                    }
                } else if (outcomeType == 3) {
                    soundViewModel.play(getString(R.string.house_win))
                } else {
                    soundViewModel.play(getString(R.string.game_lose))
                }
                // The result panel gets the whole response.
                placeBetResponse?.let { binding?.eoRoundResult?.showMessage(it) }

                // Back to draw-on-demand, so the dice rest on the drawn faces.
                binding?.cubeLayout?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                binding?.cubeLayout3?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                binding?.cubeLayout2?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                if (outcomeType == 1) {
                    val displayMetrics = DisplayMetrics()
                    //getting the screen size i.e., width and height
                    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Vibrates for 200 ms, using the VibrationEffect API from Android O and the
                    // older call below it.
                    val v = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        v.vibrate(200)
                    }
                    // Konfetti Rendering
                    val d = Emitter(1L, TimeUnit.SECONDS).max(200)
                    // Two bursts share emitter d. They differ only in the angle and in
                    // the start point: the left edge versus the right edge, both at 80% of the
                    // height.
                    binding?.viewKonfetti?.start(
                        PartyFactory(d).angle(
                            -45
                        ).spread(100).shapes(
                            listOf(
                                Shape.Square,
                                Shape.Circle
                            )
                        ).colors(
                            listOf(
                                0xffffff,
                                0xffd700,
                                0xc0c0c0,
                                0xff6fbd
                            )
                        ).setSpeedBetween(10f, 60f).position(
                            Position.Relative(
                                0.0,
                                0.8
                            )
                        ).build(),
                        PartyFactory(d).angle(
                            225
                        ).spread(100).shapes(
                            listOf(
                                Shape.Square,
                                Shape.Circle
                            )
                        ).colors(
                            listOf(
                                0xffffff,
                                0xffd700,
                                0xc0c0c0,
                                0xff6fbd
                            )
                        ).setSpeedBetween(10f, 60f).position(
                            Position.Relative(
                                1.0,
                                0.8
                            )
                        ).build()
                    )
                    // Cleared once the win effects have played.
                    isWinEffectPending = false
                }
                // The result and new-round views show unless the new-round button has been pressed
                // since the last selection.
                if (!betPending) {
                    binding?.eoRoundResult?.visibility = View.VISIBLE
                    binding?.evenoddnew?.visibility = View.VISIBLE
                }
            }
            // Cleared as part of every completed round end.
            autoPlay = false
        }
    }

    /**
     * Nothing happens when the host activity pauses.
     */
    override fun onActivityPause() {}

    /**
     * Nothing happens on a sound-resume call through this interface.
     */
    override fun onSoundResume() {}
}
