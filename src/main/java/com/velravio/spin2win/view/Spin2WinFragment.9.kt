package com.velravio.spin2win.view

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import callback.GameCallback
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.ImageLoader
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.response.UserValidateResponse
import com.velravio.spin2win.util.Spin2WinErrorHandler
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.SportyBetPage

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, GameCallback,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var binding: FragmentSpin2WinBinding? = null
    private var errorDialog: ErrorDialog? = null
    private var preferences: SharedPreferences? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var draveNor: DraveNor? = null
    private var userResponse: UserValidateResponse? = null
    private var gameDetails: GameDetails? = null
    private var isGameReady: Boolean = false

    val fragmentViewModel: Spin2WinViewModel by lazy {
        ViewModelProvider(this).get(
            Spin2WinViewModel::class.java
        )
    }

    val soundViewModel: SoundViewModel by lazy {
        ViewModelProvider(this).get(
            SoundViewModel::class.java
        )
    }

    companion object {
        private fun onProgressBarVisibility(fragment: Spin2WinFragment, ctx: Context, value: Int?) {
            // Only 92 and 100 trigger work; other values, including null, do nothing here. Each
            // call with 92 requests game availability again and reloads the artwork.
            if (value == 92) {
                fragment.fragmentViewModel.gameAvailableStatus()
                CoroutineScope(Dispatchers.Main).launch {
                    // Images are loaded even when the view is gone
                    val tableDrawable = BitmapDrawable(
                        fragment.resources,
                        ImageLoader.loadGenericImage(fragment.context, "table_webp")
                    )
                    fragment.binding?.tableLayout?.background = tableDrawable
                    fragment.binding?.wheelLayout?.binding?.winAmountNormal?.setImageBitmap(
                        ImageLoader.loadGenericImage(fragment.context, "red_bar_png")
                    )
                    fragment.binding?.wheelLayout?.binding?.winAmountFbg?.setImageBitmap(
                        ImageLoader.loadGenericImage(fragment.context, "red_bar_png")
                    )
                    fragment.binding?.wheelLayout?.binding?.wheel?.setImageBitmap(
                        ImageLoader.loadGenericImage(fragment.context, "wheel_webp")
                    )
                    fragment.binding?.wheelLayout?.loadWheelCmsData()
                }
            }
            if (value == 100) {
                // This scope is not tied to the fragment's lifecycle, so it can run after the view
                // is destroyed. In that case the nullable binding chain skips the view updates.
                CoroutineScope(Dispatchers.Main).launch {
                    // The meter is hidden 150 ms after progress reaches 100.
                    delay(150)
                    fragment.binding?.progressMeterComponent?.visibility = View.GONE
                    fragment.binding?.progressMeterComponent?.stopTimer()
                    // Music and onboarding are started only once the game is flagged ready.
                    // Otherwise, hiding the meter is the only effect.
                    if (fragment.isGameReady) {
                        val isMusicOn: Boolean? =
                            fragment.preferences?.getBoolean("spin2win_music", true)
                        // The preference defaults to true, so music plays when the key is unset.
                        // If preferences is null, isMusicOn is null, and null != false still plays
                        // the sound.
                        if (isMusicOn != false) {
                            fragment.binding?.progressMeterComponent?.playSound(
                                fragment.soundViewModel,
                                isMusicOn,
                                ctx.getString(R.string.`bg_music`)
                            )
                        }
                        // Onboarding is not shown while the fragment is being removed.
                        if (!fragment.isRemoving) {
                            fragment.showOnboarding()
                        }
                    }
                }
            }
        }

        private fun onUserValidateState(
            fragment: Spin2WinFragment,
            result: LoadingState<HTTPResponse<UserValidateResponse>>
        ) {
            when (result.status) {
                Status.SUCCESS -> {
                    // A response with no body ends handling without any UI change.
                    val userValidateResponse = result.data?.data ?: return
                    // A null isAllowedToPlay counts as allowed. The blocking dialog opens only
                    // when errorDialog exists and is not already showing; otherwise the else
                    // branch runs.
                    if (userValidateResponse.isAllowedToPlay == false && fragment.errorDialog?.isShowing == false) {
                        val activity = fragment.activity ?: return
                        val context = fragment.context ?: return
                        // The meter is driven to 100 before the blocking dialog is shown.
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
                            tryAgainTextColor = ContextCompat.getColor(context, com.velravio.sglibrary.R.color.try_again_color),
                            exitGame = {
                                fragment.exitGameDialog(it)
                            }
                        )
                    } else {
                        // A missing userId is stored as an empty string, never null.
                        VelraVioManager.getInstance().userId = result.data?.data?.userId ?: ""
                        fragment.userResponse = result.data?.data

                        fragment.binding?.progressMeterComponent?.updateTimeByProgress(2)

                        // Game details, game info and wallet are requested only after validation
                        // succeeds.
                        fragment.fragmentViewModel.getGameDetails()
                        fragment.fragmentViewModel.getGameInfo()
                        fragment.fragmentViewModel.getWalletInfo()
                    }
                }

                Status.RUNNING -> {
                    // Boards are reset both while the request runs and when it fails.
                    fragment.resetBoards()
                }

                Status.FAILED -> {
                    fragment.resetBoards()
                    // Without a context, handling stops before the progress bar is updated.
                    val ctx: Context = fragment.context ?: return

                    fragment.binding?.progressMeterComponent?.updateProgressBar(100)
                    if (result.error != null) {
                        // A 403 sends the user to the ElneTia login page instead of opening an
                        // error dialog.
                        if (result.error?.code == 403 || result.error?.code == 403) {
                            VelraVioManager.getInstance().gotoElneTia(SportyBetPage.Login, null)
                        } else if (fragment.errorDialog?.isShowing == false) {
                            fragment.showGenericError(ctx, result.error)
                        }
                    } else {
                        // With no error object, the generic dialog is shown without checking
                        // whether errorDialog is already showing.
                        fragment.showGenericError(ctx, null)
                    }
                }

                else -> {}
            }
        }

    }
}
