package com.velravio.spin2win.view

import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.components.Spin2WinWheel
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.Spin2WinIndividualBetResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.view.adapters.Spin2WinBetListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.AccountEventListener
import com.velravio.spin2win.viewmodel.Spin2WinViewModel

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var preferences: SharedPreferences? = null
    private var binding: FragmentSpin2WinBinding? = null
    private var walletInfo: WalletInfoResponse? = null
    private var gameDetailsResponse: GameDetailsResponse? = null
    private var gameDetails: GameDetails? = null

    private var selectedBet: LocalGameDetailsEntity? = null
    private lateinit var spin2WinViewModel: Spin2WinViewModel

    private var spinJob: Job? = null

    private var wheelSpinning: Boolean = false

    private var betList: ArrayList<LocalGameDetailsEntity>? = null

    private fun hideWheelAndBetList() {
        binding?.wheelGroup?.visibility = View.GONE
        binding?.betListGroup?.visibility = View.GONE
        binding?.newBetLayout?.visibility = View.GONE
    }

    private fun onBoardClick(entity: LocalGameDetailsEntity?) {
        // Red add-funds marker while the wallet is empty
        if ((walletInfo?.balance ?: 0.0) <= 0.0) {
            binding?.gameHeader?.setRedMarkVisibility(View.VISIBLE)
            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
        } else {
            binding?.gameHeader?.setRedMarkVisibility(View.GONE)
            binding?.hamburgerMenu?.updateAddButton(R.drawable.menu_add_more_bg_plain)
        }

        // With a positive max bet count, any change of selection plays the select sound. Otherwise
        // it plays only when the newly chosen tile already holds a bet.
        if ((gameDetailsResponse?.maxBetCount ?: 0) > 0) {
            if (selectedBet != entity) {
                soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_number_select) ?: "")
            }
        } else if ((entity?.betAmount ?: 0.0) > 0.0 && selectedBet != entity) {
            soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_number_select) ?: "")
        }

        // This must stay after the sound checks above, because they compare the new entity against
        // the previous selection.
        selectedBet = entity

        // Without a max bet count, a tile holding no bet gets 0.0 for both chip limits instead of
        // its own min and max.
        if ((gameDetailsResponse?.maxBetCount ?: 0) <= 0) {
            if (!((selectedBet?.betAmount ?: 0.0) > 0.0)) {
                binding?.betChips?.setMinMaxChip(0.0, 0.0)
            } else {
                setMinMaxChips(entity)
            }
        } else {
            setMinMaxChips(entity)
        }

        if ((gameDetailsResponse?.maxBetCount ?: 0) > 0) {
            binding?.betChips?.setBetAmount(entity?.betAmount ?: 0.0, entity?.maxAmount ?: 0.0)
        } else if ((entity?.betAmount ?: 0.0) > 0.0) {
            binding?.betChips?.setBetAmount(entity?.betAmount ?: 0.0, entity?.maxAmount ?: 0.0)
        } else {
            binding?.betChips?.setBetAmount(0.0, 0.0)
        }

        // Undo is only available once the selected tile holds at least one bet
        if (!selectedBet?.allBetAmountList.isNullOrEmpty()) {
            binding?.undoLayout?.isEnabled = true
            binding?.undoLayout?.alpha = 1.0f
        } else {
            binding?.undoLayout?.isEnabled = false
            binding?.undoLayout?.alpha = 0.5f
        }
    }

    private fun onExitClicked(isLoggedIn: Boolean, eventAction: String, eventLabel: String) {
        Analytics.sendEvents(
            "PopupAction",
            gameDetails?.name ?: "",
            if (isLoggedIn) "Logged in" else "Not logged in",
            eventAction,
            eventLabel
        )
        // The analytics event is sent before the activity finishes.
        activity?.finish()
    }

    private fun onlyOneTileSelected(): Boolean {
        // Counts tiles whose bet amount is non-zero and is true only for exactly one. A null bet
        // list counts as zero, so it gives false.
        return (betList?.count { it.betAmount != 0.0 } ?: 0) == 1
    }

    private fun setWheelCardParams(wheel: Spin2WinWheel?) {
        val width = wheel?.width ?: 0
        val height = wheel?.height ?: 0
        binding?.wheelLayoutShadow?.layoutParams?.height = height
        binding?.wheelLayoutShadow?.layoutParams?.width = width
        // Dividing by 0.1 makes the radius ten times the width. For example, a 300 px wheel gives
        // a radius of 3000f. The width and height are 0 when the wheel is null or not yet
        // measured.
        binding?.wheelLayoutShadow?.radius = (width / 0.1).toFloat()
        binding?.wheelLayoutShadow?.requestLayout()
    }

    private fun showGameBoards() {
        binding?.boardHeaderLayout?.visibility = View.VISIBLE
        binding?.numberBoardLayout?.visibility = View.VISIBLE
        binding?.buttonBoardLayout?.visibility = View.VISIBLE
        binding?.betChips?.visibility = View.VISIBLE
        binding?.betButtonLayout?.visibility = View.VISIBLE
    }

    private fun startWheelMiddleSound(delayMillis: Long) {
        wheelSpinning = true
        // Runs in lifecycleScope, so the delay is cancelled when the fragment's lifecycle is
        // destroyed. wheelSpinning is not reset here.
        spinJob = lifecycleScope.launch {
            delay(delayMillis)
        }
    }

    private fun updateBetList(responses: List<Spin2WinIndividualBetResponse>?) {
        val bets = betListItems()
        for (bet in bets) {
            // With null responses no bet is updated, but the adapter still receives the list
            // below.
            if (responses == null) continue
            for (response in responses) {
                // Wheel number bets are matched on both the type id and the tile text
                if (response.betCategory == "WHEEL_NUMBERS") {
                    if (bet.betTypeId == response.betTypeId.toString() && bet.tileText == response.betType) {
                        bet.betStatus = if (response.winStatus) "Win" else "Lost"
                        bet.winAmount = "${CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: "")} " +
                            "${AmountFormat.addCommas(response.payoutAmount?.let { Utility.round(it) })}"
                    }
                    continue
                }
                if (bet.betTypeId == response.betTypeId.toString()) {
                    bet.betStatus = if (response.winStatus) "Win" else "Lost"
                    bet.winAmount = "${CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: "")} " +
                        "${AmountFormat.addCommas(response.payoutAmount?.let { Utility.round(it) })}"
                }
            }
        }
        (binding?.betList?.adapter as? Spin2WinBetListAdapter)?.updateData(bets)
    }

}
