package com.velravio.spin2win.view

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import callbacks.FragmentCallback
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.util.Spin2WinConstants
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import com.velravio.spin2win.viewmodel.SoundViewModel

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, FragmentCallback, LaunchRateAlgo.ReturnDeviceIdentifier {

    private lateinit var spin2WinViewModel: Lazy<Spin2WinViewModel>
    private lateinit var soundViewModel: Lazy<SoundViewModel>
    private var binding: FragmentSpin2WinBinding? = null
    private val betList = arrayListOf<LocalGameDetailsEntity>()
    private var preferences: SharedPreferences? = null
    private var chatRooms: List<ChatRoomResponse>? = null
    private lateinit var language: String
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var chatVisible = false
    private var gameDetails: GameDetails? = null
    private var gameDetailsList: List<GameDetails>? = null
    private var selectedBet: LocalGameDetailsEntity? = null
    private var gameDetailsResponse: GameDetailsResponse? = null

    private fun onGameDetailsState(loadingState: LoadingState) {
        when (loadingState.status) {
            Status.SUCCESS -> {
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                // The chat room is requested only when a game with a name has been set.
                if (gameDetails?.name != null) {
                    spin2WinViewModel.value.getChatRoom()
                }
                val result = (loadingState.data as HTTPResponse?)?.data as GameDetailsResponse?
                gameDetailsResponse = result
                // Cleared so a repeated SUCCESS rebuilds the list instead of appending to the
                // previous 57 entries.
                betList.clear()
                val betAmountList = if (result != null)
                    result.betAmountList?.filter { it.betType == "1-36" }
                else null
                val betConfig = result?.betConfig
                // Holds the id of the first payout entry, not a multiplier, and becomes betId for
                // all 36 number cells. It is 0 when there are no payouts.
                val winningMultiplier = result?.betTypesAndPayouts?.firstOrNull()?.id ?: 0
                val numberBetDetails = result?.numberBetDetails
                if (result != null && !numberBetDetails.isNullOrEmpty()) {
                    // Numbers 1..36 are added row by row, each row stepping through the board in sixes
                    for (row in 1 until 7) {
                        // Row r reads indices r, r+6, …, r+30 (row 1 reads 1, 7, 13, 19, 25, 31),
                        // so index 0 is never read and numberBetDetails needs at least 37 entries.
                        var index = row
                        repeat(6) {
                            betList.add(
                                LocalGameDetailsEntity(
                                    category = "NUMBER",
                                    initialColour = numberBetDetails[index].colour,
                                    wheelNumber = numberBetDetails[index].number,
                                    minimumAmount = betConfig?.minAmount ?: 0.1,
                                    amount = betAmountList?.get(0)?.maxAmount
                                        ?: (betConfig?.defaultAmount),
                                    winningMultiplier = run {
                                        // Pays the multiplier of the first "1-36" payout to every
                                        // number cell, or 0.0 when there is none. It is looked up
                                        // again for each cell.
                                        gameDetailsResponse?.betTypesAndPayouts?.let { payouts ->
                                            for (payoutIndex in payouts.indices) {
                                                if (payouts[payoutIndex].betType == "1-36") {
                                                    return@run payouts[payoutIndex].payMultiplier
                                                }
                                            }
                                        }
                                        0.0
                                    },
                                    betId = winningMultiplier,
                                    betDisplay = numberBetDetails[index].number.toString(),
                                    dozen = numberBetDetails[index].dozen,
                                    sector = numberBetDetails[index].sector
                                )
                            )
                            index += 6
                        }
                    }
                }
                // Categorical bets are appended only after exactly 36 number cells exist, because
                // the check at the end relies on that count.
                if (betList.isNotEmpty() && betList.size == 36) {
                    val betTypesAndPayouts = result?.betTypesAndPayouts
                    if (result != null && !betTypesAndPayouts.isNullOrEmpty()) {
                        for (i in betTypesAndPayouts.indices) {
                            val betTypesAndPayout = betTypesAndPayouts[i]
                            betList.add(
                                LocalGameDetailsEntity(
                                    category = betTypesAndPayout.betCategory,
                                    initialColour = Spin2WinConstants.getColorByCategory(
                                        betTypesAndPayout.betCategory,
                                        betTypesAndPayout.betType
                                    ),
                                    minimumAmount = betConfig?.minAmount ?: 0.1,
                                    amount = result.betAmountList?.filter { bat -> bat.betType == betTypesAndPayout.betType }
                                        ?.get(0)?.maxAmount ?: (betConfig?.defaultAmount),
                                    betId = betTypesAndPayout.id,
                                    winningMultiplier = betTypesAndPayout.payMultiplier,
                                    betDisplay = Spin2WinConstants.getLocalizedTitle(betTypesAndPayout.betType),
                                    betType = betTypesAndPayout.betType
                                )
                            )
                        }
                    }
                    if (betList.isNotEmpty()) {
                        var sectorCount = 0
                        var dozenCount = 0
                        var colourCount = 0
                        var wheelNumberCount = 0
                        var evenOddCount = 0
                        var highLowCount = 0
                        var highLowColourCount = 0
                        var allConditionsMet = true
                        for (entity in betList) {
                            // A single entry without a category stops counting and leads to the
                            // generic error.
                            if (entity.category == null) {
                                allConditionsMet = false
                                break
                            }
                            when (entity.category) {
                                "SECTOR" -> sectorCount++
                                "DOZEN" -> dozenCount++
                                "COLOUR" -> colourCount++
                                "WHEEL_NUMBERS" -> wheelNumberCount++
                                "EVEN_ODD" -> evenOddCount++
                                "HIGH_LOW" -> highLowCount++
                                "HIGH_LOW_COLOUR" -> highLowColourCount++
                                else -> {}
                            }
                        }
                        // Expected totals: 36 number cells plus 6+3+3+1+2+2+4 = 21 categorical
                        // bets, giving 57. "NUMBER" cells fall into the else branch, and any
                        // unrecognised category changes the size, so the boards are only filled
                        // with this exact layout.
                        if (allConditionsMet &&
                            sectorCount == 6 &&
                            dozenCount == 3 &&
                            colourCount == 3 &&
                            wheelNumberCount == 1 &&
                            evenOddCount == 2 &&
                            highLowCount == 2 &&
                            highLowColourCount == 4 &&
                            betList.size == 57
                        ) {
                            updateBoards(betList)
                            binding?.buttonBoardLayout?.hideAllGlows()
                            binding?.numberBoardLayout?.hideAllGlows()
                        } else {
                            context?.let { ctx ->
                                showGenericError(ctx, null)
                            }
                        }
                    } else {
                        context?.let { ctx ->
                            showGenericError(ctx, null)
                        }
                    }
                } else {
                    context?.let { ctx ->
                        showGenericError(ctx, null)
                    }
                }
                // The chip list is replaced only when the response carries chips. Min/max and bet
                // amount are reset to zero either way once chips are set.
                if ((gameDetailsResponse?.betChipList?.size ?: 0) > 0) {
                    binding?.betChips?.setChipList(gameDetailsResponse?.betChipList)
                    binding?.betChips?.setMinMaxChip(0.0, 0.0)
                    binding?.betChips?.setBetAmount(0.0, 0.0)
                }
                lockSpinControls()
                CMSUpdate.updateTextView(
                    mutableListOf(
                        binding?.tvPayouts,
                        binding?.tvStats,
                        binding?.tvUndo,
                        binding?.tvClear,
                        binding?.tvSpin,
                        binding?.tvPotentialWin,
                        binding?.tvTotalStake
                    )
                )
                setupSideMenu()
                // Undo depth follows maxBetCount, and 0 when the response leaves it out.
                spin2WinViewModel.value.setUndoCount(gameDetailsResponse?.maxBetCount ?: 0)
            }

            Status.FAILED -> {
                // Stops when the fragment is no longer attached, because the error dialog needs a
                // context.
                activity ?: return
                val ctx = context ?: return
                binding?.progressMeterComponent?.updateProgressBar(100)
                resetBoards()
                showGenericError(ctx, loadingState.error)
            }

            // The boards are emptied while loading, so stale bets are not shown before the new
            // layout arrives.
            Status.RUNNING -> {
                resetBoards()
            }

            else -> Unit
        }
    }

    private fun onGameDetailsListState(loadingState: LoadingState) {
        when (loadingState.status) {
            Status.SUCCESS -> {
                val result = (loadingState.data as HTTPResponse?)?.data as List<GameDetails>?
                if ((result?.size ?: 0) > 0) {
                    gameDetailsList = (loadingState.data as HTTPResponse?)?.data as List<GameDetails>?
                }
            }

            else -> Unit
        }
    }

    private fun onChatRoomState(loadingState: LoadingState) {
        when (loadingState.status) {
            Status.RUNNING -> {
                // Chat stays hidden while the room request is running or after it fails.
                chatVisible = false
                updateChatVisibility()
            }

            Status.SUCCESS -> {
                val result = (loadingState.data as HTTPResponse?)?.data as List<ChatRoomResponse>?
                chatRooms = result
                chatVisible =
                    !chatRooms.isNullOrEmpty() && !chatRooms?.get(0)?.chatRoomId.isNullOrEmpty()
                updateChatVisibility()
                // After every successful load, any fragment tagged "Chat" is removed from the
                // parent manager.
                parentFragmentManager.let { fragmentManager ->
                    fragmentManager.findFragmentByTag("Chat")?.let { fragment ->
                        fragmentManager.beginTransaction().remove(fragment).commit()
                    }
                }
            }

            Status.FAILED -> {
                chatVisible = false
                updateChatVisibility()
            }

            else -> Unit
        }
    }
}
