package com.velravio.rush.view

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility.round
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.util.RushErrorHandler
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import app.session.AccountEventListener
import app.analytics2.TrackingEvent

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    private var gameDetails: GameDetails? = null
    private var draveNor: DraveNor? = null
    private var userValidate: UserValidateResponse? = null

    private var binding: SgFragmentRushBinding? = null

    private var roundCount = 0
    private var defaultAmount = 0.0
    private var currentMultiplier = 0.0
    private var errorDialog: ErrorDialog? = null

    private var fireAnimator: ObjectAnimator? = null

    /**
     * Keys are ordered Ints, and onAddTargetCoefficientClick treats key + 1 as the next
     * coefficient. Entries with equal values may appear under several keys.
     */
    private var coefficientCache = mutableMapOf<Int, Double>()

    /**
     * Plays the start sounds and runs the fire animation.
     * @param isPerformAnimation - flag to trigger animation on game start.
     */
    private fun toggleFireAnimation(isPerformAnimation: Boolean) {
        // With false, nothing happens; this neither hides the layout nor stops a running animator.
        if (isPerformAnimation) {
            playSound(getString(R.string.sg_rush_rush_place_bet))
            playSound(getString(R.string.sg_rush_car_move_pickup))
            binding?.motionFireLayout?.visibility = View.VISIBLE

            val fireLayout = binding?.motionFireLayout
            // A pivot at the top edge makes the scale stretch the flame downward from its top.
            fireLayout?.pivotY = 0f
            // The layout scales between 0.5 and 1.5 and back, 90 ms each way, until cancelled.
            // Each call assigns a new animator to fireAnimator.
            fireAnimator = ObjectAnimator.ofFloat(fireLayout, "scaleY", 0.5f, 1.5f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 90
            }

            fireAnimator?.start()
        }
    }

    /**
     * These handlers take the fragment as an argument, yet still reach its private state such as
     * errorDialog, binding and coefficientCache.
     */
    companion object {

        /**
         * Function to handle the state of user validation and fetch other data if user is validated.
         * @param state - SUCCESS when user is validated and leads to the fetching of game details.
         */
        fun handleUserValidation(rushFragment: RushFragment, state: LoadingState) {
            when(state.status) {
                Status.SUCCESS -> {
                    ((state.data as HTTPResponse<*>?)?.data as UserValidateResponse?)?.let { data ->
                        if (data.insufficientBalanceMessage != null) {
                            // errorDialog?.isShowing == false is false when errorDialog is null.
                            // So the insufficient-balance dialog and the early return both need an
                            // existing, hidden dialog instance; otherwise the user details below
                            // are still applied.
                            if (rushFragment.errorDialog?.isShowing == false) {
                                val activity = rushFragment.activity
                                val context = rushFragment.context
                                if (activity != null && context != null) {
                                    RushErrorHandler.showErrorDialog(
                                        activity,
                                        rushFragment.getSoundViewModel(),
                                        "Rush",
                                        ResultWrapper.GenericError(
                                            code = 80001,
                                            HTTPResponse<Any>(
                                                code = 80001,
                                                msg = rushFragment.getString(R.string.redblack_err_80001),
                                                null,
                                                null,
                                                null,
                                                null
                                            )
                                        ),
                                        onExit = {
                                            rushFragment.onExitCall(
                                                isCallV2Session = true,
                                                "error_alert",
                                                "Exit"
                                            )
                                        },
                                        errorContentColor = ContextCompat.getColor(
                                            context,
                                            R.color.try_again_color
                                        )
                                    )
                                }
                                // Returning here skips storing the user, setting the user id and
                                // fetching game details.
                                return
                            }
                        }
                        rushFragment.apply {
                            userValidate = (state.data as HTTPResponse<*>).data as UserValidateResponse?
                            val userName = userValidate?.nickName ?: ""
                            val userPic = userValidate?.avatarUrl ?: ""
                            setupMenuButtons(userName, userPic)
                            binding?.hamburgerMenu?.setUserDetails(
                                ((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.nickName,
                                userValidate?.avatarUrl
                            )
                            // A missing userId is stored as an empty string.
                            VelraVioManager.getInstance().setUserId(
                                ((state.data as HTTPResponse<*>).data as UserValidateResponse?)?.userId ?: ""
                            )

                            // Game details are requested only after the validated user is stored
                            // and shown, so the validation result gates the rest of loading.
                            getRushViewModel().getGameDetails()
                        }
                    }
                }

                // Bet controls stay disabled while validation is in flight.
                Status.RUNNING -> {
                    rushFragment.disableBetControls()
                }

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
                                    if (rushFragment.errorDialog?.isShowing == false)
                                        rushFragment.showErrorDialog(
                                            context = context,
                                            error = error,
                                        )
                                }
                            }
                        } ?: run {
                            // With no error object, the dialog is shown without the isShowing
                            // check used for coded errors.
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
        fun handleCmsState(rushFragment: RushFragment, state: LoadingState) {
            when(state.status) {
                Status.SUCCESS -> {
                    // The loaded files are stored before the views below are updated from them.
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

                    // The resolved rounds label gets a trailing space appended.
                    rushFragment.binding?.tvRoundsPlayed?.text =
                        "${CMSUpdate.findValue(rushFragment.binding?.tvRoundsPlayed?.tag.toString(), rushFragment.binding?.tvRoundsPlayed?.text.toString())} "
                    rushFragment.getRushViewModel().gameAvailableStatus()
                }

                Status.RUNNING -> {
                    // Bet controls stay disabled while CMS texts load.
                    rushFragment.disableBetControls()
                }

                Status.FAILED -> {
                    // A CMS failure does not block the game: availability is still checked, and
                    // the views keep their existing text.
                    rushFragment.getRushViewModel().gameAvailableStatus()
                }

                else -> {}
            }
        }

        /**
         * Feeds loaded bet history pages into the bet history dialog.
         */
        fun handleDraveNorState(rushFragment: RushFragment, state: LoadingState) {
            when(state.status) {
                Status.FAILED -> {
                    if (rushFragment.errorDialog?.isShowing == false) {
                        val activity = rushFragment.activity
                        val context = rushFragment.context
                        if (activity != null && context != null) {
                            RushErrorHandler.showErrorDialog(
                                activity,
                                rushFragment.getSoundViewModel(),
                                "Rush",
                                state.error,
                                onExit = {
                                    rushFragment.onExitCall(
                                        isCallV2Session = true,
                                        "error_alert",
                                        "Exit"
                                    )
                                },
                                { },
                                onRetry = {
                                    rushFragment.showDraveNor()
                                },
                                errorContentColor = ContextCompat.getColor(
                                    context,
                                    R.color.try_again_color
                                )
                            )
                        }
                        // The history dialog closes only when the error dialog was hidden. Retry
                        // reopens it through showDraveNor.
                        rushFragment.draveNor?.dismiss()
                    }
                }
                Status.RUNNING -> {
                    rushFragment.draveNor?.setLoading(true)
                }
                Status.SUCCESS -> {
                    // A SUCCESS without data leaves the loading indicator on.
                    if (state.data != null) {
                        rushFragment.draveNor?.setLoading(false)
                        // "No records" needs all three: an empty page, a zero total and no rows
                        // already listed. An empty later page therefore keeps the rows already
                        // shown.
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

                        // With no paging state, the page is added with offset 0, limit 0 and
                        // VIEW_MORE.
                        rushFragment.draveNor?.run {
                            addRushItems(
                                cashOutResponseList = (state.data as HTTPResponse<*>).data as List<Nothing>?,
                                total = (state.data as HTTPResponse<*>).total,
                                offset = (rushFragment.getDraveNorViewModel().observePagingData().value as PagingState?)?.offset
                                    ?: 0,
                                limit = (rushFragment.getDraveNorViewModel().observePagingData().value as PagingState?)?.limit
                                    ?: 0,
                                fetchType = (rushFragment.getDraveNorViewModel().observePagingData().value as PagingState?)?.type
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

                val currentMulti = rushFragment.binding?.tvMulti?.text
                    .toString()
                    .removeRange(
                        (rushFragment.binding?.tvMulti?.text.toString().length - 1)
                        .coerceAtLeast(0)
                            ,
                        (rushFragment.binding?.tvMulti?.text.toString().length)
                    )
                    .toDouble()


                // This is exact Double equality, so a shown value only matches a cached one if
                // rounding reproduced it exactly. Otherwise the else branch treats it as between
                // two entries.
                if (rushFragment.coefficientCache.containsValue(currentMulti)) {
                    var filteredCoEfficientTimeStampMap = mutableMapOf<Int, Double>()
                    rushFragment.coefficientCache.forEach { localCoefficient ->
                        if (localCoefficient.value == currentMulti) {
                            filteredCoEfficientTimeStampMap[localCoefficient.key] =  localCoefficient.value
                        }
                    }
                    // Both maps come from mutableMapOf and keep insertion order, so last() picks
                    // the latest-inserted key holding this value. The next target is then the
                    // cache entry keyed one higher, e.g. key 7 moves to key 8.
                    val selectedTimestamp = filteredCoEfficientTimeStampMap.keys.last()
                    rushFragment.binding?.tvMulti?.text = "${rushFragment.coefficientCache[selectedTimestamp+1]?.round() }X"
                } else {
                    var filteredCoEfficientTimeStampMap = mutableMapOf<Int, Double>()
                    rushFragment.coefficientCache.forEach { localCoefficient ->
                         if (localCoefficient.value > currentMulti) {
                            filteredCoEfficientTimeStampMap[localCoefficient.key] =  localCoefficient.value
                        }
                    }
                    // This takes the first larger value in cache insertion order, which is not
                    // necessarily the smallest larger value. When no cached value is larger, the
                    // target falls back to currentMultiplier rounded.
                    val selectedMultiplier = filteredCoEfficientTimeStampMap.values.firstOrNull()
                    val displayableCoefficient = selectedMultiplier ?: rushFragment.currentMultiplier.round()
                    rushFragment.binding?.tvMulti?.text = "${displayableCoefficient }X"
                }

                // The event is sent only when the multiplier text parsed; a parse failure skips it
                // along with the update.
                Analytics.sendEvents(
                    "AddTargetCoefficientClicked",
                    rushFragment.gameDetails?.name
                )
            } catch (exception: Exception) {
                // a malformed multiplier text leaves the target unchanged
            }
        }
    }
}
