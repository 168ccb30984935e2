package com.velravio.spindabottle.views

import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.GameAvailableResponse
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import app.session.AccountEventListener

/**
 * Screen for the bottle game. The companion functions take the fragment as a parameter and reach
 * its views through nullable `binding`, so a call made after the views are gone does nothing.
 */
class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, AccountEventListener {

    lateinit var confirmDialog: SGConfirmDialogFragment
    var betCount = 0
    var betAmount = 0.0
    var betAmount2 = 0.0
    lateinit var soundViewModel: SoundViewModel
    lateinit var errorDialog: ErrorDialog
    var spinAnimation: RotateAnimation? = null
    var chatRoomId: String = ""
    var pendingBetAmount: Double = 0.0

    override fun getViewBinding() = SpindabottleGameFragmentBinding.inflate(layoutInflater)

    companion object {

        // Applies the loaded CMS texts and images to the game screen
        fun updateContent(fragment: SpinFragment, content: LoadingState<*>) {
            when (content.status) {
                Status.SUCCESS -> {
                    // Must run before the text and image updates below, which look up values from
                    // the files set here.
                    CMSUpdate.setFiles(content.data as List<Nothing>?)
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
                    // The button's tag and its current text are passed to the lookup, and the
                    // result gets a "+ " prefix.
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

                    fragment.activity?.let {
                        CMSUpdate.updateImageView(
                            arrayListOf(fragment.binding?.tableImage),
                            arrayListOf(fragment.context?.getDrawable(R.drawable.spin_table)),
                            it
                        )
                    }
                    // The availability check and menu setup only start after a successful content
                    // load. Other statuses are ignored.
                    fragment.viewModel?.gameAvailableStatus()
                    fragment.initHamburgerMenu()
                }
                else -> {}
            }
        }

        fun updateDiceRotation(fragment: SpinFragment) {
            fragment.binding?.apply {
                // Turns the opposite way to `betAmount2`. For example, 30.0 gives a rotation of
                // -30 degrees.
                dice2.rotation = -fragment.betAmount2.toFloat()
            }
        }

        // Shows an exit dialog when the game is unavailable, otherwise validates the user
        fun handleGameAvailability(fragment: SpinFragment, result: LoadingState<*>) {
            when (result.status) {
                Status.SUCCESS -> {
                    // Only an explicit `false` blocks play. Null data or a null flag falls through
                    // to user validation.
                    if ((result.data as HTTPResponse<GameAvailableResponse>?)?.data?.isAvailable == false) {
                        fragment.soundViewModel.play(fragment.getString(R.string.popup_small_open))
                        // With no context, no dialog is shown and the screen stays as it is.
                        fragment.context?.let {
                            fragment.errorDialog.setError(
                                fragment.getString(R.string.game_not_available),
                                fragment.getString(R.string.label_dialog_exit),
                                { fragment.run {
                                    soundViewModel.play(getString(R.string.click_primary))
                                    // The exit button here finishes the whole activity, while the
                                    // failure dialogs call `exitGame()`.
                                    activity?.finish()
                                } },
                                { },
                                ContextCompat.getColor(it, R.color.try_again_color)
                            ).fullDialog()
                        }
                    }else{
                        // Set to 1 before validation starts, so the validation observer sees it.
                        fragment.betCount = 1
                        fragment.viewModel?.validateUser()
                        fragment.subscribeUserValidate(true)
                    }
                }
                Status.FAILED -> {
                    // Buttons are reset on every failure, even when no dialog follows.
                    fragment.resetButtons()
                    // Without an attached activity, nothing is shown.
                    fragment.activity?.let { context ->
                        result.error?.let { error ->
                            if(error.code != 403){
                                // Avoids opening a second dialog over one that is already visible.
                                if (!fragment.errorDialog.isShowing) {
                                    fragment.soundViewModel.play(fragment.getString(R.string.popup_small_open))
                                    BottleErrorHandler.showErrorDialog(
                                        context = context,
                                        soundViewModel = fragment.soundViewModel,
                                        gameTitle = "Spin da' Bottle",
                                        errorResponse = error,
                                        onExitClicked = {
                                            fragment.run {
                                                soundViewModel.play(getString(R.string.click_primary))
                                                soundViewModel.play(getString(R.string.popup_small_close))
                                                exitGame()
                                            }
                                        },
                                        primaryColor = ContextCompat.getColor(context, R.color.try_again_color)
                                    )
                                }
                            }
                        } ?: run {
                            // A null error still shows a dialog. This branch skips the showing
                            // check and the open sound.
                            BottleErrorHandler.showErrorDialog(
                                context = context,
                                soundViewModel = fragment.soundViewModel,
                                gameTitle = "Spin da' Bottle",
                                errorResponse = result.error,
                                onExitClicked = {
                                    fragment.run {
                                        soundViewModel.play(getString(R.string.click_primary))
                                        soundViewModel.play(getString(R.string.popup_small_close))
                                        exitGame()
                                    }
                                },
                                primaryColor = ContextCompat.getColor(context, R.color.try_again_color)
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
