/*
 * Runs one game screen in which the user sets a stake and a target multiplier, places a single bet
 * or an auto-bet run, and watches a car, a counting house coefficient and the balance change
 * animate for each round. Loading is a chain of observers, each starting the next request: CMS
 * texts, then game availability, then wallet, then user validation, then game details, which sets
 * the limits and enables the controls. A round moves from handlePlaceBetState to
 * animateCoefficients, then a wallet refresh, then onWalletInfoState, then resetCarAndCoeff, and
 * that last step places the next bet while autoBetActive is true. The stake and multiplier live as
 * text in tvAmt and tvMulti, the latter ending in an X that every reader strips. The keypad, the
 * step buttons and two text watchers all edit and check that text against the limits stored from
 * the details answer.
 */
package com.velravio.rush.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.session.AccountEventListener
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.viewmodel.DraveNorViewModel
import com.velravio.rush.viewmodel.RushViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.delay
import java.text.DecimalFormat
import kotlin.math.pow
import androidx.core.content.ContextCompat
import com.velravio.commons.utils.Analytics
import android.content.Context
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.ErrorToastCommonModel
import com.velravio.commons.models.ToastCommonModel
import com.velravio.rush.model.response.RushPlaceBetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.provider.Settings
import com.velravio.chat.views.ChatActivity
import com.velravio.commons.views.ExitDialogFragment
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GravityCompat
import com.velravio.commons.utils.setSafeOnClickListener
import java.util.HashMap
import java.util.LinkedHashMap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import app.session.LoginDialogEvent
import app.session.UserSession
import com.velravio.commons.components.LoginDialog
import com.velravio.rush.util.RushErrorHandler
import android.animation.ValueAnimator
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import androidx.preference.PreferenceManager
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.rush.util.AutoBetLiveData
import rush.chat.coroutines.PayoutCoroutine
import com.velravio.commons.models.GiftItem
import androidx.lifecycle.Observer
import app.analytics2.TrackingEvent
import com.velravio.rush.components.SgRushGameLimit
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.utils.Utility.round
import androidx.core.view.children
import com.velravio.rush.model.response.GameAvailableResponse
import android.animation.Animator
import android.content.DialogInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velravio.rush.model.response.RushCoeffListResponse
import com.velravio.rush.view.adapters.CoffListAdapter
import com.velravio.rush.view.adapters.SgRushDraveNorAdapter
import android.view.Gravity
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize

/**
 * Implements GameFragment, whose pause and resume hooks are empty at the end of the class, and
 * AccountEventListener for onAccountChanged and onAccountEvent. It also implements
 * ReturnDeviceIdentifier, whose getDeviceId LaunchRateAlgo reaches because handlePromotionGifts
 * passes this fragment to isOneTapBet.
 */
class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    /**
     * Each handler here takes the fragment as an argument and reaches its members, private ones
     * included, through it. observeViewModels passes this to each of them.
     */
    companion object {
        /**
         * Sets gameDetails; a fragment built any other way has it null until it is set.
         */
        fun newInstance(gameDetails: GameDetails) = RushFragment().apply {
            this.gameDetails = gameDetails
        }

        /**
         * Function to handle the state of user validation and fetch other data if user is validated.
         * @param state - SUCCESS when user is validated and leads to the fetching of game details.
         */
        fun handleUserValidation(rushFragment: RushFragment, state: LoadingState<*>) {
            when(state.status) {
                // A success carries an HTTPResponse whose data is a UserValidateResponse. A null
                // body or null data skips the whole branch, so game details are never requested.
                Status.SUCCESS -> {
                    ((state.data as HTTPResponse<*>?)?.data as UserValidateResponse?)?.let { data ->
                        if (data.insufficientBalanceMessage != null) {
                            if (rushFragment.errorDialog?.isShowing == false) {
                                val activity = rushFragment.activity
                                val context = rushFragment.context
                                if (activity != null && context != null) {
                                    // The insufficient-balance case shows a fixed 80001 error
                                    // built from a local string, not the server's message. Its
                                    // exit action logs the popup and finishes the activity through
                                    // onExitCall.
                                    RushErrorHandler.showErrorDialog(
                                        activity,
                                        rushFragment.soundViewModel,
                                        "Rush",
                                        ResultWrapper.GenericError(
                                            80001,
                                            HTTPResponse<Any>(
                                                80001,
                                                rushFragment.getString(R.string.redblack_err_80001),
                                                null,
                                                null,
                                                null,
                                                null
                                            )
                                        ),
                                        exitCall = {
                                            rushFragment.onExitCall(
                                                true,
                                                "error_alert",
                                                "Exit"
                                            )
                                        }
                                    )
                                }
                                // Returning here skips storing userValidate and the getGameDetails
                                // call. The controls disabled during RUNNING stay disabled behind
                                // the dialog.
                                return
                            }
                        }
                        rushFragment.apply {
                            // userValidate is stored first because the one-tap and gift paths
                            // later rebuild the menu from its nickName and avatarUrl.
                            userValidate = (state.data as HTTPResponse<*>).data as UserValidateResponse?
                            val userName = userValidate?.nickName ?: ""
                            val userPic = userValidate?.avatarUrl ?: ""
                            setupMenuButtons(userName, userPic)
                            binding?.hamburgerMenu?.setUserDetails(
                                ((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.nickName,
                                userValidate?.avatarUrl
                            )
                            // The user id goes to the shared manager. A null id is passed as an
                            // empty string.
                            VelraVioManager.getInstance().setUserId(
                                ((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.userId ?: ""
                            )

                            // Game details are requested only after validation succeeds.
                            // handleDetailLoading then stores the limits and turns the bet
                            // controls on, which ends the load chain.
                            rushViewModel.getGameDetails()
                        }
                    }
                }

                // Controls stay off while validation runs, so no bet can go out before the limits
                // are known.
                Status.RUNNING -> {
                    rushFragment.disableBetControls()
                }

                // A failure disables the controls. The dialog or login redirect below needs an
                // attached context; without one nothing is shown.
                Status.FAILED -> {
                    rushFragment.disableBetControls()
                    rushFragment.context?.let { context ->
                        state.error?.let { error ->

                            // on error code 403, send the user to the ElneTia login
                            when(error.code) {
                                // A 403 opens the ElneTia login instead of an error dialog.
                                403 -> {
                                    VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                                }
                                else -> {
                                    // An error dialog already on screen suppresses a second one
                                    // for the same failure.
                                    if (rushFragment.errorDialog?.isShowing == false)
                                        rushFragment.showErrorDialog(
                                            context = context,
                                            error = error,
                                        )
                                }
                            }
                        } ?: run {
                            // With no error object, the generic dialog is shown without the
                            // isShowing check.
                            rushFragment.showErrorDialog(
                                context = context,
                                error = null,
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Applies the loaded CMS texts to the screen and then checks whether the game is available.
         */
        fun handleCmsState(rushFragment: RushFragment, state: LoadingState<*>) {
            when(state.status) {
                Status.SUCCESS -> {
                    // The loaded files are handed to CMSUpdate with setFiles before the text
                    // updates below run.
                    CMSUpdate.setFiles(state.data as List<Nothing>?)
                    rushFragment.binding?.hamburgerMenu?.binding?.gameTitle?.text =
                        rushFragment.getString(R.string.rush_name)
                    CMSUpdate.updateTextView(
                        listOf(
                            rushFragment.binding?.header?.binding?.mainTitle,
                            rushFragment.binding?.tvAutoBtn,
                            rushFragment.binding?.tvTargetMulti,
                            rushFragment.binding?.tvBetAmt,
                            rushFragment.binding?.tvWinChanceText,
                            rushFragment.binding?.placeBetBtn,
                            rushFragment.binding?.tvMinMulti,
                            rushFragment.binding?.tvMaxMulti,
                            rushFragment.binding?.tvMinAmt,
                            rushFragment.binding?.tvMaxAmt,
                            rushFragment.binding?.payoutError,
                            rushFragment.binding?.tvStopBet,
                            rushFragment.binding?.hamburgerMenu?.binding?.gameTitle,
                            rushFragment.binding?.keypad?.binding?.clear,
                            rushFragment.binding?.keypad?.binding?.done,
                        )
                    )

                    // The rounds-played label is looked up by its tag, falling back to its current
                    // text, and gets a trailing space.
                    rushFragment.binding?.tvRoundsPlayed?.text =
                        "${CMSUpdate.findValue(rushFragment.binding?.tvRoundsPlayed?.tag.toString(), rushFragment.binding?.tvRoundsPlayed?.text.toString())} "
                    // The load chain goes on from here: availability, then wallet, then
                    // validation, then game details.
                    rushFragment.rushViewModel.gameAvailableStatus()
                }

                Status.RUNNING -> {
                    rushFragment.disableBetControls()
                }

                Status.FAILED -> {
                    // A CMS failure still moves on to the availability check, so the game runs
                    // with the texts already in the layout.
                    rushFragment.rushViewModel.gameAvailableStatus()
                }

                else -> {}
            }
        }

        /**
         * Feeds loaded bet history pages into the bet history dialog.
         */
        fun handleDraveNorState(rushFragment: RushFragment, state: LoadingState<*>) {
            when(state.status) {
                Status.FAILED -> {
                    if (rushFragment.errorDialog?.isShowing == false) {
                        val activity = rushFragment.activity
                        val context = rushFragment.context
                        if (activity != null && context != null) {
                            RushErrorHandler.showErrorDialog(
                                activity,
                                rushFragment.soundViewModel,
                                "Rush",
                                state.error,
                                exitCall = {
                                    rushFragment.onExitCall(
                                        true,
                                        "error_alert",
                                        "Exit"
                                    )
                                },
                                restartCall = { },
                                tryAgainCall = {
                                    rushFragment.showDraveNor()
                                }
                            )
                        }
                        // The history dialog closes only when the error dialog was hidden. Retry
                        // reopens it through showDraveNor.
                        rushFragment.draveNor?.dismiss()
                    }
                }
                Status.RUNNING -> {
                    // Page requests from the dialog go through showDraveNor's callbacks. While one
                    // runs, the dialog shows its own loading state.
                    rushFragment.draveNor?.setLoading(true)
                }
                Status.SUCCESS -> {
                    if (state.data != null) {
                        rushFragment.draveNor?.setLoading(false)
                        // The no-records view shows only when this page is empty, the reported
                        // total is not positive and the list has no rows yet. An empty later page
                        // therefore doesn't blank a list that already has items.
                        if (
                            (((state.data as HTTPResponse<*>).data as List<*>?)?.size ?: 0) <= 0 &&
                            ((state.data as HTTPResponse<*>).total ?: 0) <= 0 &&
                            rushFragment.draveNor?.recyclerView?.childCount == 0
                        ) {
                            rushFragment.draveNor?.setNoRecords(true)
                            rushFragment.context?.let { context ->
                                rushFragment.draveNor?.styleNoRecordButton(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_111111
                                    )
                                )
                            }
                        }

                        rushFragment.draveNor?.run {
                            // Offset, limit and fetch type come from the paging state that
                            // draveNorViewModel tracks. A missing state falls back to 0, 0 and
                            // VIEW_MORE.
                            addRushItems(
                                cashOutResponseList = (state.data as HTTPResponse<*>).data as List<Nothing>?,
                                total = (state.data as HTTPResponse<*>).total,
                                offset = (rushFragment.draveNorViewModel.observePagingData().value as PagingState?)?.offset
                                    ?: 0,
                                limit = (rushFragment.draveNorViewModel.observePagingData().value as PagingState?)?.limit
                                    ?: 0,
                                fetchType = (rushFragment.draveNorViewModel.observePagingData().value as PagingState?)?.type
                                    ?: PagingFetchType.VIEW_MORE
                            )
                        }

                    }
                }
                else -> {}
            }
        }

        /**
         * Moves the target multiplier shown in tvMulti on to the next cached coefficient.
         */
        fun onAddTargetCoefficientClick (rushFragment: RushFragment, view: View) {

            try {

                // Drops the last character, the X suffix, and parses the rest, so "2.50X" gives
                // 2.5.
                val currentMulti = rushFragment.binding?.tvMulti?.text
                    .toString()
                    .removeRange(
                        (rushFragment.binding?.tvMulti?.text.toString().length - 1)
                        .coerceAtLeast(0)
                            ,
                        (rushFragment.binding?.tvMulti?.text.toString().length)
                    )
                    .toDouble()


                // An exact match moves to the entry keyed one above the last key that holds the
                // value. For example, with {0:1.5, 1:2.0, 2:3.0} and 2.00X shown, it shows
                // cache[2], which is 3.0 rounded by Utility.round.
                if (rushFragment.coefficientCache.containsValue(currentMulti)) {
                    var filteredCoEfficientTimeStampMap = mutableMapOf<Int, Double>()
                    rushFragment.coefficientCache.forEach { localCoefficient ->
                        if (localCoefficient.value == currentMulti) {
                            filteredCoEfficientTimeStampMap[localCoefficient.key] =  localCoefficient.value
                        }
                    }
                    val selectedTimestamp = filteredCoEfficientTimeStampMap.keys.last()
                    rushFragment.binding?.tvMulti?.text = "${rushFragment.coefficientCache[selectedTimestamp+1]?.let { Utility.round(it) } }X"
                } else {
                    // Without an exact match, the first cached value above the current one in the
                    // cache's iteration order is shown, unrounded. If no value is above it, the
                    // rounded default multiplier is shown.
                    var filteredCoEfficientTimeStampMap = mutableMapOf<Int, Double>()
                    rushFragment.coefficientCache.forEach { localCoefficient ->
                         if (localCoefficient.value > currentMulti) {
                            filteredCoEfficientTimeStampMap[localCoefficient.key] =  localCoefficient.value
                        }
                    }
                    val selectedMultiplier = filteredCoEfficientTimeStampMap.values.firstOrNull()
                    val displayableCoefficient = selectedMultiplier ?: Utility.round(rushFragment.currentMultiplier)
                    rushFragment.binding?.tvMulti?.text = "${displayableCoefficient }X"
                }

                Analytics.sendEvents(
                    "AddTargetCoefficientClicked",
                    rushFragment.gameDetails?.name
                )
            } catch (exception: Exception) {
                // a malformed multiplier text leaves the target unchanged
            }
        }

        /**
         * Handles wallet answers from observeWalletInfo in the load chain. A usable answer stores
         * walletInfo, shows the balance, enables the menu button and moves on to validateUser.
         */
        @JvmStatic
        fun handleWalletInfoState(
            fragment: RushFragment,
            state: LoadingState<*>
        ) {
            when (state.status) {
                Status.SUCCESS -> {
                    // Retry the wallet request up to three times while no currency is returned
                    if (((state.data as HTTPResponse<*>?)?.data as WalletInfoResponse?)?.currency.isNullOrBlank()) {
                        // Blank-currency answers at roundCount 0, 1 and 2 each trigger one more
                        // getWalletInfo. A fourth blank answer therefore reaches the else branch
                        // and finishes the activity.
                        if (fragment.roundCount < 3) {
                            fragment.roundCount++
                            fragment.rushViewModel.getWalletInfo()
                            return
                        } else {
                            fragment.activity?.finish()
                        }
                    } else {
                        // A good answer resets the count, so a later load gets its own three
                        // retries.
                        fragment.roundCount = 0
                    }
                    fragment.walletInfo = (state.data as HTTPResponse<*>?)?.data as WalletInfoResponse?
                    fragment.binding?.header?.binding?.spinKitLoader?.visibility = View.INVISIBLE
                    fragment.updateBalance((state.data as HTTPResponse<*>?)?.data as WalletInfoResponse?)
                    fragment.setNavigationEnabled(true)
                    // validateUser is requested only after a wallet answer. Its result arrives in
                    // handleUserValidation.
                    fragment.rushViewModel.validateUser()
                }

                // While the wallet loads, the bet controls and the menu button are off and the
                // header spinner shows.
                Status.RUNNING -> {
                    fragment.disableBetControls()
                    fragment.setNavigationEnabled(false)
                    fragment.binding?.header?.binding?.spinKitLoader?.visibility = View.VISIBLE
                }

                Status.FAILED -> {
                    fragment.setNavigationEnabled(false)
                    fragment.binding?.header?.binding?.spinKitLoader?.visibility = View.VISIBLE
                    // A dialog needs a context, an activity and an error. A 403 sends the user to
                    // the ElneTia login instead of showing a dialog.
                    if (fragment.context != null && fragment.activity != null && state.error != null
                    ) {
                        val error = state.error
                        if (error!!.code != 403) {
                            if (error.code != 403 && fragment.errorDialog?.isShowing == false) {
                                RushErrorHandler.showErrorDialog(
                                    (fragment.activity) ?: return,
                                    fragment.soundViewModel,
                                    "Rush",
                                    error,
                                    exitCall = { fragment.onExitCall(true, "error_alert", "Exit") },
                                    crossCallback = {}
                                )
                            } else if (fragment.errorDialog?.isShowing != true) {
                                RushErrorHandler.showErrorDialog(
                                    (fragment.activity) ?: return,
                                    fragment.soundViewModel,
                                    "Rush",
                                    error,
                                    exitCall = { fragment.onExitCall(true, "error_alert", "Exit") },
                                    crossCallback = {}
                                )
                            }
                        } else {
                            // Forbidden: the user has to log in again
                            VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Handles the availability answer. Only an explicit isAvailable == false counts as
         * unavailable; a null body or a null flag lets the chain go on to getWalletInfo.
         */
        @JvmStatic
        fun handleGameAvailabilityState(
            fragment: RushFragment,
            state: LoadingState<*>
        ) {
            when (state.status) {
                Status.SUCCESS -> {
                    val gameNotAvailable = (state.data as HTTPResponse<*>?)?.let {
                        (it.data as GameAvailableResponse?)?.let { available ->
                            available.isAvailable == false
                        }
                    } ?: false

                    if (gameNotAvailable) {
                        // The unavailable case reuses errorDialog with a single exit action. That
                        // action logs the popup, finishes the activity and then sends a back
                        // press.
                        fragment.context?.let { context ->
                            fragment.errorDialog?.also { errorDialog ->
                                errorDialog.setError(
                                    fragment.getString(R.string.game_not_available),
                                    fragment.getString(R.string.label_dialog_exit),
                                    {
                                        fragment.onExitCall(true, "error_alert", "Exit")
                                        fragment.activity?.let { activity ->
                                            activity.onBackPressedDispatcher?.onBackPressed()
                                        }
                                    },
                                    cross = {},
                                )?.fullDialog()
                            }
                        }
                    } else {
                        fragment.rushViewModel.getWalletInfo()
                    }
                }

                Status.RUNNING -> {
                    fragment.disableBetControls()
                }

                // On failure, a 403 shows nothing here. Other codes show the dialog unless one is
                // already up, and a null error always shows the generic one.
                Status.FAILED -> {
                    fragment.disableBetControls()

                    fragment.context?.let { context ->
                        if (state.error != null) {
                            if (state.error.code != 403 &&
                                fragment.errorDialog?.isShowing == false
                            ) {
                                fragment.showErrorDialog(context, state.error)
                            }
                        } else {
                            fragment.showErrorDialog(context, null)
                        }
                    }
                }

                else -> {}
            }
        }
        /**
         * Each animation frame writes the animator's current value, rounded by Utility.round,
         * followed by an X.
         */
        fun setAnimatedCoefficientText(
            fragment: RushFragment,
            animator: ValueAnimator,
            it: ValueAnimator
        ) {
            fragment.binding?.tvHouseCoefficient?.text =
                "${Utility.round(animator.animatedValue.toString().toDouble())}X"
        }

        /**
         * Logs the close of the how-to-play dialog, always with the logged-in label.
         */
        fun onHowToPlayDismissed(fragment: RushFragment, di: DialogInterface) {
            Analytics.sendEvents(
                "PopupAction", fragment.gameDetails?.name, "Logged in", "How to play", "Close"
            )
        }

        /**
         * Logs the close of the game limit dialog, always with the logged-in label.
         */
        fun onGameLimitDismissed(fragment: RushFragment, di: DialogInterface) {
            Analytics.sendEvents(
                "PopupAction", fragment.gameDetails?.name, "Logged in", "Game Limit", "Close"
            )
        }
    }
    /**
     * Returns true for every touch, so the coefficient chart that setCoeffList puts it on consumes
     * all touches and cannot be scrolled or tapped.
     */
    private fun ignoreTouch(v: View?, event: MotionEvent?): Boolean { return true }
    /**
     * The manual place-bet confirmation, created anew on each tap while one-tap bet is off.
     */
    var confirmDialog: SGConfirmDialogFragment? = null
    var gameDetails: GameDetails? = null
    private var detailResponse: DetailResponseEntity? = null
    var walletInfo: WalletInfoResponse? = null
    private var chatRooms: List<ChatRoomResponse>? = null
    /**
     * The open history dialog. showDraveNor rebuilds it on each open, and handleDraveNorState
     * writes pages and loading state into it.
     */
    private var draveNor: DraveNor? = null
    private lateinit var soundPool: SGSoundPool
    var promotionGifts: PromotionGiftsResponse? = null
    var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    var userValidate: UserValidateResponse? = null
    /**
     * Cumulative chances keyed by rounded coefficient, up to 1000X at most. It is filled from an
     * IO coroutine in handleDetailLoading and is null until that finishes.
     */
    private var winningChances: HashMap<Double,Double>? = null
    private var gameDetailsList: List<GameDetails>? = null
    /**
     * Set in onCreateView. Every use goes through ?., so calls made before it exists do nothing.
     */
    var binding: SgFragmentRushBinding? = null
        private set
    private var fireAnimator: ObjectAnimator? = null
    private var backgroundAnimator: ValueAnimator? = null
    private var backgroundAnimator2: ValueAnimator? = null
    /**
     * Set true in onViewCreated; playSound plays nothing until then.
     */
    private var isActive = false
    /**
     * The last balance from updateBalance. The wallet handlers diff new balances against it to
     * animate the change, and the amount watcher compares the stake with it.
     */
    var balance: Double? = null
    /**
     * Counts wallet retries after blank-currency answers in handleWalletInfoState.
     */
    private var roundCount = 0
    /**
     * The limits below come from the game details answer. They stay 0 until handleDetailLoading
     * runs, and the clamps and watchers compare against whatever they hold.
     */
    var minBet = 0.00
    var maxBetAmount = 0.00
    private var minMultiplier = 0.0
    private var maxMultiplier = 0.0
    private var maxPayout = 0.00
    /**
     * The return factor passed to the winning-chance table and to the win-chance text as its base.
     */
    private var desiredRtp = 1.0
    private var defaultAmount: Double = 0.00
    /**
     * The default multiplier from details. It is shown first and is the fallback of the
     * add-coefficient step.
     */
    private var currentMultiplier = 0.00
    /**
     * Zeroed when the keypad closes with Done. The one-tap offer in handlePromotionGifts needs it
     * to be 0.
     */
    private var retryCount = 0
    /**
     * The stake text saved when the keypad opens for the amount. onKeypadCloseClick writes it
     * back.
     */
    private var amountInput = ""
    internal val soundViewModel: SoundViewModel by viewModels()
    val rushViewModel: RushViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()
    internal val cmsViewModel: CMSViewModel by activityViewModels()
    private val decimalFormat = DecimalFormat("###,##0.00", VelraVioManager.decimalFormatSymbols)
    private var autoBetOn = false
    private var chatAvailable = false
    /**
     * Posted true when chat opens during auto bet, which hides the house coefficient and holds
     * back the victory toast. onAutoBetResult sets it back to false.
     */
    private var loadingState = MutableLiveData<Boolean>()
    /**
     * While true, resetCarAndCoeff places the next bet after each round and handlePlaceBetState
     * counts rounds. The stop button, onStop, a low balance and round 100 clear it.
     */
    var autoBetActive = false
    /**
     * True only for a one-tap manual bet. The RUNNING state then shows the bet button's loader.
     */
    var betInProgress = false
    private var isAutoCashOut = false
    private var multiplierInput = ""
    /**
     * Auto-bet rounds finished in the current run; resetRoundsPlayed zeroes it.
     */
    private var roundsPlayed = 0
    /**
     * Stake steps by index, from Utility.buildAmountCoeffHashMapRush. The plus and minus amount
     * buttons walk them.
     */
    private var betAmounts: Map<Int, Double> = mutableMapOf()
    /**
     * Multiplier steps built the same way. multiplierSteps holds this same map once details load.
     */
    private var coefficientCache: Map<Int, Double> = mutableMapOf()

    /**
     * Created in onViewCreated. Its isShowing check is what keeps a second error dialog from
     * opening over the first.
     */
    private var errorDialog: ErrorDialog? = null
    private var preferences: SharedPreferences? = null
    /**
     * Editor of the default preferences that hold rush_one_tap, rush_sound and rush_music.
     */
    var preferencesEditor: SharedPreferences.Editor? = null
    /**
     * The auto-bet confirmation and exit confirmation. handlePromotionGifts reads its visibility
     * so the one-tap offer doesn't stack on top of it.
     */
    private lateinit var confirmDialog2: SGConfirmDialogFragment

    /**
     * Runs on every multiplier change. It enables the min, max and step buttons by range, checks
     * the payout cap and refreshes the win chance. With min 1.01 and max 10000, 1.01X turns min
     * and minus off, 10000X turns max and plus off, and anything between enables all four.
     */
    private val coeffTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                // The text must hold something besides the X suffix. A lone "X" or empty text
                // resets the win chance to the max multiplier's value.
                if (s.isNotEmpty() && s != "X" && s.subSequence(0, s.toString().length - 1)
                        .isNotEmpty()
                ) {
                    val inputCoeff = s.substring(0, s.toString().length - 1).toDouble()
                    // The stake is read too, because the payout cap is stake times multiplier. An
                    // empty stake throws on parse, and the catch skips the rest.
                    val inputAmt = binding?.tvAmt?.text.toString().toDouble()
                    when {
                        inputCoeff <= minMultiplier ->{
                            setMinMultiplierButtons(false)
                            setMultiplierEnabled(true)
                        }
                        inputCoeff > minMultiplier && inputCoeff < maxMultiplier -> {
                            setMinMultiplierButtons(true)
                            setMultiplierEnabled(true)
                        }
                        inputCoeff >= maxMultiplier -> {
                            setMinMultiplierButtons(true)
                            setMultiplierEnabled(false)
                        }
                    }
                    // For example, stake 100 at 200X is 20000; with maxPayout 10000 the error
                    // shows and the bet buttons go off. Only a visible error is hidden, so the bet
                    // buttons are switched on only when leaving the error state.
                    if (inputAmt * inputCoeff > maxPayout) {
                        showPayoutError()
                    } else if (binding?.payoutError?.isVisible == true) {
                        hideMaxPayoutError(inputCoeff, inputAmt)
                    }
                    updateMaxButtons(inputCoeff, inputAmt)
                    updateMaxMultiplierButtons(inputAmt, inputCoeff)
                    setWinningChanceText(desiredRtp,inputCoeff)
                } else {
                    //Reset To Defaults
                    setWinningChanceText(desiredRtp, maxMultiplier)
                    setMinMultiplierButtons(false)
                }
            } catch (ex: Exception) {
             }
        }
        override fun afterTextChanged(s: Editable) {
        }
    }
    /**
     * The amount counterpart of coeffTextWatcher. It also decides whether the add-money button
     * shows.
     */
    private var amountTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                // An empty field turns min and minus off and returns. The max buttons and the
                // payout error stay as they were.
                if (s.isEmpty()) {
                    setMinAmountButtons(false)
                    return
                }
                val inputAmt = s.toString().toDouble()
                // The multiplier is its text without the last character. A lone "X" throws on
                // parse, and the catch skips the rest.
                val inputCoeff = binding?.tvMulti?.text?.toString()
                    ?.substring(0, binding?.tvMulti?.text.toString().length - 1)?.toDouble() ?: 0.0
                when {
                    inputAmt <= minBet -> {
                        setMinAmountButtons(false)
                        setControlsEnabled(true)
                    }
                    inputAmt > minBet && inputAmt < maxBetAmount -> {
                        setMinAmountButtons(true)
                        setControlsEnabled(true)
                    }
                    inputAmt >= maxBetAmount -> {
                        setMinAmountButtons(true)
                        setControlsEnabled(false)
                    }
                }
                if (inputAmt * inputCoeff > maxPayout) {
                    showPayoutError()
                } else if (binding?.payoutError?.isVisible == true) {
                    hideMaxPayoutError(inputCoeff, inputAmt)
                }
                val balance = balance ?: 0.0
                // Add money shows when the stake exceeds the balance, or when the balance is at
                // most the max bet and the stake would leave under 20% of it. With balance 100,
                // max bet 1000 and stake 85, (100-85)/100 = 0.15 < 0.2, so it shows; stake 50
                // gives 0.5 and hides it.
                val showAddButton = balance <= (detailResponse?.maxAmount ?: 0.0)
                val showForLowBalance = (balance - inputAmt)/balance < 0.2
                if(inputAmt > balance || (showAddButton && showForLowBalance)) {
                    binding?.addMoney?.visibility = View.VISIBLE
                }else{
                    binding?.addMoney?.visibility = View.GONE
                }
                updateMaxMultiplierButtons(inputAmt, inputCoeff)
                updateMaxButtons(inputCoeff, inputAmt)
            } catch (ex: Exception) {
            }
        }
        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Registered as a field so registration happens while the fragment is built, as the Activity
     * Result API requires. The result of the ChatActivity that onChatClick launches goes to
     * onAutoBetResult.
     */
    val exitResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onAutoBetResult(result)
    }

    // Shows the amount floating up ("up") or down next to the balance, then fades it out.
    private suspend fun cashAddRemoveAnimation(textView: TextView?, amount: Double, direction: String) {
        // Zero or negative amounts show nothing, so a balance with no change never animates.
        if (amount > 0.0) {
            textView?.visibility = View.VISIBLE
            textView?.alpha = 1.0f
            val animation: Animation
            val sign: String
            // The plus amount rises 2.5 times its own height and the minus amount falls 1.8 times
            // it, both over 1800 ms.
            if (direction == "up") {
                animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.5f
                )
                sign = "+ "
            } else {
                animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.8f
                )
                sign = "- "
            }
            textView?.text = sign + com.velravio.lobby.utils.AmountFormat.formatBalance(amount, 12)
            val animationSet = AnimationSet(true)
            animation.duration = 1800L
            animationSet.addAnimation(animation)
            textView?.startAnimation(animation)
            // Halfway through the 1800 ms move, the text starts a 1500 ms fade, so it fades while
            // still moving. It stays at alpha 0 until the next call sets 1.
            delay(900L)
            textView?.animate()?.alpha(0.0f)?.setDuration(1500L)
        }
    }

    // Cumulative winning probability for each coefficient from 1.01 up to maxCoeff, in 0.01 steps.
    private fun getWinningProbabilityMap(rtp: Double, maxCoeff: Double): HashMap<Double, Double> {
        val probabilityMap = HashMap<Double, Double>()
        var cumulative = 0.0
        // Keys are rounded with Utility.round because adding 0.01 in Double drifts, and
        // setWinningChanceText rounds its lookup key the same way. With rtp 1, 1.01 maps to 0.0098
        // (0.01 / 1.01²) and 1.02 to 0.0098 + 0.0096 = 0.0194.
        var coeff = 1.01
        while (coeff <= maxCoeff) {
            probabilityMap[Utility.round(coeff).toDouble()] = cumulative + coeff.pow(-2.0) * rtp * 0.01
            cumulative = probabilityMap[Utility.round(coeff).toDouble()] ?: 0.0
            coeff += 0.01
        }
        return probabilityMap
    }

    /** The auto-bet button's label. */
    private fun setAutoButtonText(text: String) {
        binding?.tvAutoBtn?.text = text
    }

    /** While a bet is played: the stake and coefficient controls and both bet buttons are off, the bet's loader shows (resetBetControls turns them back). */
    private fun updateBetViews() {
        binding?.apply {
            layoutMultiplier.children.forEach { it.isEnabled = false }
            layoutAmount.children.forEach { it.isEnabled = false }
            placeBetBtn.isEnabled = false
            autoBetBtn.isEnabled = false
            loaderPlaceBet.visibility = View.VISIBLE
        }
    }

    /** The stake one step down, as [buttonListener] steps it. */
    private fun reduceBetAmount(view: View) = buttonListener.onClick(view)

    /** The balance fell ([diff] is the old balance less the new one, above 0): the amount floats down by the wallet. */
    private suspend fun walletIncreaseSync(diff: Double) {
        cashAddRemoveAnimation(binding?.header?.binding?.cashMinusTxt, diff, "down")
    }

    /** The balance rose ([diff] is the old balance less the new one, below 0): the amount floats up by the wallet. */
    private suspend fun walletDecreaseSync(diff: Double) {
        cashAddRemoveAnimation(binding?.header?.binding?.cashAddTxt, -diff, "up")
    }

    /**
     * Returns the bet area to its manual state. The auto label reads off, the motion layout goes
     * back to start, the red stop button and its loader hide, and the stop text and round count
     * show.
     */
    private fun hideAutoRedButton() {
        setAutoButtonText(getString(R.string.sg_rush_auto_off))
        binding?.placeBetMotionLayout?.transitionToStart()
        binding?.autoBetRedBtn?.visibility = View.GONE
        binding?.loaderRedBtn?.visibility = View.INVISIBLE
        binding?.tvStopBet?.visibility = View.VISIBLE
        binding?.tvRoundsPlayed?.visibility = View.VISIBLE
        binding?.roundsPlayedCount?.visibility = View.VISIBLE
    }


    /**
     * Leaves the payout-error state. The bet buttons come back on, each plus button only below its
     * maximum, and both bet buttons return to full alpha in the start constraint set. For example,
     * a stake of 1000 equal to maxBetAmount keeps plus-amount off.
     */
    private fun hideMaxPayoutError(currentMulti: Double, currentAmt: Double) {
        binding?.payoutError?.visibility = View.GONE
        binding?.placeBetBtn?.isEnabled = true
        binding?.autoBetBtn?.isEnabled = true
        // If the user hasn't reached the max amt limit, allow amt keypad's plus pad to works as usual
        if (currentAmt < maxBetAmount) {
            binding?.bgPlusAmt?.isEnabled = true
            binding?.tvPlusAmt?.isEnabled = true
        } else {
            binding?.bgPlusAmt?.isEnabled = false
            binding?.tvPlusAmt?.isEnabled = false
        }
        // If the user hasn't reached the max coeff limit, allow coeff keypad's plus pad to works as usual
        if (currentMulti < maxMultiplier) {
            binding?.bgPlusMulti?.isEnabled = true
            binding?.tvPlusMulti?.isEnabled = true
        } else {
            binding?.bgPlusMulti?.isEnabled = false
            binding?.tvPlusMulti?.isEnabled = false
        }
        binding?.placeBetMotionLayout?.let { motionLayout ->
            motionLayout.getConstraintSet(R.id.start)?.let { set ->
                set.setAlpha(R.id.place_bet_btn, 1F)
                set.applyTo(motionLayout)
            }
        }
        binding?.placeBetMotionLayout?.let { motionLayout ->
            motionLayout.getConstraintSet(R.id.start)?.let { set ->
                set.setAlpha(R.id.auto_bet_btn, 1F)
                set.applyTo(motionLayout)
            }
        }
    }

    /**
     * Appends a digit and keeps at most two decimals. "12" plus 5 gives "125", "12.3" plus 4 gives
     * "12.34", "12.34" plus 5 stays "12.34", and "12." plus 5 gives "12.5". A 0 on a zero value is
     * ignored.
     */
    private fun onAmtKeyPadNumberClick(number: Int) {
        val input = binding?.tvAmt?.text?.toString()
        val currentAmount = if (!input.isNullOrEmpty()) {
            if (input.contains(".")) {
                val strArray = input.split(".")
                if (strArray.size == 2) {
                    if (strArray[1].length < 2) {
                        "${strArray[0]}.${strArray[1]}$number"
                    } else {
                        "${strArray[0]}.${strArray[1]}"
                    }
                } else {
                    "${strArray[0]}.$number"
                }
            } else {
                if (input.toDouble() == 0.0 && number == 0) {
                    return
                } else {
                    "$input$number"
                }
            }
        } else {
            "$number"
        }

        var finalCurrentAmount = currentAmount
        // A result at or above the max bet becomes the rounded max, so typing can't exceed it. The
        // lower bound waits until setBetAmountAndCoeff runs on Done.
        if (currentAmount.toDouble() >= maxBetAmount) {
            finalCurrentAmount = Utility.round(maxBetAmount)
            binding?.tvAmt?.text = finalCurrentAmount
        } else {
            binding?.tvAmt?.text = finalCurrentAmount
        }
    }

    /**
     * Removes the last character. Removing the only one leaves an empty field, which the amount
     * watcher treats as no input.
     */
    private fun onAmtKeypadCrossClick(textView: TextView?) {
        val input = textView?.text?.toString()
        if (!input.isNullOrEmpty()) {
            var newInput: String? = null
            if (textView != null) {
                newInput = textView.text?.toString()?.substring(0, textView.text.toString().length - 1)
            }
            if (newInput?.isEmpty() == true) {
                textView?.text = ""
            }
            if (!newInput.isNullOrEmpty()) {
                textView?.text = newInput
            } else {
                textView?.text = ""
            }
        }
    }

    /**
     * Uses the same digit rules as the amount keypad on the text without its X, and adds the X
     * back. An empty field ("X") takes the digit directly, so 5 gives "5X".
     */
    private fun onCoeffKeyPadNumberClick(number: Int) {
        val input = binding?.tvMulti?.text?.toString()
        // Strip the trailing "X" suffix of the multiplier text
        val newInput = input?.substring(0, input.length - 1)
        val currentCoefficient = if (!newInput.isNullOrEmpty()) {
            if (newInput.contains(".")) {
                val strArray = newInput.split(".")
                if (strArray.size == 2) {
                    if (strArray[1].length < 2) {
                        "${strArray[0]}.${strArray[1]}$number"
                    } else {
                        "${strArray[0]}.${strArray[1]}"
                    }
                } else {
                    "${strArray[0]}.$number"
                }
            } else {
                if (newInput.toDouble() == 0.0 && number == 0) {
                    return
                } else {
                    "$newInput$number"
                }
            }
        } else {
            "$number"
        }

        var finalCurrentCoeff = currentCoefficient
        // At or above maxMultiplier the text becomes the rounded max. With max 10000, typing 12000
        // shows the rounded 10000 instead. The minimum is applied later on Done.
        if (currentCoefficient.toDouble() >= maxMultiplier) {
            finalCurrentCoeff = "${Utility.round(maxMultiplier)}X"
            binding?.tvMulti?.text = finalCurrentCoeff
        } else {
            binding?.tvMulti?.text = "${currentCoefficient}X"
        }
    }

    /**
     * For "2.5X", newInput is "2.5" and the cut to length 4 − 2 keeps "2.", which gives "2.X". For
     * "5X" the cut leaves "" and the text becomes "X". A lone "X" is left as it is.
     */
    private fun onCoeffKeypadCrossClick(textView: TextView?) {

        if (textView?.text.toString() != "X") {
            var newInput: String? = null
            if (textView != null) {
                newInput = textView.text?.toString()?.substring(0, textView.text.toString().length - 1)
            }
            // Removes the last digit together with the "X" suffix
            val input = "$newInput".substring(0, "${textView?.text}".length - 2)
            if (input.isEmpty()) {
                textView?.text = "X"
            }
            if (input.isNotEmpty()) {
                textView?.text = input + "X"
            } else {
                textView?.text = "X"
            }
        }
    }

    /**
     * Logs the popup choice and finishes the activity. Every exit action in the error dialogs goes
     * through here.
     */
    private fun onExitCall(isLoggedIn: Boolean, fromText: String?, toText: String?) {
        Analytics.sendEvents("PopupAction", gameDetails?.name, if (isLoggedIn) "Logged in" else "Not logged in", fromText, toText)
        activity?.finish()
    }

    /**
     * Runs after each round's wallet refresh in onWalletInfoState. It puts the coefficient back to
     * 1.00X in white, shrinks the car to nothing, rewinds the car motion, stops the fire and
     * replays the car entry.
     */
    private suspend fun resetCarAndCoeff() {
        val context = context ?: return
        binding?.tvHouseCoefficient?.text = "1.00X"
        binding?.tvHouseCoefficient?.setShadowLayer(5f, 0f, 0f, ContextCompat.getColor(context, R.color.sg_rush_shadow_house_coeff))
        binding?.tvHouseCoefficient?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        binding?.carFrame?.clearAnimation()
        binding?.carFrame?.scaleX = 0F
        binding?.carFrame?.scaleY = 0F
        binding?.carMotionLayout?.progress = 0F
        hideFireAnimation()
        animateCarEntry()
        // With auto bet still on, it waits 1200 ms and then places the next bet with the stake and
        // multiplier currently shown. This step is what repeats auto-bet rounds; clearing
        // autoBetActive before it runs ends the run.
        if (autoBetActive) {

            delay(1200L)
            val currency = walletInfo?.currency
            val amount = binding?.tvAmt?.text?.toString()
            val coefficient = binding?.tvMulti?.text?.toString()?.substring(0, "${binding?.tvMulti?.text}".length - 1)

            rushViewModel.setBetAmountValue(amount)

            if (!currency.isNullOrEmpty() && !amount.isNullOrEmpty() && !coefficient.isNullOrEmpty()) {
                toggleFireAnimation(true)
                updateBetViews()
                rushViewModel.placeBet(currency, rushViewModel.betAmount ?: "", coefficient, rushViewModel.giftId, rushViewModel.giftAmount)
            }
        } else {
            // Without auto bet, a red button still showing means auto bet stopped during the
            // round. The auto-off sound plays and the manual layout returns before the controls
            // are re-enabled.
            if (binding?.autoBetRedBtn?.visibility == View.VISIBLE) {
                playSound(getString(R.string.sg_rush_auto_off))
                binding?.placeBetMotionLayout?.transitionToStart()
                binding?.autoBetRedBtn?.visibility = View.GONE
                binding?.loaderRedBtn?.visibility = View.INVISIBLE
                binding?.tvStopBet?.visibility = View.VISIBLE
                binding?.tvRoundsPlayed?.visibility = View.VISIBLE
                binding?.roundsPlayedCount?.visibility = View.VISIBLE
            }
            resetBetControls()
        }
    }
    // 2 while the multiplier field is being edited, otherwise the bet amount field
    private var inputMode = 0

    // Clamps the edited multiplier or bet amount to its allowed range and rounds it.
    private fun setBetAmountAndCoeff() {
        // keypadTarget says which field was edited, and 2 means the multiplier. With min 1.01 and
        // max 10000, "0.5X" becomes the rounded 1.01, "20000X" the rounded 10000, and a lone "X"
        // the rounded minimum.
        if (keypadTarget == 2) {
            val multiplierText = binding?.tvMulti?.text.toString()
            if (multiplierText.isNotEmpty() && binding?.tvMulti?.text.toString() != "X") {
                when {
                    multiplierText.substring(0, binding?.tvMulti?.text.toString().length - 1)
                        .toDouble() >= maxMultiplier ->
                        binding?.tvMulti?.text = Utility.round(maxMultiplier) + "X"
                    multiplierText.substring(0, binding?.tvMulti?.text.toString().length - 1)
                        .toDouble() <= minMultiplier ->
                        binding?.tvMulti?.text = Utility.round(minMultiplier) + "X"
                    else -> binding?.tvMulti?.text = Utility.round(
                        multiplierText.substring(0, binding?.tvMulti?.text.toString().length - 1).toDouble()
                    ) + "X"
                }
            } else {
                binding?.tvMulti?.text = Utility.round(minMultiplier) + "X"
            }
        } else {
            // The stake follows the same clamps. An empty field gets the min bet, and a value in
            // range is only rounded.
            val amountText = binding?.tvAmt?.text?.toString()
            if (amountText.isNullOrEmpty()) {
                binding?.tvAmt?.text = Utility.round(minBet)
            } else if (amountText.toDouble() >= maxBetAmount) {
                binding?.tvAmt?.text = Utility.round(maxBetAmount)
            } else if (amountText.toDouble() <= minBet) {
                binding?.tvAmt?.text = Utility.round(minBet)
            } else {
                binding?.tvAmt?.text = Utility.round(amountText.toDouble())
            }
        }
    }

    /**
     * Below the minimum, the text stays 0.01%; at the minimum exactly, it is 99.5%. From 1000 to
     * under 5000 fixed bands apply, and from 5000 up it stays 0.01%. Between the minimum and 1000,
     * the text is 100 × (base − table value one step below) / base.
     */
    private fun setWinningChanceText(totalChance: Double?, coefficient: Double) {
        val chances = winningChances
        val base = totalChance ?: 1.0
        var chanceText = "0.01%"
        if (coefficient >= minMultiplier) {
            when {
                coefficient == minMultiplier -> chanceText = "99.5%"
                coefficient >= 1000.0 && coefficient < 2000.0 -> chanceText = "0.09%"
                coefficient >= 2000.0 && coefficient < 3000.0 -> chanceText = "0.04%"
                coefficient >= 3000.0 && coefficient < 5000.0 -> chanceText = "0.02%"
                coefficient < 5000.0 -> {
                    // With rtp 1, a coefficient of 1.02 reads the 1.01 entry, 0.0098, which gives
                    // (1 − 0.0098) × 100 ≈ 99.02%. If the table is still null the lookup gives
                    // 1.0, the chance is 0, and 0.01% stays.
                    val previousCoefficient = Utility.round(coefficient - 0.01).toDouble()
                    val remaining = chances?.get(previousCoefficient) ?: 1.0
                    val chance = (base - remaining) / base * 100
                    // A computed chance under 0.01 keeps the 0.01% text.
                    if (chance.isNaN() || chance >= 0.01) {
                        chanceText = Utility.round(chance) + "%"
                    }
                }
            }
        }
        binding?.tvWinChanceLoader?.visibility = View.INVISIBLE
        binding?.tvWinChance?.text = chanceText
        binding?.tvWinChance?.visibility = View.VISIBLE
    }

    /**
     * Shows the error strip and hides it 3000 ms later from a main-thread coroutine.
     */
    private fun showErrorToast(message: String) {
        context?.let { ctx ->
            binding?.errorToast?.visibility = View.VISIBLE
            binding?.errorToast?.binding?.setErrorData(
                ErrorToastCommonModel(
                    message,
                    ContextCompat.getColor(ctx, R.color.error_text),
                    ContextCompat.getColor(ctx, R.color.sg_rush_error_bg)
                )
            )
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                binding?.errorToast?.visibility = View.GONE
            }
        }
    }

    /**
     * For example, payoutAmount 30 with giftAmount 10 shows 20 won, 10 gift and 30 total. With no
     * gift, the won and total lines both show the payout.
     */
    private fun showVictoryToast(duration: Long, response: RushPlaceBetResponse?) {
        context?.let { ctx ->
            val giftAmount = response?.giftAmount ?: 0.0
            // The payout includes the gift, which is shown separately
            val payout = if (giftAmount > 0.0) {
                (response?.payoutAmount ?: 0.0) - giftAmount
            } else {
                response?.payoutAmount ?: 0.0
            }
            val total = payout + giftAmount
            binding?.winToastBar?.binding?.setIsGiftUsed(giftAmount > 0.0)
            binding?.winToastBar?.binding?.let { toastBinding ->
                val youWon = CMSUpdate.findValue(
                    getString(R.string.win_message_you_won_android), "You won", null
                ) + " "
                val wonAmount = "${walletInfo?.currency ?: ""} ${AmountFormat.addCommas(Utility.round(payout))}"
                val at = " " + CMSUpdate.findValue(getString(R.string.win_message_at_android), "at", null) + " "
                val coefficientText = "${response?.userCoefficient?.let { Utility.round(it) }}X"
                val toastColor = ContextCompat.getColor(ctx, R.color.sg_rush_toast_color)
                val giftText = "${walletInfo?.currency ?: ""} ${AmountFormat.addCommas(Utility.round(giftAmount))}"
                val totalText = "${walletInfo?.currency ?: ""} ${AmountFormat.addCommas(Utility.round(total))}"
                toastBinding.setToastData(
                    ToastCommonModel(youWon, wonAmount, at, coefficientText, toastColor, giftText, totalText)
                )
            }
            binding?.winToastBar?.visibility = View.VISIBLE
        }
        // The toast is hidden after duration ms on lifecycleScope; animateCoefficients passes
        // 2000.
        lifecycleScope.launch {
            delay(duration)
            binding?.winToastBar?.visibility = View.GONE
        }
    }

    /**
     * The last step of the entry chain that animateCarEntry starts: plays rush_car_shake on the
     * car frame.
     */
    private fun startCarShake(context: Context) {
        binding?.carFrame?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rush_car_shake))
    }

    /**
     * Steps the stake down. On an exact match it shows the entry keyed one below the last key
     * holding the value, so with {0:1.0, 1:5.0, 2:10.0} and 5.0 shown it shows 1.0, rounded.
     * Otherwise it shows the last value below in the map's order, unrounded, or else the rounded
     * default amount.
     */
    private val buttonListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            try {
                val currentAmt = binding?.tvAmt?.text.toString().toDouble()
                if (betAmounts.containsValue(currentAmt)) {
                    binding?.tvAmt?.text = betAmounts.filterValues { it == currentAmt }.keys.last()
                        .let { key -> betAmounts[key - 1]?.let { Utility.round(it) }.toString() }
                } else {
                    binding?.tvAmt?.text =
                        betAmounts.filterValues { it < currentAmt }.values.lastOrNull()?.toString()
                            ?: Utility.round(defaultAmount).toString()
                }
                Analytics.sendEvents(
                    "ReduceBetAmountClicked", gameDetails?.name
                )
            } catch (_: Exception) {
            }
        }
    }

    // Field the keypad is editing: 1 = amount, 2 = multiplier
    private var keypadTarget: Int = 0

    // Selectable multiplier steps, keyed by their index
    private var multiplierSteps: Map<Int, Double> = LinkedHashMap()

    val formatter: DecimalFormat = DecimalFormat()

    /**
     * Steps the multiplier down the way buttonListener steps the stake, but an exact match uses
     * the first key holding the value. The minimum fallback is rounded; a value taken from the
     * filter is not.
     */
    private fun onReduceMultiplierClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        try {
            val multiplier = binding?.tvMulti?.text.toString()
                .substring(0, binding?.tvMulti?.text.toString().length - 1).toDouble()
            if (multiplierSteps.containsValue(multiplier)) {
                // step down to the previous multiplier step
                val index = multiplierSteps.filterValues { it == multiplier }.keys.first()
                binding?.tvMulti?.text = "${multiplierSteps[index - 1]?.let { Utility.round(it) }}X"
            } else {
                // nearest step below the typed value, or the minimum multiplier
                val lower = multiplierSteps.filterValues { it < multiplier }.values.lastOrNull()
                    ?: Utility.round(minMultiplier)
                binding?.tvMulti?.text = "${lower}X"
            }
            Analytics.sendEvents("ReduceTargetCoefficientClicked", gameDetails?.name)
        } catch (e: Exception) {
        }
    }

    /**
     * Opens ChatActivity for the first chat room through exitResultLauncher. Nothing happens until
     * handleChatRooms has stored a non-empty list. During auto bet it posts loadingState true, so
     * the house coefficient hides and win toasts are held back until the result returns.
     */
    private fun onChatClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        try {
            context?.let { context ->
                chatRooms?.let {
                    if (it.isNotEmpty()) {
                        Analytics.sendEvents("ChatClicked", gameDetails?.name)
                        if (autoBetActive) loadingState.postValue(true)
                        val intent = Intent(context, ChatActivity::class.java)
                        intent.putExtra(getString(R.string.room_id), chatRooms?.get(0)?.chatRoomId ?: "")
                        intent.putExtra(getString(R.string.bot_id), chatRooms?.get(0)?.botUserId ?: "")
                        intent.putExtra(getString(R.string.color), R.color.toolbar_strip_bottle)
                        intent.putExtra(getString(R.string.game_name), gameDetails?.name ?: "")
                        intent.putExtra(getString(R.string.sound), gameDetails)
                        intent.putExtra("currency", walletInfo?.currency ?: "")
                        // The sound flag comes from rush_sound with a default of on, or is off
                        // when preferences aren't set yet.
                        intent.putExtra(getString(R.string.sound_on), preferences?.getBoolean("rush_sound", true) ?: false)
                        // The fragment_to_load extra is added only while auto bet runs.
                        if (autoBetActive) intent.putExtra("fragment_to_load", "fragment_rush_component")
                        exitResultLauncher.launch(intent)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Toggles the keypad. Opening it targets the multiplier and saves its text so
     * onKeypadCloseClick can restore it; a tap while the keypad is open closes it without
     * restoring.
     */
    private fun onMultiplierClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        if (binding?.keypad?.visibility == View.VISIBLE) {
            binding?.keypad?.visibility = View.GONE
        } else {
            keypadTarget = 2
            binding?.keypad?.visibility = View.VISIBLE
            multiplierInput = binding?.tvMulti?.text.toString()
        }
    }

    /**
     * Same toggle for the stake, with keypadTarget 1 and the text saved in amountInput.
     */
    private fun onAmountClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        if (binding?.keypad?.visibility == View.VISIBLE) {
            binding?.keypad?.visibility = View.GONE
        } else {
            keypadTarget = 1
            binding?.keypad?.visibility = View.VISIBLE
            amountInput = binding?.tvAmt?.text.toString()
        }
    }

    // Hides the keypad and restores the text the edited field had before it opened
    private fun onKeypadCloseClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        if (binding?.keypad?.visibility == View.VISIBLE) {
            binding?.keypad?.visibility = View.GONE
            if (keypadTarget == 2) {
                binding?.tvMulti?.text = multiplierInput
            } else {
                binding?.tvAmt?.text = amountInput
            }
        }
    }

    // Delegate Initialization
    private val viewModel: Lazy<RushViewModel> = viewModels()

    // Accessing the Values
    private val viewModelValue: RushViewModel
        get() = viewModel.value

    private val draveNorViewModelValue: DraveNorViewModel
        get() = draveNorViewModel

    private val cmsViewModelValue: CMSViewModel
        get() = cmsViewModel

    /**
     * Removes the stored CMS files; onAccountChanged calls it before fetching pages in a new
     * language.
     */
    fun deleteAllFiles() {
        cmsViewModelValue.deleteCMSFiles()
    }

    private val soundViewModelValue: SoundViewModel
        get() = soundViewModel


    /**
     * Reads the ANDROID_ID secure setting through the activity's content resolver. LaunchRateAlgo
     * reaches it through this fragment in handlePromotionGifts.
     */
    override fun getDeviceId(): String {
        return Settings.Secure.getString(
            activity?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * The back button's action. With a list from onExitGamesLoaded, it shows ExitDialogFragment in
     * flContent on the back stack under CONFIRM_DIALOG_FRAGMENT. With no list loaded,
     * confirmDialog is null and the first branch commits nothing.
     */
    fun exitGameDialog() {
        val confirmDialog = if (gameDetailsList != null) {
            ExitDialogFragment.newInstance(gameDetailsList!!)
        } else {
            null
        }

        activity?.let {
            val supportFragmentManager = it.supportFragmentManager
            confirmDialog?.let { dialog ->
                supportFragmentManager.beginTransaction().replace(R.id.flContent, dialog)
                    .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
            }
        } ?: run {
            activity?.let { act ->
                Analytics.sendEvents("BackInGame", gameDetails?.name)
                confirmDialog2 = SGConfirmDialogFragment.newInstance(
                    model = soundViewModelValue,
                    game = "Rush",
                    dialogName = "exit",
                    response = null,
                    message = CMSUpdate.findValue(
                        getString(R.string.exit_confirm_msg_cms),
                        getString(R.string.exit_text),
                        null
                    ),
                    placeHolderMessage = "",
                    confirmText = CMSUpdate.findValue(
                        getString(R.string.stay_btn_cms),
                        getString(R.string.stay),
                        null
                    ),
                    cancelText = CMSUpdate.findValue(
                        getString(R.string.exit_btn_cms),
                        getString(R.string.label_dialog_exit),
                        null
                    ),
                    callBack = {
                        if (!it) {
                            // In the exit confirmation, false from the callback finishes the
                            // activity and true sends a back press.
                            activity?.finish()
                        } else {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    },
                    clickListener = {},
                    buttonBackgroundColor = ContextCompat.getColor(
                        act,
                        R.color.redblack_confirm_dialog_left_button
                    ),
                    confirmBackgroundColor = ContextCompat.getColor(
                        act,
                        R.color.redblack_confirm_dialog_right_button
                    ),
                    exitDialog = true
                )
                confirmDialog2?.let { dialog ->
                    activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flContent, dialog)
                        ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")?.commit()
                }
            }
        }
    }
    var isInitialized: Boolean = false
    var minBetAmount: Double = 0.0
    var defaultBetAmount: Double = 0.0
    var defaultMultiplier: Double = 0.0
    var roundId: String = ""
    var betAmountMap: MutableMap<Int, Double> = LinkedHashMap()


    /**
     * Wires every control once from onViewCreated. The listeners read the text views and limits at
     * click time, so they work with whatever handleDetailLoading has stored by then.
     */
    fun setupClickListeners() {
        binding?.placeBetMotionLayout?.setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
            }

            // At the end state, which auto bet uses, both bet buttons hide and the red stop button
            // shows in the end set. At the start state the reverse happens. Each change is applied
            // to the layout right away.
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                if (motionLayout.currentState == motionLayout.endState) {
                    // hide bet buttons
                    binding?.placeBetMotionLayout?.getConstraintSet(R.id.end).let {
                        it?.setVisibility(R.id.place_bet_btn, View.INVISIBLE)
                        it?.applyTo(binding?.placeBetMotionLayout)
                    }
                    binding?.placeBetMotionLayout?.getConstraintSet(R.id.end).let {
                        it?.setVisibility(R.id.auto_bet_btn, View.INVISIBLE)
                        it?.applyTo(binding?.placeBetMotionLayout)
                    }
                    binding?.placeBetMotionLayout?.getConstraintSet(R.id.end).let {
                        it?.setVisibility(R.id.auto_bet_red_btn, View.VISIBLE)
                        it?.applyTo(binding?.placeBetMotionLayout)
                    }
                } else {
                    if (motionLayout.currentState == motionLayout.startState) {
                        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start).let {
                            it?.setVisibility(R.id.place_bet_btn, View.VISIBLE)
                            it?.applyTo(binding?.placeBetMotionLayout)
                        }
                        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start).let {
                            it?.setVisibility(R.id.auto_bet_btn, View.VISIBLE)
                            it?.applyTo(binding?.placeBetMotionLayout)
                        }
                        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start).let {
                            it?.setVisibility(R.id.auto_bet_red_btn, View.INVISIBLE)
                            it?.applyTo(binding?.placeBetMotionLayout)
                        }
                    }
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }
        })

        // The stop button clears autoBetActive, so resetCarAndCoeff places no next bet, and it
        // resets the round counter.
        binding?.autoBetRedBtn.let {
            it?.setSafeOnClickListener {
                autoBetActive = false
                resetRoundsPlayed()
            }
        }

        binding?.autoBetBtn.let {
            // autoBetActive is set before the one-tap check, so it is already true while the
            // confirm dialog is open. With one-tap on, the bet goes out at once; otherwise the
            // dialog's confirm callback receives currency, stake and multiplier.
            it?.setSafeOnClickListener {
                val oneTapBetEnabled = preferences?.getBoolean("rush_one_tap", false)
                val currency = walletInfo?.currency ?: ""
                val betAmount = binding?.tvAmt?.text.toString()
                var cashoutAt = binding?.tvMulti?.text.toString()
                cashoutAt = cashoutAt.substring(0, binding?.tvMulti?.text.toString().length - 1)
                autoBetActive = true
                rushViewModel.setBetAmountValue(betAmount)
                if (oneTapBetEnabled == true) {
                    if (currency.isNotEmpty() && betAmount.isNotEmpty() && cashoutAt.isNotEmpty()) {
                        preferencesEditor?.putBoolean("rush_one_tap", true)
                        preferencesEditor?.apply()
                        betInProgress = false
                        // The menu is rebuilt so its one-tap toggle shows the preference just
                        // written.
                        val nickName = userValidate?.nickName ?: ""
                        val avatarUrl = userValidate?.avatarUrl ?: ""
                        setupMenuButtons(nickName, avatarUrl)
                        toggleFireAnimation(true)
                        playSound(getString(R.string.sg_rush_auto_on))
                        rushViewModel.placeBet(
                            currency,
                            rushViewModel.betAmount ?: "",
                            cashoutAt,
                            rushViewModel.giftId,
                            rushViewModel.giftAmount,
                        )
                        Analytics.sendEvents("AutoBetOn", gameDetails?.name)
                    }
                } else {
                    try {
                        context?.let { ctx ->
                            var placeBetMessageCms = getString(R.string.place_bet_auto_message_cms)
                            val oneTapBetNoteCms = getString(R.string.one_tap_bet_note_cms)
                            // The message built from local strings is the default passed, with the
                            // currency, amount and cash-out replacements, to CMSUpdate.findValue.
                            val placeBetAutoMessage = ctx.getString(
                                R.string.sg_rush_place_auto_bet_text_rush,
                                walletInfo?.currency + " " + AmountFormat.addCommas(
                                    binding?.tvAmt?.text.toString(),
                                ),
                                AmountFormat.addCommas(
                                    binding?.tvMulti?.text.toString().substring(
                                        0,
                                        binding?.tvMulti?.text.toString().length - 1,
                                    ),
                                ) + "x",
                            )
                            val replacements = HashMap<String, String>()
                            replacements.put(getString(R.string.currency_cms), walletInfo?.currency.orEmpty())
                            replacements.put(
                                getString(R.string.amount_cms),
                                AmountFormat.addCommas(binding?.tvAmt?.text.toString()).orEmpty(),
                            )
                            replacements.put(
                                getString(R.string.cashout_at_cms),
                                AmountFormat.addCommas(cashoutAt).orEmpty(),
                            )
                            placeBetMessageCms = CMSUpdate.findValue(
                                placeBetMessageCms,
                                placeBetAutoMessage,
                                replacements,
                            )

                            val oneTapBetNoteAutoCms = getString(R.string.your_one_tap_will_be_on)
                            val convertedOneTapBetNoteCms = CMSUpdate.findValue(
                                oneTapBetNoteCms,
                                oneTapBetNoteAutoCms,
                                null,
                            )
                            // The one-tap note is appended as small grey HTML under the message.
                            val finalPlaceBetMessageCms =
                                placeBetMessageCms + "<br>  <small><font color=\"#333333\">" +
                                    convertedOneTapBetNoteCms + "</font></small>"

                            confirmDialog2 = SGConfirmDialogFragment.newInstance(
                                soundViewModel,
                                "Rush",
                                "exit",
                                null,
                                finalPlaceBetMessageCms,
                                "",
                                CMSUpdate.findValue(
                                    getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null,
                                ),
                                CMSUpdate.findValue(
                                    getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null,
                                ),
                                AutoBetOnToggleCallback(this, currency, betAmount, cashoutAt),
                                NoOpCallback,
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_left_button,
                                ),
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_right_button,
                                ),
                                true,
                            )
                            val fragmentManager = activity?.supportFragmentManager
                            // The dialog replaces flContent and goes on the back stack under
                            // CONFIRM_DIALOG_FRAGMENT, so back closes it.
                            if (confirmDialog2 != null && fragmentManager != null) {
                                fragmentManager.beginTransaction().replace(
                                    R.id.flContent,
                                    confirmDialog2!!,
                                ).addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        // The header back button goes to exitGameDialog; the menu button logs and opens the drawer
        // on the END side.
        binding?.header?.setBackListener {
            exitGameDialog()
        }


        binding?.header?.setNavigationListener{
            Analytics.sendEvents("HamMenuClicked", gameDetails?.name)
            binding?.drawerLayout?.openDrawer(GravityCompat.END)
        }

        // Min, max, plus and minus buttons for both fields. Each one that writes a value triggers
        // the matching text watcher, which updates the buttons. Plus-multiplier goes through the
        // companion's onAddTargetCoefficientClick.
        binding?.addMoney?.setOnClickListener(::onAddMoneyClicked)
        binding?.bgMinAmt?.setOnClickListener(::onMinAmountClicked)
        binding?.bgMaxAmt?.setOnClickListener(::onMaxBetClicked)
        binding?.bgMaxMulti?.setOnClickListener(::onMaxTargetClicked)
        binding?.bgMinMulti?.setOnClickListener(::onMinTargetClicked)
        binding?.bgPlusAmt?.setOnClickListener(::onAddBetClicked)
        binding?.bgMinusAmt?.setOnClickListener(::reduceBetAmount)
        binding?.bgMinusMulti?.setOnClickListener(::onReduceMultiplierClick)
        binding?.bgPlusMulti?.setOnClickListener { onAddTargetCoefficientClick(this, it) }
        binding?.header?.binding?.chat?.setOnClickListener(::onChatClick)
        // Done clamps the edited field into range. The keypad closes and retryCount resets even
        // when parsing throws.
        binding?.keypad?.setDoneClick {
            try {
                setBetAmountAndCoeff()
            } catch (ignored: Exception) {
            } finally {
                binding?.keypad?.visibility = View.GONE
                retryCount = 0
            }
        }
        binding?.keypad?.setClearClick {
            // Reset the multiplier to "X" or clear the amount text box
            val betCoefficient = if (binding?.tvMulti?.text.toString().isNotEmpty() &&
                binding?.tvMulti?.text.toString() != "X"
                ) {
                binding?.tvMulti?.text.toString().substring(
                    0,
                    binding?.tvMulti?.text.toString().length - 1,
                ).toDouble()
                } else {
                    0.toDouble()
                }
            val betAmountValue = if (binding?.tvAmt?.text.toString().isNotEmpty()) {
                binding?.tvAmt?.text.toString().toDouble()
            } else {
                0.toDouble()
            }

            // The payout error is cleared using the values from before the wipe, since an empty
            // field can't break the cap.
            hideMaxPayoutError(betCoefficient, betAmountValue)

            if (keypadTarget == 2) {
                binding?.tvMulti?.text = "X"
            } else {
                binding?.tvAmt?.text = ""
            }
            binding?.addMoney?.visibility = View.GONE
        }
        binding?.keypad?.setCrossClick {
            // Delete characters from betting text box
            try {
                if (keypadTarget == 2) {
                    onCoeffKeypadCrossClick(binding?.tvMulti)
                } else {
                    onAmtKeypadCrossClick(binding?.tvAmt)
                }
            } catch (ignored: Exception) {
            }
        }
        // betVal and betVal2 are kept across taps; the max checks below read them.
        var betVal = ""
        var betVal2 = ""
        // On the multiplier, "5X" becomes "500X", "5.X" becomes "5.00X", "5.5X" and "5.55X" stay
        // as they are, and "X" or "0X" becomes "0X". A result at or above the max becomes the
        // rounded max.
        binding?.keypad?.setDoubleZeroClick {
            if (keypadTarget == 2) {
                val dotIndex = binding?.tvMulti?.text?.toString()?.substring(
                    0,
                    binding?.tvMulti?.text.toString().length - 1,
                )
                if (!((dotIndex?.isEmpty() == true || dotIndex?.toDouble() == 0.toDouble()) &&
                        dotIndex?.contains(".") == false)
                    ) {
                    if (dotIndex != null && dotIndex.contains(".")) {
                        // Only append zeros when no digit follows the dot yet
                        val decimalPartLength = dotIndex.split(".")[1].length
                        when (decimalPartLength) {
                            1 -> {
                                betVal2 = dotIndex
                                binding?.tvMulti?.text = betVal2 + "X"
                            }
                            0 -> {
                                betVal2 = "$dotIndex"
                                binding?.tvMulti?.text = betVal2 + "00X"
                            }
                        }
                    } else {
                        // If there's no dot, add "00" after the last number
                        betVal2 = dotIndex ?: "0"
                        binding?.tvMulti?.text = betVal2 + "00X"
                    }
                } else {
                    betVal2 = "0"
                    binding?.tvMulti?.text = betVal2 + "X"
                }
                if (betVal2.isNotEmpty() && betVal2.toDouble() >= maxMultiplier) {
                    binding?.tvMulti?.text = (Utility.round(maxMultiplier)).toString() + "X"
                }
            } else {
                // The same rules apply to the amount without the X: "12" becomes "1200", "12."
                // becomes "12.00", and an empty field becomes "0".
                val dotIndex = binding?.tvAmt?.text?.toString()
                if (!((dotIndex?.isEmpty() == true || dotIndex?.toDouble() == 0.toDouble()) &&
                        dotIndex?.contains(".") == false)
                    ) {
                    if (dotIndex != null && dotIndex.contains(".")) {
                        // Only append zeros when no digit follows the dot yet
                        val decimalPartLength = dotIndex.split(".")[1].length
                        when (decimalPartLength) {
                            1 -> {
                                betVal = dotIndex
                                binding?.tvAmt?.text = betVal
                            }
                            0 -> {
                                betVal = "$dotIndex" + "00"
                                binding?.tvAmt?.text = betVal
                            }
                        }
                    } else {
                        // If there's no dot, add "00" after the last number
                        betVal = "$dotIndex" + "00"
                        binding?.tvAmt?.text = betVal
                    }
                } else {
                    betVal = "0"
                    binding?.tvAmt?.text = betVal
                }
                if (betVal.isNotEmpty() && betVal.toDouble() >= maxBetAmount) {
                    binding?.tvAmt?.text = Utility.round(maxBetAmount).toString()
                }
            }
        }
        // Digits go to the field that keypadTarget names.
        binding?.keypad?.setNumberClick{
            if (keypadTarget == 2) {
                onCoeffKeyPadNumberClick(it)
            } else {
                onAmtKeyPadNumberClick(it)
            }
        }
        // Adds a decimal point once and never to an empty field, so "5X" becomes "5.X" and "12"
        // becomes "12.".
        binding?.keypad?.setPointClick{
            try {
                if (keypadTarget == 2) {
                    val dot = binding?.tvMulti?.text?.toString()
                        ?.substring(0, binding?.tvMulti?.text.toString().length - 1)
                    if (dot != null && dot.isNotEmpty()) {
                        if (!dot.contains(".")) {
                            val betCoeff = binding?.tvMulti?.text.toString()
                                .substring(0, binding?.tvMulti?.text.toString().length - 1)
                            binding?.tvMulti?.text = betCoeff + ".X"
                        }
                    }
                } else {
                    val getDotIndex = binding?.tvAmt?.text?.toString()
                    if (getDotIndex != null && getDotIndex.isNotEmpty()) {
                        if (!getDotIndex.contains(".")) {
                            binding?.tvAmt?.text = "$getDotIndex."
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        // Tapping either value opens the keypad for it. Tapping the keypad view itself closes it
        // and restores the saved text.
        binding?.tvMulti?.setOnClickListener(::onMultiplierClick)
        binding?.tvAmt?.setOnClickListener(::onAmountClick)
        binding?.keypad?.setOnClickListener(::onKeypadCloseClick)

        // A manual bet clears autoBetActive and stores the stake in the ViewModel. With one-tap on
        // it bets at once, with betInProgress set so RUNNING shows the loader; otherwise a confirm
        // dialog holds the values. An empty currency, stake or multiplier sends nothing.
        binding?.placeBetBtn.let {
            it?.setSafeOnClickListener {
                // a manual bet turns auto bet off
                autoBetActive = false
                val currency = walletInfo?.currency
                val betAmount = binding?.tvAmt?.text?.toString()
                val cashoutAt =
                    binding?.tvMulti?.text?.toString()?.substring(
                        0,
                        binding?.tvMulti?.text.toString().length - 1,
                    )
                rushViewModel.setBetAmountValue(betAmount)
                if (!currency.isNullOrEmpty() && !betAmount.isNullOrEmpty() && !cashoutAt.isNullOrEmpty()) {
                    val oneTapBetEnabled = preferences?.getBoolean("rush_one_tap", false)
                    if (oneTapBetEnabled == true) {
                        Analytics.sendEvents("BetPlaced", gameDetails?.name, "On", "Manual", "1")
                        if (currency.isNotEmpty() && betAmount.isNotEmpty() && cashoutAt.isNotEmpty()) {
                            toggleFireAnimation(true)
                            betInProgress = true
                            rushViewModel.placeBet(
                                currency,
                                rushViewModel.betAmount ?: "",
                                cashoutAt,
                                rushViewModel.giftId,
                                rushViewModel.giftAmount,
                            )
                        }
                    } else {
                        context?.let { ctx ->
                            val placeBetMessageCms = getString(R.string.place_bet_message_cms)
                            val replacements = HashMap<String, String>()
                            replacements.put(getString(R.string.currency_cms), currency)
                            replacements.put(
                                getString(R.string.amount_cms),
                                AmountFormat.addCommas(binding?.tvAmt?.text.toString()).orEmpty(),
                            )
                            replacements.put(
                                getString(R.string.cashout_at_cms),
                                AmountFormat.addCommas(cashoutAt).orEmpty(),
                            )
                            Analytics.sendEvents("BetPlaced", gameDetails?.name, "Off", "Manual", "1")
                            val placeBetMessage = ctx.getString(
                                R.string.sg_rush_place_bet_text_rush,
                                walletInfo?.currency.orEmpty() + " " + AmountFormat.addCommas(binding?.tvAmt?.text.toString()),
                                AmountFormat.addCommas(
                                    binding?.tvMulti?.text.toString().substring(
                                        0,
                                        binding?.tvMulti?.text.toString().length - 1,
                                    ),
                                ) + "x",
                            )

                            // promotionGifts goes to the dialog. The second callback is built with
                            // the context, currency, CMS message key and stake.
                            confirmDialog = SGConfirmDialogFragment.newInstance(
                                soundViewModel,
                                "Rush",
                                "exit",
                                promotionGifts,
                                CMSUpdate.findValue(placeBetMessageCms, placeBetMessage, replacements),
                                "",
                                CMSUpdate.findValue(
                                    getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null,
                                ),
                                CMSUpdate.findValue(
                                    getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null,
                                ),
                                BetConfirmationHandler(this, currency, betAmount, cashoutAt),
                                OpenFreeBetGiftDialogAction(this, ctx, currency, placeBetMessageCms, betAmount),
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_left_button,
                                ),
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.redblack_confirm_dialog_right_button,
                                ),
                                true,
                            )
                            val fragmentManager = activity?.supportFragmentManager
                            if (confirmDialog != null && fragmentManager != null) {
                                fragmentManager.beginTransaction().replace(
                                    R.id.flContent,
                                    confirmDialog!!,
                                ).addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                            }
                        }
                    }
                }
            }
        }
    }
    var minBetVal: Double = 0.0
    private var counter = 0
    lateinit var soundManager: SGSoundPool

    /**
     * Shows the payout error, turns off both bet buttons and both plus buttons, and dims the bet
     * buttons to 0.5 in the start constraint set. handlePlaceBetState reapplies it after a
     * failure, because resetBetControls turns the buttons back on.
     */
    fun showPayoutError() {
        binding?.payoutError?.visibility = View.VISIBLE
        binding?.placeBetBtn?.isEnabled = false
        binding?.autoBetBtn?.isEnabled = false
        binding?.bgPlusAmt?.isEnabled = false
        binding?.tvPlusAmt?.isEnabled = false
        binding?.bgPlusMulti?.isEnabled = false
        binding?.tvPlusMulti?.isEnabled = false

        // Show the disabled button state
        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)
            ?.let { constraintSet ->
                constraintSet.setAlpha(R.id.place_bet_btn, 0.5f)
                constraintSet.applyTo(binding?.placeBetMotionLayout)
            }

        binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)
            ?.let { constraintSet ->
                constraintSet.setAlpha(R.id.auto_bet_btn, 0.5f)
                constraintSet.applyTo(binding?.placeBetMotionLayout)
            }

    }

    // Flags a low balance (below twice the minimum bet) in the header and menu
    private fun updateHeaderCircle() {
        // With minBet 2, a balance of 3.5 is below 4, so the menu's red add button and the header
        // circle show.
        if ((balance ?: 0.0) < minBet * 2) {
            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
            binding?.header?.binding?.circle?.visibility = View.VISIBLE
        } else {
            binding?.header?.binding?.circle?.visibility = View.GONE
            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
        }
    }

    /**
     * Acts only with an access token. It reattaches the sound manager. If the app language differs
     * from the stored code, it updates the code, deletes the CMS files and fetches the listed
     * pages, whose answer restarts the load chain in handleCmsState; otherwise it goes straight to
     * the availability check.
     */
    override fun onAccountChanged(session: UserSession?) {
        if (!session?.accessToken.isNullOrEmpty()) {
            soundViewModel.setSoundManager(soundManager)
            if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance()
                    .languageCode
            ) {
                VelraVioManager.setCurrentLanguageCode(
                    VelraVioManager.getInstance().languageCode
                )
                deleteAllFiles()
                activity?.let { it1 ->
                    cmsViewModel.getCMSPages(
                        it1,
                        arrayListOf(
                            getString(R.string.cms_game_name_rush),
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_input_dialog",
                            "sg_dravenor",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common",
                        )
                    )
                }
            } else {
                rushViewModel.gameAvailableStatus()
            }
            (activity as GameMainActivity).shouldPlayBgMusic(true)
        }
    }

    /**
     * Shows a game-not-available dialog, but only while the activity is neither finishing nor
     * destroyed. Its exit logs as not logged in, finishes the activity and sends a back press.
     * Background music is turned off.
     */
    override fun onAccountEvent(event: LoginDialogEvent) {
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            context?.let { ctx ->
                val loginDialog = LoginDialog(ctx, "Spin da' Bottle")
                loginDialog.setError(
                    getString(R.string.game_not_available),
                    getString(R.string.label_dialog_exit),
                    {
                        onExitCall(false, "error_alert", "Exit")
                        activity?.let {
                            if (it is ComponentActivity) {
                                it.onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    },
                    {},
                    ContextCompat.getColor(ctx, R.color.try_again_color),
                ).fullDialog()
                (activity as GameMainActivity).shouldPlayBgMusic(false)
            }
        }
    }

    /**
     * Inflates the data-binding layout and keeps the binding for the whole class.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.sg_fragment_rush, container, false)
        return binding?.root
    }

    /**
     * Stops the view animations and loaders, cancels the two endless background animators, clears
     * RushErrorHandler's dialog, clears the ViewModel store and unregisters the account listener
     * before super.
     */
    override fun onDestroy() {
        binding?.backgroundImage1?.clearAnimation()
        binding?.backgroundImage2?.clearAnimation()
        binding?.backgroundImage3?.clearAnimation()
        binding?.backgroundImage4?.clearAnimation()
        binding?.carFrame?.clearAnimation()
        binding?.carMotionLayout?.clearAnimation()
        binding?.tvHouseCoefficient?.clearAnimation()
        binding?.motionFireLayout?.clearAnimation()
        binding?.loaderCoeff?.stopAnimation()
        binding?.tvWinChanceLoader?.stopAnimation()
        binding?.loaderAmt?.stopAnimation()
        binding?.loaderRedBtn?.stopAnimation()
        binding?.loaderPlaceBet?.stopAnimation()
        backgroundAnimator?.cancel()
        backgroundAnimator2?.cancel()

        RushErrorHandler.clearErrorDialog()
        // This store holds the fragment-scoped ViewModels; cmsViewModel comes from the activity's
        // store and is not cleared here.
        viewModelStore.clear()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        super.onDestroy()
    }

    /**
     * Sets isAutoCashOut when the screen comes back; onStop clears it.
     */
    override fun onResume() {
        super.onResume()
        isAutoCashOut = true
        if (!isActive) {
            Analytics.sendEvents("GameForeground", gameDetails?.name)
        }
    }

    /**
     * Leaving the screen stops all sounds. Any auto-bet run ends, and the bet area returns to its
     * manual layout.
     */
    override fun onStop() {
        Analytics.sendEvents("GameBackground", gameDetails?.name)
        isAutoCashOut = false
        soundViewModel.stopAllSounds()

        super.onStop()
        if (autoBetActive) {
            autoBetActive = false
            resetRoundsPlayed()
            binding?.placeBetMotionLayout?.transitionToStart()
            binding?.loaderRedBtn?.visibility = View.INVISIBLE
            binding?.tvStopBet?.visibility = View.VISIBLE
            binding?.tvRoundsPlayed?.visibility = View.VISIBLE
            binding?.roundsPlayedCount?.visibility = View.VISIBLE
        }
    }
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Order matters here. Preferences and errorDialog are set first because the click listeners
     * and observers registered at the end read them, and the sounds are built before any playSound
     * can run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            context?.let { context ->
                errorDialog = ErrorDialog(activity, soundViewModel, "Rush")
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                preferences = sharedPreferences
                preferencesEditor = sharedPreferences?.edit()
                CMSUpdate.gameName = getString(R.string.cms_game_name_rush)
                activity.window?.let { window ->
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(context, R.color.sb_black_100)
                }
                VelraVioManager.getInstance().addAccountUpdatedListener(this)
                loadingState.postValue(false)
                binding?.loaderCoeff?.startAnimation()
                binding?.tvWinChanceLoader?.startAnimation()
                binding?.loaderAmt?.startAnimation()
                binding?.loaderRedBtn?.startAnimation()
                binding?.loaderPlaceBet?.startAnimation()
            }
        }

        isActive = true
        // Sound creation
        try {
            context?.let { context ->
                val params = hashMapOf<String, SGSoundPool.SoundFile>()
                // Each game sound is keyed by SoundFileName and stored with its path after
                // "Rush/". Common sounds use the part after "common/".
                gameDetails?.gameSounds?.forEach {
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
        // Click listeners come first, then observers, which can start the load chain, then the
        // endless background and the car entry.
        setupClickListeners()
        observeViewModels()
        startBackgroundAnimation()
        animateCarEntry()
    }
    /**
     * The car scales from 0 to 0.87 over 300 ms; animateCarFrame then eases it to 0.77 and starts
     * the shake.
     */
    fun animateCarEntry() {

        context?.let { ctx ->
            binding?.carFrame?.apply {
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
        // kept in fields so that onDestroy can cancel them.
        backgroundAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 3000
            addUpdateListener {
                updateBackgroundTranslation(this@RushFragment, it)
            }
            start()
        }
        backgroundAnimator2 = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 3000
            addUpdateListener {
                updateBackgroundTranslation2(this@RushFragment, it)
            }
            start()
        }

    }

    /**
     * Hides the fire layout and cancels the looping scale animator that toggleFireAnimation
     * started.
     */
    fun hideFireAnimation() {
        binding?.motionFireLayout?.visibility = View.INVISIBLE
        fireAnimator?.cancel()
    }




    /**
     * Only during auto bet: shows the stop text and round count and hides both loaders.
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

    /**
     * Sets the stake to the rounded max bet; the amount watcher then updates the buttons.
     */
    private fun onMaxBetClicked(view: View) {
        binding?.tvAmt?.let { it.text = Utility.round(maxBetAmount) }
        Analytics.sendEvents("MaxBetAmountClicked", gameDetails?.name,maxBetAmount.toString())
    }

    /**
     * Sets the multiplier to the rounded max; the coefficient watcher then updates the buttons and
     * win chance.
     */
    private fun onMaxTargetClicked(view: View) {
        binding?.tvMulti?.let { it.text = Utility.round(maxMultiplier) + "X" }
        Analytics.sendEvents("MaxTargetCoefficientClicked", gameDetails?.name,maxMultiplier.toString())
    }

    /**
     * Sets the multiplier to the rounded minimum; the coefficient watcher then updates the buttons
     * and win chance.
     */
    private fun onMinTargetClicked(view: View) {
        binding?.tvMulti?.let { it.text = Utility.round(minMultiplier) + "X" }
        Analytics.sendEvents("MinTargetCoefficientClicked", gameDetails?.name,minMultiplier.toString())
    }

    /**
     * Steps the stake up. An exact match shows the entry keyed one above the last key holding the
     * value, rounded.
     */
    private fun onAddBetClicked(view: View) {
        try {
            val tvAmt = binding?.tvAmt?.text.toString()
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
                // This picks the smallest amount above the current one. For example, with
                // {0:1.0, 1:5.0, 2:10.0} and 3.0 shown, it picks 5.0.
                val nextValue = result.values.minOrNull()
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
     * Pulses the round counter from scale 1 to 1.5 over 500 ms, then back over 500 ms. The counter
     * text is set when the pulse starts and only while auto bet runs; otherwise the counter hides.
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
    var selectedIndex = 0
    var stepCount = 0
    var isLocked = false
    var isShowing = false


    /**
     * Handles the bet result. SUCCESS starts the round animation, and the chain then runs
     * animateCoefficients, a wallet refresh, onWalletInfoState and resetCarAndCoeff, which places
     * the next auto bet. FAILED restores the controls and shows a dialog whose retry re-sends the
     * bet.
     */
    private fun handlePlaceBetState(state: LoadingState<HTTPResponse<RushPlaceBetResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                //stop the sounds
                soundViewModel.stopAllSounds()

                playSound(getString(R.string.sg_rush_car_pass_away))
                //car functionality
                binding?.carMotionLayout?.transitionToEnd()

                // The house coefficient animation ends by refreshing the wallet, which starts the
                // next step of the round.
                animateCoefficients(state.data?.data)
                // Runs the payout in its own coroutine
                lifecycleScope.launch(block = PayoutCoroutine(state.data?.data, this@RushFragment))

                // The round is settled, so the next RUNNING state shows no loader unless a new
                // one-tap bet sets the flag again.
                betInProgress = false

                if (autoBetActive) {
                    // A success that takes roundsPlayed from 99 to 100 stops auto bet after a 1200
                    // ms delay. A balance below the stake also stops it: balance 5 with stake 10
                    // clears autoBetActive, so no next bet goes out.
                    if (++roundsPlayed <= 99){
                        val betAmount = rushViewModel.betAmount?.toDouble() ?: 0.0
                        if ((balance ?: 0.0) < betAmount) {
                            autoBetActive = false
                            resetRoundsPlayed()
                        }
                        else {
                            animateRoundsPlayed(roundsPlayed)
                            AutoBetLiveData.autoBetLiveData.setValue(state.data?.data)
                            AutoBetLiveData.autoBetCountLiveData.setValue(roundsPlayed.toString())
                            // updateBetViews keeps the controls off between auto rounds.
                            updateBetViews()
                        }

                    } else {
                        autoBetActive = false
                        lifecycleScope.launch {
                            delay(1200)
                            resetRoundsPlayed()
                        }
                        animateRoundsPlayed(roundsPlayed)
                        AutoBetLiveData.autoBetLiveData.setValue(state.data?.data)
                        AutoBetLiveData.autoBetCountLiveData.setValue(roundsPlayed.toString())
                    }

                    Analytics.sendEvents(
                        "BetPlaced",
                        gameDetails?.name,
                        "On",
                        "Auto",
                        roundsPlayed.toString()
                    )

                } else {
                    // After a manual bet that used a gift, the gift list is fetched again.
                    val giftAmount = state.data?.data?.giftAmount ?: 0.0
                    if (giftAmount > 0) {
                        rushViewModel.getPromotionalGifts()
                    }
                }
                // Gift values are cleared after each success here and each failure below.
                rushViewModel.setGiftValues(null, null)
            }

            Status.FAILED -> {
                resetBetControls()
                hideFireAnimation()

                // resetBetControls has just turned the bet buttons on. If the payout error is
                // showing, showPayoutError turns them off again.
                if (binding?.payoutError?.visibility == View.VISIBLE) {
                    showPayoutError()
                }

                rushViewModel.setGiftValues(null, null)

                // Shows the error dialog with exit, retry and dismiss actions
                this.activity?.let { activity ->
                    context?.let { ctx ->
                        RushErrorHandler.showErrorDialog(
                            activity,
                            soundViewModel,
                            "Rush", state.error,
                            exitCall =  {
                                onExitCall(true, "error_alert", "Exit")
                            },
                            tryAgainCall = {
                                val selectedCurrency = walletInfo?.currency
                                val betAmount = binding?.tvAmt?.text?.toString()
                                val betPayout = binding?.tvMulti?.text?.toString()?.let {
                                    // Retry reads the stake and multiplier currently shown, not
                                    // the values of the failed bet.
                                    it.substring(0,binding?.tvMulti?.text.toString().length - 1)
                                }
                                // Set the betAmount of this instance
                                rushViewModel.setBetAmountValue(betAmount)
                                if(!selectedCurrency.isNullOrEmpty() && !betAmount.isNullOrEmpty() && betPayout != null && !betPayout.isNullOrEmpty()) {
                                    toggleFireAnimation(true)
                                    rushViewModel.placeBet(selectedCurrency, rushViewModel.betAmount ?: "",
                                        betPayout ?: "", rushViewModel.giftId, rushViewModel.giftAmount)
                                }
                            },
                            crossCallback = {
                                if (binding?.autoBetRedBtn?.visibility == View.VISIBLE && !isRemoving) {
                                    // Closing the dialog stops auto bet only while the red button
                                    // shows and the fragment isn't being removed.
                                    autoBetActive = false
                                    hideAutoRedButton()
                                }
                                if (!isRemoving) {
                                    resetBetControls()
                                }
                            },
                            restartCall = {
                                rushViewModel.updateWallet()
                                if (binding?.autoBetRedBtn?.visibility == View.VISIBLE && !isRemoving) {
                                    // Restart refreshes the wallet. With the red button showing it
                                    // stops auto bet with an error toast, and it resets the
                                    // controls unless the fragment is being removed.
                                    autoBetActive = false
                                    showErrorToast(CMSUpdate.findValue(getString(R.string.err_something_wrong_cms), getString(R.string.sg_rush_something_went_wrong)))
                                    hideAutoRedButton()
                                }
                                if (!isRemoving) {
                                    resetBetControls()
                                }

                            })
                    }
                }
            }

            // While the bet request runs, every input is disabled and dimmed.
            Status.RUNNING -> {
                val loader = betInProgress

                binding?.layoutMultiplier?.apply {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.apply {
                            isEnabled = false
                        }
                    }
                    isEnabled = false
                }

                binding?.layoutAmount?.apply {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.apply {
                            isEnabled = false
                        }
                    }
                    isEnabled = false
                }

                binding?.tvWinChanceText?.isEnabled = false
                binding?.placeBetBtn?.isEnabled = false
                binding?.autoBetBtn?.isEnabled = false
                binding?.tvAmt?.alpha = 0.5f
                binding?.tvMulti?.alpha = 0.5f
                binding?.tvWinChanceText?.alpha = 0.5f

                // The loader shows only for a one-tap manual bet, through betInProgress.
                if (loader) {
                    binding?.loaderPlaceBet?.visibility = View.VISIBLE
                } else {
                    binding?.loaderPlaceBet?.visibility = View.INVISIBLE
                }

                binding?.placeBetMotionLayout?.let { motionLayout ->
                    motionLayout.getConstraintSet(R.id.start)?.let { constraintSet ->
                        constraintSet.setAlpha(R.id.place_bet_btn, 0.5f)
                        constraintSet.applyTo(binding?.placeBetMotionLayout)
                    }
                }

                binding?.placeBetMotionLayout?.let { motionLayout ->
                    motionLayout.getConstraintSet(R.id.start)?.let { constraintSet ->
                        constraintSet.setAlpha(R.id.auto_bet_btn, 0.5f)
                        constraintSet.applyTo(binding?.placeBetMotionLayout)
                    }
                }

                if (autoBetActive) {
                    binding?.placeBetMotionLayout?.transitionToEnd()
                    // The stop button shows over the bet buttons while auto bet runs (the motion layout has no scene to show it).
                    binding?.autoBetRedBtn?.visibility = View.VISIBLE
                } else {
                    // A manual bet blanks the button text; resetBetControls writes it back.
                    binding?.placeBetBtn?.text = ""
                }
            }

            else -> {}
        }
    }


    /**
     * Handles the wallet refresh that restartCall requests. After 1200 ms it compares balances,
     * pulses the header on any change and stores the new balance and add-money state. Unlike
     * onWalletInfoState, it doesn't reset the car.
     */
    private fun handleWalletInfo(state: LoadingState<HTTPResponse<WalletInfoResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                binding?.header?.getBinding()?.spinKitLoader?.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    delay(1200L)
                    // Difference between the previously known balance and the refreshed one
                    var balanceDifference = 0.0
                    balance?.let { previous ->
                        state.data?.data?.balance?.let {
                            // For example, a previous balance of 100 and a new one of 80 give 20;
                            // both signs play the same header animation.
                            balanceDifference = previous - it.toDouble()
                        }
                    }
                    if (balanceDifference < 0.0) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding?.header?.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_toast)
                            )
                        }
                    } else if (balanceDifference > 0.0) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding?.header?.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_toast)
                            )
                        }
                    }
                    updateBalance(state.data?.data)
                    updateAddMoneyVisibility(detailResponse)
                    updateHeaderCircle()
                }
            }
            Status.RUNNING -> {
                binding?.header?.getBinding()?.spinKitLoader?.visibility = View.VISIBLE
            }
            Status.FAILED -> {
                binding?.header?.getBinding()?.spinKitLoader?.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun handleChatRooms(state: LoadingState<HTTPResponse<List<ChatRoomResponse>>>) {
        when (state.status) {
            Status.SUCCESS -> {
                chatRooms = state.data?.data
                // Chat is available only when the first room has an id
                chatAvailable = chatRooms?.isEmpty() != true &&
                    !chatRooms?.get(0)?.chatRoomId.isNullOrEmpty()
                updateChatVisibility()
                // Once rooms load, any fragment tagged Chat in the parent manager is removed.
                val fragmentManager = parentFragmentManager
                fragmentManager.findFragmentByTag("Chat")?.let {
                    fragmentManager.beginTransaction().remove(it).commit()
                }
            }
            // While loading and after a failure, the chat icon stays hidden.
            Status.RUNNING, Status.FAILED -> {
                chatAvailable = false
                updateChatVisibility()
            }
            else -> {}
        }
    }

    /**
     * Every caller passes the stake first and the multiplier second. With stake 10, maxMultiplier
     * 10000 and maxPayout 1000000, 10 × 10000 = 100000 is within the cap, so the max-multiplier
     * button is on while the multiplier is below 10000.
     */
    private fun updateMaxMultiplierButtons(maxMultiplier: Double, currentMultiplier: Double) {
        val isEnabled = when {
            maxMultiplier * this.maxMultiplier > maxPayout -> false
            currentMultiplier < this.maxMultiplier -> true
            else -> false
        }
        binding?.bgMaxMulti?.isEnabled = isEnabled
        binding?.tvMaxMulti?.isEnabled = isEnabled
    }

    /**
     * Only a success replaces the chart; loading and failure leave it as it was.
     */
    private fun handleListResponse(state: LoadingState<HTTPResponse<List<RushCoeffListResponse>>>) {
        when (state.status) {
            Status.SUCCESS -> {
                state.data?.data?.let { setCoeffList(it) }
            }
            else -> {}
        }
    }

    /**
     * Sorts the gift list by currency and stores it for the bet confirmation dialog. While
     * autoBetOn is set, available gifts show a toast and turn one-tap off; with no gifts, the
     * one-tap offer may show. Both paths clear autoBetOn.
     */
    private fun handlePromotionGifts(state: LoadingState<HTTPResponse<PromotionGiftsResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                state.data?.data?.let { response ->
                    val list = response.entityList as ArrayList<GiftItem>
                    list.sortWith(Comparator { first, second ->
                        compareValues(first.currency, second.currency)
                    })
                    promotionGifts = PromotionGiftsResponse(entityList = list)
                    if (!promotionGifts?.entityList.isNullOrEmpty() && autoBetOn) {
                        // The toast shows the first gift's currency with Utility.calculatePrice of
                        // the whole list.
                        val totalPrice = Utility.calculatePrice(promotionGifts?.entityList ?: emptyList())
                        promotionGifts?.entityList?.get(0)?.currency?.let { currency ->
                            binding?.giftToastBar?.setToastText(currency, totalPrice)
                        }
                        binding?.giftToastBar?.visibility = View.VISIBLE
                        binding?.giftToastBar?.startAnimation(
                            AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_toast)
                        )
                        // One-tap is switched off and the menu rebuilt so its toggle shows the
                        // change.
                        preferencesEditor?.putBoolean("rush_one_tap", false)
                        preferencesEditor?.apply()
                        setupMenuButtons(userValidate?.nickName ?: "", userValidate?.avatarUrl ?: "")
                        // Hide the gift toast after it has been shown for a while
                        lifecycleScope.launch {
                            delay(1800L)
                            if (activity != null) {
                                binding?.giftToastBar?.visibility = View.GONE
                            }
                            autoBetOn = false
                        }
                    } else {
                        // The offer needs retryCount 0, a fragment not being removed, rush_one_tap
                        // off and LaunchRateAlgo.isOneTapBet returning true for the display name.
                        // Any exception there counts as false.
                        if (retryCount == 0 && !isRemoving && autoBetOn) {
                            val isOneTapBet = try {
                                gameDetails?.displayName?.let {
                                    LaunchRateAlgo().isOneTapBet(100, it, this)
                                } ?: false
                            } catch (e: Exception) {
                                false
                            }
                            if (preferences?.getBoolean("rush_one_tap", false) == false && isOneTapBet) {
                                context?.getString(R.string.one_tap_choice_label)?.let { label ->
                                    context?.let { context ->
                                        val fragmentManager = activity?.supportFragmentManager
                                        val dialog = SGConfirmDialogFragment.newInstance(
                                            null,
                                            "Rush",
                                            "one tap bet",
                                            null,
                                            CMSUpdate.findValue(getString(R.string.otb_dialog_msg_cms), label, null),
                                            "",
                                            CMSUpdate.findValue(
                                                getString(R.string.yes_btn_cms),
                                                getString(R.string.yes_bet),
                                                null
                                            ),
                                            CMSUpdate.findValue(
                                                getString(R.string.no_btn_cms),
                                                getString(R.string.no_bet),
                                                null
                                            ),
                                            {
                                                // Yes writes rush_one_tap true; No does nothing.
                                                preferencesEditor?.putBoolean("rush_one_tap", true)
                                                preferencesEditor?.apply()
                                            },
                                            {},
                                            ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_left_button
                                            ),
                                            ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_right_button
                                            )
                                        )
                                        val current = activity?.supportFragmentManager
                                            ?.findFragmentById(R.id.flContent)
                                        // Show the dialog only if no confirm dialog is already on screen
                                        if (current !is SGConfirmDialogFragment &&
                                            confirmDialog2?.isVisible != true
                                        ) {
                                            fragmentManager?.beginTransaction()
                                                ?.replace(R.id.flContent, dialog)
                                                ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                                ?.commit()
                                        }
                                    }
                                }
                            }
                        }
                        autoBetOn = false
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Keeps the exit list only when the answer has items, so an empty or failed answer leaves the
     * previous list for exitGameDialog.
     */
    private fun onExitGamesLoaded(state: LoadingState<HTTPResponse<List<GameDetails>>>) {
        state.apply {
            when (status) {
                Status.SUCCESS -> {
                    if((data?.data?.size ?: 0) > 0)
                        gameDetailsList = data?.data
                }
                else -> {}
            }
        }
    }

    /**
     * Handles the wallet answer after each round, from getUpdatedWalletInfo. After 1200 ms it
     * animates the change, stores the new balance, updates add-money and the header circle, then
     * calls resetCarAndCoeff, which places the next auto bet.
     */
    private fun onWalletInfoState(state: LoadingState<HTTPResponse<WalletInfoResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                binding?.header?.binding?.spinKitLoader?.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    delay(1200)
                    // Difference between the balance shown so far and the new one
                    var diff = 0.0
                    balance?.apply {
                        state.data?.data?.balance?.let { diff = this - it }
                    }
                    // A balance going from 100 to 150 gives diff −50, so walletDecreaseSync floats
                    // 50 up with a plus sign. Going from 100 to 90 gives 10, which floats down
                    // with a minus sign.
                    if (diff < 0) {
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
            // A failure shows the spinner. A 403 sends the user to the ElneTia login; other codes
            // show the error dialog with an exit and an empty try-again.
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
                                    exitCall = {
                                        onExitCall(true, "error_alert", "Exit")
                                    },
                                    tryAgainCall = {}
                                )
                            } else {
                                RushErrorHandler.showErrorDialog(
                                    fragmentActivity,
                                    soundViewModel,
                                    "Rush",
                                    error,
                                    exitCall = {
                                        onExitCall(true, "error_alert", "Exit")
                                    },
                                    tryAgainCall = {}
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

    /**
     * Eases the car from 0.87 down to 0.77 over 300 ms, then starts the shake.
     */
    private fun animateCarFrame(context: Context) {
        binding?.carFrame?.apply {
            animate().scaleX(0.77F).scaleY(0.77F).setDuration(300).withEndAction {
                startCarShake(context) } }
    }

    /**
     * Runs when chat returns and when AutoBetLiveData.stopAutoBet emits. loadingState goes back to
     * false, which shows the house coefficient again. During auto bet the red button pops in from
     * scale 0 over 500 ms.
     */
    private fun onAutoBetResult(result: ActivityResult?) {
        loadingState.value = false
        if (autoBetActive) {
            context?.apply {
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

    /**
     * True hides the house coefficient and false shows it; loadingState drives it.
     */
    private fun onHouseCoefficientChanged(isActive: Boolean) {
        binding?.tvHouseCoefficient?.visibility = if (isActive) View.GONE else View.VISIBLE
    }

    /**
     * Sets the stake to the rounded min bet; the amount watcher then turns min and minus off.
     */
    private fun onMinAmountClicked(view: View) {
        binding?.tvAmt?.text = Utility.round(minBet)
        Analytics.sendEvents("MinBetAmountClicked", gameDetails?.name, minBet.toString())
    }

    /**
     * Logs the tap and opens the ElneTia deposit flow.
     */
    private fun onAddMoneyClicked(view:View) {
        Analytics.sendEvents("AddMoneyClicked", gameDetails?.name)
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
    }

    /**
     * The min and minus amount buttons; the amount watcher turns them off at or below minBet.
     */
    private fun setMinAmountButtons(boolean: Boolean) {
        binding?.apply {
            bgMinAmt.isEnabled = boolean
            tvMinAmt.isEnabled = boolean
            bgMinusAmt.isEnabled = boolean
            tvMinusAmt.isEnabled = boolean
        }
    }

    /**
     * The min and minus multiplier buttons; the coefficient watcher turns them off at or below
     * minMultiplier.
     */
    private fun setMinMultiplierButtons(boolean: Boolean) {
        binding?.apply {
            bgMinMulti.isEnabled = boolean
            tvMinMulti.isEnabled = boolean
            bgMinusMulti.isEnabled = boolean
            tvMinusMulti.isEnabled = boolean
        }
    }

    /**
     * The max-amount buttons are off when max bet times the multiplier exceeds maxPayout, or when
     * the stake has reached the max. Max bet 1000 at 50X is 50000, which is above a 10000 cap, so
     * they go off.
     */
    private fun updateMaxButtons(currentMultiplier: Double, amount: Double) {
        val isWithinLimits =
            !(currentMultiplier * maxBetAmount > maxPayout) && amount < maxBetAmount
        binding?.apply {
            bgMaxAmt.isEnabled = isWithinLimits
            tvMaxAmt.isEnabled = isWithinLimits
        }
    }

    /**
     * Needs the details answer; nothing opens before handleDetailLoading has stored it.
     */
    private fun showGameLimitDialog() {
        context?.let { ctx ->
            detailResponse?.let { detailResponse ->
                val gameLimitDialog = SgRushGameLimit(ctx)
                gameLimitDialog.initDialog(detailResponse, {}, walletInfo?.currency?: "").fullDialog().loadHowToPlay()
                gameLimitDialog.setOnDismissListener{onGameLimitDismissed(this, it)}
            }
        }
    }

    /**
     * Loads the how-to-play page from gameDetails, or an empty URL without it, and logs its close.
     */
    private fun showHowToPlayDialog() {
        context?.let { ctx ->
            val rushHowToPlayDialog = SGHowToPlayRush(ctx)
            rushHowToPlayDialog.initDialog(gameDetails?.howToPlayBaseUrl?:"", {}, R.color.redblack_spin_color).fullDialog().loadHowToPlay()
            rushHowToPlayDialog.setOnDismissListener{onHowToPlayDismissed(this, it)}
        }
    }



    /**
     * Each observer is tied to viewLifecycleOwner, and most registrations sit in their own try, so
     * one failing source leaves the others registered. CMS goes to handleCmsState, availability to
     * handleGameAvailabilityState, wallet to handleWalletInfoState, validation to
     * handleUserValidation and details to handleDetailLoading.
     */
    private fun observeViewModels() {
        cmsViewModel.observeCMSData()?.observe(viewLifecycleOwner){
            handleCmsState(this, it) }
        try {
            // A stop-auto-bet signal is handled like a return from chat.
            AutoBetLiveData.stopAutoBet()?.observe(
                viewLifecycleOwner
            ) { _ -> onAutoBetResult(null) }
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
            // The per-round wallet answer goes to onWalletInfoState; the restart refresh below
            // goes to handleWalletInfo.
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
                    handleWalletInfo(
                        state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeChatRoom()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleChatRooms(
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
                        this, state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeIsGameAvailable()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleGameAvailabilityState(
                        this, state
                    )
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                rushViewModel.observeUserValidateLiveData()?.observe(
                    viewLifecycleOwner
                ) { loadingState ->
                    handleUserValidation(
                        this, loadingState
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
                        this, state
                    )
                }
                draveNor?.setObserverRegistered(false)
            } catch (ignore: java.lang.Exception) {
            }
            try {
                rushViewModel.observeCoeffList()?.observe(
                    viewLifecycleOwner
                ) { state ->
                    handleListResponse(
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

    /**
     * Plays the start sounds and runs the fire animation.
     * @param isPerformAnimation - flag to trigger animation on game start.
     */
    fun toggleFireAnimation(isPerformAnimation: Boolean) {
        if (isPerformAnimation) {
            playSound(getString(R.string.sg_rush_rush_place_bet))
            playSound(getString(R.string.sg_rush_car_move_pickup))
            binding?.motionFireLayout?.visibility = View.VISIBLE

            val fireLayout = binding?.motionFireLayout
            // The fire scales from its top edge between half and 1.5 times its height, 90 ms each
            // way, reversing until hideFireAnimation cancels it. Passing false does nothing.
            fireLayout?.pivotY = 0f
            fireAnimator = ObjectAnimator.ofFloat(fireLayout, "scaleY", 0.5f, 1.5f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 90
            }

            fireAnimator?.start()
        }
    }



    // Re-enables the bet controls and keeps multiplier and amount within their allowed ranges
    fun resetBetControls() {
        binding?.apply {

            layoutMultiplier.children.forEach { child ->
                child.isEnabled = true
            }
            layoutMultiplier.isEnabled = true
            layoutAmount.children.forEach { child ->
                child.isEnabled = true
            }
            layoutAmount.isEnabled = true
            // Applies the same clamps as setBetAmountAndCoeff to both fields, so a round starts
            // from a stake and multiplier in range.
            if (tvMulti.text.isNullOrEmpty() || tvMulti.text.toString() == "X") {
                tvMulti.text = Utility.round(minMultiplier) + "X"
            } else if ((tvMulti.text.substring(0, tvMulti.text.length - 1)
                    .toDouble()) >= maxMultiplier
            ) {
                tvMulti.text = Utility.round(maxMultiplier) + "X"
            } else if (tvMulti.text.substring(0, tvMulti.text.length - 1)
                    .toDouble() <= minMultiplier
            ) {
                tvMulti.text = Utility.round(minMultiplier) + "X"
            } else {
                tvMulti.text =
                    Utility.round(tvMulti.text.substring(0, tvMulti.text.length - 1).toDouble()) + "X"
            }

            if (tvAmt.text.isNullOrEmpty()) {
                tvAmt.text = Utility.round(minBet)
            } else if (tvAmt.text.toString().toDouble() >= maxBetAmount) {
                tvAmt.text = Utility.round(maxBetAmount)
            } else if (tvAmt.text.toString().toDouble() <= minBet) {
                tvAmt.text = Utility.round(minBet)
            } else {
                tvAmt.text = Utility.round(tvAmt.text.toString().toDouble())
            }

            tvWinChanceText.isEnabled = true
            placeBetBtn.isEnabled = true
            autoBetBtn.isEnabled = true
            tvAmt.alpha = 1f
            tvMulti.alpha = 1f
            tvWinChanceText.alpha = 1f
            // The bet button label is looked up by the button's tag, falling back to the local
            // string. RUNNING blanked it for a manual bet.
            placeBetBtn.text = CMSUpdate.findValue(
                (placeBetBtn.tag as Any?).toString(),
                getString(R.string.sg_place_bet)
            )
            loaderPlaceBet.visibility = View.INVISIBLE
            placeBetMotionLayout?.also {
                it.getConstraintSet(R.id.start)?.let { constraint ->
                    constraint.setAlpha(R.id.place_bet_btn, 1.0F)
                    constraint.applyTo(binding?.placeBetMotionLayout)
                }
            }
            placeBetMotionLayout?.also {
                it.getConstraintSet(R.id.start)?.let { constraint ->
                    constraint.setAlpha(R.id.auto_bet_btn, 1.0F)
                    constraint.applyTo(binding?.placeBetMotionLayout)
                }
            }

        }
    }

    /**
     * The last step of the load chain. It enables the inputs, requests chat rooms, the coefficient
     * chart, exit games and gifts, stores the limits and builds the step maps.
     */
    private fun handleDetailLoading(state: LoadingState<HTTPResponse<DetailResponseEntity>>) {
        when (state.status) {
            Status.RUNNING -> disableBetControls()
            Status.SUCCESS -> {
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
                binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)?.let {
                    it.setAlpha(R.id.place_bet_btn, 1f)
                    it.applyTo(binding?.placeBetMotionLayout)
                }
                binding?.placeBetMotionLayout?.getConstraintSet(R.id.start)?.let {
                    it.setAlpha(R.id.auto_bet_btn, 1f)
                    it.applyTo(binding?.placeBetMotionLayout)
                }
                updateChatVisibility()
                // Chat rooms and the coefficient chart are requested only when the game has a
                // name.
                if (gameDetails?.name!=null) {
                    rushViewModel.getChatRoom()
                }
                if (gameDetails?.name!=null) {
                    rushViewModel.getCoeffList()
                }
                gameDetails?.let {
                    it.name?.let { it1 ->
                        rushViewModel.getExitGameList(
                            it1
                        )
                    }
                }
                rushViewModel.getPromotionalGifts()
                detailResponse = state.data?.data
                // Each limit falls back to a fixed value when the answer leaves it null.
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
                // The multiplier steps are built around the default multiplier, as the stake steps
                // are built around the default amount.
                coefficientCache = Utility.buildAmountCoeffHashMapRush(
                    minMultiplier, maxMultiplier, currentMultiplier
                )
                multiplierSteps = coefficientCache
                // Set default coeff & amount
                binding?.tvMulti?.text = "${Utility.round(currentMultiplier)}X"
                // The buttons start off at a limit. A default multiplier equal to the minimum
                // turns min and minus off, and one equal to the maximum turns max and plus off;
                // the stake gets the same treatment below.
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
                binding?.tvAmt?.text = Utility.round(defaultAmount)
                if (state.data?.data?.defaultAmount == state.data?.data?.minAmount){
                    setMinAmountButtons(false)
                }
                else{
                    setMinAmountButtons(true)
                }
                if (state.data?.data?.defaultAmount == state.data?.data?.maxAmount){
                    setControlsEnabled(false)
                }
                else{
                    setControlsEnabled(true)
                }
                // The RTP is copied into a local before the IO coroutine starts, so the winning
                // chances (read by the win-chance text, below 1000X) are worked out for it as it
                // stands at this point.
                val rtp: Double? = desiredRtp
                CoroutineScope(Dispatchers.IO).launch {
                    // With maxMultiplier 10000, the table stops at 1000, which is about 99,900
                    // entries in 0.01 steps.
                    winningChances = getWinningProbabilityMap(rtp ?: 1.0, minOf(maxMultiplier, 1000.0))
                }
                updateAddMoneyVisibility(state.data?.data)
                updateHeaderCircle()
                // The watchers are attached after the default texts are written, so those writes
                // don't run them; the max buttons are set directly below instead.
                binding?.tvAmt?.addTextChangedListener(amountTextWatcher)
                binding?.tvMulti?.addTextChangedListener(coeffTextWatcher)
                // Update Max Buttons
                val currentCoeffValue = binding?.tvMulti?.text.toString().substring(0, binding?.tvMulti?.text.toString().length - 1).toDouble()
                val currentAmount = binding?.tvAmt?.text.toString().toDouble()
                updateMaxMultiplierButtons(currentAmount, currentCoeffValue)
                updateMaxButtons(currentCoeffValue, currentAmount)
                binding?.keypad?.setFontSizeCms()
                val stopAutobetTxt = CMSUpdate.findValue(binding?.tvStopBet?.tag.toString(), binding?.tvStopBet?.text.toString())
                // Long CMS labels get smaller text. A stop text over 20 characters goes to 12sp
                // and one over 15 to 13sp; an auto label over 7 characters goes to 11sp.
                if(stopAutobetTxt.length > 20){
                    binding?.tvStopBet?.textSize = 12f
                } else if(stopAutobetTxt.length > 15){
                    binding?.tvStopBet?.textSize = 13f
                }
                val autobetTxt = CMSUpdate.findValue(binding?.tvAutoBtn?.tag.toString(), binding?.tvAutoBtn?.text.toString())
                if (autobetTxt.length > 7) {
                    binding?.tvAutoBtn?.textSize = 11f
                }
            }
            // A failure keeps the controls off and shows a dialog whose only action here is exit.
            Status.FAILED -> {
                disableBetControls()
                activity?.let { activity ->
                    context?.let { context ->
                        RushErrorHandler.showErrorDialog(
                            activity,
                            soundViewModel,
                            "Rush",
                            state.error,
                            {
                                onExitCall(true, "error_alert", "Exit")
                            }
                        )
                    }
                }
            }
            else -> {}
        }
    }



    /**
     * True stops auto bet and resets the round counter; other values do nothing.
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

    /**
     * Counts the house coefficient up from 1.0 to the result over 1500 ms. At the end the text
     * turns red when it stays below the user's target and green otherwise, so a house of 2.00
     * against a 2.00 target counts as a win.
     */
    fun animateCoefficients(response: RushPlaceBetResponse?) {
        val houseCoeff = response?.houseCoefficient ?: 0.0.toDouble()
        val userCoeff = response?.userCoefficient ?: 0.0.toDouble()
        val animator = ValueAnimator.ofFloat(1.0f, houseCoeff.toFloat()).apply {
            addUpdateListener { setAnimatedCoefficientText(this@RushFragment, this, it) }
            duration = 1500
        }
        animator.start()
        // The listener is added after start(), which still catches the end of this run.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                context?.let { ctx ->
                    binding?.let {
                        it.tvHouseCoefficient.apply {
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
                // A win shows the toast for 2000 ms, but only while loadingState is false, that
                // is, while chat is not open.
                if (houseCoeff >= userCoeff) {
                    if (loadingState.value == false) {
                        showVictoryToast(2000, response)
                    }
                }
                // The round joins the coefficient chart, which keeps its nine newest.
                (binding?.coeffList?.adapter as? CoffListAdapter)?.apply { addItem(RushCoeffListResponse(houseCoeff, houseCoeff >= userCoeff)); removeLastItem() }
                // This wallet refresh drives onWalletInfoState, which resets the car and can place
                // the next auto bet.
                rushViewModel.getUpdatedWalletInfo()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Builds a new history dialog each time. Its page requests go to draveNorViewModel as
     * VIEW_MORE or ARCHIVE_MORE, and the answers come back through handleDraveNorState. Dismissal
     * logs and clears its items.
     */
    fun showDraveNor() {
        activity?.let {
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
        // The chat icon is shown only while a chat room is available.
        binding?.header?.binding?.chat?.visibility = if (chatAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Zeroes the counter, hides the count and stop texts, shows the red loader and hides the bet
     * loader, then logs StopAutoBet.
     */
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
     * Keeps the first nine rounds of the answer.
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
            // The touch listener consumes every touch, so the chart only displays.
            setOnTouchListener(::ignoreTouch)
            setAdapter(adapter)
            // The vertical layout is reversed, so position 0 sits at the bottom;
            // scrollToPosition(0) keeps it in view.
            layoutManager = LinearLayoutManager(this@RushFragment.context, RecyclerView.VERTICAL, true)
        }
        binding?.coeffList?.scrollToPosition(0)
    }

    /**
     * The menu button works only once a wallet answer has arrived.
     */
    fun setNavigationEnabled(isEnabled : Boolean){
        binding?.header?.binding?.navigation?.isEnabled = isEnabled
    }

    /**
     * Shows the error through RushErrorHandler on the fragment's activity.
     * Nothing is shown when the fragment is detached.
     */
    fun showErrorDialog(context: Context, error: ResultWrapper.GenericError?) {
         activity?.let {
             RushErrorHandler.showErrorDialog(
                 it,
                 soundViewModel,
                 "Rush",
                 error,
                 { onExitCall(true, "error_alert", "Exit") },
             )
         }
    }

    /**
     * The loading state for the bet area. Inputs go off, both values are replaced by loaders, the
     * bet buttons go off and dim, and the chat and menu icons hide. A successful
     * handleDetailLoading undoes it.
     */
    fun disableBetControls() {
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

    /**
     * The max and plus multiplier buttons together; the coefficient watcher turns them off at or
     * above maxMultiplier.
     */
    fun setMultiplierEnabled(isEnabled: Boolean) {

        binding?.bgMaxMulti?.isEnabled = isEnabled
        binding?.tvMaxMulti?.isEnabled = isEnabled
        binding?.bgPlusMulti?.isEnabled = isEnabled
        binding?.tvPlusMulti?.isEnabled = isEnabled
    }

    /**
     * The max and plus amount buttons together; the amount watcher turns them off at or above
     * maxBetAmount.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding?.bgMaxAmt?.isEnabled = enabled
        binding?.tvMaxAmt?.isEnabled = enabled

        binding?.bgPlusAmt?.isEnabled = enabled
        binding?.tvPlusAmt?.isEnabled = enabled
    }

    // Moves the two stacked background images together; the second one stays one image height above the first.
    private fun updateBackgroundTranslation2(fragment: RushFragment,valueAnimator: ValueAnimator){
        var translation= valueAnimator.animatedValue as Float
        var maxHeight = fragment.binding?.backgroundImage3?.height?.toFloat()?:0f
        // With height 800 and value 0.25, image 3 sits at 200 and image 4 at −600.
        var yAxis =(translation*maxHeight)
        val yAxis2 =(yAxis-maxHeight)
        fragment.binding?.backgroundImage3?.translationY = yAxis
        fragment.binding?.backgroundImage4?.translationY = yAxis2
    }

    /**
     * Writes the balance and currency to the header and stores the balance; a null answer shows
     * and stores 0.
     */
    private fun updateBalance(walletResponse: WalletInfoResponse?) {
        binding?.header?.binding?.amount?.visibility = View.VISIBLE
        binding?.header?.binding?.currencyCode?.visibility = View.VISIBLE
        binding?.header?.setAmount(
            (walletResponse?.balance ?: 0.0).toString(),
            walletResponse?.currency.orEmpty()
        )
        balance = walletResponse?.balance ?: 0.0
    }

    /**
     * Logs the close of the history dialog and clears its rows.
     */
    private fun onDraveNorDismissed(fragment: RushFragment, dialogInterface: DialogInterface?) {
        Analytics.sendEvents(
            "PopupAction",
            fragment.gameDetails?.name,
            "Logged in",
            "Bet History",
            "Close"
        )
        fragment.draveNor?.clearItems()
    }
    private var isLoaded = false
    private var betAmount = 0.0
    private var winAmount = 0.0
    private var currency = ""

    /**
     * Rebuilds the side menu on each call, reading the current music, sound and one-tap
     * preferences for the toggles. Callers pass the user's nick name and avatar URL as the two
     * text arguments.
     */
    fun setupMenuButtons(addMoney: String, availableBalanceText: String) {
        val buttons = listOf(
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.music_cms), getString(R.string.music_menu), null),
                R.drawable.music,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                preferences?.getBoolean("rush_music", true),
                R.color.sg_rush_toggle_on_color,
                R.color.sg_rush_toggle_off_color,
                {
                    Analytics.sendEvents(
                        "MusicClicked",
                        gameDetails?.name,
                        if (it) "On" else "Off"
                    )
                    // Music off writes rush_music false and stops the music through the activity;
                    // on writes true and starts it.
                    val activity = activity as GameMainActivity
                    if (!it) {
                        preferencesEditor?.putBoolean("rush_music", false)
                        preferencesEditor?.apply()
                        activity.playOrStopRushMusic("Rush/", getString(R.string.rush_name), "rush_sound", "rush_music", SGSoundPool.SoundFileCategory.RUSH, false)
                    } else {
                        preferencesEditor?.putBoolean("rush_music", true)
                        preferencesEditor?.apply()
                        activity.playOrStopRushMusic(
                            "Rush/", getString(
                                R.string.rush_name), "rush_sound", "rush_music", SGSoundPool.SoundFileCategory.RUSH, true)
                    }
                }
                ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.sound_cms), getString(R.string.sound_menu), null),
                R.drawable.ic_sound,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                preferences?.getBoolean("rush_sound", true),
                R.color.sg_rush_toggle_on_color,
                R.color.sg_rush_toggle_off_color,
                {
                    Analytics.sendEvents(
                        "SoundClicked",
                        gameDetails?.name,
                        if (it) "On" else "Off"
                    )
                    // The sound toggle writes rush_sound and switches the shared sound manager in
                    // place.
                    preferencesEditor?.putBoolean("rush_sound", it)
                    soundViewModel.mSoundManager.isOn = it
                    preferencesEditor?.apply()
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                }
            ),
            LeftMenuButton(
                1,
                CMSUpdate.findValue(getString(R.string.one_tap_bet_cms),getString(R.string.onetap_bet_menu), null) ,
                R.drawable.ic_one_tap_bet,
                MenuIconSize(R.dimen._15sdp,R.dimen._10sdp),
                {},
                true,
                preferences?.getBoolean("rush_one_tap", false),
                R.color.sg_rush_toggle_on_color,
                R.color.sg_rush_toggle_off_color,
                {
                    Analytics.sendEvents(
                        "OneTapBetClicked",
                        gameDetails?.name,
                        if(it) "On" else "Off")
                    preferencesEditor?.putBoolean("rush_one_tap", it)
                    preferencesEditor?.apply()
                    // Turning one-tap off while auto bet runs stops the run and resets the
                    // counter.
                    if(!it && autoBetActive){autoBetActive = false
                        resetRoundsPlayed()}
                }
            ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.how_to_play_nav_cms),getString(R.string.how_to_play_menu), null),
                R.drawable.ic_how_to_play,
                MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                {
                    Analytics.sendEvents("HTPClicked", gameDetails?.name)
                    // How-to-play, history and limits open only when no confirm dialog sits in
                    // flContent.
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showHowToPlayDialog()
                    }
                },
                false,
                null,
                null,
                null,
                null
            ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.bet_history_cms),getString(R.string.dravenor_menu), null),
                R.drawable.ic_dravenor,
                MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                {
                    Analytics.sendEvents("DraveNorClicked", gameDetails?.name)
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showDraveNor()
                    }
                },
                false,
                null,
                null,
                null,
                null
            ),
            LeftMenuButton(
                0,
                CMSUpdate.findValue(getString(R.string.game_limits_nav_cms),getString(R.string.game_limits), null),
                R.drawable.game_limit,
                MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                {
                    Analytics.sendEvents("GameLimitClicked", gameDetails?.name)
                    if (activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showGameLimitDialog()
                    }
                },
                false,
                null,
                null,
                null,
                null
            )
        )
        // The menu is set up only with an attached activity. Its close action closes the drawer,
        // and add money logs and opens the ElneTia deposit flow.
        activity?.let { activity ->
            binding?.hamburgerMenu?.setup(
                SGHamburgerMenu.SetUpDetails(
                    soundViewModel,
                    R.string.sg_rush,
                    availableBalanceText,
                    addMoney,
                    buttons,
                    {
                        binding?.drawerLayout?.closeDrawer(Gravity.END)
                    },
                    {
                        Analytics.sendEvents(
                            "AddMoneyClicked",
                            gameDetails?.name
                        )
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
                    }
                ),
                activity
            )
        }

        binding?.hamburgerMenu?.setRushImage()

        // Both add-money labels get "+ " before the CMS text found by their tag.
        val btnAddMoney = binding?.hamburgerMenu?.binding?.addMoneyButton
        btnAddMoney?.text = "+ ${
            CMSUpdate.findValue(
                binding?.hamburgerMenu?.binding?.addMoneyButton?.tag.toString(),
                getString(R.string.label_dialog_add_money)
            )
        }"
        binding?.addMoney?.let {
            it.text= "+ ${CMSUpdate.findValue(it.tag.toString(), getString(R.string.label_dialog_add_money))}"
        }
    }

    /**
     * Plays only while the fragment is visible, not hidden and past onViewCreated.
     */
    fun playSound(sound: String) {
        if (isVisible && !isHidden && isActive) {
            soundViewModel.play(sound)
        }
    }

        private fun updateAddMoneyVisibility(entity: DetailResponseEntity?) {
            try {
                val currentBalance = balance ?: 0.0
                val maxAmount = entity?.maxAmount ?: 0.0
                val inputAmount = binding?.tvAmt?.text?.toString()?.toDouble() ?: 0.0
                val isInputExceedingBalance = inputAmount > currentBalance
                val isBalanceLowerThanMaxAmount = currentBalance <= maxAmount
                // With balance 100, max bet 1000 and stake 90, (100 − 90) / 100 = 0.1 < 0.2, so it
                // shows. This variant hides with INVISIBLE where the amount watcher uses GONE.
                val isBalanceLowerThanThreshold = ((currentBalance - inputAmount) / currentBalance) < 0.2
                // Prompt for a deposit when the stake exceeds the balance, or when less than 20% of a balance
                // no higher than the max bet would be left
                if (isInputExceedingBalance || (isBalanceLowerThanMaxAmount && isBalanceLowerThanThreshold)) {
                    binding?.addMoney?.visibility = View.VISIBLE
                } else {
                    binding?.addMoney?.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
            }
        }

        /**
         * With height 800 and value 0.25, image 1 sits at 200 and image 2 at −600. Over each 3 s
         * pass, image 1 moves from 0 to 800 and image 2 from −800 to 0, one height above it.
         */
        private fun updateBackgroundTranslation(fragment: RushFragment, animation: ValueAnimator) {
            val translationValue = animation.animatedValue as Float
            val screenHeight = fragment.binding?.backgroundImage1?.height?.toFloat() ?: 0f
            val translationPosition = translationValue * screenHeight
            fragment.binding?.backgroundImage1?.translationY = translationPosition
            fragment.binding?.backgroundImage2?.translationY = translationPosition - screenHeight
        }

        /**
         * No work on activity pause or resume here.
         */
        override fun onActivityPause() {}

        override fun onActivityResume() {}
}
