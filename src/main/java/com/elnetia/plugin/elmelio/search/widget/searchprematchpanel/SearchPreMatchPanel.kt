/*
 * Shows the upcoming events of a search: a loader over a list of SearchEventAdapter rows.
 * showLoading shows the loader. setEvents hides it and hands the events to the adapter, which
 * redraws every row.
 */
package com.elnetia.plugin.elmelio.search.widget.searchprematchpanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchPrematchPanelBinding
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.search.widget.SearchEventAdapter

/**
 * The upcoming events a search found, with the odds of their first market.
 */
class SearchPreMatchPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = SearchPrematchPanelBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = SearchEventAdapter()

    init {
        binding.eventList.layoutManager = LinearLayoutManager(context)
        binding.eventList.adapter = adapter
    }

    fun showLoading() {
        binding.loading.showLoading()
    }

    fun setEvents(events: List<Event>) {
        binding.loading.hide()
        // An empty list leaves the panel with no rows and the loader hidden.
        adapter.events = events
    }
}
