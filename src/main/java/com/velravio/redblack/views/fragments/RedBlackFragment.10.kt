package com.velravio.redblack.views.fragments

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.viewmodels.UserViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.components.EndRoundStats
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.views.adapters.UserHistoryAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    override fun getViewBinding() = RedblackMainGameFragmentBinding.inflate(layoutInflater)

    fun observeExitGames() {
        viewModel?.let {
            // Observation is bound to the view lifecycle, so it stops with the view. A null view
            // model means nothing is observed.
            it.observeExitGames()?.observe(viewLifecycleOwner) { state ->
                onGameDetailsState(this, state)
            }
        }
    }

    fun observeChatRoom() {
        viewModel?.let {
            it.observeChatRoom()
                ?.observe(viewLifecycleOwner) { state ->
                    handleChatRoomState(this, state)
                }
        }

    }

    companion object {

        /**
         * These helpers take the fragment explicitly, so each call acts on the instance it is
         * given.
         */
        private fun onCashOutState(fragment: RedBlackFragment, state: LoadingState<*>) {
            when (state.status) {
                Status.SUCCESS -> {
                    fragment.soundViewModel.play(fragment.getString(R.string.cashout))
                    fragment.userHistoryAdapter?.updateData(null, false)
                    fragment.binding?.newRound?.setVisibility(View.GONE)
                    fragment.binding?.betAmountbox?.setGravity(Gravity.CENTER_HORIZONTAL)
                    (fragment.userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
                    // Both colour buttons return to full opacity and become selectable again for
                    // the next round.
                    fragment.binding?.selectRedBtn?.alpha = 1.0f
                    fragment.binding?.selectRedBtn?.isEnabled = true
                    fragment.binding?.selectBlackBtn?.alpha = 1.0f
                    fragment.binding?.selectBlackBtn?.isEnabled = true
                    // End-round stats appear only while the fragment has an activity, and their
                    // dismissal is routed to onEndRoundStatsDismissed.
                    fragment.activity?.let {
                        val endRoundStats = EndRoundStats(it)
                        endRoundStats
                            .fullDialog()
                            .setAdapter(
                                (state.data as HTTPResponse<*>?)?.data as Map<String, Any>?
                            )
                            .setOnDismissListener { di ->
                                onEndRoundStatsDismissed(fragment, di)
                            }
                    }
                }

                Status.FAILED -> {

                }

                else -> {}
            }
        }

        private fun onDraveNorState(fragment: RedBlackFragment, state: LoadingState<*>) {
            when (state.status) {
                Status.RUNNING -> {
                    fragment.draveNor?.setLoading(true)
                }

                Status.SUCCESS -> {
                    // A success with null data changes nothing, so the loading indicator set on
                    // RUNNING stays on.
                    if (state.data != null) {

                        fragment.draveNor?.setLoading(false)

                        // No records only when the response is empty and nothing is listed yet
                        if ((((state.data as HTTPResponse<*>).data as List<*>?)?.size ?: 0) <= 0) {
                            if (((state.data as HTTPResponse<*>).total ?: 0) <= 0) {
                                // The child count check keeps an empty later page from marking the
                                // list as having no records while earlier rows are still shown.
                                if (fragment.draveNor?.recyclerView?.childCount == 0) {
                                    fragment.draveNor?.setNoRecords(true)
                                }
                            }
                        }

                        fragment.draveNor?.let {
                            val historyData = (state.data as HTTPResponse<*>).data as List<Nothing>? // data can be null
                            val total = (state.data as HTTPResponse<*>).total
                            // Without current paging data these fall back to offset 0, limit 0 and
                            // VIEW_MORE, so the items are still appended.
                            val offset =
                                fragment.getDraveNorViewModel().observePagingData().value?.offset ?: 0
                            val limit =
                                fragment.getDraveNorViewModel().observePagingData().value?.limit ?: 0
                            val type =
                                fragment.getDraveNorViewModel().observePagingData().value?.type
                                    ?: PagingFetchType.VIEW_MORE
                            it.addMoreItems(historyData, total, offset, limit, type)
                        }

                    }
                }

                Status.FAILED -> {
                    // errorDialog is lateinit and must be set before a failed history state
                    // arrives, or reading it throws. The check keeps repeated failures from
                    // stacking dialogs.
                    if (!fragment.errorDialog.isShowing) {
                        fragment.activity?.let { activity ->
                            RedBlackErrorHandler.showErrorDialog(
                                activity,
                                fragment.soundViewModel,
                                "Red-Black",
                                error = state.error,
                                exit = { fragment.exitGame() },
                                restart = { fragment.restartGame() },
                                showHistory = { fragment.showDraveNor() },
                                tryAgainColor = ContextCompat.getColor(activity, R.color.try_again_color)
                            )
                        }
                        // The history sheet is closed only when this failure opened the error
                        // dialog, and an already showing dialog leaves it open.
                        fragment.draveNor?.dismiss()
                    }

                }

                else -> {}
            }
        }

        private fun onGameDetailsState(fragment: RedBlackFragment, state: LoadingState<*>) {
            when (state.status) {


                Status.SUCCESS -> {
                    // The list is replaced only by a non-empty response, so an empty or null one
                    // keeps the previous games.
                    if (((((state.data as HTTPResponse<*>?)?.data as List<*>?)?.size ?: 0) > 0)) {
                        fragment.gameDetailsList =
                            (state.data as HTTPResponse<*>?)?.data as List<GameDetails>?
                    }
                }

                else -> {}
            }
        }

        private fun onCmsLoaded(fragment: RedBlackFragment, state: LoadingState<*>) {
            // Only SUCCESS is handled, and other states leave the header and labels as they are.
            if (state.status == Status.SUCCESS) {
                fragment.binding?.hamburgerMenu?.binding?.gameTitle?.text =
                    fragment.getString(R.string.redblack_name)
                // Files are set before the text views and button labels below are updated from
                // this response.
                CMSUpdate.setFiles(state.data as List<Nothing>?)
                CMSUpdate.updateTextView(
                    listOf(
                        fragment.binding?.gameHeader?.textView,
                        fragment.binding?.black,
                        fragment.binding?.red,
                        fragment.binding?.nextHandText,
                        fragment.binding?.anotherText,
                        fragment.binding?.payText,
                        fragment.binding?.betAmountbox?.betText,
                        fragment.binding?.hamburgerMenu?.binding?.gameTitle,
                        fragment.binding?.anotherText,
                        fragment.binding?.newRoundButton,
                        fragment.binding?.errorText
                    )
                )
                // The tag is the lookup key and the current text is the fallback. A null tag
                // becomes the string "null", and the result is shown after a "+ " prefix.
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
                // Availability is requested and the menu is built only after the CMS texts have
                // been applied.
                fragment.viewModel?.gameAvailableStatus()
                fragment.initHamburgerMenu()
            }
        }

        /**
         * Both the popup close and click close sounds play, in that order.
         */
        private fun playPopupCloseSound(fragment: RedBlackFragment, di: DialogInterface) {
            di.run {
                fragment.soundViewModel.play(fragment.getString(R.string.popup_close))
                fragment.soundViewModel.play(fragment.getString(R.string.click_close))
            }
        }

        private fun onHistoryDialogDismissed(fragment: RedBlackFragment, di: DialogInterface) {
            // Clearing on dismiss lets the next opening start with no rows, which the no-records
            // check depends on.
            fragment.draveNor?.clearItems()

            fragment.soundViewModel.play(fragment.getString(R.string.popup_close))
            fragment.soundViewModel.play(fragment.getString(R.string.click_close))
        }

    }

    private lateinit var errorDialog: ErrorDialog

    private var confirmDialog: SGConfirmDialogFragment? = null

    private var exitDialog: SGConfirmDialogFragment? = null

    private var height = 0

    private var balanceChange = 0.0

    private var currencyCode = ""

    private lateinit var soundViewModel: SoundViewModel
    private val userViewModel: UserViewModel by viewModels()

    private var userHistoryAdapter: UserHistoryAdapter? = null

    private var draveNor: DraveNor? = null

    private var gameDetailsList: List<GameDetails>? = null

    private var gameName = ""

    private var roundId = ""

}
