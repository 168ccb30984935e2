package com.elnetia.plugin.elmelio.outrights.detail

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elmelio.outright.OutrightMarketAdapter
import app.elmelio.outright.StringPairListener
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import kotlinx.coroutines.launch

/**
 * The outrights of a sport (extra "key_sport_id", as the sports menu passes it): its categories
 * with their outright tournaments; picking a tournament shows its markets with each outcome's odds.
 */
class OutrightsActivity : OutrightsHiltActivity(), StringPairListener {

    private lateinit var viewModel: OutrightViewModel
    private lateinit var markets: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p10c_outrights)
        markets = findViewById<LinearLayout>(R.id.outrights_markets)!!
        val adapter = OutrightMarketAdapter(this)
        findViewById<RecyclerView>(R.id.outrights_list)!!.apply {
            layoutManager = LinearLayoutManager(this@OutrightsActivity)
            this.adapter = adapter
        }

        viewModel = ViewModelProvider(this)[OutrightViewModel::class.java]
        lifecycleScope.launch {
            viewModel.outrightFlow.collect { if (it is Result.Success) adapter.submitList(it.data) }
        }
        lifecycleScope.launch {
            viewModel.outrightDetailFlow.collect { result ->
                if (result !is Result.Success) return@collect
                markets.removeAllViews()
                result.data.markets.orEmpty().forEach { market ->
                    addLine(market.desc)
                    market.outcomes.forEach { addLine("${it.desc}  ${it.odds}") }
                }
            }
        }
        viewModel.fetchOutright(intent.getStringExtra(KEY_SPORT_ID).orEmpty())
    }

    /** A tournament row was picked: lhs is its event id, rhs its name. */
    override fun onPair(lhs: String, rhs: String) {
        viewModel.fetchOutrightDetailFlow(lhs)
    }

    private fun addLine(text: String) {
        markets.addView(TextView(this).apply { this.text = text })
    }

    companion object {
        const val KEY_SPORT_ID = "key_sport_id"
    }
}
