package com.velravio.spin2win.view

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callback.GameCallback
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameAvailableResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.util.Spin2WinErrorHandler
import com.velravio.spin2win.viewmodel.DraveNorViewModel
import com.velravio.spin2win.viewmodel.SoundViewModel
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Destination

class Spin2WinFragment() : Fragment(), GameMainActivity.GameFragment, GameCallback, LaunchRateAlgo.ReturnDeviceIdentifier {
    val spin2WinViewModel by viewModels<Spin2WinViewModel>()

    private var gameDetails: GameDetails? = null

    private val soundViewModel by viewModels<SoundViewModel>()

    private var binding: FragmentSpin2WinBinding? = null

    private var errorDialog: ErrorDialog? = null

    private var preferences: SharedPreferences? = null

    private val draveNorViewModel by viewModels<DraveNorViewModel>()

    private var draveNor: DraveNor? = null

    private var count = 0

    private var chatVisible: Boolean = false

    private var walletInfo: WalletInfoResponse? = null

    private var chatRooms: List<ChatRoomResponse>? = null

    private fun onGameAvailabilityChanged(state: LoadingState) {
        when (state.status) {
            Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val data = (state.data as HTTPResponse<GameAvailableResponse?>?)?.data
                // Only an explicit false blocks the game. Null data or a null flag still goes on
                // to user validation.
                if (data?.isAvailable == false) {
                    activity?.let {
                        // Filling the meter to 100 ends the loading display so the dialog is not
                        // covered.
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
                            onPrimaryButtonClick = { onExitClicked(true, "error_alert", "Exit") },
                            onSecondaryButtonClick = {},
                            positiveBtnDrawable = ContextCompat.getColor(it, R.color.try_again_color)
                        ) { exitGameDialog(it) }
                    }
                    // Returning here keeps validateUser from running while the not-available
                    // dialog is open.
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
                // A 403 gets no dialog here. Another error only shows one when errorDialog exists
                // and is not already showing. A missing error always shows the generic dialog.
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

    private fun onWalletInfoChanged(state: LoadingState) {
        when (state.status) {
            Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val currency = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data?.currency
                // count is shared with the FAILED branch below. A blank currency triggers up to
                // three more wallet fetches before the activity is finished. A non-blank currency
                // resets the budget.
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
                    count = 0
                }
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                @Suppress("UNCHECKED_CAST")
                val temp = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data
                // DoubleRef starts at 0.0 and is passed to the background coroutines launched
                // below.
                val differenceValue = Ref.DoubleRef()

                walletInfo?.balance?.let {
                    temp?.balance?.let { balance ->
                        differenceValue.element = (it - balance).toDouble()
                    }
                }
                // Difference is previous minus new balance, so it is negative when the balance
                // went up: previous 50.0, new 80.0 gives -30.0 and calls balanceDecrease. It stays
                // 0.0 on the first load (no previous walletInfo) or when either balance is null,
                // so no update runs.
                if (differenceValue.element < 0) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        balanceDecrease(differenceValue)
                    }
                } else if (differenceValue.element > 0) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        balanceIncrease(differenceValue)
                    }
                }
                // Must stay after the difference is computed, since that reads the previous
                // walletInfo.
                @Suppress("UNCHECKED_CAST")
                walletInfo = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data
                binding?.gameHeader?.spinkitLoader(View.INVISIBLE)
                @Suppress("UNCHECKED_CAST")
                val walletResp = (state.data as HTTPResponse<WalletInfoResponse?>?)?.data
                binding?.gameHeader?.setAmountToWallet(
                    AmountFormat.formatBalance(walletResp?.balance, decimalProvider = 10),
                    CMSUpdate.getCurrencySymbol(walletResp?.currency?.uppercase(Locale.getDefault()) ?: ""),
                )
                binding?.gameHeader?.setEnableDisableHamMenu(true)
                // A missing or zero balance counts as empty and shows the red add-more button.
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
                // A detached fragment stops here after resetting the header, before any dialog or
                // navigation needs a context.
                if (activity == null) return
                val ctx = this.context ?: return
                resetBoards()
                binding?.progressMeterComponent?.updateProgressBar(100)
                state.error?.let { error ->
                    if (error.code != null && error.code == 403) {
                        VelraVioManager.getInstance().gotoElneTia(Destination.Login, null)
                        return@let
                    }
                    // Retries up to three times in total, then falls back to the error dialog. A
                    // 403 skips retries and sends the user to login instead.
                    if (count < 3) {
                        spin2WinViewModel.getWalletInfo()
                        count++
                    } else {
                        errorDialog?.let {
                            // Tapping Retry sets count to 1, so two more automatic retries run
                            // before this dialog appears again.
                            it.setError(getString(R.string.sg_unable_to_fetch_wallet_balance), getString(R.string.retry),
                                onPositiveButtonClick = {
                                    count = 1
                                    spin2WinViewModel.getWalletInfo()
                                },
                                onNegativeButtonClick = { },
                                ContextCompat.getColor(ctx, R.color.try_again_color),
                                true)?.fullDialog()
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

    private fun onDraveNorStateChanged(state: LoadingState) {
        when (state.status) {
            Status.SUCCESS -> {
                if (state.data != null) {
                    draveNor?.setLoading(false)
                    val dataSize = ((state.data as HTTPResponse<*>).data as List<*>?)?.size ?: 0
                    val totalSize = (state.data as HTTPResponse<*>).total ?: 0
                    // "No records" is shown only when the page is empty, the server total is zero
                    // and no rows are already listed. An empty later page therefore keeps earlier
                    // rows visible.
                    if (dataSize <= 0 && totalSize <= 0 && draveNor?.recyclerView?.childCount == 0) {
                        draveNor?.setNoRecords(true)
                        context?.let { ctx -> draveNor?.styleNoRecordButton(ContextCompat.getColor(ctx, R.color.sg_color_12492f)) }
                    }

                    // Missing paging values default to offset 0, limit 0 and VIEW_MORE.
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
                // A history error is reported only through an existing, not-yet-showing
                // errorDialog, which prevents stacked dialogs.
                errorDialog?.let {
                    if (!it.isShowing) {
                        activity?.let { ctx ->
                            Spin2WinErrorHandler.showErrorDialog(
                                activity = ctx,
                                soundViewModel = soundViewModel,
                                gameType = "Spin2Win",
                                error = state.error,
                                onPrimaryButtonClick = { onExitClicked(true, "error_alert", "Exit") },
                                onSecondaryButtonClick = { },
                                checkoutErrorTww = { showDraveNor() },
                                positiveBtnDrawable = ContextCompat.getColor(ctx, R.color.try_again_color),
                                onExitClick = { exitGameDialog(it) }
                            )
                        }
                        // The history sheet is closed so the error dialog is not left behind it.
                        draveNor?.dismiss()
                    }
                }
            }
            Status.RUNNING -> draveNor?.setLoading(true)
            else -> {}
        }
    }
}
