package com.velravio.spinmatch.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentSpinMatchBinding
import com.velravio.spinmatch.model.request.PlaceBetPayload
import com.velravio.spinmatch.model.response.MatchPlaceBetResponse
import com.velravio.spinmatch.viewmodel.SpinMatchViewModel

/**
 * The Spin Match screen (sg_fragment_spin_match), opened by the games host for the spin-match slug: the
 * selected chip is staked on the bet configs (the colour the two wheels must both land on, or no match),
 * Spin places the bet, the wheels turn to the drawn colours, then the round's result and the wallet show;
 * Rebet places the same bet again, New round clears the table.
 */
class SpinMatchFragment : BaseFragment<SpinMatchViewModel, SgFragmentSpinMatchBinding>(), GameMainActivity.GameFragment {
    companion object {
        fun newInstance(gameDetails: GameDetails): SpinMatchFragment {
            return SpinMatchFragment().apply {
                this.gameDetails = gameDetails
            }
        }
    }

    var gameDetails: GameDetails? = null
    private var currency: String = ""
    /** The stake on each bet config, by its id. */
    private val stakes = LinkedHashMap<Int, Double>()
    /** Each chip placed (config id, amount), so Undo takes the last back. */
    private val placed = ArrayList<Pair<Int, Double>>()
    private var maxStakes: Map<Int, Double> = emptyMap()
    private var lastBet: PlaceBetPayload? = null
    private var allowedToPlay = true

    override fun getViewBinding() = SgFragmentSpinMatchBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.header.title.text = gameDetails?.displayName
        b.header.back.setOnClickListener { activity?.finish() }
        b.spin.text = getString(R.string.sg_game_roulette__spin)
        b.undoText.text = getString(R.string.p16sm_undo)
        b.deleteText.text = getString(R.string.p16sm_clear_all)
        b.rebetBtn.text = getString(R.string.rebet)
        b.newRoundBtn.text = getString(R.string.new_round)
        b.spin.setOnClickListener { spin() }
        b.undoText.setOnClickListener { if (placed.isNotEmpty()) placed.removeAt(placed.size - 1); showStakes() }
        b.deleteText.setOnClickListener { placed.clear(); showStakes() }
        b.rebetBtn.setOnClickListener { lastBet?.let { startRound(it, true) } }
        b.newRoundBtn.setOnClickListener { newRound() }
        listOf(b.progressMeterComponent, b.spinKitSymbol, b.freeSpin, b.result, b.rebetBtn, b.newRoundBtn).forEach { it.visibility = View.GONE }
        observe()
        viewModel?.validateUser()
        viewModel?.getWalletInfo()
        viewModel?.getGameDetails()
    }

    private fun observe() {
        val vm = viewModel ?: return
        vm.observeWalletInfo().observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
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
            val details = it.data?.data ?: return@observe
            maxStakes = details.maxBetConfigList.associate { max -> max.betConfigId to max.maxStakeAmount }
            binding?.betConfigDataList?.setBetConfigs(details.betConfigList.orEmpty()) { config -> addChip(config.id) }
            binding?.chipLayout?.setChips(details.betChipList.orEmpty(), vm.betAmount?.toDoubleOrNull()) { chip ->
                vm.setBetAmountValue(chip.toString())
            }
            showStakes()
        }
        vm.observePlaceBet().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> it.data?.data?.let { round -> showSpin(round) }
                Status.FAILED -> {
                    binding?.errorToast?.binding?.textMessage?.text = it.error?.error?.message
                    binding?.errorToast?.visibility = View.VISIBLE
                    setTableEnabled(true)
                }
                else -> {}
            }
        }
    }

    /** Adds the selected chip to the config's stake, as far as its maximum allows. */
    private fun addChip(betConfigId: Int) {
        val chip = binding?.chipLayout?.selectedChip ?: return
        if ((stakes[betConfigId] ?: 0.0) + chip > (maxStakes[betConfigId] ?: Double.MAX_VALUE)) return
        placed.add(betConfigId to chip)
        showStakes()
    }

    private fun showStakes() {
        stakes.clear()
        placed.forEach { (id, amount) -> stakes[id] = (stakes[id] ?: 0.0) + amount }
        binding?.betConfigDataList?.showStakes(stakes)
        binding?.amount?.text = getString(R.string.p16sm_total_stake, "$currency ${AmountFormat.amountDisplay(stakes.values.sum())}")
        updateSpin()
    }

    private fun updateSpin() {
        binding?.spin?.isEnabled = allowedToPlay && stakes.isNotEmpty()
    }

    private fun spin() {
        if (stakes.isEmpty() || binding?.spin?.isEnabled != true) return
        startRound(PlaceBetPayload(stakes.map { (id, stake) -> PlaceBetPayload.BetDetail(id, stake) }, null), false)
    }

    private fun startRound(payload: PlaceBetPayload, rebet: Boolean) {
        lastBet = payload
        binding?.errorToast?.visibility = View.GONE
        setTableEnabled(false)
        if (rebet) viewModel?.rebet(payload) else viewModel?.placeBet(payload)
    }

    /** Turns the wheels to the drawn colours; once they stand, the round's result and the new wallet show. */
    private fun showSpin(round: MatchPlaceBetResponse) {
        binding?.wheelGame?.spin(round.wheel1Draw?.colour, round.wheel2Draw?.colour) {
            val b = binding ?: return@spin
            b.result.setResult(round.currency ?: currency, round)
            b.result.visibility = View.VISIBLE
            b.freeSpin.text = getString(R.string.one_free_spin)
            b.freeSpin.visibility = if (round.isFreeSpin == true) View.VISIBLE else View.GONE
            b.rebetBtn.visibility = View.VISIBLE
            b.newRoundBtn.visibility = View.VISIBLE
            viewModel?.getWalletInfo()
        }
    }

    private fun newRound() {
        placed.clear()
        binding?.let { b -> listOf(b.result, b.freeSpin, b.rebetBtn, b.newRoundBtn).forEach { it.visibility = View.GONE } }
        setTableEnabled(true)
        showStakes()
    }

    private fun setTableEnabled(enabled: Boolean) {
        val b = binding ?: return
        listOf(b.betConfigDataList, b.chipLayout, b.undoText, b.deleteText).forEach { it.isEnabled = enabled }
        for (i in 0 until b.betConfigDataList.childCount) b.betConfigDataList.getChildAt(i).isEnabled = enabled
        if (enabled) updateSpin() else b.spin.isEnabled = false
    }

    override fun onActivityResume() {}

    override fun onActivityPause() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
