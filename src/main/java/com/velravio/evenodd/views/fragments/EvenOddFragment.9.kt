package com.velravio.evenodd.views.fragments

import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.session.AccountEventListener
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.ChatRoomResponse
import com.velravio.evenodd.remote.models.UserValidateResponse
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.utils.EvenOddErrorHandler
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    EvenOddAnimListener, AccountEventListener, SoundResume {

    // Vars
    private var lastResultIndex = 0
    private var betPlaced2 = false
    private var chatRoomId: String = ""
    private var betSelection: String = ""
    private var resultText: String = ""
    private var nickName: String = ""
    private var betPending2 = false
    private var currency: String = ""
    private var accountChecked: Boolean = false
    private var prefsEditor: SharedPreferences.Editor? = null
    private lateinit var cubeRender1: DiceRender
    private lateinit var cubeRender2: Dice2Render
    private lateinit var cubeRender3: Dice3Render
    private var draveNor: DraveNor? = null
    private var balance: Double? = null
    private lateinit var errorDialog: ErrorDialog
    private var exitGameList: ArrayList<GameDetails>? = null
    private var promotionGifts: PromotionGiftsResponse? = null


    // live data observers. These will be only active as long as the view
    // associated with view model available.

    private fun onGameDetailsLoaded(state: LoadingState<Any>) {
        when (state.status) {
            Status.SUCCESS -> {
                // Elvis binds tighter than ">", so a null list counts as size 0. The stored
                // exit-game list is only replaced by a non-empty result. An empty or null result
                // keeps the previous one.
                if (((state.data as HTTPResponse<*>?)?.data as List<*>?)?.size ?: 0 > 0) {
                        exitGameList =
                            (state.data as HTTPResponse<*>?)?.data as ArrayList<GameDetails>
                    }
            }
            Status.FAILED -> {
            }
            Status.LOADING -> {

            }
        }
    }

    private fun subscribeWalletInfo(isRefresh: Boolean) {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel?.observeWalletInfo()?.observe(viewLifecycleOwner) {
            handleWalletState(isRefresh, it)
        }
    }

    private fun onPromotionalGiftsState(state: LoadingState<Any>) {
        when (state.status) {
            Status.SUCCESS -> {
                (state.data as HTTPResponse<*>?)?.let {
                    val sportBook = it.data as PromotionGiftsResponse?
                    sportBook?.let { it1 ->
                        promotionGifts = it1
                        // lastResultIndex == 1 marks a pending gift check. Every branch that
                        // handles it resets it to 0, so the check acts once per request.
                        if ((promotionGifts?.entityList?.isEmpty() == true) && lastResultIndex == 1) {
                            showOneTapBetDialog()
                            lastResultIndex = 0
                            return
                        }
                        // When gifts exist, the one-tap bet dialog is not shown. The gift toast
                        // appears instead.
                        if (promotionGifts?.entityList?.isNotEmpty() == true) {
                            if (lastResultIndex == 1) {
                                if (promotionGifts?.entityList?.isNotEmpty() == true) {
                                    // The toast shows the summed price in the first entry's
                                    // currency. If that currency is null, the text is left
                                    // unchanged but the bar is still shown.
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
                                // Having gifts switches off the EVEN_ODD_ONE_TAP preference. This
                                // does nothing if prefsEditor was never set.
                                prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", false)
                                prefsEditor?.apply()
                                // Runs in the fragment's lifecycle scope, so it can outlive the
                                // view. The null-safe binding access covers a destroyed view.
                                lifecycleScope.launch {
                                    // The gift toast stays visible for 2000 ms before it is
                                    // hidden.
                                    delay(2000)
                                    binding?.giftToastBar?.isGone = true
                                }
                                lastResultIndex = 0
                            }
                        }
                    }
                }
            }
            // If loading gifts fails, the one-tap bet dialog is still shown for a pending check.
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


    private fun onChatRoomState(state: LoadingState<Any>) {
        when (state.status) {
            Status.SUCCESS -> {
                if (((state.data as HTTPResponse<*>?)?.data as List<*>?)?.size ?: 0 > 0) {
                    // Only the first chat room is used. An absent id or bot user id becomes an
                    // empty string.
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
        // Second texture set passed alongside the numbered faces. The first four faces share one
        // drawable.
        val flatTextureList =
            intArrayOf(
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice,
                R.drawable.six
            )
        // The renderers are updated through queueEvent, so setSportyImages runs on each surface's
        // rendering thread. Calling them directly would run on the UI thread.
        binding?.cubeLayout?.queueEvent { cubeRender1.setSportyImages(numberTextureList, flatTextureList, 1.2f, 1.00f) }
        binding?.cubeLayout2?.queueEvent { cubeRender2.setSportyImages(numberTextureList, flatTextureList, 1.2f, 1.00f) }
        binding?.cubeLayout3?.queueEvent { cubeRender3.setSportyImages(numberTextureList, flatTextureList, 1.2f, 1.00f) }
    }

    /**
     * Closing the error dialog clears the bet history list and plays the close sound.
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

    private fun onUserValidated(isRefresh: Boolean, state: LoadingState<Any>) {
        when (state.status) {
            Status.SUCCESS -> {
                // Observers are dropped after the first success. A later emission then cannot
                // repeat the validation, the error dialog or the wallet refresh.
                viewModel?.observeUserValidateLiveData()?.removeObservers(viewLifecycleOwner)
                (state.data as HTTPResponse<*>?)?.let {
                    val userValidationBook = it.data as UserValidateResponse?
                    userValidationBook?.let { it1 ->
                        if (!it1.isAllowedToPlay || (it1.insufficientBalanceMessage != null)) {
                            if (!errorDialog.isShowing) {
                                context?.let {
                                    activity?.let { activity ->
                                        EvenOddErrorHandler.showErrorDialog( // internal error code
                                            context = activity,
                                            soundViewModel = soundViewModel,
                                            gameName = "Even-Odd",
                                            error = ResultWrapper.GenericError(
                                                80001,
                                                HTTPResponse<Any>(80001, getString(com.velravio.sglibrary.R.string.redblack_err_80001), null, null, null, null)
                                            ),
                                            onDismiss = {
                                                exitGame()
                                            },
                                            tryAgainColor = ContextCompat.getColor(it, R.color.try_again_color)
                                        )
                                    }
                                }
                                // Returning here skips storing the user details. This return is
                                // only reached when no error dialog was already showing.
                                return
                            }
                        }
                        // The nickname may be null here. The stored copy below falls back to an
                        // empty string.
                        binding?.hamburgerMenu?.setUserDetails(((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.nickName, it1.avatarUrl)
                        betPending2 = false
                        nickName = ((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.nickName ?: ""
                        VelraVioManager.getInstance().setUserId(it1.userId)
                        // resultText holds the avatar URL, or an empty string when there is none.
                        resultText = it1.avatarUrl ?: ""
                        // On refresh, existing wallet observers are removed before the new request
                        // and subscription. Without this, each refresh would add another observer.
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
                    // The first 403 sends the user to login once. accountChecked blocks repeated
                    // redirects, and later 403s show no dialog.
                    if (state.error?.code == 403 && !accountChecked) {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                        accountChecked = true
                    } else if (state.error == null || (!(state.error?.code == 403)
                        && !errorDialog.isShowing)) {
                        activity?.let {
                            EvenOddErrorHandler.showErrorDialog(
                                context = it,
                                soundViewModel = soundViewModel,
                                gameName = "Even-Odd",
                                error = state.error,
                                onDismiss = {
                                    exitGame()
                                },
                                tryAgainColor = ContextCompat.getColor(it, R.color.try_again_color)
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
            handleLoadingState(it)
        }
    }


}
