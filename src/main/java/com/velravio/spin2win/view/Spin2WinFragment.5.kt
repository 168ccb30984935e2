package com.velravio.spin2win.view

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.utils.setSafeOnClickListener
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.FragmentListener

class Spin2WinFragment : Fragment(),
    GameMainActivity.GameFragment, FragmentListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    val spin2WinViewModel: Spin2WinViewModel by viewModels()
    val soundViewModel: SoundViewModel by viewModels()
    private var gameInfo: GameInfoResponse? = null
    private var promotionGifts: PromotionGiftsResponse? = null
    private var placeBetResponse: Spin2WinPlaceBetResponse? = null
    private var gameDetails: GameDetails? = null

    private var binding: FragmentSpin2WinBinding? = null
    private var preferences: SharedPreferences? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    /**
     * Registered as a property initializer so it runs while the fragment is constructed, before it
     * is started, which the Activity Result API requires. The result callback is empty, so
     * whatever ChatActivity returns is ignored.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private var placeBetDialog: SGConfirmDialogFragment? = null

    private var count = 0
    private var rebetRequested = false
    private var menuEnabled = false
    private var spinJob: Job? = null
    private var wheelSpinning = false
    private var walletInfo: WalletInfoResponse? = null
    private var chatRooms: List<ChatRoomResponse>? = null

    companion object {
        /**
         * gameDetails is set only here; every use below reads it null-safely, so analytics and
         * chat extras fall back to null or "" when it is absent.
         */
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            val fragment = Spin2WinFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }

    /**
     * Starting a new round clears bets, the wheel and glows, and locks spinning. It then asks the
     * view model whether the game is available, with menu and back hidden.
     */
    fun setUpClickListeners() {
        binding?.newRound?.setSafeOnClickListener {
            soundViewModel.play(context?.getString(R.string.click_primary) ?: "")
            hideNewBetButtons()
            resetBets()
            hideWheelAndBetList()
            showGameBoards()
            lockSpinControls()
            resetWheelShadow()
            binding?.buttonBoardLayout?.hideAllGlows()
            binding?.numberBoardLayout?.hideAllGlows()
            spin2WinViewModel.gameAvailableStatus()
            binding?.gameHeader?.showHideMenuAndBack(false)
            Analytics.sendEvents(
                "NewBetClicked",
                gameDetails?.name
            )
        }
        binding?.reBet?.setSafeOnClickListener {
            // Set before requesting game info, so it is already true when that response is
            // handled.
            rebetRequested = true
            spin2WinViewModel.getGameInfo()
            soundViewModel.play(context?.getString(R.string.click_primary) ?: "")
            Analytics.sendEvents(
                "RebetClicked",
                gameDetails?.name
            )
        }
        binding?.spinLayout?.setSafeOnClickListener {
            // Total stake is the sum of every bet's betAmount, with null counted as 0. For
            // example, bets of 10.0 and 5.5 give 15.5. A total of 0.0 makes the spin tap do
            // nothing.
            var bet = 0.0
            localGameDetails?.forEach {
                bet += it.betAmount ?: 0.0
            }
            context?.let { ctx ->
                if (bet != 0.0) {
                    // The one-tap preference defaults to false, so unless the user enabled it, a
                    // confirmation dialog comes first.
                    val oneTapBet = preferences?.getBoolean("spin2win_one_tap", false)
                    // The amount is stored on the view model in both branches, before placeBet can
                    // run.
                    spin2WinViewModel.setBetAmountValue(bet.toString())
                    if (oneTapBet == true) {
                        spin2WinViewModel.placeBet(buildPlaceBetPayload())
                    } else {
                        val key = ctx.getString(R.string.key_place_bet_confirm)
                        val keyStringValuesMap = HashMap<String, String>()
                        keyStringValuesMap[ctx.getString(R.string.currency_cms)] =
                            CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: "")
                        keyStringValuesMap[ctx.getString(R.string.amount_cms)] =
                            Utility.round(bet)

                        val defaultMessage = ctx.getString(
                            R.string.sg_spin2win_place_bet_text,
                            CMSUpdate.getCurrencySymbol(
                                walletInfo?.currency ?: ""
                            ) + " " + AmountFormat.addCommas(Utility.round(bet))
                        )
                        // The promotion gift is offered only when onlyOneTileSelected() is true;
                        // otherwise the dialog gets null.
                        val promoGift = if (onlyOneTileSelected()) promotionGifts else null
                        // The confirm lambda builds the payload when it fires, not now, so it uses
                        // the bets as they stand at confirmation. The other lambda drops the held
                        // dialog reference.
                        placeBetDialog = SGConfirmDialogFragment.newInstance(
                            soundViewModel,
                            "Spin2Win",
                            "place bet",
                            promoGift,
                            CMSUpdate.findValue(key, defaultMessage, keyStringValuesMap),
                            "",
                            CMSUpdate.findValue(
                                ctx.getString(R.string.confirm_btn_cms),
                                ctx.getString(R.string.confirm_bet),
                                null
                            ),
                            CMSUpdate.findValue(
                                ctx.getString(R.string.cancel_btn_cms),
                                ctx.getString(R.string.cancel_bet),
                                null
                            ),
                            { placeBetDialog = null },
                            { spin2WinViewModel.placeBet(buildPlaceBetPayload()) },
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button),
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button),
                            true
                        )
                        activity?.supportFragmentManager?.let { frgMgr ->
                            placeBetDialog?.let { diag ->
                                frgMgr.beginTransaction().run {
                                    // Replacing flContent and adding to the back stack lets Back
                                    // pop the dialog and restore the previous content.
                                    replace(R.id.flContent, diag)
                                    addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                    commit()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Unlike the other controls here, undo uses the plain click listener.
        binding?.undoLayout?.setOnClickListener { onUndoClicked(this@Spin2WinFragment, it) }
        binding?.gameHeader?.setBackListener { exitGameDialog() }
        binding?.gameHeader?.setNavigationListener {
            // Taps on the menu icon are ignored until menuEnabled is true.
            if (menuEnabled) {
                binding?.drawerLayout?.openDrawer(GravityCompat.END)
                Analytics.sendEvents(
                    "HamMenuClicked",
                    gameDetails?.name
                )
            }
        }
        binding?.gameHeader?.binding?.chat?.setSafeOnClickListener {
            // Any exception while building or launching the chat intent is swallowed, leaving the
            // screen unchanged.
            try {
                context?.let { ctx ->
                    if (!chatRooms.isNullOrEmpty()) {
                        Analytics.sendEvents(
                            "ChatClicked",
                            gameDetails?.name
                        )
                        val intent = Intent(ctx, ChatActivity::class.java)
                        intent.putExtra(getString(R.string.room_id), chatRooms?.get(0)?.chatRoomId ?: "")
                        intent.putExtra(getString(R.string.bot_id), chatRooms?.get(0)?.botUserId ?: "")
                        // This passes the colour resource id, not a resolved colour value.
                        intent.putExtra(getString(R.string.color), R.color.toolbar_strip_bottle)
                        intent.putExtra(getString(R.string.game_name), gameDetails?.name ?: "")
                        intent.putExtra(getString(R.string.sound), gameDetails)
                        intent.putExtra("currency", CMSUpdate.getCurrencySymbol(walletInfo?.currency ?: ""))
                        intent.putExtra(
                            getString(R.string.sound_on),
                            preferences?.getBoolean("spin2win_sound", true) ?: false
                        )
                        activityResultLauncher.launch(intent)
                    }
                }
            } catch (ex: Exception) {
                // no op
            }
        }
        binding?.betChips?.setBetAmountAddListener { it ->
            addChip(it)
            context?.let { soundViewModel.play(it.getString(R.string.click_chip)) }
            Analytics.sendEvents(
                "ChipSelected",
                gameDetails?.name,
                it.toString()
            )
        }

        // When the wheel stops, the result sound plays and the bet list is refreshed from the last
        // place-bet response before the result is handled.
        binding?.wheelLayout?.setAnimationEndListener { category ->
            when (category) {
                "Win" -> soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_win) ?: "")
                "Lost" -> soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_lose) ?: "")
            }
            updateBetList(placeBetResponse?.individualBetResponseList)
            // handleWheelResult is launched on the main dispatcher because it is a suspend call
            // made from a plain listener.
            CoroutineScope(Dispatchers.Main).launch { handleWheelResult() }
        }

        binding?.wheelLayout?.setWheelAnimationListener { animationState ->
            val isStarting = animationState == "START"
            if (isStarting) {
                // Repeated START callbacks while already spinning are ignored, so the start sound
                // and middle-sound job begin only once per spin.
                if (!wheelSpinning) {
                    wheelSpinning = true
                    soundViewModel.dimBgMusic()
                    soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_wheel_spin_start) ?: "")
                    startWheelMiddleSound(900L)
                }
            } else {
                // MIDDLE stops the middle-sound job without the end sound. Every other non-START
                // state also stops it and plays the end sound.
                if (animationState == "MIDDLE") {
                    wheelSpinning = false
                    spinJob?.cancel()
                } else {
                    wheelSpinning = false
                    spinJob?.cancel()
                    soundViewModel.play(context?.getString(R.string.sg_spin2win_sound_wheel_spin_end) ?: "")
                }
            }
        }

        // Each board clears the other board's glows before handling a tap, so only one board shows
        // highlights.
        binding?.numberBoardLayout?.numberBoardClickListener { it, _ ->
            binding?.buttonBoardLayout?.hideAllGlows()
            onBoardClick(it)
        }
        binding?.buttonBoardLayout?.buttonBoardClickListener { it, _ ->
            binding?.numberBoardLayout?.hideAllGlows()
            // A button-board tap also lights the matching number-board cells.
            binding?.numberBoardLayout?.glowNumberBoardBgBy(it)
            onBoardClick(it)
        }

        binding?.tvPayouts?.setSafeOnClickListener {
            context?.let { ctx ->
                val payouts = getAllPayOuts()
                val sgSpin2WinPayouts: SgSpin2WinPayouts = SgSpin2WinPayouts(ctx)
                sgSpin2WinPayouts.initDialog(payouts).fullDialog().loadPayouts()
                // The chips are hidden while the payouts dialog is open and shown again on
                // dismiss. The stats dialog does the same.
                binding?.betChips?.visibility = View.GONE
                Analytics.sendEvents(
                    "PayoutsClicked",
                    gameDetails?.name
                )
                sgSpin2WinPayouts.setOnDismissListener {
                    binding?.betChips?.visibility = View.VISIBLE
                    Analytics.sendEvents(
                        "PopupAction",
                        gameDetails?.name ?: "",
                        "Logged in",
                        "Payouts",
                        "Close"
                    )
                }
            }
        }

        binding?.tvStats?.setSafeOnClickListener {
            context?.let { ctx ->
                val data = gameInfo?.statListByCategory
                val sgSpin2WinStats: SgSpin2WinStats = SgSpin2WinStats(ctx)
                sgSpin2WinStats.initDialog(data).fullDialog().loadStats()
                binding?.betChips?.visibility = View.GONE
                Analytics.sendEvents(
                    "StatsClicked",
                    gameDetails?.name
                )
                sgSpin2WinStats.setOnDismissListener {
                    binding?.betChips?.visibility = View.VISIBLE
                    Analytics.sendEvents(
                        "PopupAction",
                        gameDetails?.name ?: "",
                        "Logged in",
                        "Stats",
                        "Close"
                    )
                }
            }
        }
        binding?.clearAllLayout?.setSafeOnClickListener {
            val message = context?.getString(R.string.sg_spin2win_delete_all_bets)
            if (message != null) {
                context?.let { ctx ->
                    activity?.supportFragmentManager?.let { frgMgr ->
                        val deleteAllDialog = SGConfirmDialogFragment.newInstance(
                            null, "Spin2Win", "one tap bet", null,
                            CMSUpdate.findValue(getString(R.string.key_delete_all_bets_msg), message, null),
                            "",
                            CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
                            CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
                            { resetBets() },
                            { },
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button),
                            ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button)
                        )

                        val dialog = activity?.supportFragmentManager?.findFragmentById(R.id.flContent)
                        // At most one confirm dialog is shown at a time. The delete-all dialog is
                        // skipped if flContent already holds one or confirmDialog is visible.
                        if (dialog !is SGConfirmDialogFragment && confirmDialog?.isVisible != true) {
                            frgMgr.beginTransaction().run {
                                replace(R.id.flContent, deleteAllDialog)
                                addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                commit()
                            }
                        }
                    }
                }
            }
        }
    }
}
