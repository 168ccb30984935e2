package com.velravio.spin2win.view

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import callbacks.ActivityLifecycleListener
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.components.Spin2WinRecentWins
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.local.RecentWins
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.RecentWinsResponse
import com.velravio.spin2win.util.Spin2WinErrorHandler
import com.velravio.spin2win.viewmodel.SoundViewModel
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, ActivityLifecycleListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    // ---------- Core dependencies ----------
    private var binding: FragmentSpin2WinBinding? = null
    private var preferences: SharedPreferences? = null

    // ---------- Models / UI holders ----------
    private var gameDetails: GameDetails? = null
    private var gameDetailsResponse: GameDetailsResponse? = null
    private var selectedBet: LocalGameDetailsEntity? = null
    private var recentWins: Spin2WinRecentWins? = null
    private var draveNor: DraveNor? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null

    // ---------- Wheel state ----------
    private var spinJob: Job? = null
    private var wheelSpinning = false

    // ---------- Lazy VMs ----------
    private val spin2WinViewModel: Spin2WinViewModel by viewModels()
    private val soundViewModel: SoundViewModel by viewModels()

    // ---------- Persistent bet model ----------
    private val betList: ArrayList<LocalGameDetailsEntity>? = arrayListOf()

    private fun clearBets() {
        lockSpinControls()
        selectedBet = null
        // Bets still on the board are given back to the undo allowance before they are cleared
        val initialUndoCount = gameDetailsResponse?.maxBetCount ?: 0
        // The counting has to happen before the amounts are zeroed below. For example, maxBetCount
        // 3 with two non-zero bets becomes 5. With no response nothing changes, and the undo count
        // becomes 0.
        var count = 0
        gameDetailsResponse?.let { response ->
            for (bet in betList.orEmpty()) if (bet.betAmount != 0.0) count++
            response.maxBetCount = initialUndoCount+count
        }
        // Keeps the view model's undo allowance equal to the restored maxBetCount.
        spin2WinViewModel.undoCount = gameDetailsResponse?.maxBetCount ?: 0

        // Entries are emptied in place rather than removed, so both boards keep every bet slot,
        // now showing zero.
        for (bet in betList.orEmpty()) {
            bet.allBetAmountList?.clear()
            bet.betAmount = 0.0
        }
        updateBoards(betList)
        binding?.betChips?.setScrollPosition(0)
        binding?.betChips?.setMinMaxChip(0.0,0.0)
        binding?.betChips?.setBetAmount(0.0,0.0)
        binding?.buttonBoardLayout?.hideAllGlows()
        binding?.numberBoardLayout?.hideAllGlows()
    }
    // ---------- Lifecycle ----------
    override fun onActivityResume() {}

    override fun onActivityPause() {}

    fun showGenericError(context: Context, error: ResultWrapper.GenericError) {
        activity?.let { activity ->
            Spin2WinErrorHandler.showErrorDialog(
                activity = activity,
                soundViewModel,
                gameName = "Spin2Win",
                error = error,
                onExitClicked = { onExitClicked(true, "error_alert", "Exit") },
                buttonTextColor = ContextCompat.getColor(context, R.color.try_again_color),
                exitDialog = { exitGameDialog(it) }
            )
        }
    }

    private fun onRecentWinsState(state: LoadingState<HTTPResponse<RecentWinsResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                recentWins?.showLoader(false)
                recentWins?.updateRecentWins(state.data?.data?.data.toRecentWins())
            }
            Status.FAILED -> {
                context?.let { context ->
                    activity?.let { activity ->
                        if (!isRemoving) {
                            recentWins?.showLoader(false)
                            recentWins?.dismiss()
                            Spin2WinErrorHandler.showErrorDialog(
                                activity = activity,
                                soundViewModel,
                                gameName = "Spin2Win",
                                error = state.error,
                                onExitClicked = { onExitClicked(true, "error_alert", "Exit") },
                                onDismiss = {},
                                onRetry = {},
                                buttonTextColor = ContextCompat.getColor(context, R.color.try_again_color),
                                onCancel = {},
                                onNeutral = {},
                                exitDialog = { exitGameDialog(it) }
                            )
                        }
                    }
                }
            }
            Status.RUNNING -> recentWins?.showLoader(true)
            else -> {}
        }
    }

    private fun onSpinFinished(finished: Boolean) {
        if (finished) {
            wheelSpinning = false
            binding?.wheelLayout?.setWheelSpinning(false)
            // The wheel flags are cleared before the spin job is cancelled.
            spinJob?.cancel()
            // Background music is brought back up a moment after the wheel stops
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                try {
                    if (!isRemoving) {
                        soundViewModel.brightenBgMusic()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun onDraveNorDismissed(dialog: DialogInterface) {
        draveNor?.clearItems()
        // A missing game name is sent as an empty string.
        Analytics.sendEvents("PopupAction", gameDetails?.name.orEmpty(), "Logged in", "Bet History", "Close")
    }

    private fun onHowToPlayDismissed(dialog: DialogInterface) {
        Analytics.sendEvents("PopupAction", gameDetails?.name.orEmpty(), "Logged in", "How to play", "Close")
    }

    companion object {
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment = Spin2WinFragment().apply {
            this.gameDetails = gameDetails
        }

        // Each entry is a raw row of [wallet id, win amount, win result]
        private fun ArrayList<ArrayList<Any>>?.toRecentWins(): ArrayList<RecentWins>? {
            // A row with fewer than three entries throws, so the whole result becomes null rather
            // than a partial list. A field of the wrong type, such as a win amount that is not a
            // Double, falls back to an empty string or 0.0 instead. A null receiver gives an empty
            // list, not null.
            return try {
                val arrayList = arrayListOf<RecentWins>()
                this?.forEach {
                    arrayList.add(
                        RecentWins(
                            walletId = it[0] as? String ?: "",
                            winAmount = it[1] as? Double ?: 0.0,
                            winResult = it[2] as? String ?: ""
                        )
                    )
                }
                arrayList
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun updateBoards(betList: ArrayList<LocalGameDetailsEntity>?){
        // Every entry goes to exactly one board: those in category "NUMBER" go to the number
        // board, and all the others go to the button board.
        binding?.numberBoardLayout?.setNumberBoardData(betList?.filter { it.category == "NUMBER" }, null)
        binding?.buttonBoardLayout?.setButtonBoardData(betList?.filter { it.category != "NUMBER" }, null)
    }
}
