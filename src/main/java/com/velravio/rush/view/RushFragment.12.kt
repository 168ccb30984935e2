package com.velravio.rush.view

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.rush.model.response.GameAvailableResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.util.RushErrorHandler
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import navigation.SportyBetPage
import app.session.AccountEventListener

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var walletInfo: WalletInfoResponse? = null
    /**
     * These bounds drive the clamping in resetBetControls. They stay 0.0 until assigned, so
     * clamping against them before then forces the fields to 0.
     */
    private var minBet: Double = 0.0
    private var maxBetAmount: Double = 0.0
    private var minMultiplier: Double = 0.0
    private var maxMultiplier: Double = 0.0
    private val coefficientCache = mutableMapOf<Int, Double>()
    private var maxPayout: Double = 0.0
    private var errorDialog: ErrorDialog? = null
    private var binding: SgFragmentRushBinding? = null
    private var isActive = false
    /**
     * Counts wallet retries made because the response had no currency. It goes back to zero on the
     * first response that has one.
     */
    private var roundCount: Int = 0

    companion object {
        @JvmStatic
        fun handleWalletInfoState(
            fragment: RushFragment,
            state: LoadingState
        ) {
            when (state.status) {
                Status.SUCCESS -> {
                    // Retry the wallet request up to three times while no currency is returned
                    if (((state.data as HTTPResponse<*>?)?.data as WalletInfoResponse?)?.currency.isNullOrBlank()) {
                        // Three retries are allowed. The first blank response sets the count to 1,
                        // and the fourth blank response in a row finishes the activity.
                        if (fragment.roundCount < 3) {
                            fragment.roundCount++
                            fragment.rushViewModel.getWalletInfo()
                            return
                        } else {
                            fragment.activity?.finish()
                        }
                    } else {
                        // Resetting here gives a later blank response its own three retries.
                        fragment.roundCount = 0
                    }
                    fragment.walletInfo = (state.data as HTTPResponse<*>?)?.data as WalletInfoResponse?
                    fragment.binding?.header?.binding?.spinKitLoader?.visibility = View.INVISIBLE
                    fragment.updateBalance((state.data as HTTPResponse<*>?)?.data as WalletInfoResponse?)
                    fragment.setNavigationEnabled(true)
                    // The user is validated only after a wallet response with a currency has been
                    // processed.
                    fragment.rushViewModel.validateUser()
                }

                // Betting and navigation stay locked while the wallet loads, so no bet is placed
                // against an unknown balance.
                Status.RUNNING -> {
                    fragment.disableBetControls()
                    fragment.setNavigationEnabled(false)
                    fragment.binding?.header?.binding?.spinKitLoader?.visibility = View.VISIBLE
                }

                // The header loader is left visible on failure, so the balance still reads as not
                // loaded.
                Status.FAILED -> {
                    fragment.setNavigationEnabled(false)
                    fragment.binding?.header?.binding?.spinKitLoader?.visibility = View.VISIBLE
                    if (fragment.context != null && fragment.activity != null && state.error != null
                    ) {
                        val error = state.error
                        // A 403 sends the user to the login page instead of showing a dialog.
                        if (error!!.code != 403) {
                            if (error.code != 403 && fragment.errorDialog?.isShowing == false) {
                                RushErrorHandler.showErrorDialog(
                                    (fragment.activity) ?: return,
                                    fragment.soundViewModel,
                                    "Rush",
                                    error,
                                    dialogCallback = { fragment.onExitCall(true, "error_alert", "Exit") },
                                    dismissCallback = {},
                                    okButtonActiveColor = ContextCompat.getColor(
                                        (fragment.context)!!,
                                        R.color.try_again_color
                                    )
                                )
                            } else {
                                RushErrorHandler.showErrorDialog(
                                    (fragment.activity) ?: return,
                                    fragment.soundViewModel,
                                    "Rush",
                                    error,
                                    dialogCallback = { fragment.onExitCall(true, "error_alert", "Exit") },
                                    dismissCallback = {},
                                    okButtonActiveColor = ContextCompat.getColor(
                                        (fragment.context)!!,
                                        R.color.try_again_color
                                    )
                                )
                            }
                        } else {
                            // Forbidden: the user has to log in again
                            VelraVioManager.getInstance().gotoElneTia(SportyBetPage.Login, null)
                        }
                    }
                }

                else -> {}
            }
        }

        @JvmStatic
        fun handleGameAvailabilityState(
            fragment: RushFragment,
            state: LoadingState
        ) {
            when (state.status) {
                Status.SUCCESS -> {
                    // Only an explicit isAvailable == false blocks the game. A null body or null
                    // flag counts as available and moves on to the wallet request.
                    val gameNotAvailable = (state.data as HTTPResponse<*>?)?.let {
                        (it.data as GameAvailableResponse?)?.let { available ->
                            available.isAvailable == false
                        }
                    } ?: false

                    if (gameNotAvailable) {
                        // The dialog appears only when errorDialog already exists and the fragment
                        // still has a context.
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
                                    dismissCallBack = {},
                                    okButtonActiveColor = ContextCompat.getColor(context, R.color.try_again_color),
                                )?.fullDialog()
                            }
                        }
                    } else {
                        // The wallet is requested only after availability is confirmed. Its
                        // success in turn triggers validateUser.
                        fragment.rushViewModel.getWalletInfo()
                    }
                }

                Status.RUNNING -> {
                    fragment.disableBetControls()
                }

                Status.FAILED -> {
                    fragment.disableBetControls()

                    fragment.context?.let { context ->
                        if (state.error != null) {
                            // A 403 gets no dialog here. Otherwise the check needs errorDialog to
                            // exist and not be showing, so repeated failures don't stack dialogs.
                            if (state.error.code != 403 &&
                                fragment.errorDialog?.isShowing == false
                            ) {
                                fragment.showErrorDialog(context, state.error)
                            }
                        } else {
                            // A failure with no error object still shows the generic error dialog.
                            fragment.showErrorDialog(context, null)
                        }
                    }
                }

                else -> {}
            }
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
            // The button tag is the CMS lookup key, and the bundled place-bet string is the
            // fallback.
            placeBetBtn.text = CMSUpdate.findValue(
                (placeBetBtn.tag as Any?).toString(),
                getString(R.string.sg_place_bet)
            )
            loaderPlaceBet.visibility = View.INVISIBLE
            // Alpha is also written into the start constraint set. Applying or returning to that
            // state then keeps both buttons fully opaque instead of restoring a faded alpha.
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
}
