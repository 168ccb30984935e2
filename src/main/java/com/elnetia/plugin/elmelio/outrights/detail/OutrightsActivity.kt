package com.elnetia.plugin.elmelio.outrights.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.OutrightsActivityBinding
import app.elmelio.outright.OutrightMarketAdapter
import app.elmelio.outright.StringPairListener
import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorSettings
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import kotlinx.coroutines.launch

/**
 * The outrights of a sport (extra "key_sport_id", as the sports menu passes it): its categories
 * with their outright tournaments; picking a tournament shows its markets, and the picked market's
 * outcomes with their odds; a tapped outcome goes on the slip.
 */
class OutrightsActivity : OutrightsHiltActivity(), StringPairListener, OutrightsMarketListener, OutcomeClickListener {

    private lateinit var viewModel: OutrightViewModel
    private lateinit var binding: OutrightsActivityBinding
    private val marketAdapter = MarketAdapter(this)
    private val outrightAdapter = OutrightAdapter()
    private var event: Event? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OutrightsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.root.setTitle(getString(R.string.p10c_outrights_title))
        binding.titleBar.root.setBackButton { finish() }
        val adapter = OutrightMarketAdapter(this)
        findViewById<RecyclerView>(R.id.outrights_list)!!.apply {
            layoutManager = LinearLayoutManager(this@OutrightsActivity)
            this.adapter = adapter
        }
        binding.marketRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.marketRecycler.adapter = marketAdapter
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = outrightAdapter

        viewModel = ViewModelProvider(this)[OutrightViewModel::class.java]
        lifecycleScope.launch {
            viewModel.outrightFlow.collect {
                if (it is Result.Success) {
                    binding.loading.hide()
                    adapter.submitList(it.data)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.outrightDetailFlow.collect { result ->
                if (result !is Result.Success) return@collect
                event = result.data
                val markets = result.data.markets.orEmpty()
                viewModel.setMarkets(markets.mapIndexed { i, market -> MarketItem(market, i == 0) })
                marketAdapter.submitList(viewModel.filterMarkets(""))
                markets.firstOrNull()?.let { showOutcomes(it) }
            }
        }
        viewModel.fetchOutright(intent.getStringExtra(KEY_SPORT_ID).orEmpty())
    }

    /** A tournament row was picked: lhs is its event id, rhs its name. */
    override fun onPair(lhs: String, rhs: String) {
        viewModel.fetchOutrightDetailFlow(lhs)
    }

    /** A market tab was picked: it shows as selected and its outcomes replace the list. */
    override fun onMarketSelected(market: Market) {
        marketAdapter.submitList(viewModel.filterMarkets("").map { MarketItem(it.market, it.market == market) })
        showOutcomes(market)
    }

    private fun showOutcomes(market: Market) {
        val event = event ?: return
        outrightAdapter.submitList(market.outcomes.map { OutrightItem(event, market, it, this) })
    }

    /** The toggled button's check state says whether its outcome goes on the slip or comes off it. */
    override fun onOutcomeSelected(outcomeButton: OutcomeButton, dateCompatible: Boolean, betSelection: BetSelection2) {
        if (!JalvedorSettings.addSelection(betSelection.event, betSelection.market, betSelection.outcome, dateCompatible)) {
            outcomeButton.isChecked = false
        }
    }

    /** A tap on the row beside its odds button leaves the slip as it is. */
    override fun onOutcomeUpdated(betSelection: BetSelection2) {
    }

    companion object {
        const val KEY_SPORT_ID = "key_sport_id"
    }
}
