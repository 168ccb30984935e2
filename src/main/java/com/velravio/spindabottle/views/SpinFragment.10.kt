package com.velravio.spindabottle.views

import android.content.DialogInterface
import android.view.View
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.DraveNorViewModel
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.WalletInfo
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import app.session.AccountEventListener

class SpinFragment :
    BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment, AccountEventListener {

    private var spinCount: Int = 0
    private var maxBetAmount: Double? = null
    private var minAmount: Double = 0.0
    private var currentBetAmount: Double = 0.0
    private var bottleSpinCount: Int = 0
    private var currency: String = ""

    private var balanceDifference: Double = 0.0
    private var autoPlay: Boolean = false
    val draveNorViewModel: DraveNorViewModel by lazy { DraveNorViewModel() }
    lateinit var errorDialog: ErrorDialog
    private lateinit var soundViewModel: SoundViewModel
    private var rotateAnimation: RotateAnimation? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var secondConfirmDialog: SGConfirmDialogFragment? = null
    private var addMoneyShown: Boolean = false
    private var gameDetails: GameDetails? = null
    private var draveNor: DraveNor? = null
    private var maxAmount: Double = 0.0
    private var deviceIdentifier: String = ""
    private var enabled: Boolean = false

    private fun subscribeExitGames() {
        // Bound to the view lifecycle, so the observer is dropped with the view. Each call adds
        // another observer.
        viewModel?.observeExitGames()?.observe(viewLifecycleOwner) { state ->
            updateGameList(state)
        }
    }

    /**
     * Each call registers one more observer on the same LiveData.
     */
    fun subscribeUserValidate(refreshGame:Boolean) {
        viewModel?.observeUserValidateLiveData()
            ?.observe(viewLifecycleOwner) { state -> handleUserValidateState(refreshGame, state) }
    }

    private fun handleDraveNorState(state: LoadingState<*>) {
        when (state.status) {
            Status.RUNNING -> {
                draveNor?.setLoading(true)
            }

            Status.SUCCESS -> state.data?.let {
                draveNor?.setLoading(false)
                val response = it as HTTPResponse<*>
                // The empty state needs an empty page, a zero total and no rows already shown, so
                // an empty later page keeps earlier rows. Null data or total counts as zero.
                if (((response.data as List<*>?)?.size ?: 0) <= 0 && (response.total ?: 0) <= 0 && draveNor?.recyclerView?.childCount == 0) {
                    draveNor?.setNoRecords(true)
                }
                // Without paging data, offset and limit fall back to 0 and the fetch type to
                // VIEW_MORE.
                draveNor?.addMoreItemsBottle(
                    response.data as List<*>?,
                    response.total,
                    draveNorViewModel.observePagingData().value?.offset ?: 0,
                    draveNorViewModel.observePagingData().value?.limit ?: 0,
                    draveNorViewModel.observePagingData().value?.type ?: PagingFetchType.VIEW_MORE
                )
            }

            Status.FAILED -> {
                // Skips the dialog while one is already showing. errorDialog must be initialised
                // before any failure arrives.
                if (!errorDialog.isShowing) {
                    activity?.let {
                        BottleErrorHandler.showErrorDialog(
                            it,
                            soundViewModel,
                            "Spin da' Bottle",
                            state.error,
                            {
                                exitGame()
                            },
                            {
                                // The second action reopens the bet history, which fetches again.
                                showDraveNor()
                            },
                            buttonColor = ContextCompat.getColor(
                                it, R.color.try_again_color
                            )
                        )
                    }
                }

            }

            else -> {
                //Nothing to do in other cases
            }
        }
    }

    private fun handleWalletInfoState(refreshCurrentGame: Boolean, state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                // Every successful wallet response clears enabled, even one that triggers a retry.
                enabled = false
                // Request the wallet again up to three times while no currency is returned
                if (((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency.isNullOrBlank()) {
                    // The counter is cleared only once a non-blank currency arrives, so each later
                    // run of blank responses gets its own three retries before the activity is
                    // finished.
                    if (spinCount < 3) {
                        viewModel?.walletInfo()
                        spinCount++
                        return
                    } else {
                        activity?.finish()
                    }
                } else {
                    spinCount = 0
                }
                // This must run before maxBetAmount is overwritten below: it is the previous
                // balance minus the new one, e.g. 100.0 then 80.0 gives 20.0. The first response
                // skips it because maxBetAmount starts null.
                this.maxBetAmount?.let {
                    this.balanceDifference = it - (((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance)!!
                }
                binding?.gameHeader?.navigation?.alpha = 1f
                // During autoplay the header, red mark and wallet text are left alone and game
                // details are not refetched. Only the cached balance, currency and add button are
                // updated.
                if (!autoPlay) {
                    if (refreshCurrentGame) {
                        viewModel?.gameDetails(currentBetAmount)
                        observeGameDetails()
                    }
                    maxBetAmount = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance
                    // A missing balance counts as 0.0, so the red mark appears whenever minAmount
                    // is above zero.
                    if ((maxBetAmount ?: 0.0) < minAmount) {
                        binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                        binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                    }

                    this.currency = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency.orEmpty()
                    binding?.walletTextView?.setBalance(
                        ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency, ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance
                    )
                } else {
                    maxBetAmount = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.balance
                    this.currency = ((state.data as HTTPResponse<*>?)?.data as WalletInfo?)?.currency.orEmpty()
                    if ((maxBetAmount ?: 0.0) < minAmount) {
                        binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                    }
                    // Records that the add-money view was visible before hiding it during
                    // autoplay.
                    if (binding?.addMoney?.isVisible == true) {
                        addMoneyShown = true
                        binding?.addMoney?.isInvisible = true
                    }
                }
            }
            else -> { }
        }
    }

    private fun triggerStartSpin() {
        startSpin()
    }

    private fun fadeInDice() {
        // Fades to full opacity over 300 ms.
        binding?.dice2?.animate()?.alpha(1f)?.setDuration(300)
    }

    private fun playCloseSounds(it: DialogInterface) {
        soundViewModel.play(getString(R.string.popup_close))
        soundViewModel.play(getString(R.string.click_close))
    }

    private fun onDraveNorDismiss(dialog: DialogInterface) {
        draveNor?.clearItems()
        soundViewModel.play(getString(R.string.popup_close))
        soundViewModel.play(getString(R.string.click_close))
    }

}
