/*
 * Runs a red/black card betting screen. onViewCreated builds the sound pool, menu and listeners,
 * registers the LiveData observers and asks whether the game is available. A positive answer
 * starts user validation, the chat-room and exit-game fetches, the deck layout and round
 * initialization. A successful round initialization stores the round's bet limits and chip list
 * and requests bet amounts, and handleGameState then fits the slider, chip container and bet box
 * to the wallet balance held in currentBetAmount and to balanceLimit. Red and black taps go
 * through buttonSelect, which places the bet at once under one-tap or after a confirm dialog.
 * onPlaceBetState flips the cards and revalidates the user, and mutable fields such as betMode,
 * betAdjustFlagA/B, lastSliderValue, clampedBetAmount and initState carry state from one callback
 * to the next.
 */
package com.velravio.redblack.views.fragments

import android.animation.AnimatorSet
import android.content.BroadcastReceiver
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.DeckCard
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.remote.models.enums.BetCardDecision
import com.velravio.redblack.viewmodels.DraveNorViewModel
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.viewmodels.PromotionalGiftViewModel
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.viewmodels.UserActionViewModel
import com.velravio.redblack.viewmodels.UserViewModel
import com.velravio.redblack.views.adapters.UserHistoryAdapter
import redblack.gift.lambdas.OpenGiftDialogLambda
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener
import java.text.DecimalFormat
import java.util.ArrayList
import app.analytics2.TrackingEvent
import android.provider.Settings
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.redblack.remote.models.RoundInitializeResponse
import com.velravio.redblack.utils.RedBlackErrorHandler
import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import kotlin.jvm.internal.Ref
import app.session.LoginDialogEvent
import app.session.UserSession
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.animation.AnimatorInflater
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.slider.RangeSlider
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.utils.setSafeOnClickListener
import java.util.HashMap
import io.reactivex.disposables.CompositeDisposable
import com.velravio.chat.views.ChatActivity
import com.velravio.commons.components.SGHowToPlay
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.redblack.views.adapters.DraveNorAdapter
import java.security.NoSuchAlgorithmException
import androidx.core.view.isVisible
import com.velravio.redblack.remote.models.GameAvailableResponse
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.velravio.commons.models.CardDetail
import com.velravio.commons.utils.Utility
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.DialogInterface
import com.velravio.redblack.components.EndRoundStats
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.redblack.remote.models.ChatRoomResponse
import com.velravio.redblack.remote.models.UserValidateResponse
import com.velravio.redblack.remote.models.FetchBetAmountResponse
import android.animation.Animator

/**
 * A simple [Fragment] subclass.
 * Use the [RedBlackFragment.newInstance] factory method to
 * create an instance of this fragment.
 * Fragment for the Red-Black game; it applies fetched bet limits to the chip slider, chip
 * container and bet box.
 * Red-black game screen. It also handles account events and supplies a device identifier for
 * launch-rate checks.
 */
class RedBlackFragment : BaseFragment<com.velravio.redblack.viewmodels.GameViewModel, RedblackMainGameFragmentBinding>(), GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {

    /**
     * These view models are scoped to this fragment and are rebuilt with it. cmsViewModel is
     * shared with the host activity, and soundViewModel is taken from the activity's
     * ViewModelProvider in onViewCreated.
     */
    private val userViewModel: UserViewModel by viewModels()
    val roundViewModel: RoundViewModel by viewModels()
    val userActionViewModel: UserActionViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()

    private val promotionalGiftViewModel: PromotionalGiftViewModel by viewModels()

    /**
     * Assigned in onViewCreated. openChat, every companion handler and every sound cue read it, so
     * a call that runs before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var soundViewModel: SoundViewModel
    private val cmsViewModel: CMSViewModel by activityViewModels()
    /**
     * Round-level limits taken from the last successful round initialization in
     * onRoundStateChanged. The slider listener uses betAmount.betAmount as its lower bound, and
     * handleGameState and onBetAmountChanged read its minAmount and defaultAmount.
     */
    private var betAmount: BetAmountVO? = null

    companion object {
        /**
         * Keeps the game details on the instance. They supply the sound file lists, the chat
         * extras, the how-to-play URL and the name used to fetch the chat room and the exit-game
         * list.
         */
        fun newInstance(gameDetails: GameDetails): RedBlackFragment {
            val fragment = RedBlackFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }


        // Click handler that opens the game chat screen.
        @JvmStatic
        fun openChat(fragment : RedBlackFragment, view: View) {
            // Any exception raised while building or starting the chat intent, for example from
            // requireContext on a detached fragment, is printed and the chat screen does not open.
            try {
                fragment.soundViewModel.play(fragment.getString(R.string.popup_open))
                val intent = Intent(fragment.requireContext(), ChatActivity::class.java)
                // roomId and botId come from handleChatRoomState and stay empty strings until a
                // non-empty chat-room list has arrived.
                intent.putExtra("roomId", fragment.roomId)
                intent.putExtra("botId", fragment.botId)
                intent.putExtra("color", R.color.toolbar_strip_bottle)
                intent.putExtra("gameName", fragment.gameDetails?.name)
                intent.putExtra("sound", fragment.gameDetails)
                // This falls back to false when preferences are null; a never-written SOUND key
                // reads as on, as the menu toggle shows.
                intent.putExtra("soundOn", fragment.sharedPreferences?.getBoolean(RedBlackConstant.SOUND, true) ?: false)
                fragment.requireContext().startActivity(intent)
                // The same slide_in_up animation is passed for both the entering and the exiting
                // transition.
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Click handler that starts a new round.
        @JvmStatic
        fun onNewRoundClick(fragment : RedBlackFragment, view: View) {
            fragment.playNewRound()
        }

        /**
         * initState is compared with these values in onPromotionalGiftsState. Once a gifts
         * response or failure is handled, initState is set back to DEFAULT_PAGE_NO, so the toast
         * or one-tap dialog is not repeated until initState is set to PAG_CALL again.
         */
        const val PAG_CALL = 1
        const val DEFAULT_PAGE_NO = 0

        // Updates the cards, the bet controls and the sound once a bet has been placed
        fun onPlaceBetState(
            fragment: RedBlackFragment,
            state: LoadingState<HTTPResponse<PlaceBetResponse>>
        ) {
            when (state.status) {
                Status.SUCCESS -> {
                    // Revalidation refreshes the wallet balance through handleUserValidation. It
                    // passes betAdjustFlagA as it stood after the previous bet, because the flag
                    // is only rewritten further down from this response's turnId.
                    fragment.userViewModel.validateUser(fragment.betAdjustFlagA)

                    // A copy of the response's user card is drawn on the card view. With no card
                    // in the response the view keeps its previous face.
                    val card = state.data?.data?.userCard?.copy()
                    card?.let {
                        fragment.binding?.redblackImageView?.setCardDraw(
                            CardDetail(
                                it
                            )
                        )
                    }

                    // The list of earlier turn cards is hidden while the flip plays. playNewRound
                    // makes it visible again.
                    fragment.binding?.turnCards?.visibility = View.GONE

                    state.data?.data?.let { response ->
                        fragment.placeBetResponse = response
                        // The out and flip animators are retargeted to the front and back card
                        // views on each success, then both start together.
                        // BetResultAnimatorListener is given the fragment and this response and is
                        // attached to the primary set.
                        fragment.primaryAnimatorSet?.setTarget(fragment.binding?.cardFront)
                        fragment.secondaryAnimatorSet?.setTarget(fragment.binding?.cardBack)
                        fragment.primaryAnimatorSet?.start()
                        fragment.secondaryAnimatorSet?.start()

                        fragment.primaryAnimatorSet?.addListener(
                            BetResultAnimatorListener(
                                fragment,
                                response
                            )
                        )
                    }

                    // The result banner receives both the server response and the request that was
                    // sent, which userActionViewModel keeps as placeBetRequest.
                    state.data?.data?.let { response ->
                        fragment.binding?.roundResult?.showMessage(
                            response,
                            fragment.userActionViewModel.placeBetRequest
                        )
                    }

                    // roundDelay keeps this bet's turnId, or 0 when it is missing. playNewRound
                    // reads it later: on 5 it ends the round and initializes a new one; any other
                    // value only refetches bet amounts for the same round.
                    fragment.roundDelay = state.data?.data?.turnId ?: 0

                    // Example: turnId 5 sets betAdjustFlagA to 1, colors anotherBtn and centers
                    // its text at vertical bias 0.5. Any other turn, such as 3, clears the flag
                    // and styles nextHandBtn with its text at bias 0.38.
                    when (fragment.roundDelay) {
                        5 -> {
                            fragment.betAdjustFlagA = 1

                            fragment.binding?.anotherBtn?.setBackgroundColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.redblack_next_hand
                                )
                            )
                            // The ConstraintSet is cloned from the button's current layout,
                            // changed and applied back. This changes only the text's vertical bias
                            // and leaves its other constraints as they are.
                            val anotherBtnText = ConstraintSet()
                            anotherBtnText.clone(fragment.binding?.anotherBtn)
                            anotherBtnText.setVerticalBias(R.id.another_text, 0.5f)
                            anotherBtnText.applyTo(fragment.binding?.anotherBtn)
                        }
                        else -> {
                            fragment.betAdjustFlagA = 0

                            val nextHandText = ConstraintSet()
                            nextHandText.clone(fragment.binding?.nextHandBtn)
                            nextHandText.setVerticalBias(R.id.next_hand_text, 0.38f)
                            nextHandText.applyTo(fragment.binding?.nextHandBtn)

                            fragment.binding?.nextHandBtn?.setBackgroundColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.redblack_next_hand
                                )
                            )
                        }
                    }
                    // betMode 0 makes the next handleGameState run its full slider and bet-box
                    // setup. A chip tap sets it to 1.
                    fragment.betMode = 0

                    // A missing winStatus counts as a loss.
                    val isWin = state.data?.data?.winStatus ?: false
                    if (isWin == true) {
                        fragment.soundViewModel.play(fragment.getString(R.string.game_win))
                    } else {
                        // Setting betAdjustFlagB after a loss lets the next handleGameState
                        // restore lastSliderValue when it still fits the balance.
                        fragment.betAdjustFlagB = 1

                        // A card whose color equals the green string, ignoring case, plays the
                        // house-win sound. Any other losing card plays game_lose.
                        if (state.data?.data?.userCard?.color.equals(
                                fragment.context?.getString(R.string.green),
                                ignoreCase = true
                            )
                        ) {
                            fragment.soundViewModel.play(fragment.getString(R.string.house_win))
                        } else {
                            fragment.soundViewModel.play(fragment.getString(R.string.game_lose))
                        }
                    }
                }

                Status.FAILED -> {

                    // On a failed bet the gifts are fetched again and any applied gift is cleared,
                    // so the next bet does not carry the gift that went with the failed request.
                    fragment.promotionalGiftViewModel.getPromotionalGifts()
                    fragment.roundViewModel.setGiftAppliedDetail(null)

                    // If the fragment is detached, the handler returns here: no error dialog is
                    // shown and the bet controls stay as they were.
                    val activity = fragment.activity ?: return
                    fragment.binding?.deckFrame?.visibility = View.VISIBLE
                    RedBlackErrorHandler.showErrorDialog(
                        activity,
                        fragment.soundViewModel,
                        "Red-Black",
                        state.error,
                        { fragment.exitGame() },
                        { fragment.restartGame() },
                        {
                            // Try again re-sends the exact request that failed, taken from
                            // userActionViewModel rather than rebuilt from the current slider
                            // value.
                            fragment.userActionViewModel.placeBet((fragment.userActionViewModel.placeBetRequest))
                        },
                        -4,
                    )

                    // The red and black buttons are enabled again so the player can retry after
                    // dismissing the dialog.
                    fragment.enableBetControls()
                }

                else -> {}
            }
        }

        // Shows the gift toast or the one-tap dialog once the promotional gifts are loaded
        fun onPromotionalGiftsState(
            fragment: RedBlackFragment,
            state: LoadingState<HTTPResponse<PromotionGiftsResponse>>
        ) {
            when (state.status) {
                Status.SUCCESS -> {

                    val response = state.data?.data
                    if (response != null) {
                        fragment.promotionGiftsResponse = response
                        // An empty gift list on a PAG_CALL opens the one-tap dialog. A non-empty
                        // list shows the gift toast. A null entityList matches neither branch, so
                        // initState then stays as it was.
                        if (response.entityList?.isEmpty() == true &&
                            fragment.initState == PAG_CALL
                        ) {
                            fragment.showOneTapDialog()
                            fragment.initState = DEFAULT_PAGE_NO
                        } else if (response.entityList.isNullOrEmpty().not() &&
                            fragment.initState == PAG_CALL
                        ) {
                            if (!response.entityList.isNullOrEmpty()) {
                                // The toast shows the amount that Utility.calculatePrice computes
                                // from the whole list, with the first entry's currency. Without a
                                // currency on that entry the toast text is not set, but the toast
                                // is still made visible.
                                val prizeAmountInLocale = Utility.calculatePrice(
                                    response.entityList
                                        ?: emptyList()
                                )
                                response.entityList?.get(0)?.currency?.let {
                                    fragment.binding?.giftToastBar?.setToastText(
                                        it,
                                        prizeAmountInLocale
                                    )
                                }
                                fragment.binding?.giftToastBar?.visibility = View.VISIBLE
                                fragment.binding?.giftToastBar?.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        fragment.context,
                                        R.anim.fade_in_fade_out_toast
                                    )
                                )
                            }
                            // When gifts exist, one-tap betting is switched off in preferences,
                            // and the menu is rebuilt so its toggle shows the stored value.
                            fragment.sharedPreferencesEditor?.putBoolean(
                                RedBlackConstant.ONE_TAP,
                                false
                            )
                            fragment.sharedPreferencesEditor?.apply()
                            fragment.initHamburgerMenu()

                            // The coroutine is tied to the fragment's lifecycle. After 2000 ms it
                            // hides the toast through a null-checked binding, so it does nothing
                            // if the view is gone by then.
                            fragment.lifecycleScope.launch {
                                delay(2000) // 2 seconds delay
                                fragment.binding?.giftToastBar?.visibility = View.GONE
                            }

                            fragment.initState = DEFAULT_PAGE_NO
                        }
                    }
                }

                Status.FAILED -> {
                    // A failed gifts request still offers the one-tap dialog on a PAG_CALL, and
                    // initState is reset in every case.
                    if (fragment.initState == PAG_CALL) {
                        fragment.showOneTapDialog()
                    }
                    fragment.initState = DEFAULT_PAGE_NO
                }

                else -> {}
            }
        }
        /**
         * Handles the end-round response. On success it plays the cash-out sound, clears the turn
         * history, hides the new-round bar, re-enables red and black and shows EndRoundStats built
         * from the response data. A failure is ignored.
         */
        private fun onCashOutState(fragment: RedBlackFragment, state: LoadingState<*>) {
            when (state.status) {
                Status.SUCCESS -> {
                    fragment.soundViewModel.play(fragment.getString(R.string.cashout))
                    fragment.userHistoryAdapter?.updateData(null, false)
                    fragment.binding?.newRound?.setVisibility(View.GONE)
                    fragment.binding?.betAmountbox?.setGravity(Gravity.CENTER_HORIZONTAL)
                    (fragment.userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
                    fragment.binding?.selectRedBtn?.alpha = 1.0f
                    fragment.binding?.selectRedBtn?.isEnabled = true
                    fragment.binding?.selectBlackBtn?.alpha = 1.0f
                    fragment.binding?.selectBlackBtn?.isEnabled = true
                    fragment.activity?.let {
                        val endRoundStats = EndRoundStats(it)
                        endRoundStats
                            .fullDialog()
                            .setAdapter(
                                (state.data as HTTPResponse<*>?)?.data as Map<String, Any>?
                            )
                            .setOnDismissListener { di ->
                                playPopupCloseSound(fragment, di)
                            }
                    }
                }

                Status.FAILED -> {

                }

                else -> {}
            }
        }

        /**
         * Drives the history dialog. RUNNING shows its loader, SUCCESS appends a page, and FAILED
         * shows an error dialog once and closes the history.
         */
        private fun onDraveNorState(fragment: RedBlackFragment, state: LoadingState<*>) {
            when (state.status) {
                Status.RUNNING -> {
                    fragment.draveNor?.setLoading(true)
                }

                Status.SUCCESS -> {
                    if (state.data != null) {

                        fragment.draveNor?.setLoading(false)

                        // No records only when the response is empty and nothing is listed yet
                        if ((((state.data as HTTPResponse<*>).data as List<*>?)?.size ?: 0) <= 0) {
                            if (((state.data as HTTPResponse<*>).total ?: 0) <= 0) {
                                if (fragment.draveNor?.recyclerView?.childCount == 0) {
                                    fragment.draveNor?.setNoRecords(true)
                                }
                            }
                        }

                        fragment.draveNor?.let {
                            // The page's items, total, and the offset, limit and fetch type from
                            // the view model's paging state are handed to addMoreItems. Missing
                            // paging values fall back to 0, 0 and VIEW_MORE.
                            val historyData = (state.data as HTTPResponse<*>).data as List<Nothing>? // data can be null
                            val total = (state.data as HTTPResponse<*>).total
                            val offset =
                                fragment.draveNorViewModel.observePagingData().value?.offset ?: 0
                            val limit =
                                fragment.draveNorViewModel.observePagingData().value?.limit ?: 0
                            val type =
                                fragment.draveNorViewModel.observePagingData().value?.type
                                    ?: PagingFetchType.VIEW_MORE
                            it.addMoreItems(historyData, total, offset, limit, type)
                        }

                    }
                }

                Status.FAILED -> {
                    // When an error dialog is already on screen, nothing happens, and the history
                    // dialog stays open with its loader. Try again reopens the history from
                    // scratch through showDraveNor.
                    if (!fragment.errorDialog.isShowing) {
                        fragment.activity?.let { activity ->
                            RedBlackErrorHandler.showErrorDialog(
                                activity,
                                fragment.soundViewModel,
                                "Red-Black",
                                genericError = state.error,
                                exitCall = { fragment.exitGame() },
                                restartCall = { fragment.restartGame() },
                                tryAgainCall = { fragment.showDraveNor() },
                            )
                        }
                        fragment.draveNor?.dismiss()
                    }

                }

                else -> {}
            }
        }

        private fun onGameDetailsState(fragment: RedBlackFragment, state: LoadingState<*>) {
            when (state.status) {


                Status.SUCCESS -> {
                    // Only a non-empty list replaces gameDetailsList. An empty or missing list
                    // keeps the earlier one, which exitGameDialog uses to choose between the
                    // exit-game screen and the plain confirm dialog.
                    if (((((state.data as HTTPResponse<*>?)?.data as List<*>?)?.size ?: 0) > 0)) {
                        fragment.gameDetailsList =
                            (state.data as HTTPResponse<*>?)?.data as List<GameDetails>?
                    }
                }

                else -> {}
            }
        }

        private fun onCmsLoaded(fragment: RedBlackFragment, state: LoadingState<*>) {
            if (state.status == Status.SUCCESS) {
                // The title is reset to the bundled name before the CMS files are registered, so
                // updateTextView can replace it with the CMS text like the other listed views.
                fragment.binding?.hamburgerMenu?.binding?.gameTitle?.text =
                    fragment.getString(R.string.redblack_name)
                CMSUpdate.setFiles(state.data as List<Nothing>?)
                CMSUpdate.updateTextView(
                    listOf(
                        fragment.binding?.gameHeader?.textView,
                        fragment.binding?.black,
                        fragment.binding?.red,
                        fragment.binding?.nextHandText,
                        fragment.binding?.anotherText,
                        fragment.binding?.payText,
                        fragment.binding?.betAmountbox?.betText,
                        fragment.binding?.hamburgerMenu?.binding?.gameTitle,
                        fragment.binding?.anotherText,
                        fragment.binding?.newRoundButton,
                        fragment.binding?.errorText
                    ), null
                )
                // Both add-money labels use their view tag as the CMS key and their current text
                // as the fallback. The result is prefixed with "+ ".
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
                // Game availability is requested again and the menu rebuilt, so after a CMS load
                // the flow restarts with the new texts. onAccountChanged reaches this path when
                // the language changes.
                fragment.viewModel?.gameAvailableStatus()
                fragment.initHamburgerMenu()
            }
        }

        private fun playPopupCloseSound(fragment: RedBlackFragment, di: DialogInterface) {
            // Plays the popup-close and click-close cues when a dialog closes. The dialog itself
            // is not used.
            di.run {
                fragment.soundViewModel.play(fragment.getString(R.string.popup_close))
                fragment.soundViewModel.play(fragment.getString(R.string.click_close))
            }
        }

        private fun onHistoryDialogDismissed(fragment: RedBlackFragment, di: DialogInterface) {
            // The history items are cleared on dismiss, so the next showDraveNor starts from an
            // empty list.
            fragment.draveNor?.clearItems()

            fragment.soundViewModel.play(fragment.getString(R.string.popup_close))
            fragment.soundViewModel.play(fragment.getString(R.string.click_close))
        }

         fun RedBlackFragment.handleChatRoomState(it: LoadingState<*>) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The first chat room in the list supplies the room and bot ids, with missing
                    // ids stored as empty strings, and the chat icon is shown. An empty or
                    // non-list payload hides the icon. States other than SUCCESS change nothing.
                    if (((it.data as? HTTPResponse<*>)?.data as? List<*>)?.isNotEmpty() == true) {
                        roomId = (((it.data as? HTTPResponse<*>)?.data as? List<*>)?.get(0) as? ChatRoomResponse)?.chatRoomId.orEmpty()
                        botId =
                            (((it.data as? HTTPResponse<*>)?.data as? List<*>)?.get(0) as? ChatRoomResponse)?.botUserId.orEmpty()
                        binding?.gameHeader?.getChat()?.visibility = View.VISIBLE
                        binding?.gameHeader?.getChat()?.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.chat_rb)
                        )
                    } else {
                        binding?.gameHeader?.getChat()?.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }

        fun RedBlackFragment.handleUserValidation(isPostUserValidation: Boolean, loadingState: LoadingState<*>) {
            when (loadingState.status) {
                Status.SUCCESS -> {
                    // A call with isPostUserValidation false only copies the nickname, avatar URL
                    // and user id into the fragment and the menu. onViewCreated observes with
                    // true, so this fragment takes the full branch below.
                    if (isPostUserValidation.not()) {
                        (loadingState.data as? HTTPResponse<*>)?.data?.let { data ->
                            (data as? UserValidateResponse)?.let { userValidateResponse ->
                                gameName = userValidateResponse.nickName ?: ""
                                currencyCode = userValidateResponse.avatarUrl ?: ""
                                VelraVioManager.getInstance().setUserId(userValidateResponse.userId)
                                binding?.hamburgerMenu?.setUserDetails(userValidateResponse.nickName, userValidateResponse.avatarUrl)
                            }
                        }
                        return
                    } else {
                        (loadingState.data as? HTTPResponse<*>)?.data?.let { data ->
                            (data as? UserValidateResponse)?.let { userValidateResponse ->
                                if (!userValidateResponse.isAllowedToPlay || (userValidateResponse.insufficientBalanceMessage != null)) {
                                    // With an error dialog already on screen the validation goes on as usual
                                    if (!errorDialog.isShowing) {
                                        activity?.let { nnActivity ->
                                            RedBlackErrorHandler.showErrorDialog(
                                                nnActivity,
                                                soundViewModel,
                                                "Red-Black",
                                                ResultWrapper.GenericError(
                                                    80001,
                                                    HTTPResponse<Any>(
                                                        80001,
                                                        getString(R.string.redblack_err_80001),
                                                        null, null, null, null
                                                    )
                                                ),
                                                { exitGame() },
                                                { restartGame() },
                                            )
                                        }
                                        return
                                    }
                                }
                                // initState 1 also triggers a round initialization here.
                                if (initState == 1) {
                                    roundViewModel.roundInitialize()
                                }
                                // A hidden deck is made visible and slid in from the right. A deck
                                // already on screen is left where it is.
                                if (binding?.deckFrame?.visibility == View.GONE) {
                                    binding?.deckFrame?.visibility = View.VISIBLE
                                    binding?.deckFrame?.let {
                                        moveImageToRightToCenter(it, 0)
                                    }
                                }
                                // balanceChange is the old balance minus the new one, for example
                                // 100 then 90 gives 10. On the first validation currentBetAmount
                                // is null and balanceChange keeps its previous value.
                                currentBetAmount?.let {
                                    balanceChange = it - userValidateResponse.userBalance
                                }
                                // From here on currentBetAmount holds the wallet balance. The
                                // slider, chip and warning checks in this file compare bets
                                // against it.
                                currentBetAmount = userValidateResponse.userBalance
                                roundViewModel.walletBalance = userValidateResponse.userBalance
                                isFirstRound = false
                                binding?.gameHeader?.alpha = 1f
                                val betAmount = currentBetAmount
                                // Example: a chosen bet of 50, a balance of 40 and a limit of 500
                                // show the add-money button. Otherwise only the header's red mark
                                // is hidden; the add-money button keeps its previous visibility.
                                if (betAmount != null &&
                                    (roundViewModel.userBetAmount.value ?: 0.0) >= betAmount &&
                                    betAmount <= balanceLimit
                                ) {
                                    binding?.addMoney?.visibility = View.VISIBLE
                                } else {
                                    binding?.gameHeader?.getRedMark()?.visibility = View.GONE
                                }
                                currency = userValidateResponse.currency
                                binding?.walletTextView?.setBalance(userValidateResponse.currency, userValidateResponse.userBalance)
                                gameName = userValidateResponse.nickName ?: ""
                                currencyCode = userValidateResponse.avatarUrl ?: ""
                                VelraVioManager.getInstance().setUserId(userValidateResponse.userId)
                                binding?.hamburgerMenu?.setUserDetails(userValidateResponse.nickName, userValidateResponse.avatarUrl)
                            }
                        }
                    }
                }

                Status.FAILED -> {
                    activity?.let { nnActivity ->
                        loadingState.error?.let { error ->
                            // The first 403 sends the user to log in instead of showing an error
                            if (error.code == 403 && !accountChangePending) {
                                VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                                // accountChangePending is cleared in onAccountChanged and
                                // onAccountEvent, so a 403 arriving after either event sends the
                                // user to login again.
                                accountChangePending = true
                                return
                            }
                            // Only a non-403 error with no dialog showing also reveals the deck. A
                            // repeated 403, or a non-403 error while a dialog is up, falls through
                            // to the plain error dialog below.
                            if ((error.code == 403).not() && !errorDialog.isShowing) {
                                binding?.deckFrame?.visibility = View.VISIBLE
                                RedBlackErrorHandler.showErrorDialog(
                                    nnActivity, soundViewModel,
                                    "Red-Black",
                                    error,
                                    { exitGame() },
                                    { restartGame() },
                                )
                                return
                            }
                            RedBlackErrorHandler.showErrorDialog(
                                nnActivity,
                                soundViewModel,
                                "Red-Black",
                                error,
                                { exitGame() },
                                { restartGame() },
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        // Applies the fetched bet limits to the chips, slider and bet box and updates the balance warnings.
        @JvmStatic
        fun handleGameState(fragment: RedBlackFragment, state: LoadingState<HTTPResponse<FetchBetAmountResponse>>) {
            with(fragment) {
                when (state.status) {
                    Status.SUCCESS -> {
                        // get promotional gifts and reset the applied gift
                        promotionalGiftViewModel.getPromotionalGifts()
                        roundViewModel.setGiftAppliedDetail(null)

                        // Each bet-amount response resets the drawn card and moves the level
                        // indicator to the response's turn.
                        binding?.redblackCardView?.setCardUnDraw()

                        binding?.redblackLevelIndicator?.setCurrentTurn(
                            state.data?.data?.turnId
                        )
                        // balanceLimit is the round's maximum bet, or 0 when missing. The
                        // add-money checks here and in handleUserValidation and onBetAmountChanged
                        // compare the balance against it.
                        balanceLimit = state.data?.data?.betAmountVO?.maxAmount ?: 0.0
                        binding?.betchipContainer?.setMinMaxChip(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount)
                        // Example: min 10, balance 8 and limit 500 give the insufficient-balance
                        // state: add-money button, red mark, red menu add button, error text and
                        // error styling on the bet box.
                        if (currentBetAmount != null && state.data?.data?.betAmountVO?.minAmount ?: 0.0 >= (currentBetAmount ?: 0.0) && (currentBetAmount ?: 0.0) <= balanceLimit) {
                            binding?.addMoney?.visibility = View.VISIBLE
                            binding?.gameHeader?.getRedMark()?.visibility = View.VISIBLE
                            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                            binding?.errorText?.visibility = View.VISIBLE
                            binding?.betAmountbox?.setErrorBetAmount()
                        } else {
                            binding?.addMoney?.visibility = View.GONE
                            binding?.gameHeader?.getRedMark()?.visibility = View.GONE
                            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                        }
                        // When the balance is below the maximum, the slider is first set from min
                        // up to the balance. The bet box then goes to min if the balance is under
                        // min, to the balance if it is under the default, and otherwise to the
                        // default. Example: min 10, default 50, max 500 and balance 30 give
                        // setSeekMax and a bet box of 30.
                        if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.maxAmount ?: 0.0) {
                            binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, currentBetAmount, betAmount?.defaultAmount)
                            binding?.betchipContainer?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount)
                            if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.minAmount ?: 0.0) {
                                    binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount, state.data?.data?.betAmountVO?.minAmount)
                                    binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(state.data?.data?.betAmountVO?.minAmount ?: 0.0, betAmountList)
                                } else {
                                    binding?.redChipSlider?.setSeekMax()
                                    binding?.betAmountbox?.setBetAmount(currentBetAmount, betAmountList)
                                }
                            } else {
                                binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount, betAmountList)
                            }
                        } else {
                            // A balance at or above the maximum gets the full min-to-max slider
                            // and the default amount in the bet box.
                            binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount, betAmount?.defaultAmount)
                            binding?.betchipContainer?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount)
                            binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount, betAmountList)
                        }

                        if (betMode == 0) {
                            // At or below the minimum, the slider ceiling becomes maxAmount.
                            // Example: min 10, max 500, current 5 gives 500. Above the minimum,
                            // the ceiling comes from currentBetAmount.coerceAtMost(maxAmount).
                            clampedBetAmount = if (currentBetAmount ?: 0.0 <= state.data?.data?.betAmountVO?.minAmount ?: 0.0)
                                state.data?.data?.betAmountVO?.maxAmount ?: 0.0
                            else
                                (currentBetAmount ?: 0.0).coerceAtMost(state.data?.data?.betAmountVO?.maxAmount ?: 0.0)

                            // Above the minimum, the starting bet is the smaller of balance and
                            // default, for example balance 30 and default 50 give 30. This branch
                            // needs defaultAmount and the response data to be present.
                            if ((currentBetAmount ?: 0.0) > state.data?.data?.betAmountVO?.minAmount ?: 0.0) {
                                val defaultAmount = (currentBetAmount ?: 0.0).coerceAtMost(state.data?.data?.betAmountVO?.defaultAmount!!)
                                binding?.redChipSlider?.setConfiguration(state.data.data!!.betAmountVO.minAmount, clampedBetAmount, defaultAmount)
                                binding?.betAmountbox?.setBetAmount(defaultAmount, betAmountList)
                                binding?.redChipSlider?.setBetAmount(defaultAmount, betAmountList)
                            } else {
                                // At or below the minimum, the slider and bet box start at min
                                // when the balance is under the default, and at the default
                                // otherwise.
                                if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                    binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, clampedBetAmount, state.data?.data?.betAmountVO?.minAmount)
                                    binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(state.data?.data?.betAmountVO?.minAmount ?: 0.0, betAmountList)
                                } else {
                                    binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, clampedBetAmount, state.data?.data?.betAmountVO?.defaultAmount)
                                    binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount ?: 0.0, betAmountList)
                                }
                            }

                            // A bet box larger than the balance turns on the red mark, the red
                            // menu button and the error text.
                            if (binding?.betAmountbox?.getBetAmount() ?: 0.0 > currentBetAmount ?: 0.0) {
                                binding?.gameHeader?.getRedMark()?.visibility = View.VISIBLE
                                binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                                binding?.errorText?.visibility = View.VISIBLE
                                binding?.betAmountbox?.setErrorBetAmount()
                            } else {
                                // At or under the balance, the add-money button is shown once the
                                // bet reaches 80% of the balance within the limit. For example, a
                                // balance of 100 and a bet of 85 show it. The error styling is
                                // cleared either way.
                                if (binding?.betAmountbox?.getBetAmount() ?: 0.0 >= currentBetAmount!! * 0.8 && (currentBetAmount ?: 0.0) <= balanceLimit) {
                                    binding?.addMoney?.visibility = View.VISIBLE
                                }
                                binding?.gameHeader?.getRedMark()?.visibility = View.GONE
                                binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                                binding?.errorText?.visibility = View.INVISIBLE
                                binding?.betAmountbox?.setErrorBetAmountLayout()
                            }
                            // After a turn-5 bet (flag A) or a loss (flag B), a remembered slider
                            // value that is positive and no larger than the balance overrides the
                            // defaults. Both flags are cleared afterwards, whether or not a value
                            // was applied.
                            if ((betAdjustFlagA == 1 || betAdjustFlagB == 1) && lastSliderValue > 0.0 && lastSliderValue <= currentBetAmount ?: 0.0) {
                                // Example: min 10, default 50, max 500 and balance 30 give
                                // clampedBetAmount 30, so the slider, box and default bet all
                                // become 30. A balance above the default restores lastSliderValue
                                // instead. A balance equal to the default changes nothing.
                                if (currentBetAmount ?: 0.0 > betAmount?.minAmount ?: 0.0 && (currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                    binding?.redChipSlider?.setConfiguration(betAmount?.minAmount, clampedBetAmount, clampedBetAmount)
                                    binding?.betAmountbox?.setBetAmount(clampedBetAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(clampedBetAmount, betAmountList)
                                    roundViewModel.betAmountDefault = clampedBetAmount
                                } else {
                                    if (currentBetAmount ?: 0.0 > state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                        binding?.redChipSlider?.setConfiguration(betAmount?.minAmount, clampedBetAmount, lastSliderValue)
                                        binding?.betAmountbox?.setBetAmount(lastSliderValue, betAmountList)
                                        binding?.redChipSlider?.setBetAmount(lastSliderValue, betAmountList)
                                        roundViewModel.betAmountDefault = lastSliderValue
                                    }
                                }
                                betAdjustFlagA = 0
                                betAdjustFlagB = 0
                            }

                        }
                        // The red and black buttons are only re-enabled once the bet limits are
                        // applied. lockControls disabled them while the amounts were loading.
                        enableBetControls()
                    }
                    Status.FAILED -> {
                        // The bet controls are re-enabled only when the fragment is still
                        // attached. Try again restarts the game, which ends the current round and
                        // initializes a new one.
                        activity?.let {
                            binding?.deckFrame?.visibility = View.VISIBLE
                            RedBlackErrorHandler.showErrorDialog(
                                it, soundViewModel, "Red-Black", state.error,
                                exitCall = {
                                    exitGame()
                                },
                                tryAgainCall = {
                                    restartGame()
                                },
                            )
                            enableBetControls()
                        }
                    }

                    else -> {}
                }
            }
        }

        fun onBetAmountChanged(fragment: RedBlackFragment, betAmountBalance: Double?) {
            // Show add money when the entered amount reaches the current bet amount within the balance limit.
            betAmountBalance?.let {
                // Example: a balance of 40, an entered amount of 40 and a limit of 500 show add
                // money. An amount of 0 or 39 hides it. A null amount leaves the button unchanged.
                if (fragment.currentBetAmount != null && (it >= (fragment.currentBetAmount ?: 0.0)) && (it > 0.0) && ((fragment.currentBetAmount
                        ?: 0.0) <= fragment.balanceLimit)
                ) {
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.addMoney?.visibility = View.GONE
                }
            }

            // The chip container is told the amount and the round's maximum from roundDetail, so
            // it can reflect what still fits.
            fragment.binding?.betchipContainer?.setBetAmount(
                betAmountBalance,
                fragment.roundViewModel.roundDetail.value?.betAmountVO?.maxAmount
            )

            // Only chip-driven changes (betMode not 0) adjust the slider and bet box here. In
            // betMode 0 they are set by handleGameState.
            if (fragment.betMode != 0) {
                if (((fragment.currentBetAmount ?: 0.0) < (fragment.roundViewModel.roundDetail.value?.betAmountVO?.defaultAmount
                        ?: 0.0)) && fragment.betMode != 0
                ) {
                    // A balance under the round minimum puts the slider back to the round limits
                    // and the bet at the minimum. A balance between min and default pins the
                    // slider to its maximum and the bet to the balance.
                    if ((fragment.currentBetAmount ?: 0.0) < (fragment.roundViewModel.roundDetail.value?.betAmountVO?.minAmount
                            ?: 0.0)
                    ) {
                        fragment.binding?.redChipSlider?.setConfiguration(
                            fragment.betAmount?.minAmount,
                            fragment.roundViewModel.roundDetail.value?.betAmountVO?.maxAmount,
                            fragment.betAmount?.defaultAmount,
                        )
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.roundViewModel.roundDetail.value?.betAmountVO?.minAmount,
                            fragment.betAmountList
                        )
                        fragment.binding?.redChipSlider?.setBetAmount(
                            fragment.roundViewModel.roundDetail.value?.betAmountVO?.minAmount
                                ?: 0.0, fragment.betAmountList
                        )
                    } else {
                        fragment.binding?.redChipSlider?.setSeekMax()
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.currentBetAmount,
                            fragment.betAmountList
                        )
                        (fragment.currentBetAmount)?.toDouble()?.let {
                            fragment.binding?.redChipSlider?.setBetAmount(it, fragment.betAmountList)
                        }

                    }
                } else {
                    // With a balance at or above the default, the slider and bet box simply mirror
                    // the new amount.
                    fragment.binding?.betAmountbox?.setBetAmount(betAmountBalance, fragment.betAmountList)
                    betAmountBalance?.let { fragment.binding?.redChipSlider?.setBetAmount(it, fragment.betAmountList) }
                }
                // The 80% rule can only show the add-money button here. Hiding it is left to the
                // check at the top of this method.
                if ((betAmountBalance ?: 0.0) >= ((fragment.currentBetAmount?.toDouble() ?: 0.0) * 0.8)
                    && ((fragment.currentBetAmount ?: 0.0) <= fragment.balanceLimit)
                )
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
            }
        }
    }

    private var secondaryConfirmDialogFragment: SGConfirmDialogFragment? = null
    private var gameDetails: GameDetails? = null
    private var gameDetailsList: List<GameDetails>? = null

    private var soundPool: SGSoundPool? = null
    private var animatorSet: AnimatorSet? = null
    private var reverseAnimatorSet: AnimatorSet? = null
    private var selectedIndex: Int = 0
    private var previousIndex: Int = 0
    private var gameName: String = ""
    private var gameId: String = ""
    private var gameCategory: String = ""
    private var minBetAmount: Double = 0.0

    private var deviceId: String = ""

    /**
     * Replaced with a fresh adapter in playNewRound on turn 5, and emptied on cash-out, restart
     * and new round.
     */
    var userHistoryAdapter: UserHistoryAdapter? = null
    /**
     * Built in showDraveNor and read by onDraveNorState, observeDraveNor and the history dismiss
     * handler.
     */
    private var draveNor: DraveNor? = null
    private var balance: Double? = null
    private var betAmountVO: BetAmountVO? = null
    lateinit var sgConfirmDialogFragment: SGConfirmDialogFragment
    /**
     * Set in onViewCreated from the default shared preferences. The MUSIC, SOUND and ONE_TAP keys
     * read through it drive the menu toggles, the sound pool and buttonSelect.
     */
    var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    /**
     * Created in onViewCreated. Several handlers check isShowing so that a second error dialog is
     * not stacked on the first.
     */
    lateinit var errorDialog: ErrorDialog
    private var loginDialog: LoginDialog? = null
    private var turnCounter: Int = 0
    private var winAmount: Double = 0.0
    private var maxWinAmount: Double = 0.0
    private var lastSliderAmount: Double = 0.0
    private var roundNumber: Int = 0
    private var currentTurn: Int = 0
    private var currency: String = ""
    private var previousTurn: Int = 0
    private var isBetPlaced: Boolean = false
    var placeBetResponse: PlaceBetResponse? = null
    /**
     * Stored from the last gifts response and passed into the bet confirm dialog.
     */
    var promotionGiftsResponse: PromotionGiftsResponse? = null
    private var deckSize: Int = 0
    private var isFirstLaunch: Boolean = true
    private var broadcastReceiver: BroadcastReceiver? = null

    var freeBetGiftDialog: SGFreeBetGiftDialog? = null

    /**
     * Mirrors the ONE_TAP toggle. buttonSelect reads the stored preference rather than this field.
     */
    private var oneTap: Int = 0
    var setLoader: Boolean = false

    private fun buttonSelect(selection: String, colorText: String, decision: BetCardDecision) {
        soundViewModel.play(requireContext().getString(R.string.click_main_menu))
        // Without one-tap betting the bet has to be confirmed in a dialog first
        if (sharedPreferences?.getBoolean(RedBlackConstant.ONE_TAP, false) == false) {
            soundViewModel.play(getString(R.string.popup_small_open))
            // Amounts of 1 or more use the grouped format, so 1234.5 shows as 1,234.50. Smaller
            // amounts use "0.00", so 0.5 shows as 0.50 rather than .50.
            var format = DecimalFormat("#,###.00", VelraVioManager.decimalFormatSymbols)
            if ((roundViewModel.userBetAmount.value ?: 0.0) < 1.0) {
                format = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
            }
            // With no chosen amount nothing is shown. The click handlers in onViewCreated already
            // skip the call in that case.
            roundViewModel.userBetAmount.value?.let { amount ->
                val confirmText = getString(R.string.redblack_confirm_txt, currency, format.format(amount), colorText)
                context?.let { ctx ->
                    val cmsKey = if (colorText == getString(R.string.red)) {
                        getString(R.string.place_bet_confirm_red_cms)
                    } else {
                        getString(R.string.place_bet_confirm_black_cms)
                    }
                    // map fills the CMS placeholders with the real currency and amount.
                    // templateMap keeps the literal _AMOUNT_ token, so the dialog also receives a
                    // version of the message with the amount left open.
                    val map = HashMap<String, String>()
                    map[getString(R.string.currency_cms)] = currency
                    map[getString(R.string.amount_cms)] = format.format(roundViewModel.userBetAmount.value)
                    val templateMap = HashMap<String, String>()
                    templateMap[getString(R.string.currency_cms)] = currency
                    templateMap[getString(R.string.amount_cms)] = "_AMOUNT_"
                    val supportFragmentManager = requireActivity().supportFragmentManager
                    val message = CMSUpdate.findValue(cmsKey, confirmText, map)
                    val messageTemplate = CMSUpdate.findValue(
                        cmsKey,
                        getString(R.string.redblack_confirm_txt, currency, "_AMOUNT_", colorText),
                        templateMap
                    )
                    val confirmButtonText = activity?.getString(R.string.confirm_btn_cms)?.let {
                        CMSUpdate.findValue(it, getString(R.string.confirm_bet), null)
                    }
                    val cancelButtonText = activity?.getString(R.string.cancel_btn_cms)?.let {
                        CMSUpdate.findValue(it, getString(R.string.cancel_bet), null)
                    }
                    sgConfirmDialogFragment = SGConfirmDialogFragment.newInstance(
                        soundViewModel,
                        "Red-Black",
                        "place bet",
                        promotionGiftsResponse,
                        message,
                        messageTemplate,
                        confirmButtonText.orEmpty(),
                        cancelButtonText.orEmpty(),
                        { confirmed ->
                            // Either answer closes the dialog; only Confirm places the bet.
                            parentFragmentManager.popBackStackImmediate()
                            if (!confirmed) {
                                enableButtons()
                                return@newInstance
                            }
                            disableButtons()
                            // The request targets the next turn: a roundDetail turnId of 2 sends
                            // 3. With no round detail the turn is 0 and the round id is null.
                            val turnId = roundViewModel.roundDetail.value?.let { it.turnId + 1 }
                            userActionViewModel.placeBet(
                                PlaceBetRequest(
                                    turnId ?: 0,
                                    roundViewModel.userBetAmount.value,
                                    decision,
                                    roundViewModel.roundDetail.value?.roundId,
                                    roundViewModel.giftAppliedDetail.value?.giftItem?.giftId,
                                    roundViewModel.giftAppliedDetail.value?.amount
                                )
                            )
                        },
                        {
                            // The gift row opens the account's gifts; Apply puts the picked one on the bet and shows it here.
                            OpenGiftDialogLambda(this@RedBlackFragment)()
                        },
                        ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button),
                        ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button)
                    )
                    // The dialog replaces the flContent container and is added to the back stack.
                    // The callback's popBackStackImmediate removes it again.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.flContent, sgConfirmDialogFragment)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                        .commit()
                }
            }
        } else {
            // One-tap betting disables the side controls and sends the same request the confirm
            // dialog would build.
            disableButtons()
            val turnId = roundViewModel.roundDetail.value?.let { it.turnId + 1 }
            userActionViewModel.placeBet(
                PlaceBetRequest(
                    turnId ?: 0,
                    roundViewModel.userBetAmount.value,
                    decision,
                    roundViewModel.roundDetail.value?.roundId,
                    roundViewModel.giftAppliedDetail.value?.giftItem?.giftId,
                    roundViewModel.giftAppliedDetail.value?.amount
                )
            )
        }
    }

    private fun exitGame() {
        requireActivity().finish()
    }

    private fun onAmountChangeChipSlider(amount: Double, fromUser: Boolean) {
        // The slider's first callback argument is passed in as fromUser. The sound and the stored
        // amount change only when it is true.
        if (fromUser) {
            soundViewModel.play(getString(R.string.slider))
            roundViewModel.setBetAmountFromSlider(amount)
        }
    }

    /**
     * The amount from the start of a slider drag is stored, then the chip amount is compared with
     * balance, read as 0 when null. Over the limit, the error is shown and the slider is pinned to
     * its maximum.
     */
    fun onAmountChangeStartChipSlider(amount: Double?) {
        roundViewModel.setBetAmountFromSlider(amount)
        val chipAmount = roundViewModel.getBetAmountFromBetChipContainer()!!
        if (chipAmount > (balance ?: 0.0)) {
            binding?.errorText?.visibility = View.VISIBLE
            binding?.betAmountbox?.setErrorBetAmount()
            binding?.redChipSlider?.setSeekMax()
        } else {
            binding?.errorText?.visibility = View.INVISIBLE
            binding?.betAmountbox?.setErrorBetAmountLayout()
        }
    }

    private fun onAmountChangeStopChipSlider(amount: Double?) {
        if (amount != null) {
            // The slider sound plays only when the stop value differs from the previous stop. A
            // null amount is still forwarded to the view model.
            if (lastSliderAmount != amount) {
                soundViewModel.play(getString(R.string.slider))
            }
            lastSliderAmount = amount
        }
        roundViewModel.setBetAmountFromSlider(amount)
    }

    private fun restartGame() {
        // The round and turn counters are reset and the betting UI is restored before the server
        // calls. The current round is ended before a new one is initialized, so the end request
        // still carries the old roundId.
        roundNumber = 1
        turnCounter = 0
        binding?.roundResult?.visibility = View.GONE
        binding?.chipboxlay?.visibility = View.VISIBLE
        binding?.redChipSlider?.visibility = View.VISIBLE
        binding?.betchipContainer?.visibility = View.VISIBLE
        binding?.selectRedBtn?.visibility = View.VISIBLE
        binding?.selectBlackBtn?.visibility = View.VISIBLE
        binding?.nextHandBtn?.visibility = View.GONE
        binding?.anotherBtn?.visibility = View.GONE
        binding?.errorText?.visibility = View.INVISIBLE
        binding?.deckFrame?.let {
            setupDeck(it, deckSize, 1)
        }
        binding?.newRound?.visibility = View.GONE
        binding?.betAmountbox?.gravity = Gravity.CENTER_HORIZONTAL
        (userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
        roundViewModel.endRound(RoundRequest(roundViewModel.roundDetail.value?.roundId))
        roundViewModel.roundInitialize()
    }
    /**
     * width is first set to 70% of the screen width in onViewCreated and then overwritten with the
     * full width. playNewRound passes it to slideCardOut as the slide distance.
     */
    var width = 0
        private set
    var height = 0
        private set
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var exitDialog: SGConfirmDialogFragment? = null
    /**
     * The chip values from round initialization, passed with every amount set on the slider and
     * bet box.
     */
    var betAmountList:ArrayList<Double>? = null
    /**
     * Set in handleUserValidation as the previous balance minus the new one.
     */
    var balanceChange: Double = 00.0
    private var currencyCode: String = ""
    private var roundId: String = ""


    private fun openDeposit(view: View) {
        // Opens the deposit flow through gotoElneTia with TrackingEvent.Deposit, as the menu's add
        // button does.
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
        soundViewModel.play(getString(R.string.click_primary))
    }



    private fun onPlayAgainClick(view: View) {
        playNewRound()
    }


    private fun onRoundStateChanged(state: LoadingState<*>) {
        when(state.status){
            Status.SUCCESS -> {
                // The round's limits are kept in betAmount before fetchBetAmount is requested,
                // because handleGameState and the slider listener read them when the bet-amount
                // response arrives.
                betAmount = (state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.betAmountVO
                roundViewModel.fetchBetAmount(RoundRequest(roundViewModel.roundDetail.value?.roundId))
                binding?.redblackCardView?.setCardUnDraw()
                binding?.redblackLevelIndicator?.setCurrentTurn((state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.turnId)
                binding?.betchipContainer?.setChipList((state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.betChipList)
                betAmountList = (state.data as HTTPResponse<RoundInitializeResponse>?)?.data?.betChipList
                // observeBetAmount2 removes any earlier observer before adding one, so repeated
                // round initializations leave a single onBetAmountChanged observer.
                observeBetAmount2()

            }
            Status.FAILED -> {
                activity?.let {activity ->
                    if(!errorDialog.isShowing){
                        // A 403 shows nothing here; handleUserValidation deals with it. Other
                        // errors reveal the deck and offer exit, restart, or try again through
                        // startGame, unless a dialog is already up.
                        if( state?.error?.code != 403){
                            binding?.deckFrame?.visibility = View.VISIBLE
                            RedBlackErrorHandler.showErrorDialog(
                                activity, soundViewModel,
                                "Red-Black",
                                state.error,
                                { exitGame() },{ restartGame() },{ startGame() },
                            )
                            enableBetControls()
                        }

                    }
                }
            }
            else -> {}
        }

    }

    /** Lays the deck on the table: [count] face-down cards, each [step] px above the one below. */
    private fun setupDeck(frame: FrameLayout, count: Int, step: Int) {
        // Old cards are removed first, so calling this again does not stack a second deck. For
        // example, count 3 with step 1 places cards at translationY 0, -1 and -2.
        frame.removeAllViews()
        repeat(count) { i ->
            frame.addView(DeckCard(frame.context).apply { translationY = -(i * step).toFloat() })
        }
    }

    private fun getScreenHeight(activity: android.app.Activity): Int = activity.resources.displayMetrics.heightPixels

    private fun getScreenWidth(activity: android.app.Activity): Int = activity.resources.displayMetrics.widthPixels

    /** The stake rounded up to the next multiple of 5 (a chip step). */
    private fun roundUp5(value: Double): Double = kotlin.math.ceil(value / 5) * 5

    /** The table once the game is available: the deck is laid out. */
    private fun setupGame() {
        binding?.deckFrame?.let { setupDeck(it, deckSize, 1) }
    }

    /** Opens the player's round (the server's open round or a new one). */
    private fun startGame() {
        roundViewModel.roundInitialize()
    }

    /** Forgets the stake chosen in the round that failed. */
    private fun resetGame() {
        // The fields cleared here control how handleGameState and the slider listener choose the
        // next bet.
        betMode = 0
        lastSliderValue = 0.0
    }

    fun deleteAllFiles(){
        cmsViewModel.deleteCMSFiles()
    }

    fun disableButtons(){
        // The hamburger, header, slider, chips and add-money controls are locked while a dialog is
        // open or a bet is in flight. enableButtons undoes exactly these. The red and black
        // buttons are handled by lockControls and enableBetControls.
        binding?.hamburgerMenu?.isClickable = false
        binding?.gameHeader?.setListener(false)
        binding?.redChipSlider?.isEnabled = false
        binding?.redChipSlider?.seekBarEnable(false)
        binding?.betchipContainer?.setChipsClick(false)
        binding?.addMoney?.isClickable = false
    }


    fun enableButtons(){
        binding?.hamburgerMenu?.isClickable = true
        binding?.gameHeader?.setListener(true)
        binding?.redChipSlider?.isEnabled = true
        binding?.redChipSlider?.seekBarEnable(true)
        binding?.betchipContainer?.setChipsClick(true)
        binding?.addMoney?.isClickable = true
    }

    fun exitGameDialog() {
        // When an exit-game list has loaded, ExitDialogFragment replaces flContent and the method
        // returns. Otherwise the plain confirm dialog below is shown.
        if(gameDetailsList != null) {
            if (context != null) {
                val exitFragment = gameDetailsList?.let { ExitDialogFragment.newInstance(it) }
                val currentActivity = activity
                if (currentActivity != null && exitFragment != null) {
                    currentActivity.supportFragmentManager.beginTransaction().replace(R.id.flContent, exitFragment)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                    return
                }
            }
        }

        soundViewModel.play(getString(R.string.popup_small_open))
        disableButtons()
        context?.let { con ->
            exitDialog = SGConfirmDialogFragment.newInstance(
                soundViewModel,
                "Red-Black",
                "exit",
                response = null,
                message = CMSUpdate.findValue(getString(R.string.exit_confirm_msg_cms), getString(R.string.exit_text), null),
                placeHolderMessage = "",
                confirmText = CMSUpdate.findValue(getString(R.string.stay_btn_cms), getString(
                    R.string.stay), null),
                cancelText = CMSUpdate.findValue(getString(R.string.exit_btn_cms), getString(
                    R.string.label_dialog_exit), null),
                callBack = { it ->
                    enableButtons()
                    if (!it) {
                        soundViewModel.play(getString(R.string.click_close))
                        soundViewModel.play(getString(R.string.click_primary))
                        activity?.finish()
                    } else {
                        soundViewModel.play(getString(R.string.click_close))
                        soundViewModel.play(getString(R.string.click_secondary))
                        activity?.supportFragmentManager?.popBackStack()
                        enableBetControls()
                    }
                },
                clickListener = {
                    //Do nothing
                },
                buttonBackgroundColor = ContextCompat.getColor(con,R.color.redblack_confirm_dialog_left_button),
                confirmBackgroundColor = ContextCompat.getColor(con,R.color.redblack_confirm_dialog_right_button),
                exitDialog = true,
            )
            activity?.let {activity->
                exitDialog?.let {
                    activity.supportFragmentManager.beginTransaction().replace(R.id.flContent, it)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
                }
            }
        }
    }

    override fun getDeviceId(): String {
        // Returns the platform's ANDROID_ID, which LaunchRateAlgo reads through the
        // ReturnDeviceIdentifier interface in showOneTapDialog.
        return Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
    /**
     * One editor is created in onViewCreated and reused. Each toggle writes through it and then
     * calls apply.
     */
    private var sharedPreferencesEditor: SharedPreferences.Editor? = null
    /**
     * Set on the first 403 during validation so that a repeated 403 shows an error instead of
     * opening login again.
     */
    private var accountChangePending = false
    /**
     * Built in onViewCreated. onAccountChanged and the sound broadcast receiver hand this same
     * pool back to soundViewModel.
     */
    private lateinit var soundManager: SGSoundPool

    @SuppressLint("WrongConstant")
    fun initHamburgerMenu() {
        // The menu is rebuilt from the stored preferences on each call, so its toggles show the
        // saved state. Music and sound default to on, and one-tap to off. onViewCreated,
        // onCmsLoaded, the gifts handler and the one-tap dialog call it.
        val hamburgerList = arrayOf(
            LeftMenuButton(
                Gravity.NO_GRAVITY,
                CMSUpdate.findValue(
                    getString(R.string.music_cms),
                    getString(R.string.music_menu),
                    null
                ),
                R.drawable.music,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                sharedPreferences?.getBoolean(
                    RedBlackConstant.MUSIC,
                    true
                ),
                R.color.redblack_toggle_on_color,
                R.color.redblack_toggle_off_color,
                { isOn: Boolean ->
                    if (isOn) {
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.MUSIC, true)
                        sharedPreferencesEditor?.apply()
                        (activity as GameMainActivity).playMusic(
                            RedBlackConstant.BLACK,
                            getString(R.string.redblack_name),
                            RedBlackConstant.SOUND,
                            RedBlackConstant.MUSIC,
                            SGSoundPool.SoundFileCategory.REDBLACK
                        )
                    } else {
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.MUSIC, false)
                        soundViewModel.stopInfiniteSound()
                    }
                    sharedPreferencesEditor?.apply()
                }
            ),
            LeftMenuButton(
                Gravity.NO_GRAVITY,
                CMSUpdate.findValue(
                    getString(R.string.sound_cms),
                    getString(R.string.sound_menu),
                    null
                ),
                R.drawable.ic_sound,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                sharedPreferences?.getBoolean(
                    RedBlackConstant.SOUND,
                    true
                ),
                R.color.redblack_toggle_on_color,
                R.color.redblack_toggle_off_color,
                { isOn: Boolean ->
                    if (isOn) {
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.SOUND, true)
                        // The sound toggle updates the preference and the pool's on flag, then
                        // tells soundViewModel the pool's resulting state.
                        soundViewModel.mSoundManager.setOn(true)
                    } else {
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.SOUND, false)
                        soundViewModel.mSoundManager.setOn(false)
                    }
                    sharedPreferencesEditor?.apply()
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                }
            ),
            LeftMenuButton(
                Gravity.CENTER_HORIZONTAL,
                CMSUpdate.findValue(
                    getString(R.string.one_tap_bet_cms),
                    getString(R.string.onetap_bet_menu),
                    null
                ),
                R.drawable.ic_one_tap_bet,
                MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                {},
                true,
                sharedPreferences?.getBoolean(
                    RedBlackConstant.ONE_TAP,
                    false
                ),
                R.color.redblack_toggle_on_color,
                R.color.redblack_toggle_off_color,
                { isOn: Boolean ->
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                    if (isOn) {
                        oneTap = 1
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.ONE_TAP, true)
                    } else {
                        oneTap = 0
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.ONE_TAP, false)
                    }
                    sharedPreferencesEditor?.apply()
                }
            ),
            LeftMenuButton(
                Gravity.NO_GRAVITY, CMSUpdate.findValue(
                    getString(R.string.how_to_play_nav_cms),
                    getString(R.string.how_to_play_menu),
                    null
                ),
                R.drawable.ic_how_to_play, MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                {
                    // How to play and bet history open only when no confirm dialog occupies
                    // flContent, so they never cover a pending bet or exit question.
                    if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showHowToPlay()
                    }
                },
                false, null, null, null, null
            ),
            LeftMenuButton(
                Gravity.NO_GRAVITY, CMSUpdate.findValue(
                    getString(R.string.bet_history_cms),
                    getString(R.string.dravenor_menu),
                    null
                ), R.drawable.ic_dravenor, MenuIconSize(R.dimen._17sdp, R.dimen._17sdp), {
                    if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showDraveNor()
                    }
                },
                false, null, null, null, null
            )
        )
        // The header gets the currency code and game name held at this moment. Both change after
        // validation, which is one reason callers rebuild the menu.
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(
                this.soundViewModel,
                R.string.redblack_name,
                this.currencyCode,
                this.gameName,
                listOf(*hamburgerList),
                {
                    soundViewModel.play(getString(R.string.popup_close))
                    binding?.drawerLayout?.closeDrawer(GravityCompat.END)
                },
                {
                    soundViewModel.play(getString(R.string.click_primary))
                    VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
                }), requireActivity()
        )

        binding?.hamburgerMenu?.setRBImage()
    }

    fun observeEndRound() {
        // Each observe helper binds to viewLifecycleOwner, so it can only be called once the view
        // exists. onViewCreated calls them in a fixed order after requesting game availability.
        roundViewModel.observeEndRoundResponse().observe(this.viewLifecycleOwner) { state ->
            onCashOutState(this, state)
        }
    }

    fun observeBetAmount() {
        roundViewModel.observeBetAmountResponse().observe(this.viewLifecycleOwner) { state ->
            handleGameState(this, state)
        }
    }

    fun observeGameAvailable() {
        viewModel?.observeGameAvailableData()
            ?.observe(this.viewLifecycleOwner) { state -> onGameAvailableStateChanged(state) }
    }

    fun observePlaceBet() {
        userActionViewModel.observePlaceBet().observe(this.viewLifecycleOwner) { state ->
            onPlaceBetState(this, state)
        }
    }

    fun moveImageToRightToCenter(img: FrameLayout, type: Int) {
        // The frame starts 500 px to the right, tilted, turned 70° about Y and scaled to 0.35 by
        // 0.25. Over 700 ms it animates back to no offset, no rotation and full size. Any
        // exception is swallowed and the frame keeps its start pose.
        try {
            // shared with the animation listener
            val animationFlag = Ref.IntRef()
            val start: Long = 0
            val time: Long = 700
            val xValue = 0f
            val yValue = 0f
            val zValue = 0f
            val _rotation = 0f
            val scaleY: Float = 1f
            val scaleX: Float = 1f
            img.translationX = 500f
            img.translationY = 38f
            img.translationZ = 125f
            img.rotation = -15f
            img.rotationY = 70f
            img.scaleY = 0.25f
            img.scaleX = 0.35f

            img.animate().translationX(xValue).translationY(yValue).translationZ(zValue)
                .setDuration(time)
                .rotation(_rotation).rotationY(_rotation)
                .scaleY(scaleY).scaleX(scaleX)
                .setStartDelay(start).setListener(MoveToCenterAnimatorListener(animationFlag, this, type))
        } catch (e: Exception) {
        }
    }

    fun observePromotionalGift() {
        promotionalGiftViewModel.observePromotionalGift().observe(
            this.viewLifecycleOwner
        ) { state -> onPromotionalGiftsState(this, state) }
    }

    fun observeRoundInitialize() {
        roundViewModel.observeRoundInitializeData()
            .observe(this@RedBlackFragment.viewLifecycleOwner) { state ->
                onRoundStateChanged(state)
            }
    }

    fun observeFiles() {
        cmsViewModel.observeCMSData().observe(viewLifecycleOwner) { state ->
            onCmsLoaded(this, state)
        }
    }

    override fun onAccountChanged(userSession: UserSession) {
        // The pending-login flag is cleared and the game's sound pool reattached. A language
        // change triggers a CMS fetch, whose handler requests game availability. With the same
        // language, availability is requested directly.
        accountChangePending = false
        soundViewModel.setSoundManager(soundManager)
        if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance()
                .languageCode
        ) {
            VelraVioManager.setCurrentLanguageCode(
                VelraVioManager.getInstance().languageCode
            )
            val currentActivity = activity
            if (currentActivity != null) {
                cmsViewModel.getCMSPages(
                    currentActivity, arrayListOf(
                        "sg_red_black",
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

    override fun onAccountEvent(loginDialogEvent: LoginDialogEvent) {
        // When the activity is alive, the event shows a game-not-available login dialog whose only
        // action finishes the activity, and the deck is revealed behind it.
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {
            accountChangePending = false
            val ctx = context
            if (ctx != null) {
                loginDialog = LoginDialog(
                    ctx,
                    "Red-Black"
                )
                val errorMessage: String?
                errorMessage = getString(R.string.game_not_available)
                if (errorMessage != null) {
                    loginDialog?.setError(
                        errorMessage,
                        getString(R.string.label_dialog_exit),
                        { activity?.finish() },
                        {},
                        ContextCompat.getColor(
                            ctx,
                            R.color.try_again_color
                        )
                    )?.fullDialog()
                }
                binding?.deckFrame?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResume() {
        RedBlackErrorHandler.closeLoginDialog()
    }
    var currentRoundId = ""
    var statusText = ""

    /**
     * Created in onViewCreated. On each broadcast it reattaches the sound pool and starts the
     * background music through soundViewModel's callback.
     */
    lateinit var mServiceReceiver: BroadcastReceiver

    override fun onDestroyView() {
        // The error dialog and the account listener are released first, then the observers
        // registered in onViewCreated are removed and the sound receiver unregistered, before the
        // superclass tears the view down.
        RedBlackErrorHandler.clearErrorDialog()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        viewModel?.observeGameAvailableData()?.removeObservers(viewLifecycleOwner)
        userViewModel.observeUserValidateLiveData().removeObservers(viewLifecycleOwner)
        roundViewModel.observeEndRoundResponse().removeObservers(viewLifecycleOwner)
        roundViewModel.observeBetAmountResponse().removeObservers(viewLifecycleOwner)
        userActionViewModel.observePlaceBet().removeObservers(viewLifecycleOwner)
        draveNorViewModel.observeDraveNorData().removeObservers(viewLifecycleOwner)
        promotionalGiftViewModel.observePromotionalGift().removeObservers(viewLifecycleOwner)
        if (::mServiceReceiver.isInitialized) {
            context?.let { ctx ->
                LocalBroadcastManager.getInstance(ctx).unregisterReceiver(mServiceReceiver)
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the screen's sound while the fragment is not resumed. onResume clears the pause.
        soundViewModel.setScreenPause(true)
    }

    override fun onResume() {
        super.onResume()
        context?.let {ctx->
            // Re-register the sound receiver so it is never registered twice
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(mServiceReceiver)
            val filter = IntentFilter().apply {addAction("soundOn")}
            LocalBroadcastManager.getInstance(ctx).registerReceiver(mServiceReceiver, filter)
        }
        soundViewModel.setScreenPause(false)
    }

    override fun onStop() {
        // Stops the looping sound before the superclass's onStop runs.
        soundViewModel.stopInfiniteSound()
        super.onStop()
    }
    /**
     * Null until the first successful validation, after which it is the wallet balance.
     */
    private var currentBetAmount: Double? = null
    private var isFirstRound: Boolean = false
    /**
     * 0 means amounts follow handleGameState's defaults. 1 means the player tapped a chip, which
     * changes how the slider listener and onBetAmountChanged react. A successful bet resets it to
     * 0.
     */
    var betMode: Int = 0
    /**
     * The highest bet the slider may reach under the current balance. handleGameState and the
     * slider listener both write it.
     */
    private var clampedBetAmount: Double = 0.0
    /**
     * The last slider or chip total. handleGameState restores it after turn 5 or a loss when it is
     * positive and within the balance.
     */
    private var lastSliderValue: Double = 0.0
    /**
     * Inflated in onViewCreated from the out and flip animator resources and retargeted to the
     * card views on each bet.
     */
    var primaryAnimatorSet: AnimatorSet? = null
    private var secondaryAnimatorSet: AnimatorSet? = null


    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivBackground?.let { imageView ->
            Glide.with(this)
                .load(R.drawable.red_black_bg)
                .placeholder(R.color.redblack_ham_menu_header_color)
                .error(R.color.redblack_ham_menu_header_color)
                .into(imageView)
        }

        // Preferences and their editor have to exist before the sound pool and the menu read them
        // below.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        sharedPreferencesEditor = sharedPreferences?.edit()
        // On SDK 25 and lower, the red, black and next-hand labels are set to 18 sp.
        if(Build.VERSION.SDK_INT <= 25){
            binding?.red?.textSize = 18f
            binding?.black?.textSize = 18f
            binding?.nextHandText?.textSize = 18f
        }
        soundViewModel = ViewModelProvider(requireActivity())
            .get(SoundViewModel::class.java)
        observeFiles()
        VelraVioManager.getInstance().addAccountUpdatedListener(this)
        val soundPoolListTmp = HashMap<String, SGSoundPool.SoundFile>()
        // Each sound is keyed by the name SoundFileName derives from its path, and stored with the
        // part after the folder prefix. Example: "x/Red Black/win.mp3" keeps "win.mp3". A path
        // without the prefix is kept whole.
        for (file in gameDetails?.gameSounds
            .orEmpty()) {
            soundPoolListTmp[SoundFileName(requireContext()).setsoundFileName(file)] =
                SGSoundPool.SoundFile(
                    file,
                    file.substringAfter("Red Black/"), false, SGSoundPool.SoundFileCategory.REDBLACK,
                    -1, null
                )
        }
        for (file in gameDetails?.commonSounds.orEmpty()) {
            soundPoolListTmp[SoundFileName(requireContext())
                .setsoundFileName(file)] = SGSoundPool.SoundFile(
                file,
                file.substringAfter("common/"), false, SGSoundPool.SoundFileCategory.COMMON,
                -1, null
            )
        }
        soundManager = SGSoundPool(
            requireContext(),
            getString(R.string.redblack_name).lowercase(),
            soundPoolListTmp,
            sharedPreferences?.getBoolean(RedBlackConstant.SOUND, true) ?: true,
            sharedPreferences?.getBoolean(RedBlackConstant.MUSIC, true) ?: true
        )
        // The guest name is shown until validation supplies the nickname.
        gameName = getString(R.string.guest_username)
        val displayMetrics = context?.resources?.displayMetrics
        val screenWidth = displayMetrics?.widthPixels ?: 0
        val params = binding?.navigationView?.layoutParams as DrawerLayout.LayoutParams
        // The drawer is 72% of the screen width, using integer arithmetic: 1080 px gives 1080 × 72
        // / 100 = 777 px.
        params.width = screenWidth * 72 / 100
        binding?.navigationView?.layoutParams = params
        errorDialog = ErrorDialog(requireActivity(), soundViewModel, "Red-Black")
        mServiceReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                soundViewModel.setSoundManagerWithCallBack(soundManager) {
                    soundManager.playBgMusic()
                }
            }
        }
        loginDialog = activity?.let { LoginDialog(it, "Red-Black") }
        width = resources.displayMetrics.widthPixels * 7 / 10
        requireActivity().window.run {
            // lockControls(false) greys the betting controls, shows the header loader and sets the
            // level progress to 1 while the first round loads.
            lockControls(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(
                    requireActivity(),
                    R.color.toolbar_strip_red_black
                )
            }
        }
        binding?.drawerLayout?.setScrimColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.trans_black_60
            )
        )
        binding?.gameHeader?.chat?.setOnClickListener {
            openChat(this, it)
        }
        binding?.gameHeader?.setBackListener { exitGameDialog() }
        binding?.betchipContainer?.setColor(R.color.chip_bg_rb)
        binding?.addMoney?.setOnClickListener { openDeposit(it) }
        if(Build.VERSION.SDK_INT == 25){
            binding?.addMoney?.textSize = 14f
        }
        binding?.gameHeader?.spinkitLoader(View.VISIBLE)
        height = getScreenHeight(requireActivity())
        width = getScreenWidth(requireActivity())

        primaryAnimatorSet = AnimatorInflater.loadAnimator(
            requireContext(),
            R.animator.out_image
        ) as AnimatorSet
        secondaryAnimatorSet = AnimatorInflater.loadAnimator(
            requireContext(),
            R.animator.flip_image
        ) as AnimatorSet
        binding?.gameHeader?.alpha = 0.5f
        val scale: Float = resources.displayMetrics.density
        // The camera distance is scaled by density so the card flip does not clip on dense
        // screens.
        binding?.cardFront?.cameraDistance = scale * 8000
        binding?.cardBack?.cameraDistance = scale * 8000
        binding?.gameHeader?.setNavigationListener {
            if (!isFirstRound) {
                binding?.drawerLayout?.openDrawer(GravityCompat.END)
            }
        }
        userHistoryAdapter = UserHistoryAdapter(requireContext())
        binding?.turnCards?.adapter = userHistoryAdapter
        binding?.turnCards?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.selectBlackBtn?.setSafeOnClickListener {
            try {
                // A red or black tap is ignored until a bet amount exists. Exceptions from
                // building the bet are printed.
                if (roundViewModel.userBetAmount.value != null) {
                    setLoader = true
                    buttonSelect(
                        "Black",
                        getString(R.string.black),
                        BetCardDecision.BLACK
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding?.selectRedBtn?.setSafeOnClickListener {
            try {
                if (roundViewModel.userBetAmount.value != null) {
                    setLoader = true
                    buttonSelect(
                        "Red",
                        getString(R.string.red),
                        BetCardDecision.RED
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.nextHandBtn?.setOnClickListener { onNewRoundClick(this, it) }
        binding?.anotherBtn?.setOnClickListener { onPlayAgainClick(it) }
        binding?.newRoundButton?.setOnClickListener {
            onNewRoundClicked(it)
        }
        binding?.betchipContainer?.setBetAmountAddListener { value ->
            soundViewModel.play(getString(R.string.click_chip))
            // A chip tap switches to betMode 1 and records the box amount plus the chip as
            // lastSliderValue, for example 20 + 5 = 25. The error text shows when the chip total
            // exceeds the balance.
            betMode = 1
            binding?.redChipSlider?.setBetAmount(value, betAmountList)
            lastSliderValue = binding?.betAmountbox?.betAmount!! + value
            roundViewModel.setBetAmountFromBetChipContainer(value)
            val chipAmount = roundViewModel.getBetAmountFromBetChipContainer() ?: 0.0
            if (chipAmount > (currentBetAmount ?: 0.0)) {
                binding?.errorText?.visibility = View.VISIBLE
                binding?.betAmountbox?.setErrorBetAmount()
            } else {
                binding?.errorText?.visibility = View.INVISIBLE
                binding?.betAmountbox?.setErrorBetAmountLayout()
            }
        }

        // Previous slider position, kept between slider change callbacks
        var previousSliderValue = 0.0
        binding?.redChipSlider?.setAmountChangeListener(
            { amount, isDeselection ->
                onAmountChangeChipSlider(amount, isDeselection)
            },
            RangeSlider.OnChangeListener { _, value, fromUser ->
                val couldBePlus = previousSliderValue < value

                // clampedBetAmount is the round's bet amount, raised to MIN_BET_AMOUNT and capped
                // at the balance. With no round data it is 0.
                clampedBetAmount = betAmount?.betAmount?.coerceAtLeast(
                    RedBlackConstant.MIN_BET_AMOUNT
                )?.coerceAtMost(currentBetAmount ?: 0.0)?.toDouble() ?: 0.0

                lastSliderValue = value.toDouble()
                binding?.betAmountbox?.setBetAmount(lastSliderValue)
                roundViewModel.setBetAmountFromBetChipContainer(lastSliderValue)
                val maxConst: Double = currentBetAmount ?: 0.0

                // A value above the balance is snapped back: with a balance of 40, a slider value
                // of 55 sets the slider, box and chips to 40.
                if ((roundViewModel.getBetAmountFromBetChipContainer() ?: 0.0) > maxConst) {
                    binding?.errorText?.visibility = View.VISIBLE
                    binding?.betAmountbox?.setErrorBetAmount()
                    binding?.redChipSlider?.value = maxConst.toFloat()
                    binding?.betAmountbox?.setBetAmount(maxConst)
                    binding?.betchipContainer?.updateUI(maxConst)
                } else {
                    binding?.errorText?.visibility = View.INVISIBLE
                    binding?.betAmountbox?.setErrorBetAmountLayout()
                }
                // Inside the range from the round's bet amount to the balance, the chip container
                // follows only the user's own drags outside chip mode.
                if (!(value < (betAmount?.betAmount ?: 0.0) ||
                            value > (currentBetAmount ?: 0.0))) {
                    if (fromUser && betMode != 1) {
                        binding?.betchipContainer?.updateUI(value.toDouble())
                    }
                } else {
                    // Outside that range and moving up, chip mode rounds the value up to a
                    // multiple of 5, for example 37 to 40. Outside chip mode it snaps to
                    // clampedBetAmount when above it, and clears the bet otherwise.
                    // previousSliderValue is updated only for out-of-range values.
                    if (couldBePlus)
                        if (betMode != 0 && value > 0) {
                            binding?.redChipSlider?.value = roundUp5(value.toDouble())?.toFloat() ?: 0f
                        } else {
                            if (lastSliderValue > clampedBetAmount) {
                                binding?.betchipContainer?.updateUI(clampedBetAmount)
                                binding?.betAmountbox?.setBetAmount(clampedBetAmount)
                                binding?.redChipSlider?.value = clampedBetAmount.toFloat()
                                roundViewModel.setBetAmountFromBetChipContainer(clampedBetAmount)
                            } else {
                                binding?.betchipContainer?.updateUI(0.0)
                                roundViewModel.setBetAmountFromBetChipContainer(0.0)
                                binding?.redChipSlider?.value = 0f
                                binding?.betAmountbox?.setBetAmountNull()
                            }
                        }
                    previousSliderValue = value.toDouble()
                }
            },
            { value ->
                onAmountChangeStopChipSlider(value)
            }
        )
        initHamburgerMenu()
        // Game availability is requested before its observer is attached. LiveData still delivers
        // the latest value once onViewCreated registers the observer.
        viewModel?.gameAvailableStatus()
        observeGameAvailable()
        observeUserValidation(true)
        observeRoundInitialize()
        observePlaceBet()
        observeBetAmount()
        observeEndRound()
        observeDraveNor()
        observePromotionalGift()
        observeChatRoom()
        observeExitGames()
        binding?.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
                // State 2 is DrawerLayout.STATE_SETTLING. A drawer that is still open while
                // settling is closing, so it plays the close sound; otherwise it plays the open
                // sound.
                if (newState == 2) {
                    if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.END) == true) {
                        soundViewModel.play(getString(R.string.popup_close))
                    } else {
                        soundViewModel.play(getString(R.string.popup_open))
                    }
                }
            }
        })
    }
    /**
     * turnId of the last successful bet, read by playNewRound.
     */
    var roundDelay = 0
    fun observeBetAmount2() {
        roundViewModel.observeBetAmount().removeObservers(viewLifecycleOwner)
        roundViewModel.observeBetAmount().observe(viewLifecycleOwner) {
            onBetAmountChanged(this,it)
        }
    }
    fun playNewRound() {
        soundViewModel.play(getString(R.string.click_main_menu))
        // lockControls(true) greys the controls but leaves the loader and progress untouched. The
        // deck then slides out, and its end callback brings it back in.
        lockControls(true)
        binding?.turnCards?.visibility= View.VISIBLE
        binding?.roundResult?.visibility= View.GONE
        binding?.chipboxlay?.visibility=View.VISIBLE
        binding?.redChipSlider?.visibility=View.VISIBLE
        binding?.betchipContainer?.visibility=View.VISIBLE
        binding?.selectRedBtn?.visibility=View.VISIBLE
        binding?.selectBlackBtn?.visibility=View.VISIBLE
        binding?.nextHandBtn?.visibility=View.GONE
        binding?.anotherBtn?.visibility=View.GONE
        binding?.errorText?.visibility=View.INVISIBLE
        binding?.selectRedBtn?.alpha = 0.5f
        binding?.selectRedBtn?.isEnabled=false
        binding?.selectBlackBtn?.alpha=0.5f
        binding?.selectBlackBtn?.isEnabled=false
        binding?.selectBlackBtn?.isClickable=false
        binding?.selectRedBtn?.isClickable=false
        binding?.deckFrame?.let { slideCardOut(it, width, 0) }
        // Below turn 5, only the bet amounts for the same round are refetched. On turn 5 the
        // history gets a fresh adapter, the round is ended and a new one is initialized.
        if(roundDelay!=5){
            roundViewModel.fetchBetAmount(RoundRequest(roundViewModel.roundDetail.value?.roundId))
            binding?.nextHandBtn?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.redblack_next_hand))
        }else{
            binding?.nextHandBtn?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.redblack_next_hand))
            userHistoryAdapter = UserHistoryAdapter(requireContext())
            binding?.turnCards?.adapter=userHistoryAdapter
            binding?.newRound?.visibility= View.GONE
            binding?.betAmountbox?.gravity=  Gravity.CENTER_HORIZONTAL
            roundViewModel.endRound(RoundRequest(roundViewModel.roundDetail.value?.roundId))
            roundViewModel.roundInitialize()
        }
    }
    fun enableBetControls() {
        // Restores full opacity and input on the betting controls, hides the header loader and
        // sets the level progress back to 0.
        binding?.selectRedBtn?.alpha = 1.0f;binding?.selectRedBtn?.isEnabled=true
        binding?.selectBlackBtn?.alpha = 1.0f; binding?.selectBlackBtn?.isEnabled=true;binding?.selectBlackBtn?.isClickable=true;binding?.selectRedBtn?.isClickable=true
        binding?.nextHandBtn?.alpha=1.0f; binding?.nextHandBtn?.isEnabled=true
        binding?.anotherBtn?.alpha = 1.0f;binding?.anotherText?.isEnabled=true
        binding?.chipboxlay?.alpha=1.0f;binding?.chipboxlay?.isEnabled=true
        binding?.betchipContainer?.alpha=1.0f; binding?.betchipContainer?.isEnabled=true
        binding?.redChipSlider?.alpha = 1.0f;binding?.redChipSlider?.isEnabled=true
        binding?.walletTextView?.alpha = 1.0f; binding?.redChipSlider?.isEnabled=true
        binding?.gameHeader?.spinkitLoader(View.INVISIBLE)
        binding?.redblackLevelIndicator?.updateProgress(0)
    }

    /**
     * Chat ids filled by handleChatRoomState and put into the chat intent.
     */
    var roomId: String = ""
    var botId: String = ""


    fun showOneTapDialog() {
        // LaunchRateAlgo decides from 100, the game's display name and this fragment's device id
        // whether to offer one-tap. NoSuchAlgorithmException counts as no.
        val isOnTapBet = try {
            LaunchRateAlgo().isOneTapBet(100, gameDetails?.displayName ?: "", this)
        } catch (e: NoSuchAlgorithmException){
            e.printStackTrace()
            false
        }
        // The dialog appears only when one-tap is off, the algorithm allows it and no exit dialog
        // is visible.
        if(sharedPreferences?.getBoolean(RedBlackConstant.ONE_TAP, false) == false && isOnTapBet) {
            soundViewModel.play(getString(R.string.popup_small_open))
            val msg = context?.getString(R.string.one_tap_choice_label)
            context?.let { context ->
                msg?.let { msg ->
                    if(exitDialog?.isVisible != true) {
                        val sgConfirmDialogFragment = SGConfirmDialogFragment.newInstance(
                            null,
                            "Red-Black",
                            "one tap bet",
                            null,
                            CMSUpdate.findValue(
                                getString(R.string.otb_dialog_msg_cms),
                                msg, null
                            ),
                            "",
                            CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
                            CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
                            callBack = { enableBet ->
                                run {
                                    enableButtons()
                                    enableBetControls()
                                    // Yes stores one-tap as on and rebuilds the menu so its toggle
                                    // matches. No plays the close cues. Both pop the dialog and
                                    // re-enable the controls first.
                                    if (enableBet) {
                                        soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn())
                                        if (enableBet) {
                                            oneTap = 1
                                            sharedPreferencesEditor?.putBoolean(
                                                RedBlackConstant.ONE_TAP,
                                                true
                                            )
                                        } else {
                                            oneTap = 0
                                            sharedPreferencesEditor?.putBoolean(
                                                RedBlackConstant.ONE_TAP,
                                                false
                                            )
                                        }
                                        sharedPreferencesEditor?.apply()
                                        initHamburgerMenu()
                                        activity?.supportFragmentManager?.popBackStackImmediate()
                                    } else {
                                        soundViewModel.play(context.getString(R.string.click_close))
                                        soundViewModel.play(context.getString(R.string.click_secondary))
                                        activity?.supportFragmentManager?.popBackStackImmediate()
                                    }
                                }
                            }, clickListener = {},
                            ContextCompat.getColor(context, R.color.redblack_confirm_dialog_left_button),
                            ContextCompat.getColor(context, R.color.redblack_confirm_dialog_right_button)
                        )
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(R.id.flContent, sgConfirmDialogFragment)
                            .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                            .commit()
                    }
                }
            }

        }
    }

    fun showDraveNor() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))
        context?.let {
            // draveNor stays null when the fragment has no activity, and no dismiss listener is
            // attached in that case.
            draveNor = activity?.let { activity ->
                DraveNor(activity, "Red-Black")
                    .setDraveNorFetchRequest { pageNumber, pageSize ->
                        draveNorViewModel.getDraveNorList(
                            pageNumber,
                            pageSize,
                            PagingFetchType.VIEW_MORE
                        )
                    }
                    .setDraveNorArchiveFetchRequest{ pageNumber, pageSize ->
                        draveNorViewModel.getDraveNorList(
                            pageNumber,
                            pageSize,
                            PagingFetchType.ARCHIVE_MORE
                        )
                    }
                    .fullDialog().setAdapter(
                        null,
                        DraveNorAdapter(soundViewModel, requireActivity())
                    ).callService()
            }

            // The dismiss listener clears the history and plays the close sounds.
            draveNor?.setOnDismissListener { onHistoryDialogDismissed(this, it) }
        }

    }

    fun showHowToPlay() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))
        val sgHowToPlay = activity?.let { it -> SGHowToPlay(it) }
        sgHowToPlay?.let { it ->
            it.initDialog(
                gameDetails?.howToPlayBaseUrl ?: "",
                {},
                R.drawable.redblack_bet_history_bg,
                R.color.redblack_spin_color
            )?.fullDialog()?.loadHowToPlay()
        }
        sgHowToPlay?.setOnDismissListener { playPopupCloseSound(this, it) }
    }
    /**
     * validationType is passed to validateUser when the game is available and becomes 1 after the
     * player confirms a new round.
     */
    private var validationType = -1
    private var roundState = 1
    private var gameAvailableFlag = 0
    private var selectedOption = -1
    private var message = ""
    private var label = ""
    private var title = ""
    private var exitConfirmDialog: SGConfirmDialogFragment? = null

    fun onNewRoundClicked(view: View) {
        soundViewModel.play(getString(R.string.popup_small_open))
        // The new-round button is made unclickable until the dialog answers, so a second tap
        // cannot stack another dialog.
        binding?.newRoundButton?.isClickable = false
        this.view?.clearFocus()
        disableButtons()
        context?.let { context ->
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.flContent, SGConfirmDialogFragment.newInstance(soundViewModel,
                    "Red-Black", "new round", null,
                    CMSUpdate.findValue(getString(R.string.end_round_error_cms)
                        , getString(R.string.redblack_new_round_text), null),"",
                    CMSUpdate.findValue(getString(R.string.stay_btn_cms)
                        , getString(R.string.stay), null),
                    CMSUpdate.findValue(getString(R.string.new_round_btn_cms)
                        , getString(R.string.new_round), null),
                    {value ->
                        if (value) {
                            // stay in the current round
                            enableButtons()
                            soundViewModel.play(getString(R.string.popup_small_close))
                            soundViewModel.play(getString(R.string.click_secondary))
                            binding?.newRoundButton?.isClickable = true
                            parentFragmentManager.popBackStackImmediate()
                        } else {
                            // end the current round and start a new one
                            setLoader = true
                            binding?.selectRedBtn?.alpha = 0.5f;
                            binding?.selectRedBtn?.isEnabled = false;
                            binding?.selectBlackBtn?.alpha = 0.5f;
                            binding?.selectBlackBtn?.isEnabled = false;
                            enableButtons()
                            soundViewModel.play(getString(R.string.popup_small_close))
                            soundViewModel.play(getString(R.string.click_primary))
                            validationType = 1
                            roundState = 0
                            binding?.newRoundButton?.isClickable = true
                            binding?.newRound?.isVisible = false
                            // 1 is the value of Gravity.CENTER_HORIZONTAL, the gravity restartGame
                            // and playNewRound set by name.
                            binding?.betAmountbox?.gravity = 1
                            (userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
                            val dataObject: RoundInitializeResponse? = roundViewModel.roundDetail.value as RoundInitializeResponse?
                            roundViewModel.endRound(RoundRequest(dataObject?.roundId))
                            roundViewModel.roundInitialize()
                            parentFragmentManager.popBackStackImmediate()
                        }
                    }, {}, ContextCompat.getColor(context,
                        R.color.redblack_confirm_dialog_left_button),
                    ContextCompat.getColor(context,
                        R.color.redblack_confirm_dialog_right_button)))
                .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                .commit()
        }
    }

    fun onGameAvailableStateChanged(state: LoadingState<*>) {
        when (state.status){
            Status.SUCCESS -> {
                val dataObject: HTTPResponse<*>? = state.data as HTTPResponse<*>?
                val data = dataObject?.data as GameAvailableResponse?
                if (data?.isGameAvailable == false) {
                    context?.apply {
                        errorDialog.setError(getString(R.string.game_not_available), getString(R.string.label_dialog_exit), {
                            activity?.finish()
                        }, {}, ContextCompat.getColor(this, R.color.try_again_color))
                            .fullDialog()
                        val errorView:View? = binding?.deckFrame
                        errorView?.visibility = View.VISIBLE
                    }
                } else {
                    gameAvailableFlag = 1
                    userViewModel.validateUser(validationType)
                    gameDetails?.name?.let { viewModel?.getChatRoom(it) }
                    gameDetails?.name?.let { viewModel?.getExitGameList(it) }
                    setupGame()
                    startGame()
                }
            }
            Status.FAILED -> {
                activity?.apply {
                    if (state.error != null) {
                        val error = state.error
                        val errorCode = state.error?.code
                        // A 403 shows nothing here. Other errors reveal the deck and show a single
                        // error dialog. With no error object, the dialog offers exit, reset plus
                        // restart, and a fresh availability check.
                        if (errorCode != 403) {
                            if (!errorDialog.isShowing) {
                                val errorView:View? = binding?.deckFrame
                                errorView?.visibility = View.VISIBLE
                                RedBlackErrorHandler.showErrorDialog(
                                    this,
                                    soundViewModel, "Red-Black",
                                    error
                                    , { exitGame() },
                                    { restartGame() },
                                )
                            }
                        }
                    } else {
                        RedBlackErrorHandler.showErrorDialog(
                            this,
                            soundViewModel, "Red-Black",
                            state.error
                            , { exitGame() },
                            { resetGame()
                                restartGame() },
                            { viewModel?.gameAvailableStatus()},
                        )
                    }
                }
            }
            else -> {
            }
        }
    }
    var secondConfirmDialog: SGConfirmDialogFragment? = null
    var amount = 0.0
    var count = 0



    /**
     * betAdjustFlagA is set after a turn-5 bet and betAdjustFlagB after a loss. handleGameState
     * clears both after using them, and onPlaceBetState passes betAdjustFlagA to validateUser.
     */
    var betAdjustFlagA = 0
    var betAdjustFlagB = 0
    var initState = 0 //0-Default, 1-PAG Call

    override fun getViewBinding() = RedblackMainGameFragmentBinding.inflate(layoutInflater)

    fun observeExitGames() {
        // The exit-game list feeds onGameDetailsState, which keeps it for exitGameDialog.
        viewModel?.let {
            it.observeExitGames()?.observe(viewLifecycleOwner) { state ->
                onGameDetailsState(this, state)
            }
        }
    }

    fun observeChatRoom() {
        viewModel?.let {
            it.observeChatRoom()
                ?.observe(viewLifecycleOwner) { state ->
                    handleChatRoomState(state)
                }
        }

    }
    /**
     * The round's maximum bet, set in handleGameState.
     */
    var balanceLimit: Double = 0.0

    fun lockControls(showOrHide: Boolean) {
        // Greys and disables the red, black, next-hand, chip and slider controls. Only a false
        // argument also shows the loader (0 is View.VISIBLE) and sets the level progress to 1.
        // onViewCreated passes false and playNewRound passes true.
        binding?.selectRedBtn?.apply {
            alpha = .5f
            isEnabled = false
        }
        binding?.selectBlackBtn?.apply {
            alpha = .5f
            isEnabled = false
        }
        binding?.selectRedBtn?.isClickable = false
        binding?.selectBlackBtn?.isClickable = false

        binding?.nextHandBtn?.apply {
            alpha = .5f
            isEnabled = false
        }
        binding?.anotherBtn?.alpha = .5f
        binding?.anotherText?.isEnabled = false
        binding?.chipboxlay?.apply {
            alpha = .5f
            isEnabled = false
        }
        binding?.betchipContainer?.apply {
            alpha = .5f
            isEnabled = false
        }
        binding?.redChipSlider?.apply {
            alpha = .5f
            isEnabled = false
        }
        binding?.walletTextView?.alpha = .5f
        binding?.redChipSlider?.isEnabled = false

        if (!showOrHide) {
            binding?.gameHeader?.spinkitLoader(0)
            binding?.redblackLevelIndicator?.updateProgress(1)
        }
    }

    fun observeDraveNor() {
        draveNorViewModel.observeDraveNorData().observe(this@RedBlackFragment.viewLifecycleOwner) {
            onDraveNorState(this, it)

        }

        // Runs while draveNor is usually still null at view creation, in which case the call does
        // nothing.
        draveNor?.setObserverRegistered(false)
    }

    fun observeUserValidation(isPostUserValidation: Boolean) {
        // Every validation result goes through handleUserValidation with the flag given here, and
        // onViewCreated passes true.
        userViewModel.observeUserValidateLiveData().observe(this@RedBlackFragment.viewLifecycleOwner) {
            handleUserValidation(isPostUserValidation, it)

        }
    }



    fun slideCardOut(image: FrameLayout, fromX: Int, toX: Int) {
        // The flag is local to each call, so each slide has its own guard for the end callback.
        var animationFinished = false
        val duration = 500L

        image.translationX = 0f

        // The frame is reset to x 0, then slides left by the distance less 300 px. A width of 1080
        // ends at -780. The end callback passes toX as the type for the slide back in.
        image.animate()
            .translationX(-fromX.toFloat() + 300)
            .setDuration(duration)
            .setStartDelay(0L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    context?.let {
                        soundViewModel.play(it.getString(R.string.card_deal))
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The end callback may fire more than once; handle it only the first time.
                    if (!animationFinished) {
                        animationFinished = true
                        binding?.redblackImageView?.setCardUnDraw()
                        moveImageToRightToCenter(image, toX)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    /**
     * Nothing is done when the activity pauses. Sound pausing is handled in onPause.
     */
    override fun onActivityPause() {}
}
