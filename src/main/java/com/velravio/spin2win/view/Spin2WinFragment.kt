/*
 * Runs the Spin2Win game screen: a loading sequence, then a betting board, a spinning wheel and a
 * result list, all driven by LiveData from the fragment's view models. Loading is a chain. The CMS
 * call in onViewCreated leads handleLoadingState to load sounds and images, and the progress meter
 * reports 92 and then 100. At 92 game availability is checked, which leads to user validation and
 * then the game-details, game-info and wallet requests, each moving the meter on. The player's
 * stakes live in betList: 36 NUMBER entries plus one per server bet type, checked to total 57.
 * Tile taps, chips, undo and clear edit betList, and gameDetailsResponse.maxBetCount is used as
 * the count of tiles that may still take a first chip. Spin builds a PlaceBetPayload from betList;
 * the place-bet LiveData shows the wheel, feeds it the result, and the wheel's end listener fills
 * the bet list and fetches the wallet again.
 */
package com.velravio.spin2win.view

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.components.Spin2WinRecentWins
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.local.Payouts
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.UserValidateResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.viewmodel.DraveNorViewModel
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.Utility
import com.velravio.sglibrary.R
import com.velravio.spin2win.components.Spin2WinWheel
import com.velravio.spin2win.model.response.Spin2WinIndividualBetResponse
import com.velravio.spin2win.view.adapters.Spin2WinBetListAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.AccountEventListener
import android.content.Context
import androidx.core.content.ContextCompat
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.spin2win.model.response.GameAvailableResponse
import com.velravio.spin2win.util.Spin2WinErrorHandler
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import android.content.DialogInterface
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.spin2win.model.IndividualBetRequest
import com.velravio.spin2win.model.PlaceBetPayload
import androidx.core.view.GravityCompat
import com.velravio.chat.views.ChatActivity
import com.velravio.commons.utils.setSafeOnClickListener
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import app.session.LoginDialogEvent
import app.session.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.constants.LanguageConstant
import com.velravio.commons.remote.token.TokenRefreshStatus
import com.velravio.commons.utils.OnBoardingPreferenceUtils
import com.velravio.commons.views.OnboardingFragmentMain
import com.velravio.spin2win.view.adapters.SgSpin2WinDraveNorAdapter
import android.view.WindowManager
import androidx.preference.PreferenceManager
import com.velravio.spin2win.components.Spin2WinHowToPlay
import kotlin.math.max
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.ViewModelProvider
import com.velravio.commons.utils.ImageLoader
import app.analytics2.TrackingEvent
import android.view.ViewTreeObserver
import java.util.ArrayList
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import android.content.res.Resources
import com.velravio.commons.utils.SGSoundPool
import com.velravio.spin2win.util.Spin2WinConstants
import com.velravio.commons.models.GiftItem
import com.velravio.commons.viewmodels.FbgData
import com.velravio.commons.viewmodels.FbgLiveData
import com.velravio.spin2win.model.local.BetList
import android.view.Gravity
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.spin2win.model.local.RecentWins
import com.velravio.spin2win.model.response.RecentWinsResponse

/**
 * Game screen for Spin2Win. It drives the board, wheel and bet list from the bet-placement state
 * held in the view model.
 * Displays the UI for the Spin2Win game.
 */
class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment,
        app.session.AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    /**
     * Set from the exit-games request only when it returns a non-empty list. exitGameDialog builds
     * its ExitDialogFragment from it, and while it is null the plain exit confirmation is used
     * instead.
     */
    var gameDetailsList: List<GameDetails>? = null
    /**
     * Latest game-info result. Its roundId goes into the place-bet payload and into exitRoom, and
     * its statListByCategory feeds the stats dialog.
     */
    var gameInfo: GameInfoResponse? = null
    /**
     * Bet configuration from the game-details request. Its maxBetCount is changed locally as a
     * counter of tiles that may still receive a first chip: addChip lowers it, and undoing a tile
     * to empty or clearBets raises it again.
     */
    var gameDetailsResponse: GameDetailsResponse? = null
    /**
     * Validated user; the side menu takes the avatar URL and nickname from it.
     */
    var userResponse: UserValidateResponse? = null
    /**
     * Promotion gifts with null entries removed. The place-bet confirmation offers them only when
     * exactly one tile holds a stake.
     */
    var promotionGifts: PromotionGiftsResponse? = null
    /**
     * Last successful place-bet response; the wheel animates from it and updateBetList marks wins
     * and losses from its individual results.
     */
    var placeBetResponse: Spin2WinPlaceBetResponse? = null
    var sixthFlag = false
    var gameDetails: GameDetails? = null
    /**
     * Inflated in onCreateView and read with safe calls throughout, so code that runs while it is
     * null does nothing to the view.
     */
    var binding: FragmentSpin2WinBinding? = null
    /**
     * Created in onViewCreated. Checks written as errorDialog?.isShowing == false are false while
     * it is null, so those error paths open nothing before the view exists.
     */
    var errorDialog: ErrorDialog? = null
    /**
     * Default shared preferences. The game reads the keys spin2win_music, spin2win_sound and
     * spin2win_one_tap here.
     */
    private var preferences: SharedPreferences? = null
    /**
     * A single editor created in onViewCreated and reused; every put on it is followed by apply.
     */
    private var preferencesEditor: SharedPreferences.Editor? = null
    /**
     * The exit confirmation. Its visibility also stops the clear-all and one-tap dialogs from
     * opening on top of it.
     */
    private var confirmDialog: SGConfirmDialogFragment? = null
    /**
     * The place-bet confirmation. The spin button's confirm callback sets it back to null, and the
     * gift callbacks reach it to show the applied gift.
     */
    private var placeBetDialog: SGConfirmDialogFragment? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    /**
     * Bet history dialog opened by showDraveNor; onDraveNorStateChanged pushes pages and loading
     * states into it.
     */
    private var draveNor: DraveNor? = null
    /**
     * Retry counter for the wallet request, shared by the blank-currency path and the failure path
     * in onWalletInfoChanged, which allow three retries each before giving up.
     */
    private var count = 0
    private var firstFlag = false
    private var secondFlag = false
    private var thirdFlag = false
    private var fourthFlag = false
    private var currentBet: LocalGameDetailsEntity? = null
    private var job: Job? = null
    private var fifthFlag = false
    /**
     * Recent-wins dialog. It is kept so onRecentWinsState can fill, stop or dismiss it when the
     * request finishes.
     */
    private var recentWins: Spin2WinRecentWins? = null
    /**
     * Last wallet response. Its balance is compared with the next one to choose the balance
     * animation, and its currency supplies every shown currency symbol and the payload's gameName.
     */
    private var walletInfo: WalletInfoResponse?=null
    /**
     * Chat rooms from the chat-room request; the chat button uses only the first room.
     */
    var chatRooms: List<ChatRoomResponse>?=null

    /**
     * Fragment-scoped view model that holds the game's requests and results. fragmentViewModel
     * resolves to this same instance.
     */
    val spin2WinViewModel: Spin2WinViewModel by viewModels()
    /**
     * Activity-scoped, so the CMS data it holds is shared with the activity's other fragments.
     */
    private val cmsViewModel: CMSViewModel by activityViewModels()
    private val soundViewModel: SoundViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()

    companion object {
        // Sets gameDetails directly as a property on the new instance, not through the fragment's
        // arguments Bundle.
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            return Spin2WinFragment().apply {
                this.gameDetails = gameDetails
            }
        }

        // Observer for the progress meter's value. At 92 it asks for game availability and puts
        // the table, win-bar and wheel images in place. At 100 it closes the meter and, once game
        // info has loaded, starts the background music and the onboarding.
        private fun onProgressBarVisibility(fragment: Spin2WinFragment, ctx: Context, value: Int?) {
            // 92 is also the numerator that progressMeterSetup splits into per-step increments.
            if (value == 92) {
                fragment.fragmentViewModel.gameAvailableStatus()
                CoroutineScope(Dispatchers.Main).launch {
                    // Images are loaded even when the view is gone
                    val tableDrawable = BitmapDrawable(
                        fragment.resources,
                        ImageLoader.loadGenericImage(ctx, "table_webp")
                    )
                    // Images are set on the main thread because they go onto views; ImageLoader
                    // supplies the bitmaps by their resource names.
                    fragment.binding?.tableLayout?.background = tableDrawable
                    fragment.binding?.wheelLayout?.binding?.winAmountNormal?.setImageBitmap(
                        ImageLoader.loadGenericImage(ctx, "red_bar_png")
                    )
                    fragment.binding?.wheelLayout?.binding?.winAmountFbg?.setImageBitmap(
                        ImageLoader.loadGenericImage(ctx, "red_bar_png")
                    )
                    fragment.binding?.wheelLayout?.binding?.wheel?.setImageBitmap(
                        ImageLoader.loadGenericImage(ctx, "wheel_webp")
                    )
                    // The wheel's CMS data is loaded after its bitmap has been set in this same
                    // coroutine.
                    fragment.binding?.wheelLayout?.loadWheelCmsData()
                }
            }
            if (value == 100) {
                CoroutineScope(Dispatchers.Main).launch {
                    // The 150 ms wait lets the full bar show briefly before the meter is hidden.
                    delay(150)
                    fragment.binding?.progressMeterComponent?.visibility = View.GONE
                    fragment.binding?.progressMeterComponent?.stopTimer()
                    // gameInfoLoaded is set only by a successful game-info result, so music and
                    // onboarding wait for it even once the bar is full.
                    if (fragment.gameInfoLoaded) {
                        val isMusicOn: Boolean? =
                            fragment.preferences?.getBoolean("spin2win_music", true)
                        // A null read, possible before preferences are set, counts as music on,
                        // the same as the default true.
                        if (isMusicOn != false) {
                            fragment.binding?.progressMeterComponent?.playSound(
                                fragment.soundViewModel,
                                isMusicOn,
                                ctx.getString(R.string.`bg_music`)
                            )
                        }
                        // Onboarding is skipped while the fragment is being removed, because
                        // showOnboarding commits child-fragment transactions.
                        if (!fragment.isRemoving) {
                            fragment.showOnboarding()
                        }
                    }
                }
            }
        }

        // Handles the user-validation result, the step after game availability. When the user may
        // not play, it ends loading with an error dialog whose exit leaves the room. On success it
        // stores the user and starts the three requests that fill the board, the round and the
        // wallet.
        private fun onUserValidateState(
            fragment: Spin2WinFragment,
            result: LoadingState<HTTPResponse<UserValidateResponse>>
        ) {
            when (result.status) {
                Status.SUCCESS -> {
                    // With no response body the handler returns, so loading stops at this step.
                    val userValidateResponse = result.data?.data ?: return
                    if (userValidateResponse.isAllowedToPlay == false && fragment.errorDialog?.isShowing == false) {
                        val activity = fragment.activity ?: return
                        val context = fragment.context ?: return
                        // The meter is pushed to 100 so the loading screen closes behind the error
                        // dialog.
                        fragment.binding?.progressMeterComponent?.updateProgressBar(100)
                        Spin2WinErrorHandler.showErrorDialog(
                            activity,
                            fragment.soundViewModel,
                            "Spin2Win",
                            ResultWrapper.GenericError(
                                80001,
                                HTTPResponse<Any>(
                                    80001,
                                    fragment.getString(R.string.redblack_err_80001),
                                    null,
                                    null,
                                    null,
                                    null
                                ),
                            ), {
                                fragment.onExitClicked(
                                    true, "error_alert",
                                    "Exit"
                                )
                            },
                            showDailog = {
                                fragment.exitGameDialog(it)
                            }
                        )
                    } else {
                        // An absent user id is stored as an empty string.
                        VelraVioManager.getInstance().setUserId(result.data?.data?.userId ?: "")
                        fragment.userResponse = result.data?.data

                        // Each loading stage that completes moves the meter on by
                        // updateTimeByProgress(2).
                        fragment.binding?.progressMeterComponent?.updateTimeByProgress(2)

                        // These three requests run side by side; their results arrive in
                        // onGameDetailsState, onPlaceBetState and onWalletInfoChanged, in
                        // whichever order the responses come.
                        fragment.fragmentViewModel.getGameDetails()
                        fragment.fragmentViewModel.getGameInfo()
                        fragment.fragmentViewModel.getWalletInfo()
                    }
                }

                Status.RUNNING -> {
                    // While validation runs the board is covered and cleared, so no bet can be
                    // built on stale data.
                    fragment.resetBoards()
                }

                Status.FAILED -> {
                    fragment.resetBoards()
                    val ctx: Context = fragment.context ?: return

                    // A failure also ends loading, so the meter is pushed to 100 before any dialog
                    // or redirect.
                    fragment.binding?.progressMeterComponent?.updateProgressBar(100)
                    if (result.error != null) {
                        // A 403 sends the user to the ElneTia login page instead of opening an
                        // error dialog.
                        if (result.error?.code == 403 || result.error?.code == 403) {
                            // The redirect is made through VelraVioManager with the Login tracking
                            // event.
                            VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                        } else if (fragment.errorDialog?.isShowing == false) {
                            fragment.showGenericError(ctx, result.error)
                        }
                    } else {
                        // A failure with no error object still shows the generic error dialog.
                        fragment.showGenericError(ctx, null)
                    }
                }

                else -> {}
            }
        }

        // Handles the CMS file download, the first loading step. On success it stores the files,
        // configures and loads the game sounds from the saved music and sound toggles, localizes
        // the My Bets label, and starts the image downloads. On failure it still advances the
        // meter and starts the plain image download, so loading can continue.
        private fun handleLoadingState(fragment: Spin2WinFragment, loadingState: LoadingState<List<java.io.File>>) {
            when(loadingState.status) {
                Status.SUCCESS -> {
                    // The files are stored in CMSUpdate first, because the text updates and the
                    // onboarding read CMSUpdate.files.
                    CMSUpdate.setFiles(loadingState.data)
                    fragment.context?.apply {
                        val isSFXOn = fragment.preferences?.getBoolean("spin2win_sound", true)
                        val isBGMOn = fragment.preferences?.getBoolean("spin2win_music", true)
                        fragment.binding?.progressMeterComponent?.setSoundManager("Spin2Win/", fragment.gameDetails?.name ?: "" , isSFXOn, isBGMOn, SGSoundPool.SoundFileCategory.SPIN2WIN, fragment.gameDetails, this )
                        fragment.binding?.progressMeterComponent?.loadSound(fragment.soundViewModel)
                    }
                    CMSUpdate.updateTextView(listOf(fragment.binding?.tvMyBets))
                    fragment.binding?.progressMeterComponent?.updateTimeByProgress(2)
                    // Returning here when detached is what makes the later !! on this value hold.
                    val applicationContext: Context? = fragment.context ?: return
                    fragment.binding?.progressMeterComponent?.imageDownload(applicationContext!!,"spin-to-win")
                    val uRL = fragment.activity ?: return
                    val spin2winProgressBinding = fragment.binding?.progressMeterComponent ?: return
                    val resources:Resources = applicationContext!!.resources
                    // The same spin2win_array is used in progressMeterSetup to size each progress
                    // step, so the image count and the meter steps stay in step.
                    val imageNames:Array<String> = resources.getStringArray(R.array.spin2win_array)
                    val gameName:String = fragment.gameDetails?.name?:""
                    spin2winProgressBinding.imageDownloadGenericBy(uRL,imageNames,gameName,false)
                }
                Status.FAILED -> {
                    fragment.binding?.progressMeterComponent?.updateTimeByProgress(2)
                    val applicationContext: Context? = fragment.context ?: return
                    val spin2winProgressBinding = fragment.binding?.progressMeterComponent ?: return
                    spin2winProgressBinding.imageDownload(applicationContext!!,"spin-to-win")
                }
                else -> {}
            }
        }

        // Removes the last chip from the selected tile. For example, chips [1, 5] with betAmount 6
        // become [1] with betAmount 1. The new amounts are copied to every entry with the same
        // category, bet type id and title. The board, stake, payout and chips are then refreshed,
        // and emptying the tile gives back one unit of maxBetCount.
        private fun onUndoClicked(fragment: Spin2WinFragment, view: View) {
            if (fragment.selectedBet != null && fragment.selectedBet?.allBetAmountList?.isNotEmpty() == true) {
                fragment.soundViewModel.play(fragment.context?.getString(R.string.sg_spin2win_sound_chip_bet_less) ?: "")
                // The amount is subtracted before the chip is removed, because the subtraction
                // reads the chip with lastOrNull.
                fragment.selectedBet?.allBetAmountList?.let { betAmountList ->
                    fragment.selectedBet?.betAmount = fragment.selectedBet?.betAmount?.minus(
                        betAmountList.lastOrNull()?.toDouble() ?: 0.toDouble()
                    ) ?: 0.0
                }
                fragment.selectedBet?.allBetAmountList?.let { it.removeLast() }
                // Copy the updated amounts to every matching bet in the list
                fragment.selectedBet?.let { selectedBet ->
                    fragment.betList?.filter { localGameDetailsEntity ->
                        localGameDetailsEntity.category == selectedBet.category
                                && localGameDetailsEntity.betTypeId == selectedBet.betTypeId
                                && localGameDetailsEntity.localizedTitle == selectedBet.localizedTitle
                    }?.forEach {
                        it.allBetAmountList = selectedBet.allBetAmountList
                        it.betAmount = selectedBet.betAmount
                    }
                }
                // NUMBER tiles are drawn by the number board and all other categories by the
                // button board, so the redraw goes to the board that owns the tile.
                if (fragment.selectedBet?.category == "NUMBER") {
                    fragment.binding?.numberBoardLayout?.updateSingleBoardTile(
                        fragment.selectedBet,
                        fragment.gameDetailsResponse?.betChipList
                    )
                } else {
                    fragment.binding?.buttonBoardLayout?.updateSingleBoardTile(
                        fragment.selectedBet,
                        fragment.gameDetailsResponse?.betChipList
                    )
                }

                // An empty chip list means the tile no longer holds a stake, so undo is disabled
                // for it.
                if (fragment.selectedBet?.allBetAmountList?.isEmpty() == true) {
                    fragment.binding?.undoLayout?.isEnabled = false
                    fragment.binding?.undoLayout?.alpha = 0.5f

                    fragment.gameDetailsResponse?.let {
                        // This mirrors the decrement addChip makes on a tile's first chip. For
                        // example, an allowance of 2 goes back to 3 when a tile is emptied.
                        it.maxBetCount = (it.maxBetCount ?: 0) + 1
                    }
                    // The view model's undoCount is kept equal to the allowance after the change.
                    fragment.spin2WinViewModel.undoCount =
                        fragment.gameDetailsResponse?.maxBetCount ?: 0

                    // Any remaining stake on another tile keeps spin and clear usable, and only
                    // the totals are refreshed.
                    if (fragment.betList?.any { it.betAmount != 0.0 } == true) {
                        fragment.updateStakeAndPayout()
                    } else {
                        // Disable other components + change layout
                        fragment.binding?.clearAllLayout?.isEnabled = false
                        fragment.binding?.clearAllLayout?.alpha = 0.5f
                        fragment.binding?.spinLayout?.isEnabled = false
                        fragment.binding?.spinLayout?.alpha = 0.5f
                        fragment.binding?.stakeGroup?.visibility = View.GONE

                        // With the stake group hidden, tvSpin's bottom is pinned to spinLayout's
                        // bottom; addChip moves it back to guideline1 when the stake group shows.
                        var constraintSet = ConstraintSet()
                        constraintSet.clone(fragment.binding?.spinLayout)
                        constraintSet.connect(
                            fragment.binding?.tvSpin?.id ?: 0,
                            ConstraintSet.BOTTOM,
                            fragment.binding?.spinLayout?.id ?: 0,
                            ConstraintSet.BOTTOM
                        )
                        constraintSet.applyTo(fragment.binding?.spinLayout)
                    }
                } else {
                    fragment.updateStakeAndPayout()
                }
                // Refreshes the chip bar's min, max and current amount for the selected tile.
                fragment.updateBetChips(fragment.selectedBet)
                Analytics.sendEvents("UndoClicked", fragment.gameDetails?.name)
            }
        }

        // The same key also appears as the literal "spin2win_one_tap" in the spin button,
        // onPlaceBetState and the side menu.
        const val ONE_TAP_PREF_KEY = "spin2win_one_tap"

        // Handles the promotion-gift result, which arrives after onboarding ends. Null gifts are
        // removed and the list is stored. While flagT is set, having gifts shows a free-bet toast
        // for 1.8 s and switches one-tap betting off. Having none may offer one-tap betting
        // through a confirmation dialog. Either way flagT is cleared afterwards.
        fun handlePromotionGifts(
            spin2winFragment: Spin2WinFragment,
            loadingState: LoadingState<HTTPResponse<PromotionGiftsResponse>>
        ) {
            when (loadingState.status) {
                Status.SUCCESS -> {
                    loadingState.data?.data?.let { gifts ->
                        val entityList = gifts.entityList as ArrayList<GiftItem?>
                        // Null entries are removed so the gift dialog and Utility.calculatePrice
                        // see only real gifts.
                        entityList.removeAll { it == null }
                        val response = PromotionGiftsResponse(entityList.filterNotNull())
                        // Store a local instance of the promotion gifts
                        spin2winFragment.promotionGifts = response
                        // Show the free bet gift toast when there are gifts to show
                        if (!response.entityList.isNullOrEmpty() && spin2winFragment.flagT) {
                            // The toast total covers every gift, while the currency symbol comes
                            // from the first gift.
                            val totalPrice = Utility.calculatePrice(spin2winFragment.promotionGifts?.entityList ?: listOf<GiftItem>())
                            spin2winFragment.promotionGifts?.entityList?.let { giftItem ->
                                giftItem[0]?.currency?.let {
                                    spin2winFragment.binding?.giftToastBar?.setToastText(CMSUpdate.getCurrencySymbol(it), totalPrice)
                                    spin2winFragment.binding?.giftToastBar?.setClickable(true)
                                    // FbgLiveData is told to show the free-bet display with the
                                    // same total and symbol, and is stopped again when the toast
                                    // hides.
                                    FbgLiveData.showFbgLiveData.setValue(FbgData(true, totalPrice, CMSUpdate.getCurrencySymbol(it)))
                                }
                            }
                            spin2winFragment.binding?.giftToastBar?.visibility = View.VISIBLE
                            val animation = AnimationUtils.loadAnimation(
                                spin2winFragment.context,
                                R.anim.fade_in_fade_out_toast
                            )
                            spin2winFragment.binding?.giftToastBar?.startAnimation(animation)
                            // Turning one-tap off and then rebuilding the side menu makes the
                            // menu's toggle show the new value, because setupSideMenu reads the
                            // toggle defaults from preferences.
                            spin2winFragment.preferencesEditor?.putBoolean(ONE_TAP_PREF_KEY, false)
                            spin2winFragment.preferencesEditor?.apply()
                            spin2winFragment.setupSideMenu()
                            // Hide the gift toast again after a short delay
                            spin2winFragment.lifecycleScope.launch {
                                delay(1800)
                                // The views are touched only while the fragment is still attached
                                // to an activity.
                                if (spin2winFragment.activity != null) {
                                    spin2winFragment.binding?.giftToastBar?.visibility = View.GONE
                                    spin2winFragment.binding?.giftToastBar?.setClickable(false)
                                    FbgLiveData.stopFbgLiveData.setValue(true)
                                }
                                spin2winFragment.flagT = false
                            }
                        } else {
                            if (!spin2winFragment.isRemoving && spin2winFragment.flagT) {
                                // LaunchRateAlgo decides from the display name, with 100 passed in
                                // and this fragment as the device-id source. A missing display
                                // name or any exception counts as no offer.
                                val onTapBetReq = try{
                                    spin2winFragment.gameDetails?.displayName?.let {  LaunchRateAlgo().isOneTapBet(100, it,spin2winFragment) } ?: false
                                }catch(e:java.lang.Exception){
                                    false
                                }
                                // The offer is made only when one-tap is not already on and
                                // LaunchRateAlgo chose this launch.
                                if (spin2winFragment.preferences?.getBoolean(ONE_TAP_PREF_KEY, false) == false && onTapBetReq) {
                                    val onTapLabel = spin2winFragment.context?.getString(R.string.one_tap_choice_label) ?: ""
                                    spin2winFragment.context?.let { context ->
                                        val fragmentManager = spin2winFragment.activity?.supportFragmentManager
                                        val dialogMessage = spin2winFragment.getString(R.string.otb_dialog_msg_cms)
                                        val yesButtonText = spin2winFragment.getString(R.string.yes_btn_cms)
                                        val noButtonText = spin2winFragment.getString(R.string.no_btn_cms)
                                        val confirmDialog = SGConfirmDialogFragment.newInstance(
                                            model = null,
                                            game = "Spin2Win",
                                            dialogName = "one tap bet",
                                            response = null,
                                            message = CMSUpdate.findValue(
                                                dialogMessage,
                                                onTapLabel,
                                                null
                                            ),
                                            placeHolderMessage = "",
                                            confirmText = CMSUpdate.findValue(
                                                yesButtonText,
                                                spin2winFragment.getString(R.string.yes_bet),
                                                null
                                            ),
                                            cancelText = CMSUpdate.findValue(
                                                noButtonText,
                                                spin2winFragment.getString(R.string.no_bet),
                                                null
                                            ),
                                            callBack = spin2winFragment.onOneTapBetListener(),
                                            clickListener = {},
                                            buttonBackgroundColor = ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_left_button
                                            ),
                                            confirmBackgroundColor = ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_right_button
                                            )
                                        )
                                        // The dialog is added only when flContent does not already
                                        // hold a confirmation dialog and the exit confirmation is
                                        // not visible, so two dialogs do not stack.
                                        if ((spin2winFragment.activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment)) {
                                            //confirm dialog is not visible
                                            if (spin2winFragment.confirmDialog?.isVisible != true && fragmentManager != null) {
                                                // It goes on the back stack under
                                                // CONFIRM_DIALOG_FRAGMENT; the answer callback from
                                                // onOneTapBetListener pops it.
                                                fragmentManager.beginTransaction()
                                                    ?.replace(R.id.flContent, confirmDialog)
                                                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                                    ?.commit()
                                            }
                                        }
                                    }
                                }
                            }
                            // The flag is cleared whether or not the offer was shown, so the offer
                            // check runs once per setting of flagT.
                            spin2winFragment.flagT = false
                        }
                    }
                }

                else -> {}
            }
        }

        // Sends the close event for the Top win dialog with fixed labels; the dialog interface it
        // receives is not read.
        fun sendPopupCloseEvent(spin2winFragment: Spin2WinFragment, dialogInterface: DialogInterface) {
            Analytics.sendEvents(
                "PopupAction",
                spin2winFragment.gameDetails?.name ?: "",
                "Logged in",
                "Top win",
                "Close"
            )
        }


        // Each entry is a raw row of [wallet id, win amount, win result]
        private fun ArrayList<ArrayList<Any>>?.toRecentWins(): ArrayList<RecentWins>? {
            // An empty list is returned for a null receiver, which lets showRecentWins open the
            // dialog empty. A row shorter than three items throws, and the whole conversion then
            // yields null.
            return try {
                val arrayList = arrayListOf<RecentWins>()
                this?.forEach {
                    arrayList.add(
                        RecentWins(
                            walletId = it[0] as? String ?: "",
                            winAmount = it[1] as? Double ?: 0.0,
                            winResult = it[2] as? String ?: ""
                        )
                    )
                }
                arrayList
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Stays "en" unless the app's language is in the game's supported list and the app meets the
     * minimum CMS version.
     */
    private var language: String = "en"
    private val localGameDetails = ArrayList<LocalGameDetailsEntity>()
    /**
     * Also set as CMSUpdate.gameName and passed to playMusic.
     */
    private val gameKey: String = "sg_spin2win"
    /**
     * CMS content groups requested for this game on load and again after an account change.
     */
    private val cmsTags: ArrayList<String> = arrayListOf(
        "sg_spin2win",
        "sg_common_dialog_message",
        "sg_chat",
        "sg_fbg_dialog",
        "sg_ham_menu",
        "sg_input_dialog",
        "sg_dravenor",
        "sg_common",
        "sg_exit_dialog",
        "sg_game_common",
        "currency_symbols",
        "sg_onboarding"
    )

    /**
     * Launches the chat screen; its result is ignored.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ -> }

    // Adds a chip of the given amount to every tile matching the current bet and refreshes the board
    private fun addChip(amount: Double) {
        // Only a tile's first chip uses up the allowance. For example, with maxBetCount 3 the
        // first chip on tile 7 leaves 2, and a second chip on tile 7 leaves it at 2.
        if (selectedBet?.allBetAmountList.isNullOrEmpty()) {
            val maxBetCount = gameDetailsResponse?.maxBetCount ?: 0
            gameDetailsResponse?.maxBetCount = maxBetCount - 1
        }
        spin2WinViewModel.setUndoCount(gameDetailsResponse?.maxBetCount ?: 0)
        val selected = selectedBet
        // Every entry matching the selected tile's category, bet type id and title gets the chip,
        // so entries for the same tile stay equal.
        betList.filter {
            it.category == selected?.category &&
                it.betTypeId == selected?.betTypeId &&
                it.localizedTitle == selected?.localizedTitle
        }.forEach { entity ->
            if ((entity.betAmount ?: 0.0) + amount <= (entity.maxAmount ?: 0.0)) {
                entity.allBetAmountList?.add(amount)
                entity.betAmount = entity.betAmount?.plus(amount)
            }
        }
        // The chip bar shows the selected tile's new amount against its maximum.
        binding?.betChips?.setBetAmount(selectedBet?.betAmount ?: 0.0, selectedBet?.maxAmount ?: 0.0)
        binding?.undoLayout?.isEnabled = true
        binding?.undoLayout?.alpha = 1.0f
        binding?.clearAllLayout?.isEnabled = true
        binding?.clearAllLayout?.alpha = 1.0f
        binding?.spinLayout?.isEnabled = true
        binding?.spinLayout?.alpha = 1.0f
        binding?.stakeGroup?.visibility = View.VISIBLE

        // With the stake group visible, tvSpin's bottom is pinned to guideline1, the reverse of
        // lockSpinControls.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.spinLayout)
        constraintSet.connect(
            binding?.tvSpin?.id ?: 0,
            ConstraintSet.BOTTOM,
            binding?.guideline1?.id ?: 0,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(binding?.spinLayout)
        // Totals are recalculated before the tile is redrawn, from all of betList.
        updateStakeAndPayout()

        if (selectedBet?.category == "NUMBER") {
            binding?.numberBoardLayout?.updateSingleBoardTile(selectedBet, gameDetailsResponse?.betChipList)
        } else {
            binding?.buttonBoardLayout?.updateSingleBoardTile(selectedBet, gameDetailsResponse?.betChipList)
        }
    }

    // Shows the amount sliding up ("+") or down ("-") and then fades it out
    private suspend fun cashAddRemoveAnimation(textView: TextView?, amount: Double, direction: String) {
        // Amounts that are not positive, NaN included, show nothing.
        if (!(amount > 0.0)) return
        textView?.visibility = View.VISIBLE
        textView?.alpha = 1.0f
        val animation: Animation
        val prefix: String
        if (direction == "up") {
            // The text slides by 3.5 times its own height, upward for "up" and downward otherwise.
            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -3.5f
            )
            prefix = "+ "
        } else {
            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 3.5f
            )
            prefix = "- "
        }
        // The shown amount is formatted with formatBalance using 12.
        textView?.text = prefix + com.velravio.lobby.utils.AmountFormat.formatBalance(amount, 12)
        val animationSet = AnimationSet(true)
        animation.duration = 1200L
        animationSet.addAnimation(animation)
        textView?.startAnimation(animation)
        // The fade starts 800 ms into the 1200 ms slide and lasts 500 ms, so the text is gone
        // about 100 ms after the slide ends.
        delay(800L)
        textView?.animate()?.alpha(0.0f)?.setDuration(500L)
    }

    /**
     * Builds the payouts dialog rows from the server bet types. The LinkedHashSet keeps server
     * order and drops rows that are equal as Payouts. The multiplier is shown as a whole number,
     * for example 35.0 as "35x".
     */
    private fun getAllPayOuts(): Set<Payouts> {
        val payouts = LinkedHashSet<Payouts>()
        gameDetailsResponse?.betTypesAndPayouts?.forEach {
            payouts.add(
                Payouts(
                    it.betCategory ?: "",
                    "${it.payMultiplier?.toInt()}x",
                    it.betTitle ?: ""
                )
            )
        }
        return payouts
    }

    // Bet amount of the first entry that has a positive stake
    private fun getBetAmountForFBG(list: List<LocalGameDetailsEntity>?): Double {
        list?.forEach {
            if ((it.betAmount ?: 0.0) > 0.0) {
                return it.betAmount ?: 0.0
            }
        }
        return 0.0
    }

    // Minimum amount of the first entry that has a positive stake
    private fun getMinAmountForFBG(list: List<LocalGameDetailsEntity>?): Double {
        list?.forEach {
            if ((it.betAmount ?: 0.0) > 0.0) {
                return it.minimumAmount
            }
        }
        return 0.0
    }

    /**
     * Hides only the new-round buttons; hideWheelAndBetList also hides them together with the
     * wheel and list.
     */
    private fun hideNewBetButtons() {
        binding?.newBetLayout?.visibility = View.GONE
    }

    /**
     * The tile last tapped on either board. addChip and undo act on it, and clearBets resets it to
     * null.
     */
    private var selectedBet: LocalGameDetailsEntity? = null

    /**
     * Cancellable job started by startWheelMiddleSound or onStart; MIDDLE and end wheel events,
     * onStop, a failed bet and onSpinFinished cancel it.
     */
    private var spinJob: Job? = null

    /**
     * Set while a spin is under way. The START handler plays the spin-start sound and dims the
     * music only when this is false, so a repeated START does not replay them.
     */
    private var wheelSpinning: Boolean = false

    /**
     * Stake state for the round: 36 NUMBER entries first, then one entry per server bet type.
     * Boards, payout maths and the place-bet payload all read from it.
     */
    private val betList = ArrayList<LocalGameDetailsEntity>()

    /**
     * Returns the screen from result view to board view, together with showGameBoards.
     */
    private fun hideWheelAndBetList() {
        binding?.wheelGroup?.visibility = View.GONE
        binding?.betListGroup?.visibility = View.GONE
        binding?.newBetLayout?.visibility = View.GONE
    }

    /**
     * Handles a tap on any tile. It updates the add-funds marker from the wallet balance and then
     * makes the tapped tile the selection. With allowance left, any tile gets its chip limits.
     * With none left, only a tile that already holds a stake does; an empty tile gets limits 0 and
     * 0, so no new tile can be staked.
     */
    private fun onBoardClick(entity: LocalGameDetailsEntity?) {
        // Red add-funds marker while the wallet is empty
        if ((walletInfo?.balance ?: 0.0) <= 0.0) {
            binding?.gameHeader?.setRedMarkVisibility(View.VISIBLE)
            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
        } else {
            binding?.gameHeader?.setRedMarkVisibility(View.GONE)
            binding?.hamburgerMenu?.updateAddButton(R.drawable.menu_add_more_bg_plain)
        }

        // The select sound plays only when the selection changes to a tile that can take chips
        // under the same rule.
        if ((gameDetailsResponse?.maxBetCount ?: 0) > 0) {
            if (selectedBet != entity) {
                soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_number_select) ?: "")
            }
        } else if ((entity?.betAmount ?: 0.0) > 0.0 && selectedBet != entity) {
            soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_number_select) ?: "")
        }

        // The selection is stored before the chip limits are chosen, and the limit checks read it.
        selectedBet = entity

        if ((gameDetailsResponse?.maxBetCount ?: 0) <= 0) {
            if (!((selectedBet?.betAmount ?: 0.0) > 0.0)) {
                binding?.betChips?.setMinMaxChip(0.0, 0.0)
            } else {
                setMinMaxChips(entity)
            }
        } else {
            setMinMaxChips(entity)
        }

        if ((gameDetailsResponse?.maxBetCount ?: 0) > 0) {
            binding?.betChips?.setBetAmount(entity?.betAmount ?: 0.0, entity?.maxAmount ?: 0.0)
        } else if ((entity?.betAmount ?: 0.0) > 0.0) {
            binding?.betChips?.setBetAmount(entity?.betAmount ?: 0.0, entity?.maxAmount ?: 0.0)
        } else {
            binding?.betChips?.setBetAmount(0.0, 0.0)
        }

        // Undo is only available once the selected tile holds at least one bet
        if (!selectedBet?.allBetAmountList.isNullOrEmpty()) {
            binding?.undoLayout?.isEnabled = true
            binding?.undoLayout?.alpha = 1.0f
        } else {
            binding?.undoLayout?.isEnabled = false
            binding?.undoLayout?.alpha = 0.5f
        }
    }

    private fun onExitClicked(isLoggedIn: Boolean, eventAction: String, eventLabel: String) {
        Analytics.sendEvents(
            "PopupAction",
            gameDetails?.name ?: "",
            if (isLoggedIn) "Logged in" else "Not logged in",
            eventAction,
            eventLabel
        )
        // The analytics event is sent before the game is left.
        exitRoom()
    }

    /** Leaving the game: the server is told the round's room is left, and its answer closes the game (observeOnGameExit). */
    private fun exitRoom() {
        // Without a round id there is no room to leave, so the activity is finished at once.
        gameInfo?.roundId?.let { spin2WinViewModel.onExitRoom(it) } ?: activity?.finish()
    }

    /**
     * Counts entries whose betAmount differs from 0.0; a null betAmount also counts because null
     * != 0.0.
     */
    private fun onlyOneTileSelected(): Boolean {
        return (betList?.count { it.betAmount != 0.0 } ?: 0) == 1
    }

    /**
     * Sizes the wheel's shadow card to the wheel's current size and derives its corner radius from
     * the width. A wheel not yet laid out gives 0 for both.
     */
    fun setWheelCardParams(wheel: Spin2WinWheel?) {
        val width = wheel?.width ?: 0
        val height = wheel?.height ?: 0
        binding?.wheelLayoutShadow?.layoutParams?.height = height
        binding?.wheelLayoutShadow?.layoutParams?.width = width
        binding?.wheelLayoutShadow?.radius = (width / 0.1).toFloat()
        binding?.wheelLayoutShadow?.requestLayout()
    }

    /**
     * Shows the board views and bet controls that the place-bet RUNNING state hid.
     */
    private fun showGameBoards() {
        binding?.boardHeaderLayout?.visibility = View.VISIBLE
        binding?.numberBoardLayout?.visibility = View.VISIBLE
        binding?.buttonBoardLayout?.visibility = View.VISIBLE
        binding?.betChips?.visibility = View.VISIBLE
        binding?.betButtonLayout?.visibility = View.VISIBLE
    }

    /**
     * Marks the wheel as spinning and keeps a cancellable lifecycleScope job in spinJob that waits
     * delayMillis.
     */
    private fun startWheelMiddleSound(delayMillis: Long) {
        wheelSpinning = true
        spinJob = lifecycleScope.launch {
            delay(delayMillis)
        }
    }

    /**
     * Rebuilds the result list from the staked entries and marks each row Win or Lost with its
     * payout text. Rows are matched to server results by bet type id; wheel-number results also
     * need the tile text to match. For example, a row with id "5" and tile "RED", against a result
     * with id 5, winStatus true and payout 20, becomes "Win" and the currency symbol followed by
     * 20.
     */
    private fun updateBetList(responses: List<Spin2WinIndividualBetResponse>?) {
        val bets = buildBetList()
        for (bet in bets) {
            // With no server results every row keeps an empty status and win amount.
            if (responses == null) continue
            for (response in responses) {
                // Wheel number bets are matched on both the type id and the tile text
                if (response.betCategory == "WHEEL_NUMBERS") {
                    if (bet.betTypeId == response.betTypeId.toString() && bet.tileText == response.betType) {
                        bet.betStatus = if (response.winStatus) "Win" else "Lost"
                        bet.winAmount = "${CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: "")} " +
                            "${AmountFormat.addCommas(response.payoutAmount?.let { Utility.round(it) })}"
                    }
                    // A wheel-number result stops here whether it matched or not, so it can never
                    // be matched by id alone. All NUMBER entries are built with the same betId in
                    // onGameDetailsState.
                    continue
                }
                if (bet.betTypeId == response.betTypeId.toString()) {
                    bet.betStatus = if (response.winStatus) "Win" else "Lost"
                    bet.winAmount = "${CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: "")} " +
                        "${AmountFormat.addCommas(response.payoutAmount?.let { Utility.round(it) })}"
                }
            }
        }
        (binding?.betList?.adapter as? Spin2WinBetListAdapter)?.updateData(bets)
    }

    /**
     * Whether the header shows the chat button. It is true only after a chat-room result whose
     * first room has an id.
     */
    private var chatVisible: Boolean = false

    /**
     * Handles the availability check, run at progress 92 and on each new round. An unavailable
     * game ends loading with an error dialog; an available one moves the meter on and starts user
     * validation. On failure a 403 shows nothing here, and any other error shows the generic
     * dialog once the error dialog exists and is not showing.
     */
    private fun onGameAvailabilityChanged(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val data = (state.data as HTTPResponse<GameAvailableResponse?>?)?.data
                if (data?.isAvailable == false) {
                    activity?.let {
                        binding?.progressMeterComponent?.updateProgressBar(100)
                        Spin2WinErrorHandler.showErrorDialog(
                            it,
                            soundViewModel,
                            "Spin Match",
                            ResultWrapper.GenericError(
                                80001,
                                HTTPResponse<Any>(
                                    9005,
                                    getString(R.string.game_not_available),
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            ),
                            exitCall = { onExitClicked(true, "error_alert", "Exit") },
                            restartCall = {},
                            showDailog = { exitGameDialog(it) }
                        )
                    }
                    // Returning here keeps an unavailable game from reaching user validation.
                    return
                }
                // Move to next step
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                spin2WinViewModel.validateUser()
            }
            Status.FAILED -> {
                resetBoards()
                val ctx = this.context ?: return
                binding?.progressMeterComponent?.updateProgressBar(100)
                state.error?.let { error ->
                    if (error.code != 403 && errorDialog?.isShowing == false) {
                        showGenericError(ctx, error)
                    }
                } ?: showGenericError(ctx, null)
            }
            Status.RUNNING -> {
                resetBoards()
            }
            else -> {}
        }
    }

    /**
     * Handles a wallet result. A blank currency is retried up to three times and then the activity
     * is finished. A usable result animates the balance change, shows the new balance and enables
     * the menu. Failures retry, send a 403 to login, or show a retry dialog after three attempts.
     */
    private fun onWalletInfoChanged(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val currency = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data?.currency
                if (currency.isNullOrBlank()) {
                    if (count < 3) {
                        count++
                        spin2WinViewModel.getWalletInfo()
                        return
                    } else {
                        binding?.progressMeterComponent?.updateProgressBar(100)
                        activity?.finish()
                    }
                } else {
                    // A usable currency resets the retry counter for the next failure.
                    count = 0
                }
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                @Suppress("UNCHECKED_CAST")
                val temp = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data
                // The default 0.0 means no change, and that is also the case on the first fetch,
                // when walletInfo is still null.
                val differenceValue = Ref.DoubleRef()

                walletInfo?.balance?.let {
                    temp?.balance?.let { balance ->
                        differenceValue.element = (it - balance).toDouble()
                    }
                }
                if (differenceValue.element < 0) {
                    // The animation is launched on Dispatchers.Default, but balanceDecrease and
                    // balanceIncrease switch back to Main before touching views.
                    lifecycleScope.launch(Dispatchers.Default) {
                        balanceDecrease(differenceValue)
                    }
                } else if (differenceValue.element > 0) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        balanceIncrease(differenceValue)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                walletInfo = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data
                binding?.gameHeader?.spinkitLoader(View.INVISIBLE)
                @Suppress("UNCHECKED_CAST")
                val walletResp = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data
                binding?.gameHeader?.setAmountToWallet(
                    com.velravio.lobby.utils.AmountFormat.formatBalance(walletResp?.balance, 10),
                    CMSUpdate.getCurrencySymbol(walletResp?.currency?.uppercase(Locale.getDefault()) ?: ""),
                )
                binding?.gameHeader?.setEnableDisableHamMenu(true)
                // The drawer opens only after this is set, so the menu stays closed until a wallet
                // has loaded.
                menuEnabled = true
                // An empty or negative balance switches the add-money button to its red image.
                if ((walletInfo?.balance?.toDouble() ?: 0.0) <= 0.0) {
                    binding?.hamburgerMenu?.updateAddButton(
                        R.drawable.hamberger_add_more_red
                    )
                } else {
                    binding?.hamburgerMenu?.updateAddButton(
                        R.drawable.menu_add_more_bg_plain
                    )
                }
            }
            Status.FAILED -> {
                binding?.gameHeader?.setEnableDisableHamMenu(false)
                binding?.gameHeader?.spinkitLoader(View.VISIBLE)
                // The header is updated first because it does not depend on the activity; the rest
                // needs one.
                if (activity == null) return
                val ctx = this.context ?: return
                resetBoards()
                binding?.progressMeterComponent?.updateProgressBar(100)
                state.error?.let { error ->
                    if (error.code != null && error.code == 403) {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                        return@let
                    }
                    // For example, failures 1 to 3 each retry; the fourth shows the error dialog,
                    // whose Retry sets the counter to 1 and fetches again.
                    if (count < 3) {
                        spin2WinViewModel.getWalletInfo()
                        count++
                    } else {
                        errorDialog?.let {
                            it.setError(getString(R.string.sg_unable_to_fetch_wallet_balance), getString(R.string.retry),
                                action = {
                                    count = 1
                                    spin2WinViewModel.getWalletInfo()
                                },
                                cross = { },
                                showClose = true)?.fullDialog()
                        }
                    }
                }
            }
            Status.RUNNING -> {
                resetBoards()
                binding?.gameHeader?.setEnableDisableHamMenu(false)
                binding?.gameHeader?.spinkitLoader(View.VISIBLE)
            }
            else -> {}
        }
    }

    /**
     * Handles bet-history pages. On success it stops the loader, marks the list empty when the
     * response, its total and the current list hold nothing, and adds the page using the offset,
     * limit and fetch type of the current paging request. On failure it shows the error dialog,
     * whose try-again reopens the history, and dismisses the history dialog.
     */
    private fun onDraveNorStateChanged(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                if (state.data != null) {
                    draveNor?.setLoading(false)
                    val dataSize = ((state.data as HTTPResponse<*>).data as List<*>?)?.size ?: 0
                    val totalSize = (state.data as HTTPResponse<*>).total ?: 0
                    // No-records is shown only when the list already on screen is also empty, so
                    // an empty later page leaves earlier pages shown.
                    if (dataSize <= 0 && totalSize <= 0 && draveNor?.recyclerView?.childCount == 0) {
                        draveNor?.setNoRecords(true)
                        context?.let { ctx -> draveNor?.styleNoRecordButton(ContextCompat.getColor(ctx, R.color.sg_color_12492f)) }
                    }

                    @Suppress("UNCHECKED_CAST")
                    draveNor?.addSpin2WinItems(
                        (state.data as HTTPResponse<*>).data as List<Nothing>?,
                        (state.data as HTTPResponse<*>).total,
                        draveNorViewModel.observePagingData().value?.offset ?: 0,
                        draveNorViewModel.observePagingData().value?.limit ?: 0,
                        draveNorViewModel.observePagingData().value?.type
                            ?: PagingFetchType.VIEW_MORE
                    )
                }
            }
            Status.FAILED -> {
                errorDialog?.let {
                    // The error path acts only when errorDialog exists and is not already showing;
                    // otherwise the failure changes nothing.
                    if (!it.isShowing) {
                        activity?.let { ctx ->
                            Spin2WinErrorHandler.showErrorDialog(
                                context = ctx,
                                loadingViewModel = soundViewModel,
                                gameName = "Spin2Win",
                                genericError = state.error,
                                exitCall = { onExitClicked(true, "error_alert", "Exit") },
                                restartCall = { },
                                tryAgainCall = { showDraveNor() },
                                showDailog = { exitGameDialog(it) }
                            )
                        }
                        draveNor?.dismiss()
                    }
                }
            }
            Status.RUNNING -> draveNor?.setLoading(true)
            else -> {}
        }
    }
    /**
     * exitGameDialog asks for confirmation without an error only when this is true and
     * skipExitConfirmation is false.
     */
    private var showExitConfirmation = false
    private var skipExitConfirmation = false
    /**
     * Called when the account changes, before the CMS content is fetched again.
     */
    fun deleteAllFiles() {
       cmsViewModel.deleteCMSFiles()
    }

    /**
     * Opens the exit flow. With an error, or when confirmation applies, it shows the exit-games
     * dialog if a list is loaded. Otherwise it shows a stay-or-exit confirmation, or an error
     * dialog carrying the given message. In every other case it leaves the room at once.
     */
    fun exitGameDialog(GameAPIError: String? = null) {
        var openDialogFragmentSpin2Win: ExitDialogFragment? = null
        // Without an error the game is closed directly unless the exit confirmation applies
        if (!skipExitConfirmation && showExitConfirmation || GameAPIError != null) {
            var confirmTransaction : Int? = null
            gameDetailsList?.let { list ->
                openDialogFragmentSpin2Win = ExitDialogFragment.newInstance(
                    list,
                    gameDetails?.name ?: "",
                    GameAPIError
                ).also { it.onExit = { onExitClicked(true, "error_alert", "Exit") } }
            }
            // commit returns the transaction id, so a null here means no exit-games list was
            // loaded or no activity was available.
            confirmTransaction = openDialogFragmentSpin2Win?.let { fragment ->
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.flContent, fragment)
                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                    ?.commit()
            }

            // The fallback dialogs and the BackInGame and BackClicked events happen only when the
            // exit-games dialog was not shown.
            if (confirmTransaction == null) {
                context?.let {
                    activity?.let {context->
                        Analytics.sendEvents("BackInGame", gameDetails?.name)
                        if (GameAPIError == null) {
                            confirmDialog = SGConfirmDialogFragment.newInstance(
                                model = soundViewModel,
                                game = "Spin2Win",
                                dialogName = "exit",
                                response = null,
                                message = CMSUpdate.findValue(getString(R.string.exit_confirm_msg_cms), getString(R.string.exit_text), null),
                                placeHolderMessage = "",
                                confirmText = CMSUpdate.findValue(getString(R.string.stay_btn_cms), getString(R.string.stay), null),
                                cancelText = CMSUpdate.findValue(getString(R.string.exit_btn_cms), getString(R.string.label_dialog_exit), null),
                                callBack = { okay ->
                                    if (okay == false) {
                                        exitRoom()
                                    } else {
                                        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                                    }
                                },
                                clickListener = {},
                                buttonBackgroundColor = ContextCompat.getColor(
                                    context,
                                    R.color.redblack_confirm_dialog_left_button),
                                confirmBackgroundColor = ContextCompat.getColor(
                                    context,
                                    R.color.redblack_confirm_dialog_right_button
                                ),
                                exitDialog = true)

                            confirmDialog?.let { dialog ->
                                (activity as? FragmentActivity)?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.replace(R.id.flContent, dialog)
                                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                    ?.commit()
                            }
                        } else {
                            // The given error message is shown with a single Exit action that
                            // leaves the room.
                            errorDialog?.setError(GameAPIError, getString(R.string.label_dialog_exit), {
                                onExitClicked(true, "error_alert", "Exit")
                            }, {})?.fullDialog()
                        }
                        Analytics.sendEvents("BackClicked", gameDetails?.name)
                    }
                }
            }
        } else {
            // With no error and no confirmation required, the game is left at once.
            exitRoom()
        }
    }
    /**
     * Builds the place-bet request from betList at the moment it is called. Each entry with a
     * positive stake becomes an IndividualBetRequest, and the list stays null when no entry has
     * one. The round id defaults to 0 without game info, the gift comes from the view model, and
     * the gameName field is filled with the wallet currency.
     */
    fun buildPlaceBetPayload(): PlaceBetPayload {
        val gameName = walletInfo?.currency ?: ""
        val roundId = gameInfo?.roundId ?: 0L

        val giftId = spin2WinViewModel.giftId
        val giftAmount = spin2WinViewModel.giftAmount

        var individualBets: ArrayList<IndividualBetRequest>? = null

        betList?.forEach { bet ->
            val betAmount = bet.betAmount ?: 0.0
            if (betAmount > 0.0) {
                if (individualBets == null) individualBets = ArrayList()

                val betTypeId = bet.betTypeId ?: 0
                // Only bets of the first bet type carry a selected number in their title
                val selectedValue = try {
                    // Elvis binds tighter than ==, so the comparison is against the first bet
                    // type's id, or 0 when there is none.
                    if (bet.betTypeId == gameDetailsResponse?.betTypesAndPayouts?.firstOrNull()?.id ?: 0) {
                        // For example, a title "22" gives selectedValue 22; a title that is not a
                        // number throws, and the catch makes it null.
                        bet.localizedTitle?.toInt()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }

                individualBets?.add(
                        IndividualBetRequest(
                                betTypeId = betTypeId,
                                selectedValue = selectedValue,
                                betAmount = betAmount
                        )
                )
            }
        }

        return PlaceBetPayload(
                gameName = gameName,
                roundId = roundId,
                giftId = giftId,
                giftAmount = giftAmount,
                bets = individualBets
        )
    }
    /**
     * Gives LaunchRateAlgo the device's ANDROID_ID, read through the activity's content resolver.
     */
    override fun getDeviceId(): String {
        return Settings.Secure.getString(
            activity?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }


    /**
     * Registers every LiveData observer on viewLifecycleOwner, so it has to run after the view
     * exists, as onViewCreated does. Game info is handled by onPlaceBetState, and the stop-music
     * signal by onSpinFinished.
     */
    fun observeViewModels() {
        spin2WinViewModel.observeRecentWins().observe(viewLifecycleOwner) { result ->
            onRecentWinsState(result)
        }
        observeAllLiveData()
        draveNorViewModel.observeDraveNorData().observe(viewLifecycleOwner) { result ->
            onDraveNorStateChanged(result)
        }
        // The CMS request is started in onViewCreated before this observer is added; LiveData
        // hands a new observer its latest value, so a result that has already arrived is not lost.
        cmsViewModel.observeCMSData().observe(viewLifecycleOwner) { result ->
            handleLoadingState(this, result)
        }
        spin2WinViewModel.observeIsGameAvailable().observe(viewLifecycleOwner) { result ->
            onGameAvailabilityChanged(result)
        }
        spin2WinViewModel.observeUserValidateLiveData().observe(viewLifecycleOwner) { result ->
            onUserValidateState(this, result)
        }
        spin2WinViewModel.observeGameDetailData().observe(viewLifecycleOwner) { result ->
            onGameDetailsState(result)
        }
        spin2WinViewModel.observeGameInfoData().observe(viewLifecycleOwner) { result ->
            onPlaceBetState(result)
        }
        spin2WinViewModel.observeWalletInfo().observe(viewLifecycleOwner) { result ->
            onWalletInfoChanged(result)
        }
        spin2WinViewModel.observeChatRoom().observe(viewLifecycleOwner) { result ->
            onChatRoomState(result)
        }
        spin2WinViewModel.observeExitGames().observe(viewLifecycleOwner) { result ->
            onGameDetailsListState(result)
        }
        spin2WinViewModel.observeOnGameExit().observe(viewLifecycleOwner) { result ->
            if (result.status != Status.RUNNING) activity?.finish()
        }
        spin2WinViewModel.observePromotionalGift().observe(viewLifecycleOwner) { result ->
            handlePromotionGifts(this, result)
        }
        spin2WinViewModel.observeStopMusicOnPlaceBetFailed().observe(viewLifecycleOwner) { result ->
            onSpinFinished(result)
        }
    }

    /**
     * Empties every entry's chips and stake and redraws both boards. Unlike clearBets, it leaves
     * maxBetCount unchanged. It runs from resetBoards, new round and the clear-all confirmation.
     */
    fun resetBets() {
        betList?.forEach { bet ->
            bet.allBetAmountList?.clear()
            bet.betAmount = 0.0
        }
        updateBoards(betList)
        binding?.betChips?.setScrollPosition(0)
        binding?.betChips?.setMinMaxChip(0.0, 0.0)
        binding?.betChips?.setBetAmount(0.0, 0.0)
    }

    /**
     * Payout of the first staked entry with the given bet type: amount times multiplier, or 0 if
     * no such stake exists. For example, 10 on EVEN at 2.0 gives 20.
     */
    fun calculatePayout(betType: String): Double{
        val bet = betList?.firstOrNull { it.betAmount?:0.0 > 0.00 && it.betType == betType }
        return if (bet != null) (bet.betAmount?:0.00) * (bet.winningMultiplier?:0.00) else 0.00
    }

    /**
     * Puts the board back to an empty, locked state under invisibleBoard while a request is
     * running or after it has failed. A successful game-info result hides invisibleBoard again.
     */
    fun resetBoards() {
        binding?.invisibleBoard?.visibility = View.VISIBLE
        resetBets()
        lockSpinControls()
        binding?.numberBoardLayout?.clearNumberBoard(
                betList?.filter { it.category == "NUMBER" } as ArrayList<LocalGameDetailsEntity>?,gameDetailsResponse?.betChipList ?: arrayListOf()
        )
        binding?.buttonBoardLayout?.clearButtonBoard(
                betList?.filter { it.category != "NUMBER" } as ArrayList<LocalGameDetailsEntity>?,gameDetailsResponse?.betChipList
        )
        binding?.buttonBoardLayout?.hideAllGlows()
        binding?.numberBoardLayout?.hideAllGlows()
    }
    private var rebetRequested = false
    private var menuEnabled = false


    /**
     * Wires all screen controls; onViewCreated calls it once the observers are registered.
     */
    fun setUpClickListeners() {
        binding?.newRound?.setSafeOnClickListener {
            soundViewModel.play(context?.getString(R.string.click_primary) ?: "")
            // New round returns to the board view and then runs the availability check again,
            // which leads again through validation to the game-details, game-info and wallet
            // requests.
            hideNewBetButtons()
            resetBets()
            hideWheelAndBetList()
            showGameBoards()
            lockSpinControls()
            resetWheelShadow()
            binding?.buttonBoardLayout?.hideAllGlows()
            binding?.numberBoardLayout?.hideAllGlows()
            spin2WinViewModel.gameAvailableStatus()
            binding?.gameHeader?.showHideMenuAndBack(false)
            Analytics.sendEvents(
                "NewBetClicked",
                gameDetails?.name
            )
        }
        binding?.reBet?.setSafeOnClickListener {
            // The flag makes the next game-info result place a bet from the stakes still in
            // betList. It also stops that request's RUNNING state from clearing them.
            placeBetRequested = true
            spin2WinViewModel.getGameInfo()
            soundViewModel.play(context?.getString(R.string.click_primary) ?: "")
            Analytics.sendEvents(
                "RebetClicked",
                gameDetails?.name
            )
        }
        binding?.spinLayout?.setSafeOnClickListener {
            // The stake total is summed over all entries; a total of 0 does nothing.
            var bet = 0.0
            betList.forEach {
                bet += it.betAmount ?: 0.0
            }
            context?.let { ctx ->
                if (bet != 0.0) {
                    val oneTapBet = preferences?.getBoolean("spin2win_one_tap", false)
                    // The view model receives the total as text before the bet is placed or
                    // confirmed.
                    spin2WinViewModel.setBetAmountValue(bet.toString())
                    // With one-tap on, the bet is placed at once without a confirmation dialog.
                    if (oneTapBet == true) {
                        spin2WinViewModel.placeBet(buildPlaceBetPayload())
                    } else {
                        val key = ctx.getString(R.string.key_place_bet_confirm)
                        val keyStringValuesMap = HashMap<String, String>()
                        keyStringValuesMap[ctx.getString(R.string.currency_cms)] =
                            CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: "")
                        keyStringValuesMap[ctx.getString(R.string.amount_cms)] =
                            Utility.round(bet)

                        val defaultMessage = ctx.getString(
                            R.string.sg_spin2win_place_bet_text,
                            CMSUpdate.getCurrencySymbol(
                                walletInfo?.currency ?: ""
                            ) + " " + AmountFormat.addCommas(Utility.round(bet))
                        )
                        // The gift row appears only for a single staked tile; with more tiles no
                        // gifts are passed.
                        val promoGift = if (onlyOneTileSelected()) promotionGifts else null
                        // The confirm lambda builds the payload when it fires, not now, so it uses
                        // the bets as they stand at confirmation. The gift row's lambda opens the
                        // gifts; the one used goes on the bet (cleared on cancel or removal).
                        placeBetDialog = SGConfirmDialogFragment.newInstance(
                            soundViewModel,
                            "Spin2Win",
                            "place bet",
                            promoGift,
                            CMSUpdate.findValue(key, defaultMessage, keyStringValuesMap),
                            "",
                            CMSUpdate.findValue(
                                ctx.getString(R.string.confirm_btn_cms),
                                ctx.getString(R.string.confirm_bet),
                                null
                            ),
                            CMSUpdate.findValue(
                                ctx.getString(R.string.cancel_btn_cms),
                                ctx.getString(R.string.cancel_bet),
                                null
                            ),
                            { confirmed ->
                                placeBetDialog = null
                                // The dialog is popped before the answer is acted on. Cancel also
                                // clears any gift that had been chosen.
                                activity?.supportFragmentManager?.popBackStack()
                                if (confirmed) spin2WinViewModel.placeBet(buildPlaceBetPayload()) else spin2WinViewModel.setGiftValues(null, null)
                            },
                            {
                                freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(soundViewModel)
                                freeBetGiftDialog?.openDialog(requireActivity().supportFragmentManager, {
                                    promotionGifts?.entityList?.let { gifts ->
                                        val maxBet = betList.firstOrNull { (it.betAmount ?: 0.0) > 0.0 }?.maxAmount ?: 0.0
                                        freeBetGiftDialog?.setGiftItems(gifts, maxBet, getMinAmountForFBG(betList), walletInfo?.balance ?: 0.0, getBetAmountForFBG(betList))
                                    }
                                }, { item, amount ->
                                    placeBetDialog?.showGiftAppliedBox(item, amount, max(0.0, bet - amount), {
                                        freeBetGiftDialog?.closeDialog()
                                        // Applying the gift closes the gift dialog and stores the
                                        // gift id and amount in the view model for
                                        // buildPlaceBetPayload.
                                        spin2WinViewModel.setGiftValues(item.giftId, amount)
                                    }) { spin2WinViewModel.setGiftValues(null, null) }
                                }, NoOpFunction)
                            },
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button),
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button),
                            true
                        )
                        activity?.supportFragmentManager?.let { frgMgr ->
                            placeBetDialog?.let { diag ->
                                frgMgr.beginTransaction().run {
                                    replace(R.id.flContent, diag)
                                    addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                    commit()
                                }
                            }
                        }
                    }
                }
            }
        }
        binding?.undoLayout?.setOnClickListener { onUndoClicked(this@Spin2WinFragment, it) }
        // The header back button opens the exit flow with no error.
        binding?.gameHeader?.setBackListener { exitGameDialog() }
        binding?.gameHeader?.setNavigationListener {
            // The drawer opens only after a wallet result has set menuEnabled.
            if (menuEnabled) {
                binding?.drawerLayout?.openDrawer(GravityCompat.END)
                Analytics.sendEvents(
                    "HamMenuClicked",
                    gameDetails?.name
                )
            }
        }
        binding?.gameHeader?.binding?.chat?.setSafeOnClickListener {
            try {
                context?.let { ctx ->
                    if (!chatRooms.isNullOrEmpty()) {
                        Analytics.sendEvents(
                            "ChatClicked",
                            gameDetails?.name
                        )
                        val intent = Intent(ctx, ChatActivity::class.java)
                        intent.putExtra(getString(R.string.room_id), chatRooms?.get(0)?.chatRoomId ?: "")
                        intent.putExtra(getString(R.string.bot_id), chatRooms?.get(0)?.botUserId ?: "")
                        intent.putExtra(getString(R.string.color), R.color.toolbar_strip_bottle)
                        intent.putExtra(getString(R.string.game_name), gameDetails?.name ?: "")
                        intent.putExtra(getString(R.string.sound), gameDetails)
                        intent.putExtra("currency", CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: ""))
                        // The chat screen is told whether sound is on; a null preference read
                        // sends false.
                        intent.putExtra(
                            getString(R.string.sound_on),
                            preferences?.getBoolean("spin2win_sound", true) ?: false
                        )
                        activityResultLauncher.launch(intent)
                    }
                }
            } catch (ex: Exception) {
                // no op
            }
        }
        binding?.betChips?.setBetAmountAddListener { it ->
            addChip(it)
            context?.let { soundViewModel.play(it.getString(R.string.click_chip)) }
            Analytics.sendEvents(
                "ChipSelected",
                gameDetails?.name,
                it.toString()
            )
        }

        // Runs when the wheel stops, with "Win" or "Lost". It plays the matching sound, fills the
        // bet list with results, and then runs handleWheelResult.
        binding?.wheelLayout?.setAnimationEndListener { category ->
            when (category) {
                "Win" -> soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_win) ?: "")
                "Lost" -> soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_lose) ?: "")
            }
            updateBetList(placeBetResponse?.individualBetResponseList)
            CoroutineScope(Dispatchers.Main).launch { handleWheelResult() }
        }

        // Reacts to the wheel's START, MIDDLE and end events. START dims the music and plays the
        // start sound once per spin. MIDDLE ends the spinning state. Any other event ends it too
        // and plays the end sound.
        binding?.wheelLayout?.setWheelAnimationListener { animationState ->
            val isStarting = animationState == "START"
            if (isStarting) {
                if (!wheelSpinning) {
                    wheelSpinning = true
                    soundViewModel.dimBgMusic()
                    soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_wheel_spin_start) ?: "")
                    startWheelMiddleSound(900L)
                }
            } else {
                if (animationState == "MIDDLE") {
                    wheelSpinning = false
                    spinJob?.cancel()
                } else {
                    wheelSpinning = false
                    spinJob?.cancel()
                    soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_wheel_spin_end) ?: "")
                }
            }
        }

        binding?.numberBoardLayout?.numberBoardClickListener { it, _ ->
            binding?.buttonBoardLayout?.hideAllGlows()
            onBoardClick(it)
        }
        binding?.buttonBoardLayout?.buttonBoardClickListener { it, _ ->
            binding?.numberBoardLayout?.hideAllGlows()
            // A button-board tap also glows the number board through glowNumberBoardBgBy.
            binding?.numberBoardLayout?.glowNumberBoardBgBy(it)
            onBoardClick(it)
        }

        binding?.tvPayouts?.setSafeOnClickListener {
            context?.let { ctx ->
                val payouts = getAllPayOuts()
                val sgSpin2WinPayouts: SgSpin2WinPayouts = SgSpin2WinPayouts(ctx)
                sgSpin2WinPayouts.initDialog(payouts).fullDialog().loadPayouts()
                // The chip bar is hidden while the payouts dialog is open and shown again when it
                // is dismissed.
                binding?.betChips?.visibility = View.GONE
                Analytics.sendEvents(
                    "PayoutsClicked",
                    gameDetails?.name
                )
                sgSpin2WinPayouts.setOnDismissListener {
                    binding?.betChips?.visibility = View.VISIBLE
                    Analytics.sendEvents(
                        "PopupAction",
                        gameDetails?.name ?: "",
                        "Logged in",
                        "Payouts",
                        "Close"
                    )
                }
            }
        }

        binding?.tvStats?.setSafeOnClickListener {
            context?.let { ctx ->
                val data = gameInfo?.statListByCategory
                // The chip bar is hidden while the stats dialog is open and shown again when it is
                // dismissed.
                val sgSpin2WinStats: SgSpin2WinStats = SgSpin2WinStats(ctx)
                sgSpin2WinStats.initDialog(data).fullDialog().loadStats()
                binding?.betChips?.visibility = View.GONE
                Analytics.sendEvents(
                    "StatsClicked",
                    gameDetails?.name
                )
                sgSpin2WinStats.setOnDismissListener {
                    binding?.betChips?.visibility = View.VISIBLE
                    Analytics.sendEvents(
                        "PopupAction",
                        gameDetails?.name ?: "",
                        "Logged in",
                        "Stats",
                        "Close"
                    )
                }
            }
        }
        binding?.clearAllLayout?.setSafeOnClickListener {
            val message = context?.getString(R.string.sg_spin2win_delete_all_bets)
            if (message != null) {
                context?.let { ctx ->
                    activity?.supportFragmentManager?.let { frgMgr ->
                        val deleteAllDialog = SGConfirmDialogFragment.newInstance(
                            null, "Spin2Win", "one tap bet", null,
                            CMSUpdate.findValue(getString(R.string.key_delete_all_bets_msg), message, null),
                            "",
                            CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
                            CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
                            { confirmed ->
                                activity?.supportFragmentManager?.popBackStack()
                                // Yes clears every stake through resetBets, which leaves
                                // maxBetCount unchanged.
                                if (confirmed) resetBets()
                            },
                            { },
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button),
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button)
                        )

                        val dialog = activity?.supportFragmentManager?.findFragmentById(R.id.flContent)
                        // Clear-all opens only when flContent holds no confirmation dialog and the
                        // exit confirmation is not visible.
                        if (dialog !is SGConfirmDialogFragment && confirmDialog?.isVisible != true) {
                            frgMgr.beginTransaction().run {
                                replace(R.id.flContent, deleteAllDialog)
                                addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                commit()
                            }
                        }
                    }
                }
            }
        }
    }
    private var isOnboardingShown = false
    /**
     * Set in onStop; onResume then restarts the music, and only when the loading meter has already
     * gone.
     */
    private var resumeMusic = false
    private var skipForegroundEvent = false



    /**
     * Finds the first onboarding page not yet viewed. When every page has been viewed, it fetches
     * the promotion gifts and shows no onboarding. Otherwise it opens the onboarding at that page.
     * For example, views [true, true, false] open page 2, views [true, true] skip onboarding, and
     * an empty list opens page 0.
     */
    fun onBoardingImageVisibility() {
        context?.let {
            val prefList = OnBoardingPreferenceUtils.getPrefList(it, "spin-to-win")
            var i = 0
            var status = false
            if (prefList.isNotEmpty()) {
                // find the first onboarding page that has not been viewed yet
                for (value in prefList) {
                    status = value.isView ?: false
                    if (!status) {
                        break
                    }
                    i++
                }
            }
            // status holds the last page read, so it is true only when the loop went through every
            // page without finding an unviewed one.
            if (status) {
                isOnboardingShown = false
                CoroutineScope(Dispatchers.Main).launch {
                    spin2WinViewModel.getPromotionalGifts()
                    delay(100)
                }
            } else {
                isOnboardingShown = true
                var isChatViewVisible = false
                gameDetails?.let { gameDetail ->
                    if (!isRemoving) {
                        binding?.gameHeader?.getBinding()?.let {
                            if (it.chat.visibility == View.VISIBLE) {
                                isChatViewVisible = true
                            }
                        }
                        // The current chat-button visibility is passed to the onboarding;
                        // updateChatVisibility rebuilds the onboarding when it changes.
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_images, OnboardingFragmentMain.newInstance("spin-to-win", i, gameDetail, CMSUpdate.files, this, isChatVisible = isChatViewVisible) {
                                    onOnboardingPage(it)
                                }
                            )
                            .commit()
                    }
                }
                // The onboarding frame is made visible even when the fragment is being removed and
                // no onboarding fragment was added.
                binding?.onboardingImages?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the loading meter at 0 and splits 92 across the image count plus one with integer
     * division. For example, 10 images give 92 / 11 = 8 per step. Progress changes then go to
     * onProgressBarVisibility.
     */
    fun progressMeterSetup(){
        context?.let {
            binding?.progressMeterComponent?.visibility = View.VISIBLE
            binding?.progressMeterComponent?.setProgressForApi(92/((it.resources?.getStringArray(R.array.spin2win_array)?.size?:0) + 1))
            binding?.progressMeterComponent?.setCurrentProgress(0)
            binding?.progressMeterComponent?.liveData?.observe(viewLifecycleOwner) { value ->
                onProgressBarVisibility(this, it, value)
            }
        }
    }

    /**
     * Collapses the wheel shadow before the wheel drops in; setWheelCardParams sizes it again
     * before a spin.
     */
    fun resetWheelShadow() {
        binding?.wheelLayoutShadow?.layoutParams?.height = 0
        binding?.wheelLayoutShadow?.layoutParams?.width = 0
        binding?.wheelLayoutShadow?.radius = 0f
        binding?.wheelLayoutShadow?.requestLayout()
    }

    /**
     * Function to setup bet history dialog
     */
    fun showDraveNor() {
        // Builds the bet history dialog with fetch requests for more pages and archived pages,
        // both sent through draveNorViewModel, and starts the first fetch with callService.
        // Results come back through onDraveNorStateChanged.
        context?.let { context ->
            activity?.let { activity ->
                draveNor = DraveNor(activity, "Spin2Win")
                    .setDraveNorFetchRequest { maxId, sinceId ->
                        draveNorViewModel.getDraveNorList(maxId, sinceId, PagingFetchType.VIEW_MORE)
                    }.setDraveNorArchiveFetchRequest { maxId, sinceId ->
                        draveNorViewModel.getDraveNorList(maxId, sinceId, PagingFetchType.ARCHIVE_MORE)
                    }
                        .fullDialog()
                        .setAdapter(
                            null,
                            SgSpin2WinDraveNorAdapter(soundViewModel, activity),
                            R.drawable.spin2win_bet_history_bg
                        )
                        .callService()
                draveNor?.setOnDismissListener { di ->
                    onDraveNorDismissed(di)
                }
            }
        }
    }

    /**
     * Runs when the account changes, except during a token refresh. A non-empty access token
     * restarts loading from the beginning: CMS files are deleted, the meter is reset, the language
     * is worked out again, and the exit-games list and CMS content are fetched again.
     */
    override fun onAccountChanged(session: UserSession?) {
        if (TokenRefreshStatus.isFromRefreshToken()) {
         return
        }

        if (session?.accessToken?.isNotEmpty() == true) {
            context?.let { context ->
                deleteAllFiles()
                binding?.progressMeterComponent?.setProgressForApi(92 / ((context.resources?.getStringArray(R.array.spin2win_array)?.size?:0)+1))
                binding?.progressMeterComponent?.progressInitilization()
                binding?.progressMeterComponent?.updateProgressBar(0)
                binding?.progressMeterComponent?.visibility = View.VISIBLE
                this@Spin2WinFragment.context?.let {
                    var lang = VelraVioManager.getInstance().languageCode
                    val currentVersionCode: Long = VelraVioManager.getInstance().versionCode
                    val minVersionCode: Long = gameDetails?.metaInfo?.minimumCMSVersionSupported ?: 0
                    // An app older than the game's minimum CMS version falls back to English.
                    if (currentVersionCode < minVersionCode) {
                        lang = "en"
                    }
                    if (LanguageConstant.getGameLanguageConstant()["spin-to-win"]?.contains(lang) == true) {
                        language = lang
                    }
                    gameDetails?.name?.let { gameName ->
                        spin2WinViewModel.getExitGameList(gameName)
                    }
                    binding?.progressMeterComponent?.callCMSAPI(cmsViewModel, cmsTags, gameKey, language)
                }
            }
        }
    }

    /**
     * Shows a login-related dialog with the game-not-available message and an Exit action, unless
     * a token refresh is running or the activity is finishing or destroyed.
     */
    override fun onAccountEvent(event: LoginDialogEvent) {
        if (TokenRefreshStatus.isFromRefreshToken()) {
            return
        }
        activity?.let { activity ->
            if (activity.isFinishing.not() && !activity.isDestroyed) {
                context?.let { context ->
                    LoginDialog(context, "Spin2Win")
                        .setError(
                            getString(R.string.game_not_available),
                            getString(R.string.label_dialog_exit),
                            {
                                onExitClicked(false,"error_alert", "Exit")
                            },
                            {
                                //do nothing
                            },
                            ContextCompat.getColor(context, R.color.try_again_color)
                        )
                        .fullDialog()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spin2_win, container, false)
        return binding?.root
    }

    /**
     * Clears the error handler's dialog, drops the fragment-scoped view models, and removes the
     * account listener registered in onViewCreated.
     */
    override fun onDestroy() {
        Spin2WinErrorHandler.clearErrorDialog()
        viewModelStore.clear()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        super.onDestroy()
    }

    /**
     * Ends onboarding: hides it, fetches the promotion gifts, and clears any stakes with
     * clearBets, which also gives back the allowance.
     */
    fun onDoneClicked() {
        isOnboardingShown = false
        binding?.onboardingImages?.visibility = View.GONE
        spin2WinViewModel.getPromotionalGifts()
        clearBets()
    }

    /**
     * Music is restarted only after an onStop has happened and once the loading meter is gone; a
     * false music preference keeps it off.
     */
    override fun onResume() {
        super.onResume()
        if(skipForegroundEvent.not()) {
            Analytics.sendEvents("GameForeground", gameDetails?.name)
        }
        if (resumeMusic){
            if (binding?.progressMeterComponent?.visibility == View.GONE){
                val playCasinoMusic = preferences?.getBoolean("spin2win_music", true)
                if (playCasinoMusic != false) {
                    context?.let {
                        binding?.progressMeterComponent?.playSound(soundViewModel,playCasinoMusic,it.getString(R.string.bg_music))
                    }
                }
            }
        }

    }
    var viewCreated: Boolean = false

    /**
     * If the wheel is still spinning when the screen returns, the music stays dimmed and the
     * spinning state is set again; otherwise the spin state is cleared and the music brought back
     * up.
     */
    override fun onStart() {
        super.onStart()
        if (binding?.wheelLayout?.isWheelSpinning() == true) {
            soundViewModel.dimBgMusic()
            wheelSpinning = true
            spinJob = lifecycleScope.launch {
                delay(0L)
                soundViewModel.dimBgMusic()
            }
        } else {
            wheelSpinning = false
            spinJob?.cancel()
            soundViewModel.brightenBgMusic()
        }
    }

    /**
     * Stops all sound and ends the spin state; resumeMusic tells onResume to restart the music.
     */
    override fun onStop() {
        super.onStop()
        binding?.progressMeterComponent?.stopSound(soundViewModel)
        resumeMusic = true
        wheelSpinning = false
        spinJob?.cancel()
        Analytics.sendEvents("GameBackground", gameDetails?.name)
    }

    /**
     * Sets up the error dialog, preferences, status bar, account listener, game language and CMS
     * request, then the progress meter. The exit-games list is requested, and observers and click
     * listeners are registered in that order after the CMS call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            activity?.let { activity ->
                this.errorDialog = ErrorDialog(activity, soundViewModel,"Spin2Win")
                binding?.gameHeader?.spinkitLoader(4)
                binding?.betChips?.setColor(R.color.sg_color_0d3525)
                preferences = PreferenceManager.getDefaultSharedPreferences(it)
                preferencesEditor = preferences?.edit()
                activity.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window?.statusBarColor = ContextCompat.getColor(activity, R.color.sg_color_115439)
                // onDestroy removes this listener again.
                VelraVioManager.getInstance().addAccountUpdatedListener(this)
                // CMSUpdate lookups then use this game's key.
                CMSUpdate.gameName = gameKey
                var currentLanguage = VelraVioManager.getInstance().languageCode
                // Fall back to English when the app is older than the minimum supported CMS version
                if (VelraVioManager.getInstance().versionCode < (gameDetails?.metaInfo?.minimumCMSVersionSupported ?: 0L)) {
                    currentLanguage = "en"
                }
                if (LanguageConstant.getGameLanguageConstant()["spin-to-win"]?.contains(currentLanguage) == true) {
                    language = currentLanguage

                }
                binding?.progressMeterComponent?.callCMSAPI(cmsViewModel, cmsTags, gameKey, language)
                progressMeterSetup()
                // Both boards receive the same fragment-scoped view model.
                binding?.buttonBoardLayout?.setViewModel(spin2WinViewModel)
                binding?.numberBoardLayout?.setViewModel(spin2WinViewModel)
            }
        }
        gameDetails?.name?.let { spin2WinViewModel.getExitGameList(it) }
        viewCreated = true
        observeViewModels()
        setUpClickListeners()
        soundViewModel.setGameName(gameDetails?.name ?: "")
    }


    /**
     * Shows or hides the chat button from chatVisible and gives it the chat image when it is
     * visible. When its visibility changes while onboarding is on screen, the onboarding is
     * rebuilt so it gets the new chat state.
     */
    fun updateChatVisibility() {
        context?.let {
            val isCurrentlyVisible = binding?.gameHeader?.binding?.chat?.visibility == View.VISIBLE
            if (chatVisible) {
                binding?.gameHeader?.binding?.chat?.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.chat_rb))
            }
            binding?.gameHeader?.setChatVisibility(chatVisible)
            if (isCurrentlyVisible != chatVisible) {
                if (OnboardingFragmentMain.isOnboardingFragmentBeingDisplayed(R.id.onboarding_images, binding?.onboardingImages, childFragmentManager)) {
                    showOnboarding()
                }
            }
        }
    }


    fun showHowToPlay() {
        // The how-to-play dialog loads from the game's base URL, or an empty URL when none is set.
        val howToPlay = activity?.let { Spin2WinHowToPlay(it) }
        howToPlay?.initDialog(gameDetails?.howToPlayBaseUrl ?: "", {}, R.drawable.spin2win_bet_history_bg, R.color.redblack_spin_color)?.fullDialog()?.loadHowToPlay()
        howToPlay?.setOnDismissListener {
            onHowToPlayDismissed(it)
        }
    }


    /**
     * Opens the recent-wins dialog empty and then requests the data; onRecentWinsState fills it,
     * or dismisses it on failure.
     */
    fun showRecentWins() {
        recentWins = activity?.let { Spin2WinRecentWins(it) }
        recentWins?.initDialog(null.toRecentWins(), {})?.fullDialog()?.loadRecentWins()
        spin2WinViewModel.getRecentWins()
        Analytics.sendEvents("TopRecentWinsClicked", gameDetails?.name)
        recentWins?.setOnDismissListener {
            sendPopupCloseEvent(this, it)
        }

    }

    fun showNewBetButtonLayout() {
        binding?.apply {
            newBetLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the total stake and the potential win. For each staked bet, its own payout is added to
     * the payouts of other staked bets that win with it, the highest per category is kept, and the
     * greatest of all is shown. For example, 2 on number 7 at ×30 gives 60. Adding 5 on 1-12 at ×3
     * (15), 4 on ODD at ×2 (8), and any staked colour, B, LOW and LOW_colour bets makes the total
     * for that number.
     */
    fun updateStakeAndPayout() {
        binding?.apply {
            this@Spin2WinFragment.betList.let { betList ->
                var totalStake = 0.0
                betList.forEach {
                    totalStake += it.betAmount ?: 0.0
                }
                totalStakeValue.text = "${walletInfo?.currency?.let { CMSUpdate.getCurrencySymbol(it) }} ${
                    AmountFormat.addCommas(
                        Utility.round(totalStake)
                    )
                }"
            }

            val currencySymbol = walletInfo?.currency?.let { CMSUpdate.getCurrencySymbol(it) }

            // Highest payout per bet category; the potential win is the greatest of them
            val payoutByCategory = linkedMapOf<String?, Double>()
            // Every category starts at 0, so categories with no stake add nothing to the maximum.
            this@Spin2WinFragment.betList.forEach { bet ->
                payoutByCategory[bet.category] = 0.0
            }

            /**
             * A selected bet also wins the other bets that cover the same numbers
             * (e.g. a NUMBER bet also wins its dozen, even/odd, colour, sector and high/low bets),
             * so their payouts are added to the bet's own payout.
             */
            this@Spin2WinFragment.betList.forEach { bet ->
                if ((bet.betAmount ?: 0.0) > 0.0) {
                    when (bet.category) {
                        "NUMBER" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            var payout = amount * payMultiplier
                            val number = bet.value?.toDouble() ?: 0.0
                            if (number in 1.0..12.0)
                                payout += calculatePayout("1-12")
                            else if (number in 13.0..24.0)
                                payout += calculatePayout("13-24")
                            else if (number in 25.0..36.0)
                                payout += calculatePayout("25-36")
                            // Even numbers add the EVEN payout and odd numbers the ODD payout.
                            payout += if (number % 2 == 0.0) calculatePayout("EVEN") else calculatePayout("ODD")
                            bet.color?.let {
                                payout += calculatePayout(it)
                            }
                            if (number in 1.0..6.0)
                                payout += calculatePayout("A")
                            else if (number in 7.0..12.0)
                                payout += calculatePayout("B")
                            else if (number in 13.0..18.0)
                                payout += calculatePayout("C")
                            else if (number in 19.0..24.0)
                                payout += calculatePayout("D")
                            else if (number in 25.0..30.0)
                                payout += calculatePayout("E")
                            else if (number in 31.0..36.0)
                                payout += calculatePayout("F")
                            if (number in 1.0..18.0) {
                                payout += calculatePayout("LOW")
                                // The tile's colour names the combined bet, for example "LOW_RED";
                                // a null colour gives "LOW_", which matches no stake.
                                payout += calculatePayout("LOW_${bet.color ?: ""}")
                            } else {
                                payout += calculatePayout("HIGH")
                                payout += calculatePayout("HIGH_${bet.color ?: ""}")
                            }
                            payoutByCategory["NUMBER"] = max(payoutByCategory["NUMBER"] ?: 0.0, payout)
                        }
                        "SECTOR" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            // Sectors A, B and C take the LOW side and all others the HIGH side,
                            // plus the better of that side's two colour bets.
                            val colour = if (bet.localizedTitle != "A" && bet.localizedTitle != "B" && bet.localizedTitle != "C")
                                calculatePayout("HIGH") + max(calculatePayout("HIGH_RED"), calculatePayout("HIGH_BLACK"))
                            else calculatePayout("LOW") + max(calculatePayout("LOW_RED"), calculatePayout("LOW_BLACK"))
                            val payout = amount * payMultiplier + colour
                            payoutByCategory["SECTOR"] = max(payoutByCategory["SECTOR"] ?: 0.0, payout)
                        }
                        "HIGH_LOW" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            // A LOW stake adds the better of LOW_RED and LOW_BLACK; any other adds
                            // the better of the HIGH pair.
                            val colour = if (bet.localizedTitle == "LOW") {
                                max(calculatePayout("LOW_RED"), calculatePayout("LOW_BLACK"))
                            } else max(calculatePayout("HIGH_RED"), calculatePayout("HIGH_BLACK"))
                            val payout = amount * payMultiplier + colour
                            payoutByCategory["HIGH_LOW"] = max(payoutByCategory["HIGH_LOW"] ?: 0.0, payout)
                        }
                        "HIGH_LOW_COLOUR" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            // A combined high/low colour bet adds no other bets' payouts.
                            val payout = amount * payMultiplier
                            payoutByCategory["HIGH_LOW_COLOUR"] = max(payoutByCategory["HIGH_LOW_COLOUR"] ?: 0.0, payout)
                        }
                        "DOZEN" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            var payout = amount * payMultiplier
                            // Each dozen adds the better of its two sectors and its high/low bets;
                            // 13-24 adds the best of both halves and all four combined bets.
                            when (bet.localizedTitle) {
                                "25-36" -> {
                                    payout += max(calculatePayout("E"), calculatePayout("F")) +
                                            max(calculatePayout("HIGH_RED"), calculatePayout("HIGH_BLACK")) +
                                            calculatePayout("HIGH")
                                }
                                "13-24" -> {
                                    payout += max(calculatePayout("C"), calculatePayout("D")) +
                                            max(calculatePayout("LOW"), calculatePayout("HIGH")) +
                                            maxOf(calculatePayout("LOW_RED"), calculatePayout("HIGH_RED"),
                                                calculatePayout("LOW_BLACK"), calculatePayout("HIGH_BLACK"))
                                }
                                "1-12" -> {
                                    payout += max(calculatePayout("A"), calculatePayout("B")) +
                                            max(calculatePayout("LOW_RED"), calculatePayout("LOW_BLACK")) +
                                            calculatePayout("LOW")
                                }
                            }
                            // Every dozen also adds the better of EVEN and ODD and the better of
                            // RED and BLACK.
                            val evenOdd = max(calculatePayout("EVEN"), calculatePayout("ODD"))
                            val colour = max(calculatePayout("RED"), calculatePayout("BLACK"))
                            payout += evenOdd + colour
                            payoutByCategory["DOZEN"] = max(payoutByCategory["DOZEN"] ?: 0.0, payout)
                        }
                        "EVEN_ODD" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            val colour = max(calculatePayout("RED"), calculatePayout("BLACK"))
                            val sectorBets = maxOf(calculatePayout("A"), calculatePayout("B"), calculatePayout("C"),
                                calculatePayout("D"), calculatePayout("E"), calculatePayout("F"))
                            val highLowBets = max(calculatePayout("LOW"), calculatePayout("HIGH"))
                            val highColourLow = maxOf(calculatePayout("LOW_RED"), calculatePayout("HIGH_RED"),
                                calculatePayout("LOW_BLACK"), calculatePayout("HIGH_BLACK"))
                            // EVEN_ODD adds the best colour, sector, high/low and combined colour
                            // bets.
                            val payout = amount * payMultiplier + colour + sectorBets + highLowBets + highColourLow
                            payoutByCategory["EVEN_ODD"] = max(payoutByCategory["EVEN_ODD"] ?: 0.0, payout)
                        }
                        "COLOUR" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.winningMultiplier ?: 0.0
                            var payout = amount * payMultiplier
                            if (bet.localizedTitle == "RED") {
                                payout += max(calculatePayout("LOW_RED"), calculatePayout("HIGH_RED"))
                            } else if (bet.localizedTitle == "BLACK") {
                                payout += max(calculatePayout("LOW_BLACK"), calculatePayout("HIGH_BLACK"))
                            }
                            // A GREEN stake adds no sector or high/low payout.
                            if (bet.localizedTitle != "GREEN") {
                                val sectorBets = maxOf(calculatePayout("A"), calculatePayout("B"), calculatePayout("C"),
                                    calculatePayout("D"), calculatePayout("E"), calculatePayout("F"))
                                val highLowBets = max(calculatePayout("LOW"), calculatePayout("HIGH"))
                                payout += sectorBets + highLowBets
                            }
                            payoutByCategory["COLOUR"] = max(payoutByCategory["COLOUR"] ?: 0.0, payout)
                        }
                    }
                }
            }

            /**
             * setting the greatest payout as the potential win value
             */
            var greatestPayout = 0.0
            payoutByCategory.values.forEach {
                greatestPayout = max(greatestPayout, it)
            }
            // The currency symbol is worked out once from the wallet for the whole display.
            potentialWinValue.text = "$currencySymbol ${
                AmountFormat.addCommas(
                    Utility.round(greatestPayout)
                )
            }"
        }
    }
    private var isGameReady: Boolean = false

    /**
     * Uses the same key and view model store as viewModels(), so it is the same instance as
     * spin2WinViewModel; the progress observer and user-validation handler use it.
     */
    val fragmentViewModel: Spin2WinViewModel by lazy {
        ViewModelProvider(this).get(
            Spin2WinViewModel::class.java
        )
    }
    /**
     * Set by the rebet button and cleared by the next successful game-info result, which then
     * places the bet.
     */
    private var placeBetRequested = false
    /**
     * Set by the first successful game-info result; onProgressBarVisibility starts music and
     * onboarding only after it.
     */
    private var gameInfoLoaded = false

    /**
     * Handles the game-info result. It stores the round, and for a rebet either places the bet at
     * once under one-tap or opens a confirmation with the total stake. Success also lifts
     * invisibleBoard so the board can be used. Failure ends loading with the error dialog.
     */
    private fun onPlaceBetState(state: LoadingState<HTTPResponse<GameInfoResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                val response: HTTPResponse<GameInfoResponse>? = state.data
                gameInfo = response?.data

                if (placeBetRequested) {
                    placeBetRequested = false
                    // With one-tap betting the bet is placed directly, otherwise the user confirms it first
                    if (preferences?.getBoolean("spin2win_one_tap", false) == true) {
                        // One-tap rebet is placed only once a wallet currency is known; otherwise
                        // nothing is placed and the flag is already cleared.
                        if (walletInfo?.currency.orEmpty().isNotEmpty()) {
                            spin2WinViewModel.placeBet(buildPlaceBetPayload())
                        }
                    } else {
                        context?.let { context_ ->
                            var amount = 0.0
                            betList?.forEach {
                                amount += it.betAmount ?: 0.0
                            }
                            placeBetDialog = SGConfirmDialogFragment.newInstance(soundViewModel,
                                "Spin2Win",
                                "place bet",
                                null,
                                CMSUpdate.findValue(getString(R.string.key_place_bet_confirm),
                                    context_.getString(R.string.sg_spin2win_place_bet_text,"${CMSUpdate.getCurrencySymbol(walletInfo?.currency.orEmpty())} ${
                                        AmountFormat.addCommas(
                                            Utility.round(
                                                amount
                                            )
                                        )
                                    }"),
                                    HashMap<String, String>().also {
                                        it[getString(R.string.currency_cms)] = CMSUpdate.getCurrencySymbol(walletInfo?.currency.orEmpty())
                                        it[getString(R.string.amount_cms)] = Utility.round(amount)
                                    }),
                                "",
                                CMSUpdate.findValue(getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null),
                                CMSUpdate.findValue(getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null),
                                { confirmed ->
                                    activity?.supportFragmentManager?.popBackStack()
                                    // This confirmation carries no gifts and does not clear gift
                                    // values on cancel, unlike the spin button's dialog.
                                    if (confirmed) spin2WinViewModel.placeBet(buildPlaceBetPayload())
                                },
                                {},
                                ContextCompat.getColor(context_, R.color.redblack_confirm_dialog_left_button),
                                ContextCompat.getColor(context_, R.color.redblack_confirm_dialog_right_button),
                                true)

                            val fragmentManager = activity?.supportFragmentManager
                            val dialog = placeBetDialog
                            if (dialog != null && fragmentManager != null) {
                                fragmentManager.beginTransaction()
                                    ?.replace(R.id.flContent, dialog)
                                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                    ?.commit()
                            }
                        }
                    }
                }
                gameInfoLoaded = true
                binding?.invisibleBoard?.visibility = View.GONE
            }

            Status.FAILED -> {
                if (activity == null) return
                val context = context ?: return
                binding?.progressMeterComponent?.updateProgressBar(100)
                resetBoards()
                showGenericError(context, state.error)
            }

            Status.RUNNING -> {
                // During a rebet the stakes must survive the request, so the board is not reset.
                if(!placeBetRequested) {
                    resetBoards()
                }
            }

            else -> {}
        }
    }

    private fun scheduleInitialBet(onBoard: Int) {
        // Returns at once when onBoard is below 1 or any stake exists.
        if(onBoard < 1) return
        try {
            val hasInitialBet = (betList?.sumOf { it.betAmount ?: 0.0 } ?: 0.0) > 0.0
            if(hasInitialBet) return

            // Once the board is drawn, select number 22 and put a chip from the bet chip list on it
            binding?.numberBoardLayout?.binding?.tv22?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding?.numberBoardLayout?.binding?.tv22?.performClick()
                    gameDetailsResponse?.betChipList?.let { list ->
                        if (list.isNotEmpty()) {
                            // The smallest chip in the list is used; a chip of 0 adds nothing.
                            val result = list.sorted()[0].toDouble()
                            if (result != 0.0) {
                                addChip(result)
                            }
                        }
                    }

                    // The listener removes itself, so the click and chip happen on one pre-draw
                    // pass; returning true lets that draw go ahead.
                    binding?.numberBoardLayout?.binding?.tv22?.viewTreeObserver?.removeOnPreDrawListener(this)

                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Observes the place-bet result. RUNNING hides the board and shows the wheel with the bet
     * list. SUCCESS hands the result to the wheel and logs the bet types. FAILED restores the
     * board, ends the spin state and shows the error.
     */
    private fun observeAllLiveData() {
        spin2WinViewModel.observePlaceBet().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    placeBetResponse = it.data?.data as Spin2WinPlaceBetResponse?
                    if ((it.data?.data as Spin2WinPlaceBetResponse?)?.giftAmount ?: 0.0 > 0.0) {
                        spin2WinViewModel.getPromotionalGifts()
                    }
                    // Gift values are cleared after every successful bet, so the next payload
                    // carries no gift unless one is chosen again.
                    spin2WinViewModel.setGiftValues(null, null)

                    binding?.wheelLayout?.setPlaceBetApiResponse(placeBetResponse)
                    val gameName = gameDetails?.name
                    val data = java.lang.StringBuilder()
                    val individualBetResponseList =
                        placeBetResponse?.individualBetResponseList
                    individualBetResponseList?.forEach { individualBetResponse: Spin2WinIndividualBetResponse ->
                        val betCategoryStr = individualBetResponse.betCategory
                        val betTypeStr = individualBetResponse.betType
                        // Each result adds one label, for example WHEEL_NUMBERS, RED and 1-12 give
                        // "Number/Red/Range" once the trailing slash is removed.
                        data.append(
                            when {
                                betCategoryStr == "WHEEL_NUMBERS" -> {
                                    "Number"
                                }
                                betTypeStr == null -> {
                                    ""
                                }
                                else -> {
                                    when (betTypeStr) {
                                        "RED" -> "Red"
                                        "BLACK" -> "Black"
                                        "GREEN" -> "Green"
                                        "ODD" -> "Odd"
                                        "EVEN" -> "Even"
                                        "LOW" -> "Low"
                                        "HIGH" -> "High"
                                        "LOW_RED" -> "LowRed"
                                        "HIGH_RED" -> "HighRed"
                                        "LOW_BLACK" -> "LowBlack"
                                        "HIGH_BLACK" -> "HighBlack"
                                        "A",
                                        "B",
                                        "C",
                                        "D",
                                        "E",
                                        "F" -> "Alphabet"

                                        "1-12",
                                        "13-24",
                                        "25-36" -> "Range"

                                        else -> ""
                                    }
                                }
                            }
                        )
                        data.append("/")
                    }
                    if (data.isNotEmpty() && data[data.length - 1] == '/') data.deleteCharAt(data.length - 1)
                    Analytics.sendEvents("BetPlaced", gameName, "$data")
                }

                Status.FAILED -> {
                    val ctx = context ?: return@observe
                    val act = activity ?: return@observe
                    // Nothing is restored while the fragment is being removed.
                    if (isRemoving) return@observe
                    binding?.wheelLayout?.resetWheel()
                    binding?.betButtonLayout?.visibility = View.VISIBLE
                    binding?.betChips?.visibility = View.VISIBLE
                    binding?.numberBoardLayout?.visibility = View.VISIBLE
                    binding?.buttonBoardLayout?.visibility = View.VISIBLE
                    binding?.boardHeaderLayout?.visibility = View.VISIBLE
                    binding?.gameHeader?.showHideMenuAndBack(false)
                    binding?.wheelGroup?.visibility = View.GONE
                    binding?.betListGroup?.visibility = View.GONE
                    binding?.newBetLayout?.visibility = View.GONE
                    spin2WinViewModel.setGiftValues(null, null)
                    wheelSpinning = false
                    binding?.wheelLayout?.setWheelSpinning(false)
                    spinJob?.cancel()
                    soundViewModel.brightenBgMusic()
                    // The stop-music signal reaches onSpinFinished, which brings the music back
                    // up.
                    spin2WinViewModel.updateStopMusicLiveData(true)

                    if (it.error?.code == 403) {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                        return@observe
                    }

                    Spin2WinErrorHandler.showErrorDialog(
                        act,
                        soundViewModel,
                        "Spin2Win",
                        it.error,
                        { onExitClicked(true, "error_alert", "Exit") },
                        {
                            spin2WinViewModel.gameAvailableStatus()
                        },
                        {
                            // Retry checks availability again except for bizCode -11.
                            if (!listOf(-11).contains(it.error?.error?.bizCode)) {
                                spin2WinViewModel.gameAvailableStatus()
                            }
                        },
                        crossCallback = {
                            if (!listOf(8009, -11).contains(it.error?.error?.bizCode)) {
                                spin2WinViewModel.gameAvailableStatus()
                            }
                        },
                        showDailog = { exitGameDialog(it) }
                    )

                }

                Status.RUNNING -> {
                    binding?.betButtonLayout?.visibility = View.GONE
                    binding?.betChips?.visibility = View.GONE
                    binding?.numberBoardLayout?.visibility = View.GONE
                    binding?.buttonBoardLayout?.visibility = View.GONE
                    binding?.boardHeaderLayout?.visibility = View.GONE
                    binding?.newBetLayout?.visibility = View.GONE
                    binding?.gameHeader?.showHideMenuAndBack(true)
                    context?.let {
                        // The result list is rebuilt for this bet as a two-column grid of the
                        // staked tiles; updateBetList fills in the results after the spin.
                        binding?.betList?.apply {
                            layoutManager = GridLayoutManager(context, 2)
                            val list = buildBetList()
                            adapter = Spin2WinBetListAdapter(list)
                        }
                    }
                    binding?.wheelLayout?.resetWheel()

                    // The first spin of a round drops the wheel in and lets BringWheelDownListener
                    // continue; while the wheel is already shown, the shadow is sized and the spin
                    // starts after 900 ms.
                    if (binding?.wheelGroup?.visibility != View.VISIBLE) {
                        binding?.wheelGroup?.visibility = View.VISIBLE
                        binding?.betListGroup?.visibility = View.VISIBLE
                        resetWheelShadow()
                        val bringWheelDown = AnimationUtils.loadAnimation(
                            VelraVioManager.getApplicationContext(),
                            R.anim.sg_spin2win_wheel_down
                        )
                        binding?.wheelLayout?.startAnimation(bringWheelDown)
                        bringWheelDown?.setAnimationListener(BringWheelDownListener(this))
                    } else {
                        // Wheel is already on screen: start spinning after a short pause
                        CoroutineScope(Dispatchers.Main).launch {
                            setWheelCardParams(binding?.wheelLayout)
                            delay(900)
                            binding?.wheelLayout?.startSpinningWheel()
                        }
                    }
                }

                else -> {}
            }
        }

    }
    var stateFlag:Boolean = false


    /**
     * Shows the tile's chip limits and current stake, with 0 for any missing value.
     */
    fun updateBetChips(localGameDetails: LocalGameDetailsEntity?) {
        binding?.betChips?.setMinMaxChip(localGameDetails?.minimumAmount ?: 0.0, localGameDetails?.maxAmount ?: 0.0)
        binding?.betChips?.setBetAmount(localGameDetails?.betAmount ?: 0.0, localGameDetails?.maxAmount ?: 0.0)
    }

    /**
     * Handles the game-details result and rebuilds betList. It adds 36 NUMBER entries and one
     * entry per server bet type, and accepts the list only with the expected 57 entries and
     * category counts; otherwise it shows the generic error. It then sets the chips, locks the
     * spin controls, localizes the labels, builds the side menu, and syncs the allowance to the
     * view model.
     */
    private fun onGameDetailsState(loadingState: LoadingState<*>) {
        when (loadingState.status) {
            Status.SUCCESS -> {
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                if (gameDetails?.name != null) {
                    // The chat-room request is made only when the game has a name.
                    spin2WinViewModel.getChatRoom()
                }
                val result = (loadingState.data as HTTPResponse<*>?)?.data as GameDetailsResponse?
                gameDetailsResponse = result
                // The list is rebuilt from scratch, so stakes from before the request are dropped.
                betList.clear()
                val betAmountList = if (result != null)
                    // Number tiles take their maximum from the first "1-36" entry in
                    // betAmountList, or the default amount when there is none.
                    result.betAmountList?.filter { it.betType == "1-36" }
                else null
                val betConfig = result?.betConfig
                // Despite its name, this holds the first bet type's id, and every number entry
                // gets it as betId.
                val winningMultiplier = result?.betTypesAndPayouts?.firstOrNull()?.id ?: 0
                val numberBetDetails = result?.numberBetDetails
                if (result != null && !numberBetDetails.isNullOrEmpty()) {
                    // Numbers 1..36 are added row by row, each row stepping through the board in sixes
                    for (row in 1 until 7) {
                        var index = row
                        repeat(6) {
                            betList.add(
                                LocalGameDetailsEntity(
                                    category = "NUMBER",
                                    initialColour = numberBetDetails[index].colour,
                                    wheelNumber = numberBetDetails[index].number,
                                    minimumAmount = betConfig?.minAmount ?: 0.1,
                                    amount = betAmountList?.get(0)?.maxAmount
                                        ?: (betConfig?.defaultAmount),
                                    winningMultiplier = run {
                                        // The number multiplier is the first payout whose betType
                                        // is "1-36", or 0.0 when there is none.
                                        gameDetailsResponse?.betTypesAndPayouts?.let { payouts ->
                                            for (payoutIndex in payouts.indices) {
                                                if (payouts[payoutIndex].betType == "1-36") {
                                                    return@run payouts[payoutIndex].payMultiplier
                                                }
                                            }
                                        }
                                        0.0
                                    },
                                    betId = winningMultiplier,
                                    betDisplay = numberBetDetails[index].number.toString(),
                                    dozen = numberBetDetails[index].dozen,
                                    sector = numberBetDetails[index].sector
                                )
                            )
                            index += 6
                        }
                    }
                }
                // Bet-type entries are added only after exactly 36 numbers were built.
                if (betList.isNotEmpty() && betList.size == 36) {
                    val betTypesAndPayouts = result?.betTypesAndPayouts
                    if (result != null && !betTypesAndPayouts.isNullOrEmpty()) {
                        for (i in betTypesAndPayouts.indices) {
                            val betTypesAndPayout = betTypesAndPayouts[i]
                            betList.add(
                                LocalGameDetailsEntity(
                                    category = betTypesAndPayout.betCategory,
                                    initialColour = Spin2WinConstants.getColorByCategory(
                                        betTypesAndPayout.betCategory,
                                        betTypesAndPayout.betType
                                    ),
                                    minimumAmount = betConfig?.minAmount ?: 0.1,
                                    amount = result.betAmountList?.filter { bat -> bat.betType == betTypesAndPayout.betType }
                                        ?.get(0)?.maxAmount ?: (betConfig?.defaultAmount),
                                    betId = betTypesAndPayout.id,
                                    winningMultiplier = betTypesAndPayout.payMultiplier,
                                    betDisplay = Spin2WinConstants.getLocalizedTitle(betTypesAndPayout.betType),
                                    betType = betTypesAndPayout.betType
                                )
                            )
                        }
                    }
                    if (betList.isNotEmpty()) {
                        var sectorCount = 0
                        var dozenCount = 0
                        var colourCount = 0
                        var wheelNumberCount = 0
                        var evenOddCount = 0
                        var highLowCount = 0
                        var highLowColourCount = 0
                        var allConditionsMet = true
                        for (entity in betList) {
                            if (entity.category == null) {
                                allConditionsMet = false
                                break
                            }
                            when (entity.category) {
                                "SECTOR" -> sectorCount++
                                "DOZEN" -> dozenCount++
                                "COLOUR" -> colourCount++
                                "WHEEL_NUMBERS" -> wheelNumberCount++
                                "EVEN_ODD" -> evenOddCount++
                                "HIGH_LOW" -> highLowCount++
                                "HIGH_LOW_COLOUR" -> highLowColourCount++
                                else -> {}
                            }
                        }
                        // The counts add up to 21 bet-type entries, and 36 numbers plus 21 gives
                        // the 57 required.
                        if (allConditionsMet &&
                            sectorCount == 6 &&
                            dozenCount == 3 &&
                            colourCount == 3 &&
                            wheelNumberCount == 1 &&
                            evenOddCount == 2 &&
                            highLowCount == 2 &&
                            highLowColourCount == 4 &&
                            betList.size == 57
                        ) {
                            updateBoards(betList)
                            binding?.buttonBoardLayout?.hideAllGlows()
                            binding?.numberBoardLayout?.hideAllGlows()
                        } else {
                            context?.let { ctx ->
                                showGenericError(ctx, null)
                            }
                        }
                    } else {
                        context?.let { ctx ->
                            showGenericError(ctx, null)
                        }
                    }
                } else {
                    context?.let { ctx ->
                        showGenericError(ctx, null)
                    }
                }
                // An empty chip list leaves the chip bar as it was.
                if ((gameDetailsResponse?.betChipList?.size ?: 0) > 0) {
                    binding?.betChips?.setChipList(gameDetailsResponse?.betChipList)
                    binding?.betChips?.setMinMaxChip(0.0, 0.0)
                    binding?.betChips?.setBetAmount(0.0, 0.0)
                }
                lockSpinControls()
                CMSUpdate.updateTextView(
                    mutableListOf(
                        binding?.tvPayouts,
                        binding?.tvStats,
                        binding?.tvUndo,
                        binding?.tvClear,
                        binding?.tvSpin,
                        binding?.tvPotentialWin,
                        binding?.tvTotalStake
                    )
                )
                setupSideMenu()
                // The allowance sent to the view model is the server's maxBetCount, which was not
                // yet changed for this fresh list.
                spin2WinViewModel.setUndoCount(gameDetailsResponse?.maxBetCount ?: 0)
            }

            Status.FAILED -> {
                activity ?: return
                val ctx = context ?: return
                binding?.progressMeterComponent?.updateProgressBar(100)
                resetBoards()
                showGenericError(ctx, loadingState.error)
            }

            Status.RUNNING -> {
                resetBoards()
            }

            else -> Unit
        }
    }

    /**
     * Stores the exit-games list; an empty or missing list keeps the previous one.
     */
    private fun onGameDetailsListState(loadingState: LoadingState<*>) {
        when (loadingState.status) {
            Status.SUCCESS -> {
                val result = (loadingState.data as HTTPResponse<*>?)?.data as List<GameDetails>?
                if ((result?.size ?: 0) > 0) {
                    gameDetailsList = (loadingState.data as HTTPResponse<*>?)?.data as List<GameDetails>?
                }
            }

            else -> Unit
        }
    }

    /**
     * Shows the chat button only when the first returned room has an id. It hides the button while
     * loading and on failure, and after a result it removes any fragment tagged "Chat" from the
     * parent fragment manager.
     */
    private fun onChatRoomState(loadingState: LoadingState<*>) {
        when (loadingState.status) {
            Status.RUNNING -> {
                chatVisible = false
                updateChatVisibility()
            }

            Status.SUCCESS -> {
                val result = (loadingState.data as HTTPResponse<*>?)?.data as List<ChatRoomResponse>?
                chatRooms = result
                chatVisible =
                    !chatRooms.isNullOrEmpty() && !chatRooms?.get(0)?.chatRoomId.isNullOrEmpty()
                updateChatVisibility()
                parentFragmentManager.let { fragmentManager ->
                    fragmentManager.findFragmentByTag("Chat")?.let { fragment ->
                        fragmentManager.beginTransaction().remove(fragment).commit()
                    }
                }
            }

            Status.FAILED -> {
                chatVisible = false
                updateChatVisibility()
            }

            else -> Unit
        }
    }
    /**
     * handlePromotionGifts acts on the gift result only while this is true, and clears it
     * afterwards.
     */
    private var flagT = false
    /**
     * Turns each staked entry into a result-list row with colour, shown amount, tile text and bet
     * type id. Status and win amount stay empty until updateBetList fills them.
     */
    private fun buildBetList(): ArrayList<BetList> {
        val betsList: ArrayList<BetList> = ArrayList()
        betList?.forEach {
            if ((it.betAmount ?: 0.0) > 0) {
                betsList.add(
                    BetList(
                        bgColor = it.color ?: "",
                        betAmount = CMSUpdate.getCurrencySymbol(walletInfo?.currency.toString()) + " " + AmountFormat.addCommas(it.betAmount?.let { amount ->
                            Utility.round(
                                amount
                            )
                        } ?: ""),
                        betStatus = "",
                        tileText = it.localizedTitle ?: "",
                        betTypeId = it.betTypeId.toString(),
                        winAmount = "",
                    )
                )
            }
        }
        return betsList
    }

    /**
     * Disables undo, clear and spin, dims them to half alpha, hides the stake group and pins
     * tvSpin's bottom to spinLayout's bottom; addChip reverses all of this.
     */
    private fun lockSpinControls() {
        binding?.undoLayout?.isEnabled = false
        binding?.clearAllLayout?.isEnabled = false
        binding?.spinLayout?.isEnabled = false
        binding?.stakeGroup?.visibility = View.GONE
        binding?.undoLayout?.alpha = 0.5f
        binding?.clearAllLayout?.alpha = 0.5f
        binding?.spinLayout?.alpha = 0.5f
        ConstraintSet().let { constraints ->
            constraints.clone(binding?.spinLayout)
            constraints.connect(
                binding?.tvSpin?.id ?: 0,
                ConstraintSet.BOTTOM,
                binding?.spinLayout?.id ?: 0,
                ConstraintSet.BOTTOM
            )
            constraints.applyTo(binding?.spinLayout)
        }
    }

    // Builds the side menu, its buttons and their handlers.
    fun setupSideMenu() {
        // Returns when detached, since requireActivity below would throw.
        if (context == null || activity == null) return
        requireActivity().let { ctx ->
            val menuItems = listOf(
                LeftMenuButton(
                    0,
                    id = CMSUpdate.findValue(
                        getString(R.string.music_cms),
                        getString(R.string.music_menu),
                        null
                    ),
                    img = R.drawable.music,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                    action = {},
                    isToggle = true,
                    toggleDefaultValue = preferences?.getBoolean("spin2win_music", true),
                    toggleOnColor = R.color.spin2win_toggle_on_color,
                    toggleOffColor = R.color.spin2win_toggle_off_color,
                    onToggleClick = { enabled ->
                    Analytics.sendEvents(
                        "MusicClicked",
                        gameDetails?.name,
                        if (enabled) "On" else "Off"
                    )
                    preferencesEditor?.putBoolean("spin2win_music", enabled)
                    preferencesEditor?.apply()
                    if (enabled) {

                        // The music value just saved is read back and the sound value is read
                        // fresh before the music starts.
                        val preferencesMusic = preferences?.getBoolean("spin2win_music", true)
                        val preferencesSound = preferences?.getBoolean("spin2win_sound", true)
                        context?.let {
                            binding?.progressMeterComponent?.playMusic(
                                "Spin2Win/",
                                gameKey,
                                preferencesSound,
                                SGSoundPool.SoundFileCategory.SPIN2WIN,
                                gameDetails,
                                it,
                                soundViewModel,
                                preferencesMusic,
                                getString(R.string.bg_music)
                            )
                        }
                    }else{
                        // Turning music off stops all sound played through the progress meter
                        // component.
                        binding?.progressMeterComponent?.stopSound(soundViewModel)
                    }
                }),
                LeftMenuButton(
                    0,
                    id = CMSUpdate.findValue(
                        getString(R.string.sound_cms),
                        getString(R.string.sound_menu),
                        null
                    ),
                    img = R.drawable.ic_sound,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                    action = {},
                    isToggle = true,
                    toggleDefaultValue = preferences?.getBoolean("spin2win_sound", true),
                    toggleOnColor = R.color.spin2win_toggle_on_color,
                    toggleOffColor = R.color.spin2win_toggle_off_color,
                    onToggleClick = { enabled ->
                    Analytics.sendEvents(
                        "SoundClicked",
                        gameDetails?.name,
                        if (enabled) "On" else "Off"
                    )
                    preferencesEditor?.putBoolean("spin2win_sound", enabled)
                    soundViewModel.mSoundManager.setOn(enabled)
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                    preferencesEditor?.apply()
                }),
                LeftMenuButton(
                    1,
                    id = CMSUpdate.findValue(
                        getString(R.string.one_tap_bet_cms),
                        getString(R.string.onetap_bet_menu),
                        null
                    ),
                    img = R.drawable.ic_one_tap_bet,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                    action = {},
                    isToggle = true,
                    toggleDefaultValue = preferences?.getBoolean("spin2win_one_tap", false),
                    toggleOnColor = R.color.spin2win_toggle_on_color,
                    toggleOffColor = R.color.spin2win_toggle_off_color,
                    onToggleClick = { enabled ->
                    Analytics.sendEvents(
                        "OneTapBetClicked",
                        gameDetails?.name,
                        if (enabled) "On" else "Off"
                    )
                    preferencesEditor?.putBoolean("spin2win_one_tap", enabled)
                    preferencesEditor?.apply()
                }),
                LeftMenuButton(
                    0,
                    id = CMSUpdate.findValue(
                        getString(R.string.key_top_recent_wins),
                        getString(R.string.sg_spin2win_top_recent_wins),
                        null
                    ),
                    img = R.drawable.sg_top_recent_wins,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._15sdp),
                    action = {
                        Analytics.sendEvents(
                            "TRWClicked",
                            gameDetails?.name
                        )
                        if (ctx.supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            // Recent wins, how to play and bet history each open only when no
                            // confirmation dialog occupies flContent.
                            showRecentWins()
                        }
                    },
                    isToggle = false,
                    toggleDefaultValue = null,
                    toggleOnColor = null,
                    toggleOffColor = null,
                    onToggleClick = null,
                ),
                LeftMenuButton(
                    0,
                    id = CMSUpdate.findValue(
                        getString(R.string.how_to_play_nav_cms),
                        getString(R.string.how_to_play_menu),
                        null
                    ),
                    img = R.drawable.ic_how_to_play,
                    iconSize = MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                    action = {
                        Analytics.sendEvents(
                            "HTPClicked",
                            gameDetails?.name
                        )
                        if (ctx.supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showHowToPlay()
                        }
                    },
                    isToggle = false,
                    toggleDefaultValue = null,
                    toggleOnColor = null,
                    toggleOffColor = null,
                    onToggleClick = null,
                ),
                LeftMenuButton(
                    0,
                    id = CMSUpdate.findValue(
                        getString(R.string.bet_history_cms),
                        getString(R.string.dravenor_menu),
                        null
                    ),
                    img = R.drawable.ic_dravenor,
                    iconSize = MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                    action = {
                        Analytics.sendEvents(
                            "DraveNorClicked",
                            gameDetails?.name
                        )
                        if (ctx.supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                            showDraveNor()
                        }
                    },
                    isToggle = false,
                    toggleDefaultValue = null,
                    toggleOnColor = null,
                    toggleOffColor = null,
                    onToggleClick = null,
                )
            )
            // The add-money action sends the user through VelraVioManager to the Deposit
            // destination.
            binding?.hamburgerMenu?.setup(
                SGHamburgerMenu.SetUpDetails(
                    soundViewModel = soundViewModel,
                    gameName = R.string.sg_spin2win,
                    gameResult = userResponse?.avatarUrl ?: "",
                    userName = userResponse?.nickName ?: "",
                    menuButtonsActions = menuItems,
                    closeMenuAction = { binding?.drawerLayout?.closeDrawer(Gravity.END) },
                    hamburgerSetupAction = {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
                        Analytics.sendEvents(
                            "AddMoneyClicked", gameDetails?.name
                        )
                    }
                ), ctx
            )
            binding?.hamburgerMenu?.setSpin2WinImage()
            // The button text is looked up in CMS by the button's tag, with the default label as
            // fallback, and prefixed with "+ ".
            binding?.hamburgerMenu?.binding?.addMoneyButton?.text =
                "+ " + CMSUpdate.findValue(
                    binding?.hamburgerMenu?.binding?.addMoneyButton?.tag.toString(),
                    getString(R.string.label_dialog_add_money)
                )
        }
    }

    /**
     * Clears every stake after onboarding and gives the allowance back for each tile that held
     * one. For example, an allowance of 1 with two staked tiles returns to 3. It also drops the
     * selection and resets the chip bar and glows.
     */
    private fun clearBets() {
        lockSpinControls()
        selectedBet = null
        // Bets still on the board are given back to the undo allowance before they are cleared
        val initialUndoCount = gameDetailsResponse?.maxBetCount ?: 0
        var count = 0
        gameDetailsResponse?.let { response ->
            for (bet in betList.orEmpty()) if (bet.betAmount != 0.0) count++
            response.maxBetCount = initialUndoCount+count
        }
        spin2WinViewModel.undoCount = gameDetailsResponse?.maxBetCount ?: 0

        for (bet in betList.orEmpty()) {
            bet.allBetAmountList?.clear()
            bet.betAmount = 0.0
        }
        updateBoards(betList)
        binding?.betChips?.setScrollPosition(0)
        binding?.betChips?.setMinMaxChip(0.0,0.0)
        binding?.betChips?.setBetAmount(0.0,0.0)
        binding?.buttonBoardLayout?.hideAllGlows()
        binding?.numberBoardLayout?.hideAllGlows()
    }
    // ---------- Lifecycle ----------
    override fun onActivityResume() {}

    override fun onActivityPause() {}

    /**
     * Shows the error dialog for the given error, or for a null error, through
     * Spin2WinErrorHandler. Exit leaves the room, and the handler's own exit request opens
     * exitGameDialog with its message.
     */
    fun showGenericError(context: Context, error: ResultWrapper.GenericError?) {
        activity?.let { activity ->
            Spin2WinErrorHandler.showErrorDialog(
                activity,
                soundViewModel,
                gameName = "Spin2Win",
                genericError = error,
                exitCall = { onExitClicked(true, "error_alert", "Exit") },
                showDailog = { exitGameDialog(it) }
            )
        }
    }

    /**
     * Fills, stops or dismisses the recent-wins dialog from the request state; a failure dismisses
     * it and shows the error dialog unless the fragment is being removed.
     */
    private fun onRecentWinsState(state: LoadingState<HTTPResponse<RecentWinsResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                recentWins?.showLoader(false)
                // The rows are converted by toRecentWins, which gives null when any row is too
                // short.
                recentWins?.updateRecentWins(state.data?.data?.data.toRecentWins())
            }
            Status.FAILED -> {
                context?.let { context ->
                    activity?.let { activity ->
                        if (!isRemoving) {
                            recentWins?.showLoader(false)
                            recentWins?.dismiss()
                            Spin2WinErrorHandler.showErrorDialog(
                                activity,
                                soundViewModel,
                                gameName = "Spin2Win",
                                genericError = state.error,
                                exitCall = { onExitClicked(true, "error_alert", "Exit") },
                                showDailog = { exitGameDialog(it) }
                            )
                        }
                    }
                }
            }
            Status.RUNNING -> recentWins?.showLoader(true)
            else -> {}
        }
    }

    /**
     * Receives the stop-music signal sent by handleWheelResult and the place-bet failure. A true
     * value ends the spin state and brings the music back up after one second.
     */
    private fun onSpinFinished(finished: Boolean) {
        if (finished) {
            wheelSpinning = false
            binding?.wheelLayout?.setWheelSpinning(false)
            spinJob?.cancel()
            // Background music is brought back up a moment after the wheel stops
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                try {
                    // The coroutine is not tied to the lifecycle, so the removal check and the
                    // catch guard the call made after the delay.
                    if (!isRemoving) {
                        soundViewModel.brightenBgMusic()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun onDraveNorDismissed(dialog: DialogInterface) {
        // Clears the loaded history rows, so the next opening starts from the first page.
        draveNor?.clearItems()
        Analytics.sendEvents("PopupAction", gameDetails?.name.orEmpty(), "Logged in", "Bet History", "Close")
    }

    private fun onHowToPlayDismissed(dialog: DialogInterface) {
        Analytics.sendEvents("PopupAction", gameDetails?.name.orEmpty(), "Logged in", "How to play", "Close")
    }


    fun showOnboarding() {
        onBoardingImageVisibility()
    }

    /** The onboarding pages end (Skip, or Done on [page]): they close and the game goes on. */
    private fun onOnboardingPage(page: Int) {
        // The onboarding fragment is removed first, and onDoneClicked then hides its frame and
        // continues the game.
        childFragmentManager.findFragmentById(R.id.onboarding_images)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        onDoneClicked()
    }

    /**
     * Sets the chip bar's limits from the tile's minimum and maximum, with 0 for missing values.
     */
    private fun setMinMaxChips(entity: LocalGameDetailsEntity?) {
        binding?.betChips?.setMinMaxChip(entity?.minimumAmount ?: 0.0, entity?.maxAmount ?: 0.0)
    }

    /** The one-tap offer's answer: Yes turns one-tap betting on (the menu's toggle follows). */
    fun onOneTapBetListener(): (Boolean) -> Unit = { yes ->
        activity?.supportFragmentManager?.popBackStack()
        if (yes) {
            preferencesEditor?.putBoolean(ONE_TAP_PREF_KEY, true)
            preferencesEditor?.apply()
            // The menu is rebuilt so the one-tap toggle shows on.
            setupSideMenu()
        }
    }

    /** After the wheel's result: the new-round buttons, the menu and back again, the wallet fetched anew. */
    private suspend fun handleWheelResult() {
        // The one-second wait lets the result show before the new-round buttons appear.
        delay(1000)
        showNewBetButtonLayout()
        binding?.gameHeader?.showHideMenuAndBack(false)
        spin2WinViewModel.updateStopMusicLiveData(true)
        // The wallet is fetched again so onWalletInfoChanged can animate the win or loss.
        spin2WinViewModel.getWalletInfo()
    }

    /** The balance went up by -[difference] (previous less new): "+ amount" slides up by the wallet. */
    private suspend fun balanceDecrease(difference: Ref.DoubleRef) = withContext(Dispatchers.Main) {
        // difference is negative here, so its negation is the positive gain shown.
        cashAddRemoveAnimation(binding?.gameHeader?.cashChange, -difference.element, "up")
    }

    /** The balance went down by [difference]: "- amount" slides down by the wallet. */
    private suspend fun balanceIncrease(difference: Ref.DoubleRef) = withContext(Dispatchers.Main) {
        cashAddRemoveAnimation(binding?.gameHeader?.cashChange, difference.element, "down")
    }

    /**
     * Sends NUMBER entries to the number board and every other entry to the button board.
     */
    private fun updateBoards(betList: ArrayList<LocalGameDetailsEntity>?){
        binding?.numberBoardLayout?.setNumberBoardData(betList?.filter { it.category == "NUMBER" }, null)
        binding?.buttonBoardLayout?.setButtonBoardData(betList?.filter { it.category != "NUMBER" }, null)
    }
}
