package com.velravio.spin2win.view

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.components.Spin2WinRecentWins
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.local.Payouts
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.UserValidateResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.viewmodel.DraveNorViewModel
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment,
        app.session.AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    var gameDetailsList: List<GameDetails>? = null
    var gameInfo: GameInfoResponse? = null
    var gameDetailsResponse: GameDetailsResponse? = null
    var userResponse: UserValidateResponse? = null
    var promotionGifts: PromotionGiftsResponse? = null
    var placeBetResponse: Spin2WinPlaceBetResponse? = null
    var sixthFlag = false
    var gameDetails: GameDetails? = null
    var binding: FragmentSpin2WinBinding? = null
    var errorDialog: ErrorDialog? = null
    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var placeBetDialog: SGConfirmDialogFragment? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var draveNor: DraveNor? = null
    private var count = 0
    private var firstFlag = false
    private var secondFlag = false
    private var thirdFlag = false
    private var fourthFlag = false
    private var currentBet: LocalGameDetailsEntity? = null
    private var job: Job? = null
    private var fifthFlag = false
    private var recentWins: Spin2WinRecentWins? = null
    private var walletInfo: WalletInfoResponse?=null
    var chatRooms: List<ChatRoomResponse>?=null

    val spin2WinViewModel: Spin2WinViewModel by viewModels()
    /**
     * Scoped to the host activity, so this instance is shared with the activity and its other
     * fragments, unlike the fragment-scoped view models around it.
     */
    private val cmsViewModel: CMSViewModel by activityViewModels()
    private val soundViewModel: SoundViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()

    companion object {
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            return Spin2WinFragment().apply {
                this.gameDetails = gameDetails
            }
        }
    }

    private var language: String = "en"
    private val localGameDetails = ArrayList<LocalGameDetailsEntity>()
    private val gameKey: String = "sg_spin2win"
    private val cmsTags: ArrayList<String> = arrayListOf(
        "sg_spin2win",
        "sg_common_dialog_message",
        "sg_chat",
        "sg_fbg_dialog",
        "sg_ham_menu",
        "sg_input_dialog",
        "sg_dravenor",
        "sg_common",
        "sg_exit_dialog",
        "sg_game_common",
        "currency_symbols",
        "sg_onboarding"
    )

    /**
     * Registering in a field initializer satisfies the rule that registerForActivityResult runs
     * before the fragment is created; the result callback ignores every result.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ -> }

    // Adds a chip of the given amount to every tile matching the current bet and refreshes the board
    private fun addChip(amount: Double) {
        // Only the first chip on a tile with no amounts yet takes one from maxBetCount; later
        // chips on the same tile leave it unchanged.
        if (currentBet?.allBetAmountList.isNullOrEmpty()) {
            val maxBetCount = gameDetailsResponse?.maxBetCount ?: 0
            gameDetailsResponse?.maxBetCount = maxBetCount - 1
        }
        spin2WinViewModel.setUndoCount(gameDetailsResponse?.maxBetCount ?: 0)
        val selected = currentBet
        // Every entry matching category, bet type and title gets the chip, so duplicate entries
        // for one tile all grow together.
        localGameDetails.filter {
            it.category == selected?.category &&
                it.betTypeId == selected?.betTypeId &&
                it.localizedTitle == selected?.localizedTitle
        }.forEach { entity ->
            if ((entity.betAmount ?: 0.0) + amount <= (entity.maxAmount ?: 0.0)) {
                entity.allBetAmountList?.add(amount.toString())
                entity.betAmount = entity.betAmount?.plus(amount)
            }
        }
        binding?.betChips?.setBetAmount(currentBet?.betAmount ?: 0.0, currentBet?.maxAmount ?: 0.0)
        binding?.undoLayout?.isEnabled = true
        binding?.undoLayout?.alpha = 1.0f
        binding?.clearAllLayout?.isEnabled = true
        binding?.clearAllLayout?.alpha = 1.0f
        binding?.spinLayout?.isEnabled = true
        binding?.spinLayout?.alpha = 1.0f
        binding?.stakeGroup?.visibility = View.VISIBLE

        // Clones the spin button's current constraints and pins the label's bottom to guideline1
        // while stakes are shown.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.spinLayout)
        constraintSet.connect(
            binding?.tvSpin?.id ?: 0,
            ConstraintSet.BOTTOM,
            binding?.guideline1?.id ?: 0,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(binding?.spinLayout)
        updateStakeViews()

        // Only "NUMBER" bets redraw the number board; every other category redraws the button
        // board.
        if (currentBet?.category == "NUMBER") {
            binding?.numberBoardLayout?.updateSingleBoardTile(currentBet, gameDetailsResponse?.betChipList)
        } else {
            binding?.buttonBoardLayout?.updateSingleBoardTile(currentBet, gameDetailsResponse?.betChipList)
        }
    }

    // Shows the amount sliding up ("+") or down ("-") and then fades it out
    private suspend fun cashAddRemoveAnimation(textView: TextView?, amount: Double, direction: String) {
        // Written as a negation so zero, negative and NaN amounts all return without showing
        // anything.
        if (!(amount > 0.0)) return
        textView?.visibility = View.VISIBLE
        textView?.alpha = 1.0f
        val animation: Animation
        val prefix: String
        // Any direction other than "up" slides down with a "- " prefix. Either way the text moves
        // 3.5 times its own height.
        if (direction == "up") {
            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -3.5f
            )
            prefix = "+ "
        } else {
            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 3.5f
            )
            prefix = "- "
        }
        textView?.text = prefix + AmountFormat.formatBalance(amount, 12)
        val animationSet = AnimationSet(true)
        animation.duration = 1200L
        animationSet.addAnimation(animation)
        textView?.startAnimation(animation)
        // Suspends the caller. The fade starts at 800 ms while the 1200 ms slide is still running,
        // and it ends at 1300 ms.
        delay(800L)
        textView?.animate()?.alpha(0.0f)?.setDuration(500L)
    }

    private fun getAllPayOuts(): Set<Payouts> {
        // LinkedHashSet keeps the response order and collapses entries that compare equal. toInt
        // truncates the multiplier, so 2.5 shows as "2x".
        val payouts = LinkedHashSet<Payouts>()
        gameDetailsResponse?.betTypesAndPayouts?.forEach {
            payouts.add(
                Payouts(
                    it.betCategory ?: "",
                    "${it.payMultiplier?.toInt()}x",
                    it.betTitle ?: ""
                )
            )
        }
        return payouts
    }

    // Bet amount of the first entry that has a positive stake
    private fun getBetAmountForFBG(list: List<LocalGameDetailsEntity>?): Double {
        // Returns the stake of the first entry with a positive amount. A null list, or one with no
        // positive stake, gives 0.0.
        list?.forEach {
            if ((it.betAmount ?: 0.0) > 0.0) {
                return it.betAmount ?: 0.0
            }
        }
        return 0.0
    }

    // Minimum amount of the first entry that has a positive stake
    private fun getMinAmountForFBG(list: List<LocalGameDetailsEntity>?): Double {
        // Returns minAmount from the same first positive-stake entry, or 0.0 when that entry has
        // none or no entry qualifies.
        list?.forEach {
            if ((it.betAmount ?: 0.0) > 0.0) {
                return it.minAmount ?: 0.0
            }
        }
        return 0.0
    }

    private fun hideNewBetButtons() {
        binding?.newBetLayout?.visibility = View.GONE
    }

}
