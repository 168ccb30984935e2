package com.velravio.lorritec.views

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGTotalFreeBetGiftDialog
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lorritec.components.SHConfirmDialogFragment
import com.velravio.lorritec.components.SHErrorDialog
import com.velravio.lorritec.components.ShBetContainer
import com.velravio.lorritec.components.ShTopWins
import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.remote.models.CashoutRequest
import com.velravio.lorritec.remote.models.Coefficients
import com.velravio.lorritec.remote.models.DetailResponse
import com.velravio.lorritec.remote.models.MultiplierResponse
import com.velravio.lorritec.remote.models.PlaceBetRequest
import com.velravio.lorritec.remote.models.RoundBetResponse
import com.velravio.lorritec.remote.models.UserInfoResponseSocket
import com.velravio.lorritec.viewmodels.AvailableViewModel
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.viewmodels.DraveNorViewModel
import com.velravio.lorritec.viewmodels.PlaceBetViewModel
import com.velravio.lorritec.viewmodels.PromotionalGiftViewModel
import com.velravio.lorritec.viewmodels.SocketViewModel
import com.velravio.lorritec.views.adapter.SHDraveNorAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.LorriTecFragmentBinding
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import lorritec.ui.FreeBetGiftDialogSetup
import lorritec.ui.FreeBetGiftSelectHandler
import lorritec.ui.HideFbgLayoutAction
import lorritec.ui.OneTapSettingHandler

/**
 * Sporty Hero: the crash game. Two bet panels stake on the next round; while the round runs its
 * multiplier rises on the game socket, and a cash-out before the crash pays stake × multiplier
 * into the wallet, which the header shows.
 */
class LorriTecFragment : Fragment(), GameMainActivity.GameFragment {
    var binding: LorriTecFragmentBinding? = null
    var gameDetails: GameDetails? = null
    var gameDetailResponse: List<DetailResponse> = emptyList()
    var preferences: SharedPreferences? = null
    lateinit var soundViewModel: SoundViewModel
    lateinit var availableViewModel: AvailableViewModel
    private lateinit var placeBetViewModel: PlaceBetViewModel
    lateinit var socketViewModel: SocketViewModel
    lateinit var coefficientViewModel: CoefficientViewModel
    private lateinit var draveNorViewModel: DraveNorViewModel
    private lateinit var promotionalGiftViewModel: PromotionalGiftViewModel
    /** The bet history, while open. */
    var draveNor: DraveNor? = null
    private var waitingRoundId = 0
    private var ongoingRoundId = 0
    private var currentMultiplier = "1.00"
    private var keypadPanel: ShBetContainer? = null
    private val gson = Gson()
    /** The auto-bet switches, whether a cash-out is broadcast in the app, and the scope of the screen's timed toasts. */
    var autoBetEnabled = false
    var autoBetPending = false
    var broadcastEnabled = false
    val coroutineScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main)
    /**
     * One-tap betting as stored (1 on, the default; 0: a panel's Bet shows its confirm step first), the editor that
     * stores it, and whether the game bets by itself (the one-tap offer's answer stops that).
     */
    var oneTap = 1
    var preferencesEditor: SharedPreferences.Editor? = null
    var autoPlay = false
    /** The one-tap offer is made once a game opening. */
    private var oneTapOffered = false
    /**
     * The player's free-bet gifts, the gift dialog (a gift chosen goes on panel 1 or 2), and the scope of the gift
     * button's delayed animation (cancelled once a gift is chosen).
     */
    var promotionGifts: PromotionGiftsResponse? = null
    var sgFreeBetGiftDialog: SGTotalFreeBetGiftDialog? = null
    val coroutineScope2 = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main)

    companion object {
        fun newInstance(gameDetails: GameDetails) =
            LorriTecFragment().apply { arguments = bundleOf("gameDetail" to gameDetails) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LorriTecFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gameDetails = arguments?.getParcelable("gameDetail")
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        preferencesEditor = preferences?.edit()
        oneTap = if (preferences?.getBoolean(Constant.SPORTY_HERO_ONE_TAP, true) == true) 1 else 0
        soundViewModel = ViewModelProvider(requireActivity()).get(SoundViewModel::class.java)
        availableViewModel = ViewModelProvider(this).get(AvailableViewModel::class.java)
        placeBetViewModel = ViewModelProvider(this).get(PlaceBetViewModel::class.java)
        socketViewModel = ViewModelProvider(this).get(SocketViewModel::class.java)
        coefficientViewModel = ViewModelProvider(this).get(CoefficientViewModel::class.java)
        draveNorViewModel = ViewModelProvider(this).get(DraveNorViewModel::class.java)
        promotionalGiftViewModel = ViewModelProvider(this).get(PromotionalGiftViewModel::class.java)
        val b = binding!!
        b.header.setBackListener { exitGameDialog() }
        // The header's menu button shows the side menu; its header hides it.
        b.hamburgerMenu.visibility = View.GONE
        b.header.setNavigationListener { b.hamburgerMenu.visibility = View.VISIBLE }
        initHamburgerMenu()
        draveNorViewModel.observeDraveNorData().observe(viewLifecycleOwner) { state ->
            when (state.status) {
                Status.RUNNING -> draveNor?.setLoading(true)
                Status.SUCCESS -> {
                    draveNor?.setLoading(false)
                    val paging = draveNorViewModel.observePagingData().value
                    draveNor?.addHeroItems(state.data?.data, paging?.offset ?: 0, paging?.limit ?: 0, paging?.type ?: PagingFetchType.VIEW_MORE)
                }
                Status.FAILED -> {
                    draveNor?.setLoading(false)
                    binding?.toast?.show(getString(R.string.game_not_available))
                }
                else -> {}
            }
        }
        b.multiplier.showWaiting()
        // The round's bets panel's Top wins opens the best wins of the day, month or year.
        b.roundBet.setTopWinsListener {
            ShTopWins(requireActivity(), coefficientViewModel, viewLifecycleOwner, "", gameDetailResponse.getOrNull(0)?.chatRoomId ?: "").fullDialog()
        }

        availableViewModel.observeWalletInfo().observe(viewLifecycleOwner) { state ->
            val wallet = state.data?.data
            if (state.status == Status.SUCCESS && wallet?.balance != null) {
                binding?.header?.setAmount(wallet.balance.toString(), wallet.currency ?: "")
            }
        }
        availableViewModel.observeGameDetailData().observe(viewLifecycleOwner) { state ->
            val details = state.data?.data
            if (state.status == Status.SUCCESS && details != null && details.size >= 2) {
                gameDetailResponse = details
                binding?.betContainer?.setBetModel(details[0])
                binding?.betContainer1?.setBetModel(details[1])
            } else if (state.status == Status.FAILED) {
                // The game cannot be played without its bet settings: the error dialog offers to load them again.
                SHErrorDialog(requireContext(), getString(R.string.sh_name)).setError(
                    getString(R.string.game_not_available), getString(R.string.sh_try_again), { availableViewModel.gameDetails() }, {},
                    ContextCompat.getColor(requireContext(), R.color.sh_error_btn_color)
                ).fullDialog()
            }
        }
        // The round history row: the last rounds' crash multipliers, newest first.
        coefficientViewModel.observeCoefficient().observe(viewLifecycleOwner) { state ->
            state.data?.data?.let { binding?.previousMultiplier?.setChips(it, coefficientViewModel, viewLifecycleOwner) }
        }
        availableViewModel.observeRoundLiveData().observe(viewLifecycleOwner) { state ->
            state.data?.data?.let {
                waitingRoundId = it.waitingRound.id
                ongoingRoundId = it.ongoingRound.id
            }
        }
        setUpBetPanel(b.betContainer, 0, true)
        setUpBetPanel(b.betContainer1, 1, false)
        // While the player has gifts, the multiplier panel's gift button opens them; it draws the eye after a while.
        promotionalGiftViewModel.observePromotionalGift().observe(viewLifecycleOwner) { state ->
            if (state.status != Status.SUCCESS) return@observe
            promotionGifts = state.data?.data
            val fbg = binding?.multiplier?.binding?.fbg ?: return@observe
            val giftOn = binding?.betContainer?.giftItem != null || binding?.betContainer1?.giftItem != null
            fbg.visibility = if (promotionGifts?.entityList.isNullOrEmpty() || giftOn) View.GONE else View.VISIBLE
            if (fbg.visibility == View.VISIBLE) coroutineScope2.launch { animateFbgAfterDelay(AnimationUtils.loadAnimation(requireContext(), R.anim.blink)) }
        }
        b.multiplier.binding.fbg.setOnClickListener { openFreeBetGiftDialog() }
        // The keypad types the auto cash-out multiplier of the panel whose multiplier was tapped.
        b.keypad.setNumberClick { keypadPanel?.setCashoutAmount(it) }
        b.keypad.setPointClick { keypadPanel?.setPoint() }
        b.keypad.setDoubleZeroClick { keypadPanel?.setDoubleZero() }
        b.keypad.setCrossClick { keypadPanel?.setCross() }
        b.keypad.setClearClick { keypadPanel?.setClear() }
        b.keypad.setDoneClick { keypadPanel?.setDone(); b.keypad.visibility = View.GONE }
        placeBetViewModel.observePlaceBet().observe(viewLifecycleOwner) { onPlaceBet(it.status, it.data?.data?.betId, it.data?.data?.roundId, b.betContainer, it.error?.error?.message) }
        placeBetViewModel.observePlaceBet1().observe(viewLifecycleOwner) { onPlaceBet(it.status, it.data?.data?.betId, it.data?.data?.roundId, b.betContainer1, it.error?.error?.message) }

        socketViewModel.observeApiCalls().observe(viewLifecycleOwner) {
            if (it == "Success") {
                socketViewModel.room1Info(com.velravio.commons.VelraVioManager.getInstance().country)
                socketViewModel.getException()
                socketViewModel.getRoundBets(com.velravio.commons.VelraVioManager.getInstance().countryCurrency, com.velravio.commons.VelraVioManager.getInstance().country)
            }
        }
        socketViewModel.observeMultiplier().observe(viewLifecycleOwner) { onMultiplier(gson.fromJson(it, MultiplierResponse::class.java)) }
        socketViewModel.observeUserInfo().observe(viewLifecycleOwner) { onUserInfo(gson.fromJson(it, UserInfoResponseSocket::class.java)) }
        socketViewModel.observeRoundBet().observe(viewLifecycleOwner) { binding?.roundBet?.setBets(gson.fromJson(it, RoundBetResponse::class.java)) }
        socketViewModel.observeException().observe(viewLifecycleOwner) { binding?.toast?.show(it) }

        availableViewModel.gameDetails()
        availableViewModel.walletInfo()
        availableViewModel.getRound()
        coefficientViewModel.getPreviousMultiplier()
        promotionalGiftViewModel.getPromotionalGifts()
        socketViewModel.connectStomp()
    }

    /**
     * A panel bets its amount on the waiting round (with its auto cash-out multiplier when that is on), and cashes its
     * bet out at the multiplier now shown; with auto bet on it bets again on each round that waits. Its + and - step the
     * amount, each step reported as the panel's.
     */
    private fun setUpBetPanel(panel: ShBetContainer, index: Int, isPrimary: Boolean) {
        // With one-tap off, Bet shows the panel's confirm step (its tick) rather than betting.
        panel.setBetListener { amount -> if (oneTap == 1) bet(panel, index, isPrimary, amount) else panel.binding.placeBet.visibility = View.VISIBLE }
        panel.setBetStepListener(if (isPrimary) BetStepAnalyticsLambda() else BetStepAnalyticsAction)
        // The confirm step's tick bets the amount shown; its cross cancels the panel's auto bet (no bet on the next rounds).
        panel.setConfirmBetListener { amount ->
            panel.binding.placeBet.visibility = View.GONE
            bet(panel, index, isPrimary, amount)
            if (oneTap == 0) offerOneTap()
        }
        panel.setCancelBetListener { if (panel.autoBetPlace) panel.toggleOffAutoBet(autoBetSetter(isPrimary)) }
        // The gift's cross takes it off the panel: the gift button shows again.
        panel.setFBGRemoveListener { binding?.multiplier?.binding?.fbg?.visibility = View.VISIBLE }
        panel.binding.autoBetToggle.setOnOffColor(requireActivity())
        panel.setautoBetListener(autoBetSetter(isPrimary))
        panel.setautoCashoutListener { _, message, _ -> if (message.isNotEmpty()) binding?.toast?.show(message) }
        panel.setAutoCashoutAmount { keypadPanel = panel; binding?.keypad?.visibility = View.VISIBLE }
        panel.setCashoutListener {
            if (panel.betPlaced && !panel.cashoutDone && !panel.cashoutInProgress && panel.roundId == ongoingRoundId) {
                panel.cashoutInProgress = true
                socketViewModel.sendCashout(
                    gson.toJson(CashoutRequest(panel.betId, panel.roundId, currentMultiplier, false, System.currentTimeMillis().toString()))
                )
            }
        }
    }

    private fun bet(panel: ShBetContainer, index: Int, isPrimary: Boolean, amount: String) {
        val detail = gameDetailResponse.getOrNull(index) ?: return
        // Until the round taking bets is known (the round call or the socket), there is nothing to bet on.
        if (waitingRoundId == 0 || panel.betInProgress) return
        panel.betInProgress = true
        placeBetViewModel.placeBet(
            PlaceBetRequest(amount, detail.betCategoryType, detail.betIndex, detail.currency, waitingRoundId, panel.giftItem?.giftId, panel.giftItem?.curBal,
                if (panel.autoCashoutEnabled) panel.cashoutCoeff else null),
            isPrimary
        )
    }

    private fun autoBetSetter(isPrimary: Boolean): (Boolean) -> Unit = if (isPrimary) BooleanFlagSetter(this) else BooleanStateSetter(this)

    private fun onPlaceBet(status: Status, betId: Int?, roundId: Int?, panel: ShBetContainer, error: String?) {
        when (status) {
            Status.SUCCESS -> {
                panel.betInProgress = false
                panel.betPlaced = true
                panel.cashoutDone = false
                panel.betId = betId ?: 0
                panel.roundId = roundId ?: waitingRoundId
                if (panel.giftItem != null) panel.fbgRoundId = panel.roundId
                panel.setDisableContainer()
                binding?.toast?.show(getString(R.string.sh_bet_placed))
                availableViewModel.walletInfo()
            }
            Status.FAILED -> {
                panel.betInProgress = false
                // A refused auto bet stops the auto bet rather than trying again on every tick.
                if (panel.autoBetPlace) panel.toggleOffAutoBet(autoBetSetter(panel === binding?.betContainer))
                binding?.toast?.show(error ?: getString(R.string.game_not_available))
            }
            else -> {}
        }
    }

    private fun onMultiplier(multiplier: MultiplierResponse) {
        val b = binding ?: return
        if (multiplier.hasEnded) {
            b.multiplier.showEnded(multiplier.currentMultiplier)
            // The ended round joins the round history row, newest first (its repeats while the crash shows are skipped).
            b.previousMultiplier.addChip(Coefficients(multiplier.roundId, multiplier.currentMultiplier.toDouble(), multiplier.currentMultiplier))
            // The crashed round's bets that were not cashed out are lost; the next round takes bets.
            for (panel in listOf(b.betContainer, b.betContainer1)) {
                if (panel.betPlaced && panel.roundId == multiplier.roundId) {
                    panel.betPlaced = false
                    // A cash-out sent too late gets no answer: the panel may cash out its next bet.
                    panel.cashoutInProgress = false
                    panel.setEnableContainer()
                    releaseGift(panel)
                }
            }
            ongoingRoundId = 0
            waitingRoundId = multiplier.roundId + 1
        } else if (multiplier.messageType == "ROUND_WAITING") {
            b.multiplier.showWaiting()
            waitingRoundId = multiplier.roundId
            listOf(b.betContainer, b.betContainer1).forEachIndexed { i, panel ->
                if (panel.autoBetPlace && !panel.betPlaced) bet(panel, i, i == 0, panel.binding.amount.text.toString())
            }
        } else {
            ongoingRoundId = multiplier.roundId
            waitingRoundId = multiplier.roundId + 1
            currentMultiplier = multiplier.currentMultiplier
            b.multiplier.showMultiplier(multiplier.currentMultiplier)
        }
    }

    private fun onUserInfo(info: UserInfoResponseSocket) {
        val b = binding ?: return
        val panel = if (info.bet.betIndex == gameDetailResponse.getOrNull(1)?.betIndex) b.betContainer1 else b.betContainer
        panel.cashoutInProgress = false
        panel.cashoutDone = true
        panel.betPlaced = false
        panel.setEnableContainer()
        releaseGift(panel)
        val currency = gameDetailResponse.getOrNull(0)?.currency ?: ""
        b.toast.show(getString(R.string.sh_cashed_out, info.bet.cashoutCoefficientStr,
            getString(R.string.currency, currency, AmountFormat.trailingWithDecimal(info.bet.payoutAmount))))
        info.balance?.let { b.header.setAmount(it.toString(), currency) }
    }

    /** A panel's gift bet, once settled (cashed out or crashed), spent the gift: the panel takes it off, and the gifts left are asked again. */
    private fun releaseGift(panel: ShBetContainer) {
        if (panel.giftItem == null || panel.fbgRoundId != panel.roundId) return
        panel.removeFBG()
        promotionalGiftViewModel.getPromotionalGifts()
    }

    /** The gifts, each for panel 1 or 2 ([FreeBetGiftDialogSetup] fills them, [FreeBetGiftSelectHandler] sets the chosen one). */
    private fun openFreeBetGiftDialog() {
        val activity = activity ?: return
        val dialog = SGTotalFreeBetGiftDialog()
        sgFreeBetGiftDialog = dialog
        dialog.openDialog(activity.supportFragmentManager, FreeBetGiftDialogSetup(this), FreeBetGiftSelectHandler(this),
            HideFbgLayoutAction(this)) { message, _ -> binding?.toast?.show(message) }
        dialog.show(activity.supportFragmentManager, "sh_free_bet_gift")
    }

    /** The side menu: the player's bet history; Add money opens the app's deposit. */
    fun initHamburgerMenu() {
        val activity = activity ?: return
        val buttons = listOf(
            LeftMenuButton(
                0, CMSUpdate.findValue(getString(R.string.bet_history_cms), getString(R.string.dravenor_menu), null),
                R.drawable.ic_dravenor, MenuIconSize(R.dimen._17sdp, R.dimen._17sdp), { showDraveNor() },
                false, null, null, null, null
            ),
            LeftMenuButton(
                1, CMSUpdate.findValue(getString(R.string.one_tap_bet_cms), getString(R.string.onetap_bet_menu), null),
                R.drawable.ic_one_tap_bet, MenuIconSize(R.dimen._15sdp, R.dimen._10sdp), {},
                true, oneTap == 1, R.color.sh_toggle_on_color, R.color.sh_toggle_color, { on ->
                    oneTap = if (on) 1 else 0
                    preferencesEditor?.putBoolean(Constant.SPORTY_HERO_ONE_TAP, on)
                    preferencesEditor?.apply()
                }
            )
        )
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(soundViewModel, R.string.sh_name, null, null, buttons,
                { binding?.hamburgerMenu?.visibility = View.GONE }, GotoDepositAction),
            activity
        )
    }

    /** The player's settled bets, a page at a time (recent, then archived); a bet's details show its ticket and round. */
    fun showDraveNor() {
        val activity = activity ?: return
        binding?.hamburgerMenu?.visibility = View.GONE
        draveNor = DraveNor(activity, getString(R.string.sh_name))
            .setDraveNorFetchRequest { page, pageSize -> draveNorViewModel.getDraveNorList(page, pageSize, PagingFetchType.VIEW_MORE) }
            .setDraveNorArchiveFetchRequest { page, pageSize -> draveNorViewModel.getDraveNorList(page, pageSize, PagingFetchType.ARCHIVE_MORE) }
            .fullDialog()
            .setHeroAdapter(SHDraveNorAdapter(activity, coefficientViewModel, viewLifecycleOwner, "", gameDetailResponse.getOrNull(0)?.chatRoomId ?: ""))
            .callService()
    }

    /** After a bet confirmed with one-tap off: the game offers one-tap (its answer: [OneTapSettingHandler]); Bet waits meanwhile. */
    private fun offerOneTap() {
        if (oneTapOffered) return
        oneTapOffered = true
        binding?.betContainer?.binding?.betButton?.isClickable = false
        binding?.betContainer1?.binding?.betButton?.isClickable = false
        val dialog = SHConfirmDialogFragment.newInstance(
            getString(R.string.sh_name), "one tap bet", null,
            CMSUpdate.findValue(getString(R.string.otb_dialog_msg_cms), getString(R.string.one_tap_choice_label), null), "",
            CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
            CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
            OneTapSettingHandler(this), {}
        )
        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.flContent, dialog)?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    /** The panels' Bet takes taps again. */
    fun enableButtons() {
        binding?.betContainer?.binding?.betButton?.isClickable = true
        binding?.betContainer1?.binding?.betButton?.isClickable = true
    }

    /** Asks before leaving the game; a yes closes the games' host. */
    fun exitGameDialog() {
        val dialog = SHConfirmDialogFragment.newInstance(
            getString(R.string.sh_name), "exit_game", null, getString(R.string.sh_exit_message), "",
            getString(R.string.sh_exit_yes), getString(R.string.sh_exit_no),
            { ok -> if (ok) activity?.finish() else activity?.supportFragmentManager?.popBackStack() }, {},
            exitDialog = true
        )
        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.flContent, dialog)?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    override fun onActivityResume() {}

    override fun onActivityPause() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDestroyView() {
        socketViewModel.disconnect()
        coroutineScope.coroutineContext.cancelChildren()
        coroutineScope2.coroutineContext.cancelChildren()
        binding = null
        super.onDestroyView()
    }
}
