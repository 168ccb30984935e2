package com.elnetia.plugin.elmelio.search.widget.searchlivepanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchLivePanelBinding
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.search.widget.SearchEventAdapter

/**
 * The live events a search found, with their state and score.
 */
class SearchLivePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = SearchLivePanelBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = SearchEventAdapter(live = true)

    init {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
    }

    fun showLoading() {
        binding.loading.showLoading()
    }

    fun setEvents(events: List<Event>) {
        binding.loading.hide()
        adapter.events = events
    }
}
