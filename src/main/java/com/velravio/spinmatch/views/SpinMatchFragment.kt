/*
 * Runs one Spin Match table. Chips picked in chipLayout are stacked on bet configs and kept as an
 * ordered list of placements, from which the per-config stakes are rebuilt after every change.
 * Spin or Rebet sends a PlaceBetPayload through the view model and locks the table; on success the
 * place-bet observer spins the wheels and, once they stop, shows the result and refetches the
 * wallet. At startup, validate, wallet, details and chat-room requests are fired, and their
 * observers fill the header, limits, chips and chat button and gate Spin through allowedToPlay.
 * The side menu stores the music and sound toggles in the default shared preferences and opens how
 * to play and the paged bet history.
 */
package com.velravio.spinmatch.views

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import app.analytics2.TrackingEvent
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.ErrorToastCommonModel
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentSpinMatchBinding
import com.velravio.spinmatch.model.request.PlaceBetPayload
import com.velravio.spinmatch.model.response.ChatRoomResponse
import com.velravio.spinmatch.model.response.MatchPlaceBetResponse
import com.velravio.spinmatch.util.SpinMatchConstant
import com.velravio.spinmatch.viewmodel.DraveNorViewModel
import com.velravio.spinmatch.viewmodel.SpinMatchViewModel
import com.velravio.spinmatch.views.adapters.SgSpinMatchDraveNorAdapter

/**
 * The Spin Match screen (sg_fragment_spin_match), opened by the games host for the spin-match slug: the
 * selected chip is staked on the bet configs (the colour the two wheels must both land on, or no match),
 * Spin places the bet, the wheels turn to the drawn colours, then the round's result and the wallet show;
 * Rebet places the same bet again, New round clears the table. The side menu has the music and sound
 * toggles, how to play and the bet history; the header's chat opens the game's chat room when it has one.
 */
class SpinMatchFragment : BaseFragment<SpinMatchViewModel, SgFragmentSpinMatchBinding>(), GameMainActivity.GameFragment {
    companion object {
        /**
         * Title, sound setup, chat name and how-to-play URL all read the details set here.
         */
        fun newInstance(gameDetails: GameDetails): SpinMatchFragment {
            return SpinMatchFragment().apply {
                this.gameDetails = gameDetails
            }
        }
    }

    var gameDetails: GameDetails? = null
    /**
     * Filled from the wallet reply; until then it is empty, so early stake totals show without a
     * currency.
     */
    private var currency: String = ""
    /** The stake on each bet config, by its id. */
    private val stakes = LinkedHashMap<Int, Double>()
    /** Each chip placed (config id, amount), so Undo takes the last back. */
    private val placed = ArrayList<Pair<Int, Double>>()
    /**
     * Per-config stake caps from the game details; a config without an entry has no cap.
     */
    private var maxStakes: Map<Int, Double> = emptyMap()
    /**
     * The payload of the last round sent, which Rebet reuses as it is.
     */
    private var lastBet: PlaceBetPayload? = null
    /**
     * Changes only when validation succeeds; a null isAllowedToPlay counts as allowed, and a
     * failed validation leaves the value as it was.
     */
    private var allowedToPlay = true
    private val soundViewModel: SoundViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()
    var preferences: SharedPreferences? = null
    private var chatRooms: List<ChatRoomResponse>? = null
    private var draveNor: DraveNor? = null

    override fun getViewBinding() = SgFragmentSpinMatchBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // Read before setupSound and setupSideMenu, which take the saved sound and music settings
        // from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        b.header.menu.setOnClickListener { b.drawerLayout.openDrawer(GravityCompat.START) }
        b.header.chat.setOnClickListener { openChat() }
        setupSound()
        setupSideMenu()
        b.header.title.text = gameDetails?.displayName
        b.header.back.setOnClickListener { activity?.finish() }
        b.spin.text = getString(R.string.sg_game_roulette__spin)
        b.undoText.text = getString(R.string.p16sm_undo)
        b.deleteText.text = getString(R.string.p16sm_clear_all)
        b.rebetBtn.text = getString(R.string.rebet)
        b.newRoundBtn.text = getString(R.string.new_round)
        b.spin.setOnClickListener { soundViewModel.play(getString(R.string.click_primary)); spin() }
        // Undo drops only the latest placement; the stakes are then rebuilt from what is left.
        b.undoText.setOnClickListener { if (placed.isNotEmpty()) placed.removeAt(placed.size - 1); showStakes() }
        b.deleteText.setOnClickListener { placed.clear(); showStakes() }
        // Does nothing until a first round has been sent.
        b.rebetBtn.setOnClickListener { lastBet?.let { startRound(it, true) } }
        b.newRoundBtn.setOnClickListener { newRound() }
        // Result, free-spin, rebet and new-round views appear only after a spin stops.
        listOf(b.progressMeterComponent, b.spinKitSymbol, b.freeSpin, b.result, b.rebetBtn, b.newRoundBtn).forEach { it.visibility = View.GONE }
        observe()
        // These four requests reach the screen only through the observers attached just above.
        viewModel?.validateUser()
        viewModel?.getWalletInfo()
        viewModel?.getGameDetails()
        viewModel?.getChatRoom(gameDetails?.name ?: "")
    }

    private fun observe() {
        val vm = viewModel ?: return
        vm.observeWalletInfo().observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                // Each successful wallet reply resets the currency and reprints the stake total
                // with it.
                currency = it.data?.data?.currency.orEmpty()
                binding?.header?.setBalance(currency, it.data?.data?.balance)
                showStakes()
            }
        }
        vm.observeUserValidateLiveData().observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) allowedToPlay = it.data?.data?.isAllowedToPlay != false
            updateSpin()
        }
        vm.observeGameDetailData().observe(viewLifecycleOwner) {
            // A reply without data, including a failed one, leaves the limits and the table as
            // they were.
            val details = it.data?.data ?: return@observe
            // Keyed by config id; if an id appears twice, the later cap wins.
            maxStakes = details.maxBetConfigList.associate { max -> max.betConfigId to max.maxStakeAmount }
            binding?.betConfigDataList?.setBetConfigs(details.betConfigList.orEmpty()) { config -> addChip(config.id) }
            binding?.chipLayout?.setChips(details.betChipList.orEmpty(), vm.betAmount?.toDoubleOrNull()) { chip ->
                soundViewModel.play(getString(R.string.click_chip))
                // The tapped chip is stored as text in the view model's bet amount, while addChip
                // reads its amount from chipLayout.selectedChip.
                vm.setBetAmountValue(chip.toString())
            }
            showStakes()
        }
        vm.observePlaceBet().observe(viewLifecycleOwner) {
            when (it.status) {
                // After a successful spin the table stays locked: only Rebet is re-enabled when
                // the wheels stop, and New round unlocks the rest.
                Status.SUCCESS -> it.data?.data?.let { round -> showSpin(round) }
                // Shows the server's message in the error toast and unlocks the table, so the
                // stakes can be changed or sent again.
                Status.FAILED -> {
                    binding?.errorToast?.binding?.errorData = ErrorToastCommonModel(it.error?.error?.message.orEmpty(),
                        ContextCompat.getColor(requireContext(), android.R.color.white), ContextCompat.getColor(requireContext(), R.color.error_toast))
                    binding?.errorToast?.visibility = View.VISIBLE
                    setTableEnabled(true)
                }
                else -> {}
            }
        }
        vm.observeChatRoom().observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                chatRooms = it.data?.data
                // The button shows only when the first room has a non-empty id, which is the room
                // openChat uses.
                binding?.header?.chat?.visibility = if (chatRooms?.firstOrNull()?.chatRoomId.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        draveNorViewModel.observeDraveNorData().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    draveNor?.setLoading(false)
                    // The offset, limit and fetch type of the page just loaded come from the
                    // paging data's current value; without one they fall back to 0, 0 and
                    // VIEW_MORE.
                    val paging = draveNorViewModel.observePagingData().value
                    draveNor?.addSpinMatchItems(it.data?.data, it.data?.total, paging?.offset ?: 0, paging?.limit ?: 0,
                        paging?.type ?: PagingFetchType.VIEW_MORE)
                }
                // A failed page shows the no-records state.
                Status.FAILED -> { draveNor?.setLoading(false); draveNor?.setNoRecords(true) }
                Status.RUNNING -> draveNor?.setLoading(true)
                else -> {}
            }
        }
    }

    /** The game's sounds (under its folder) with the saved sound and music settings; the music starts unless it is off. */
    private fun setupSound() {
        val b = binding ?: return
        // Sound and music count as on when no setting has been saved.
        b.progressMeterComponent.setSoundManager(SpinMatchConstant.SPIN_MATCH_SLASH, gameDetails?.name ?: "",
            preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_SOUND, true), preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_MUSIC, true),
            SGSoundPool.SoundFileCategory.COMMON, gameDetails, requireContext())
        b.progressMeterComponent.loadSound(soundViewModel)
        b.progressMeterComponent.playSound(soundViewModel, preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_MUSIC, true), getString(R.string.bg_music))
    }

    /** The side menu: music and sound toggles (saved under the game's keys), how to play and the bet history. */
    private fun setupSideMenu() {
        val activity = activity ?: return
        val menuItems = listOf(
            LeftMenuButton(0, id = CMSUpdate.findValue(getString(R.string.music_cms), getString(R.string.music_menu), null),
                img = R.drawable.music, iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), action = {}, isToggle = true,
                toggleDefaultValue = preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_MUSIC, true),
                toggleOnColor = R.color.spin2win_toggle_on_color, toggleOffColor = R.color.spin2win_toggle_off_color,
                onToggleClick = { enabled ->
                    preferences?.edit()?.putBoolean(SpinMatchConstant.SPIN_MATCH_MUSIC, enabled)?.apply()
                    if (enabled) binding?.progressMeterComponent?.playSound(soundViewModel, true, getString(R.string.bg_music))
                    else binding?.progressMeterComponent?.stopSound(soundViewModel)
                }),
            LeftMenuButton(0, id = CMSUpdate.findValue(getString(R.string.sound_cms), getString(R.string.sound_menu), null),
                img = R.drawable.ic_sound, iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp), action = {}, isToggle = true,
                toggleDefaultValue = preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_SOUND, true),
                toggleOnColor = R.color.spin2win_toggle_on_color, toggleOffColor = R.color.spin2win_toggle_off_color,
                onToggleClick = { enabled ->
                    preferences?.edit()?.putBoolean(SpinMatchConstant.SPIN_MATCH_SOUND, enabled)?.apply()
                    if (soundViewModel.soundLoaded) {
                        soundViewModel.mSoundManager.setOn(enabled)
                        soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                    }
                }),
            LeftMenuButton(0, id = CMSUpdate.findValue(getString(R.string.how_to_play_nav_cms), getString(R.string.how_to_play_menu), null),
                img = R.drawable.ic_how_to_play, iconSize = MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                action = { SGHowToPlaySpinMatch(activity).initDialog(gameDetails?.howToPlayBaseUrl ?: "").fullDialog().loadHowToPlay() },
                isToggle = false, toggleDefaultValue = null, toggleOnColor = null, toggleOffColor = null, onToggleClick = null),
            LeftMenuButton(0, id = CMSUpdate.findValue(getString(R.string.bet_history_cms), getString(R.string.dravenor_menu), null),
                img = R.drawable.ic_dravenor, iconSize = MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                action = { showDraveNor() },
                isToggle = false, toggleDefaultValue = null, toggleOnColor = null, toggleOffColor = null, onToggleClick = null)
        )
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(
                soundViewModel = soundViewModel, gameName = R.string.p16sm_name, gameResult = "", userName = "",
                menuButtonsActions = menuItems,
                closeMenuAction = { binding?.drawerLayout?.closeDrawer(GravityCompat.START) },
                hamburgerSetupAction = { VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null) }
            ), activity
        )
    }

    /** The bet history, page by page (then the archive). */
    private fun showDraveNor() {
        val activity = activity ?: return
        // Each opening builds a new dialog and replaces the one held, which the history observer
        // then updates; both fetches use the same view model and differ only in fetch type.
        draveNor = DraveNor(activity, "Spin Match")
            .setDraveNorFetchRequest { offset, limit -> draveNorViewModel.getDraveNorList(offset, limit, PagingFetchType.VIEW_MORE) }
            .setDraveNorArchiveFetchRequest { offset, limit -> draveNorViewModel.getDraveNorList(offset, limit, PagingFetchType.ARCHIVE_MORE) }
            .fullDialog()
            .setSpinMatchAdapter(SgSpinMatchDraveNorAdapter(soundViewModel, activity))
            .callService()
    }

    /** The game's chat room, with the game's sound setting. */
    private fun openChat() {
        // Uses the first room only, and does nothing before a room list has arrived.
        val room = chatRooms?.firstOrNull() ?: return
        // The sound extra is the saved sound setting, on by default, and false only when the
        // preferences were never read.
        startActivity(Intent(requireContext(), ChatActivity::class.java)
            .putExtra(getString(R.string.room_id), room.chatRoomId)
            .putExtra(getString(R.string.bot_id), room.botUserId)
            .putExtra(getString(R.string.game_name), gameDetails?.name ?: "")
            .putExtra("currency", CMSUpdate.getCurrencySymbol(currency))
            .putExtra(getString(R.string.sound_on), preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_SOUND, true) ?: false))
    }

    /** Adds the selected chip to the config's stake, as far as its maximum allows. */
    private fun addChip(betConfigId: Int) {
        // With no chip selected, nothing is placed.
        val chip = binding?.chipLayout?.selectedChip ?: return
        // A chip that would pass the cap is refused whole: with a cap of 100, a stake of 90 and a
        // chip of 20, 110 > 100 adds nothing, while a chip of 10 that lands exactly on 100 is
        // accepted.
        if ((stakes[betConfigId] ?: 0.0) + chip > (maxStakes[betConfigId] ?: Double.MAX_VALUE)) return
        placed.add(betConfigId to chip)
        showStakes()
    }

    private fun showStakes() {
        // The stakes are always recomputed from the placement list, so Undo, Clear all and New
        // round only edit placed; the map keeps the order of each config's first placement.
        stakes.clear()
        placed.forEach { (id, amount) -> stakes[id] = (stakes[id] ?: 0.0) + amount }
        binding?.betConfigDataList?.showStakes(stakes)
        // For example, placements of 10 and 5 on one config and 20 on another give a total of 35.
        binding?.amount?.text = getString(R.string.p16sm_total_stake, "$currency ${AmountFormat.amountDisplay(stakes.values.sum())}")
        updateSpin()
    }

    private fun updateSpin() {
        // Spin needs at least one stake and permission to play.
        binding?.spin?.isEnabled = allowedToPlay && stakes.isNotEmpty()
    }

    private fun spin() {
        // Ignores the click while the table is locked, since locking disables Spin.
        if (stakes.isEmpty() || binding?.spin?.isEnabled != true) return
        // One BetDetail per config, in first-placement order, and no gift.
        startRound(PlaceBetPayload(stakes.map { (id, stake) -> PlaceBetPayload.BetDetail(id, stake) }, null), false)
    }

    private fun startRound(payload: PlaceBetPayload, rebet: Boolean) {
        // Stored before the request is sent, so Rebet repeats this payload even when the request
        // fails.
        lastBet = payload
        binding?.errorToast?.visibility = View.GONE
        // Locks the table until the reply comes: a failure unlocks it, while a success leaves it
        // locked.
        setTableEnabled(false)
        if (rebet) viewModel?.rebet(payload) else viewModel?.placeBet(payload)
    }

    /** Turns the wheels to the drawn colours; once they stand, the round's result and the new wallet show. */
    private fun showSpin(round: MatchPlaceBetResponse) {
        // A missing draw passes a null colour, which the wheel paints grey.
        binding?.wheelGame?.spin(round.wheel1Draw?.colour, round.wheel2Draw?.colour) {
            val b = binding ?: return@spin
            // The reply's currency is used first, then the wallet's.
            b.result.setResult(round.currency ?: currency, round)
            b.result.visibility = View.VISIBLE
            b.freeSpin.text = getString(R.string.one_free_spin)
            b.freeSpin.visibility = if (round.isFreeSpin == true) View.VISIBLE else View.GONE
            // Rebet is re-enabled on its own, since locking the table disabled it along with the
            // rest.
            b.rebetBtn.isEnabled = true
            b.rebetBtn.visibility = View.VISIBLE
            b.newRoundBtn.visibility = View.VISIBLE
            // The wallet is refetched only after the wheels stop, so the balance changes at the
            // same time the result shows.
            viewModel?.getWalletInfo()
        }
    }

    private fun newRound() {
        // Clears every placement; showStakes below then empties the stakes and the total and
        // disables Spin.
        placed.clear()
        binding?.let { b -> listOf(b.result, b.freeSpin, b.rebetBtn, b.newRoundBtn).forEach { it.visibility = View.GONE } }
        setTableEnabled(true)
        showStakes()
    }

    private fun setTableEnabled(enabled: Boolean) {
        val b = binding ?: return
        listOf(b.betConfigDataList, b.chipLayout, b.undoText, b.deleteText, b.rebetBtn).forEach { it.isEnabled = enabled }
        // Each bet-config child is switched as well, because disabling a ViewGroup does not
        // disable its children.
        for (i in 0 until b.betConfigDataList.childCount) b.betConfigDataList.getChildAt(i).isEnabled = enabled
        // Enabling goes through updateSpin, so Spin still needs stakes and permission to play.
        if (enabled) updateSpin() else b.spin.isEnabled = false
    }

    /** Back from the background: the music plays again (once) unless it is off. */
    override fun onActivityResume() {
        // Stopping first keeps the music from playing twice.
        binding?.progressMeterComponent?.stopSound(soundViewModel)
        binding?.progressMeterComponent?.playSound(soundViewModel, preferences?.getBoolean(SpinMatchConstant.SPIN_MATCH_MUSIC, true), getString(R.string.bg_music))
    }

    /** To the background: the music stops. */
    override fun onActivityPause() {
        binding?.progressMeterComponent?.stopSound(soundViewModel)
    }

    /**
     * Results from other activities are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
