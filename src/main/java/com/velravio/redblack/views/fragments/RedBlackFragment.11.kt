package com.velravio.redblack.views.fragments

import android.view.View

import androidx.core.content.ContextCompat
import app.analytics2.TrackingEvent
import app.session.AccountEventListener
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.remote.models.ChatRoomResponse
import com.velravio.redblack.remote.models.UserValidateResponse
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(), GameMainActivity.GameFragment,
 AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    var confirmDialog: SGConfirmDialogFragment? = null
    var currentBetAmount: Double? = null
    var gameName: String = ""
    var currencyCode: String = ""
    lateinit var soundViewModel: SoundViewModel
    var accountChangePending: Boolean = false
    var currency: String? = null
    var height: Int = 0
    var balanceChange: Double = 0.0
    lateinit var errorDialog: ErrorDialog
    var roundId = ""
    var botId = ""

    var isFirstRound: Boolean = false
    var initState = 0
    var draveNor: DraveNor? = null
    var balanceLimit: Double = 0.0

    fun lockControls(showOrHide: Boolean) {
        getBinding()?.selectRedBtn?.apply {
            alpha = .5f
            isEnabled = false
        }
        getBinding()?.selectBlackBtn?.apply {
            alpha = .5f
            isEnabled = false
        }
        getBinding()?.selectRedBtn?.isClickable = false
        getBinding()?.selectBlackBtn?.isClickable = false

        getBinding()?.nextHandBtn?.apply {
            alpha = .5f
            isEnabled = false
        }
        getBinding()?.anotherBtn?.alpha = .5f
        getBinding()?.anotherText?.isEnabled = false
        getBinding()?.chipboxlay?.apply {
            alpha = .5f
            isEnabled = false
        }
        getBinding()?.betchipContainer?.apply {
            alpha = .5f
            isEnabled = false
        }
        getBinding()?.redChipSlider?.apply {
            alpha = .5f
            isEnabled = false
        }
        getBinding()?.walletTextView?.alpha = .5f
        getBinding()?.redChipSlider?.isEnabled = false

        if (!showOrHide) {
            getBinding()?.gameHeader?.spinkitLoader(0)
            getBinding()?.redblackLevelIndicator?.updateProgress(1)
        }
    }

    fun observeDraveNor() {
        getDraveNorViewModel().observeDraveNorData().observe(this@RedBlackFragment.viewLifecycleOwner) {
            onDraveNorState(it)

        }

        draveNor?.setObserverRegistered(false)
    }

    fun observeUserValidation(isPostUserValidation: Boolean) {
        getUserViewModel().observeUserValidateLiveData().observe(this@RedBlackFragment.viewLifecycleOwner) {
            handleUserValidation(isPostUserValidation, it)

        }
    }

    companion object {
         fun RedBlackFragment.handleChatRoomState(it: LoadingState<*>) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (((it.data as? HTTPResponse<*>)?.data as? List<*>)?.isNotEmpty() == true) {
                        roundId = (((it.data as? HTTPResponse<*>)?.data as? List<*>)?.get(0) as? ChatRoomResponse)?.chatRoomId.orEmpty()
                        botId =
                            (((it.data as? HTTPResponse<*>)?.data as? List<*>)?.get(0) as? ChatRoomResponse)?.botUserId.orEmpty()
                        getBinding()?.gameHeader?.getChat()?.visibility = View.VISIBLE
                        getBinding()?.gameHeader?.getChat()?.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.chat_rb)
                        )
                    } else {
                        getBinding()?.gameHeader?.getChat()?.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }

        fun RedBlackFragment.handleUserValidation(isPostUserValidation: Boolean, loadingState: LoadingState<*>) {
            when (loadingState.status) {
                Status.SUCCESS -> {
                    if (isPostUserValidation.not()) {
                        (loadingState.data as? HTTPResponse<*>)?.data?.let { data ->
                            (data as? UserValidateResponse)?.let { userValidateResponse ->
                                gameName = userValidateResponse.nickName ?: ""
                                currencyCode = userValidateResponse.avatarUrl ?: ""
                                VelraVioManager.getInstance().setUserId(userValidateResponse.userId)
                                getBinding()?.hamburgerMenu?.setUserDetails(userValidateResponse.nickName, userValidateResponse.avatarUrl)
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
                                                buttonMessage = ContextCompat.getColor(nnActivity, R.color.try_again_color)
                                            )
                                        }
                                        return
                                    }
                                }
                                if (initState == 1) {
                                    getRoundViewModel().roundInitialize()
                                }
                                if (getBinding()?.deckFrame?.visibility == View.GONE) {
                                    getBinding()?.deckFrame?.visibility = View.VISIBLE
                                    getBinding()?.deckFrame?.let {
                                        moveImageToRightToCenter(it, 0)
                                    }
                                }
                                currentBetAmount?.let {
                                    balanceChange = it - userValidateResponse.userBalance
                                }
                                currentBetAmount = userValidateResponse.userBalance
                                isFirstRound = false
                                getBinding()?.gameHeader?.alpha = 1f
                                val betAmount = currentBetAmount
                                if (betAmount != null &&
                                    (getRoundViewModel().userBetAmount.value ?: 0.0) >= betAmount &&
                                    betAmount <= balanceLimit
                                ) {
                                    getBinding()?.addMoney?.visibility = View.VISIBLE
                                } else {
                                    getBinding()?.gameHeader?.getRedMark()?.visibility = View.GONE
                                }
                                currency = userValidateResponse.currency
                                getBinding()?.walletTextView?.setBalance(userValidateResponse.currency, userValidateResponse.userBalance)
                                gameName = userValidateResponse.nickName ?: ""
                                currencyCode = userValidateResponse.avatarUrl ?: ""
                                VelraVioManager.getInstance().setUserId(userValidateResponse.userId)
                                getBinding()?.hamburgerMenu?.setUserDetails(userValidateResponse.nickName, userValidateResponse.avatarUrl)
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
                                accountChangePending = true
                                return
                            }
                            if ((error.code == 403).not() && !errorDialog.isShowing) {
                                getBinding()?.deckFrame?.visibility = View.VISIBLE
                                RedBlackErrorHandler.showErrorDialog(
                                    nnActivity, soundViewModel,
                                    "Red-Black",
                                    error,
                                    { exitGame() },
                                    { restartGame() },
                                    buttonMessage = ContextCompat.getColor(nnActivity, R.color.try_again_color)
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
                                buttonMessage = ContextCompat.getColor(nnActivity, R.color.try_again_color)
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
