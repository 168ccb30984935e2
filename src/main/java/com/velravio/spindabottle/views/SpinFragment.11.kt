package com.velravio.spindabottle.views

import android.view.View
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import app.analytics2.TrackingEvent
import app.session.AccountEventListener
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.ChatRoomResponse
import com.velravio.spindabottle.remote.models.UserValidateResponse
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.viewmodels.AvailableViewModel

class SpinFragment: BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    AccountEventListener {

    private var gameAvailabilityStale = false
    internal var spinAnimation: RotateAnimation? = null
    internal var gameDetails: GameDetails? = null
    internal lateinit var errorDialog: ErrorDialog
    internal lateinit var soundViewModel:SoundViewModel
    internal  var pendingBetAmount: Double = 0.0
    var chatRoomId = ""
    var botId = ""
    var avatarUrl = ""
    var description:String = ""
    var currency:String=""

    private fun handleUserValidateState(loadingState: LoadingState?, isEnabled: Boolean) {
        when (loadingState?.status) {
            Status.SUCCESS -> {
                // Drops every observer this view owner has on the user-validate data, so later
                // emissions don't show the dialog or fetch the wallet again. Only the success path
                // does this; a failure keeps observing.
                viewModel?.observeUserValidateLiveData()?.removeObservers(viewLifecycleOwner)
                loadingState?.data?.let { resultWrapper ->
                    (resultWrapper as? HTTPResponse<*>)?.data?.let { response ->
                        val userValidateResponse = (response as? UserValidateResponse)
                        val insufficientBalanceMessage = userValidateResponse?.insufficientBalanceMessage

                        // Show dialog only if it's not already visible
                        if (insufficientBalanceMessage != null && !errorDialog.isShowing) {
                            activity?.let {
                                // When an insufficient-balance message is present, the server text
                                // is not shown. A fixed 80001 error with the local string is shown
                                // instead, and its button exits the game.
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
                                    },
                                    ctaBtnTxtClr = ContextCompat.getColor(
                                        it,
                                        R.color.try_again_color
                                    ),
                                )
                            }
                        } else {
                            binding?.hamburgerMenu?.setUserDetails(
                                ((loadingState?.data as? HTTPResponse<*>)?.data as? UserValidateResponse)?.nickName,
                                userValidateResponse?.avatarUrl
                            )
                            // The nickname is stored in description, falling back to "" when the
                            // response is missing or of another type.
                            description = ((loadingState?.data as? HTTPResponse<*>)?.data as? UserValidateResponse)?.nickName ?: ""
                            // The shared manager's userId becomes "" when validation returns no
                            // id, so a stale id is not kept.
                            VelraVioManager.getInstance().userId = ((loadingState?.data as? HTTPResponse<*>)?.data as? UserValidateResponse)?.userId ?: ""
                            avatarUrl = userValidateResponse?.avatarUrl ?: ""
                            // The wallet is fetched and observed only when the caller passes
                            // isEnabled; otherwise only header details are set.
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
                                    // This flag is set only here and never cleared in this class,
                                    // so later 403 emissions in this fragment instance do nothing.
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
                                        ctaBtnTxtClr = ContextCompat.getColor(it, R.color.try_again_color),
                                    )
                                }
                            }
                        }
                    } ?: kotlin.run {
                        // A failure with no error object still shows the dialog, without the
                        // isShowing check or the opening sound, passing a null error to the
                        // handler.
                        BottleErrorHandler.showErrorDialog(
                            it,
                            soundViewModel,
                            "Spin da' Bottle",
                            loadingState?.error,
                            {
                                soundViewModel.play(getString(R.string.click_primary))
                                exitGame()
                            },
                            ctaBtnTxtClr = ContextCompat.getColor(it, R.color.try_again_color),
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * This dims the bet controls to half alpha and disables them. The header loader is shown only
     * when isHeaderShown is true. Nothing here re-enables them.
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

    private fun handleChatRoomState(loadingState: LoadingState?) {
        when (loadingState?.status) {
            Status.SUCCESS -> {
                // This is a count, not a response: it is 0 when the data is missing or not a list,
                // which hides the chat button.
                val chatRoomResponse =
                    ((loadingState?.data as? HTTPResponse<*>)?.data as? List<ChatRoomResponse>)?.size
                        ?: 0

                if(chatRoomResponse > 0) {
                    // Only the first room in the list is used; a missing id or bot id becomes "".
                    chatRoomId =
                        ((loadingState?.data as? HTTPResponse<*>)?.data as? List<ChatRoomResponse>)?.get(
                            0
                        )?.chatRoomId ?: ""
                    botId =
                        ((loadingState?.data as? HTTPResponse<*>)?.data as? List<ChatRoomResponse>)?.get(
                            0
                        )?.botUserId ?: ""
                    binding?.gameHeader?.chat?.visibility = View.VISIBLE


                    val fragment = parentFragmentManager.findFragmentByTag("Chat")
                    if(fragment!=null){
                        // commit() is asynchronous, so the old "Chat" fragment is removed after
                        // this method returns, not immediately.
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
        // viewLifecycleOwner throws if read before the view exists, so call this only between
        // onCreateView and onDestroyView. Updates stop when the view is destroyed.
        viewModel?.observeGameDetailData()?.observe(viewLifecycleOwner) {
            handleLoadingState(this, it)
        }
    }
}
