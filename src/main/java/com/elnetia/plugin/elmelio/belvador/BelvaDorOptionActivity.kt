/*
 * The subclass supplies the colours, divider and item resources. The base applies them, builds the
 * adapter with the current market id and asks BelvaDorViewModel for the groups of a sport and
 * product. The view model's results LiveData drives the loading view through Loading, Success and
 * Failure. Success hands the data to the adapter. Every input key is looked up first among the
 * intent extras, then in the opening URI's query, so explicit starts and links share one set of
 * names.
 */
package com.elnetia.plugin.elmelio.belvador

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.belvador.BelvaDorAdapter
import app.belvador.BelvaDorDivider
import app.belvador.ui.MarketGroupViewHolder
import app.binding.ActivityBelvaDorBinding
import com.dorrimex.android.common.util.Result
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupDict
import com.elnetia.plugin.elmelio.belvador.data.MarketItemResourceData

/**
 * The quick market-group menu of a sport: the groups of markets the server offers for the sport's
 * live or upcoming events, each with its markets. Picking a market hands it back to the caller.
 * The sport, product and current market come as extras or as query parameters of the link that
 * opened the screen; the subclass gives the colours and the divider.
 */
abstract class BelvaDorOptionActivity : BaseActivity2(), MarketGroupViewHolder.OnMarketGroupClickListener {

    abstract fun getBackgroundColorRes(): Int

    abstract fun getTitleColorRes(): Int

    abstract fun getThemeType(): String

    /**
     * Read once in onCreate and handed to the adapter.
     */
    abstract fun getMarketItemResourceData(): MarketItemResourceData

    abstract fun getItemColorRes(): Int

    abstract fun getDividerRes(): Int

    /**
     * Both lateinit fields are set in onCreate before anything reads them.
     */
    private lateinit var binding: ActivityBelvaDorBinding
    private lateinit var adapter: BelvaDorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBelvaDorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.marketMenuBg.setBackgroundColor(ContextCompat.getColor(this, getBackgroundColorRes()))
        binding.belvaDorHeaderTitle.setTextColor(ContextCompat.getColor(this, getTitleColorRes()))
        binding.closePage.setOnClickListener { finish() }

        // With no market id, the adapter gets an empty string rather than null.
        adapter = BelvaDorAdapter(this, extra(EXTRA_MARKET_ID).orEmpty(), getMarketItemResourceData())
        binding.belvaDorRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.belvaDorRecyclerView.addItemDecoration(BelvaDorDivider(this, getDividerRes()))
        binding.belvaDorRecyclerView.adapter = adapter

        val viewModel = ViewModelProvider(this)[BelvaDorViewModel::class.java]
        viewModel.results.observe(this) { result ->
            when (result) {
                is Result.Loading -> binding.addBelvaDorLoadView.show()
                is Result.Success -> {
                    binding.addBelvaDorLoadView.hide()
                    adapter.setData(result.data)
                }
                is Result.Failure -> binding.addBelvaDorLoadView.showError()
            }
        }
        // A missing product falls back to PRODUCT_PRE_MATCH, and a missing sport id is sent as an
        // empty string.
        viewModel.getBelvaDorData(extra(EXTRA_SPORT_ID).orEmpty(), extra(EXTRA_PRODUCT_ID) ?: PRODUCT_PRE_MATCH)
    }

    /**
     * Extras win over the URI. For example, a start with extra sportId "1" and data ?sportId=2
     * uses "1". An intent with neither gives null.
     */
    private fun extra(name: String): String? = intent.getStringExtra(name) ?: intent.data?.getQueryParameter(name)

    override fun onMarketGroupClick(data: MarketGroupDict) {
        // A null marketId reaches the adapter as an empty string but goes into the result below as
        // null.
        adapter.selectMarket(data.marketId.orEmpty())
        // The caller reads the market back under EXTRA_MARKET_ID and EXTRA_MARKET_NAME.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_MARKET_ID, data.marketId).putExtra(EXTRA_MARKET_NAME, data.name))
        finish()
    }

    companion object {
        const val EXTRA_SPORT_ID = "sportId"
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_MARKET_ID = "marketId"
        const val EXTRA_MARKET_NAME = "marketName"
        /**
         * Used as the product only when neither an extra nor a query parameter supplies productId.
         */
        const val PRODUCT_PRE_MATCH = "3"
    }
}
