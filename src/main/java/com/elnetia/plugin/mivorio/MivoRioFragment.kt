package com.elnetia.plugin.mivorio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashout.CashOutApi
import app.cashout.ElmeLioGameRepoImpl
import app.favorites.ToastUtils2
import app.mivorio.MivoRioUseCase
import app.mivorio.MivoRioUseCaseImpl
import app.service.ApiServices
import app.util3.unwrapData
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Bet
import com.elnetia.plugin.elmelio.data.CashOutBet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The open-bets list of MivoRioActivity: the count of the shared view model in the title, then
 * each open bet (its picks, stake and potential win) with its cash-out offer while it has one.
 * Cashing out takes the offer shown; the list and the count then load again.
 */
class MivoRioFragment : Hilt_MivoRioFragment() {
    private val sharedViewModel: MivoRioSharedViewModel by activityViewModels()
    private val repo: CashOutApi = ElmeLioGameRepoImpl(ApiServices.elmeLioGameApiService)
    private val useCase: MivoRioUseCase = MivoRioUseCaseImpl(repo)
    private val adapter = BetAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.p13_open_bets_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<RecyclerView>(R.id.open_bets_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MivoRioFragment.adapter
        }
        view.requireViewById<View>(R.id.open_bets_message).setOnClickListener { load() }
        sharedViewModel.count.observe(viewLifecycleOwner) {
            view.requireViewById<TextView>(R.id.open_bets_title).text =
                getString(R.string.p13_open_bets__open_bets_count, it.mivoRioCount)
        }
        load()
    }

    private fun load() {
        useCase.fetchCashOutPage(viewLifecycleOwner.lifecycleScope, "", "", PAGE_SIZE, forceRefresh = true) { res ->
            val message = view?.findViewById<TextView>(R.id.open_bets_message) ?: return@fetchCashOutPage
            when (res) {
                is Result.Success -> {
                    adapter.bets = res.data.cashAbleBets
                    sharedViewModel.setTotalNum(res.data.totalNum)
                    message.setText(R.string.p13_open_bets__no_open_bets)
                    message.visibility = if (res.data.cashAbleBets.isEmpty()) View.VISIBLE else View.GONE
                }
                is Result.Failure -> {
                    message.setText(R.string.p13_open_bets__load_failed)
                    message.visibility = View.VISIBLE
                }
                Result.Loading -> Unit
            }
        }
    }

    private fun cashOut(bet: Bet) {
        val offer = bet.cashOut?.maxCashOutAmount ?: return
        repo.requestCashOut(CashOutBet(bet.id, offer), null).map { it.unwrapData() }.asResult().onEach { res ->
            when (res) {
                is Result.Success -> {
                    ToastUtils2.showLong(getString(R.string.p13_open_bets__cashed_out, res.data.maxCashOutAmount))
                    AccountHelper.getInstance().refreshAssets(null)
                    sharedViewModel.fetchMivoRioCount(null)
                    load()
                }
                is Result.Failure -> {
                    val reason = (res.throwable as? ApiError)?.errMsg ?: res.throwable.message.orEmpty()
                    ToastUtils2.showLong(getString(R.string.p13_open_bets__cash_out_failed, reason))
                    load()
                }
                Result.Loading -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private inner class BetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var bets: List<Bet> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = bets.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.p13_open_bets_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bet = bets[position]
            val item = holder.itemView
            val picks = item.requireViewById<LinearLayout>(R.id.open_bet_selections)
            picks.removeAllViews()
            bet.selections.orEmpty().forEach { s ->
                picks.addView(TextView(item.context).apply {
                    text = getString(R.string.p13_open_bets__match, s.home, s.away)
                })
                picks.addView(TextView(item.context).apply {
                    text = getString(R.string.p13_open_bets__pick, s.marketDesc, s.outcomeDesc, s.odds)
                })
            }
            item.requireViewById<TextView>(R.id.open_bet_stake).text = getString(R.string.p13_open_bets__stake, bet.stake)
            item.requireViewById<TextView>(R.id.open_bet_potential_win).text =
                getString(R.string.p13_open_bets__potential_win, bet.potentialWinnings)
            val cashOut = item.requireViewById<Button>(R.id.open_bet_cash_out)
            val offer = bet.cashOut?.takeIf { bet.isCashable && it.status == 0 }?.maxCashOutAmount
            cashOut.visibility = if (offer != null) View.VISIBLE else View.GONE
            cashOut.text = getString(R.string.p13_open_bets__cash_out, offer)
            cashOut.setOnClickListener { cashOut(bet) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
