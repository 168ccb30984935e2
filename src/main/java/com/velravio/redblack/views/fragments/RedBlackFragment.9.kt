package com.velravio.redblack.views.fragments

import android.animation.AnimatorSet
import android.content.SharedPreferences
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.session.AccountEventListener
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.CardDetail
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.DraveNorViewModel
import com.velravio.commons.viewmodels.PromotionalGiftViewModel
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.viewmodels.UserActionViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment,
    AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    lateinit var soundViewModel: SoundViewModel
    private var placeBetResponse: PlaceBetResponse? = null
    var roundDelay = 0

    private var currencyCode: String = ""
    private var roundId: String = ""
    private var primaryAnimatorSet: AnimatorSet? = null
    private var secondaryAnimatorSet: AnimatorSet? = null
    private val roundViewModel by viewModels<RoundViewModel>()
    private var draveNor: DraveNor? = null
    private val draveNorViewModel by viewModels<DraveNorViewModel>()
    private val promotionalGiftViewModel by viewModels<PromotionalGiftViewModel>()
    private val userActionViewModel by viewModels<UserActionViewModel>()
    private var gameName: String = ""

    var confirmDialog: SGConfirmDialogFragment? = null
    var secondConfirmDialog: SGConfirmDialogFragment? = null
    var amount = 0.0
    var count = 0
    var sharedPreferencesEditor: SharedPreferences.Editor? = null
    var betMode = 0


    /**
     * These handlers take the fragment as a parameter and only act through it.
     */
    companion object {
        const val PAG_CALL = 1
        const val DEFAULT_PAGE_NO = 0

        // Updates the cards, the bet controls and the sound once a bet has been placed
        fun onPlaceBetState(
            fragment: RedBlackFragment,
            state: LoadingState<HTTPResponse<PlaceBetResponse>>
        ) {
            when (state.status) {
                Status.SUCCESS -> {
                    // This runs before betAdjustFlagA is updated for the new result, so
                    // validateUser gets the flag left by the previous bet.
                    fragment.userViewModel.validateUser(fragment.betAdjustFlagA)

                    // CardDetail wraps a copy of the card, not the object held by the response.
                    val card = state.data?.data?.userCard?.copy()
                    card?.let {
                        fragment.binding?.redblackImageView?.setCardDraw(
                            CardDetail(
                                it
                            )
                        )
                    }

                    fragment.binding?.turnCards?.visibility = View.GONE

                    state.data?.data?.let { response ->
                        fragment.placeBetResponse = response
                        fragment.primaryAnimatorSet?.setTarget(fragment.binding?.cardFront)
                        fragment.secondaryAnimatorSet?.setTarget(fragment.binding?.cardBack)
                        fragment.primaryAnimatorSet?.start()
                        fragment.secondaryAnimatorSet?.start()

                        // The listener is attached after start() and receives this bet's response.
                        // Each successful bet adds another listener to the same set.
                        fragment.primaryAnimatorSet?.addListener(
                            BetResultAnimatorListener(
                                fragment,
                                response
                            )
                        )
                    }

                    state.data?.data?.let { response ->
                        fragment.binding?.roundResult?.showMessage(
                            response,
                            fragment.userActionViewModel.placeBetRequest
                        )
                    }

                    // A missing turnId becomes 0, which takes the else branch.
                    fragment.roundDelay = state.data?.data?.turnId ?: 0

                    // Only turnId 5 styles anotherBtn and sets betAdjustFlagA to 1. Every other
                    // value resets the flag and styles nextHandBtn instead.
                    when (fragment.roundDelay) {
                        5 -> {
                            fragment.betAdjustFlagA = 1

                            fragment.binding?.anotherBtn?.setBackgroundColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.redblack_next_hand
                                )
                            )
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
                    fragment.betMode = 0

                    // A missing winStatus counts as a loss, so it plays a loss sound and sets
                    // betAdjustFlagB.
                    val isWin = state.data?.data?.winStatus ?: false
                    if (isWin == true) {
                        fragment.soundViewModel.play(fragment.getString(R.string.game_win))
                    } else {
                        // betAdjustFlagB is only ever set to 1 here. A win does not clear it.
                        fragment.betAdjustFlagB = 1

                        // The green card color plays the house-win sound. Any other color, or a
                        // null color while attached, plays the plain loss sound.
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

                    // The gift refresh and the gift reset run even when the fragment is detached,
                    // because they come before the activity check.
                    fragment.promotionalGiftViewModel.getPromotionalGifts()
                    fragment.roundViewModel.setGiftAppliedDetail(null)

                    // Once detached, the function returns here without showing the dialog or
                    // re-enabling the bet controls.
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
                            // Retry resends the same request object held by userActionViewModel.
                            fragment.userActionViewModel.placeBet((fragment.userActionViewModel.placeBetRequest))
                        },
                        -4,
                        errorColor = ContextCompat.getColor(activity, R.color.try_again_color)
                    )

                    // The controls are re-enabled right after the dialog is shown, without waiting
                    // for the user's choice.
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

                    // If the body carries no data, initState stays as it was, so a later response
                    // can still act on PAG_CALL.
                    val response = state.data?.data
                    if (response != null) {
                        fragment.promotionGiftsResponse = response
                        // An empty list shows the one-tap dialog. A null list matches neither
                        // branch, and initState stays PAG_CALL.
                        if (response.entityList?.isEmpty() == true &&
                            fragment.initState == PAG_CALL
                        ) {
                            fragment.showOneTapDialog()
                            fragment.initState = DEFAULT_PAGE_NO
                        } else if (response.entityList.isNullOrEmpty().not() &&
                            fragment.initState == PAG_CALL
                        ) {
                            if (!response.entityList.isNullOrEmpty()) {
                                val prizeAmountInLocale = Utility.calculatePrice(
                                    response.entityList
                                        ?: emptyList()
                                )
                                // The currency shown comes from the first entry only.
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
                            // ONE_TAP is cleared only when gifts exist. apply() writes it
                            // asynchronously.
                            fragment.sharedPreferencesEditor?.putBoolean(
                                RedBlackConstant.ONE_TAP,
                                false
                            )
                            fragment.sharedPreferencesEditor?.apply()
                            fragment.initHamburgerMenu()

                            // This is tied to the fragment's lifecycle, so the hide is dropped if
                            // the view goes away first. After 2000 ms it hides the toast whether
                            // or not the fade animation has finished.
                            fragment.lifecycleScope.launch {
                                delay(2000) // 2 seconds delay
                                fragment.binding?.giftToastBar?.visibility = View.GONE
                            }

                            fragment.initState = DEFAULT_PAGE_NO
                        }
                    }
                }

                // On failure the one-tap dialog is shown only for PAG_CALL. initState is then
                // reset, so each PAG_CALL shows the dialog at most once.
                Status.FAILED -> {
                    if (fragment.initState == PAG_CALL) {
                        fragment.showOneTapDialog()
                    }
                    fragment.initState = DEFAULT_PAGE_NO
                }

                else -> {}
            }
        }
    }

    var betAdjustFlagA = 0
    var betAdjustFlagB = 0
    /**
     * Only the PAG_CALL value (1) triggers the gift toast or the one-tap dialog. Both handlers set
     * it back to DEFAULT_PAGE_NO (0) after acting on it.
     */
    var initState = 0 //0-Default, 1-PAG Call
    var promotionGiftsResponse: PromotionGiftsResponse? = null
}
