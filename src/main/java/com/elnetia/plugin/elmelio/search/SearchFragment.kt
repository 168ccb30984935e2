/*
 * Runs the search page. A typed or tapped keyword goes through search, which records it in the
 * history, sets both result fields back to null and starts a live and an upcoming lookup in the
 * view model. Each lookup's observer fills its own panel and then calls showResults. That call
 * changes the result view only once both fields are non-null, so the slower answer decides when
 * the loading view gives way. Hot keywords and the history come from their own observers and only
 * change the keyword page.
 */
package com.elnetia.plugin.elmelio.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HotSearchTagBinding
import app.binding.SearchFragmentBinding
import app.ui.util.KeyboardUtils
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event

/**
 * The search page: hot keywords and the searches made before, and for a keyword the live and the
 * upcoming events found (each in its own panel), or that nothing was found.
 */
class SearchFragment : SearchBaseFragment(R.layout.search_fragment) {

    private lateinit var binding: SearchFragmentBinding
    private lateinit var viewModel: SearchViewModel
    private val historyAdapter = SearchHistoryAdapter()
    /**
     * Each field is null while a search waits for its answer. A failed answer becomes an empty
     * list, so it still counts as answered.
     */
    private var liveEvents: List<Event>? = null
    private var preMatchEvents: List<Event>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SearchFragmentBinding.bind(view)
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]

        binding.goBack.setOnClickListener { requireActivity().finish() }
        // The handler reports the key as consumed only when it starts a search; other actions keep
        // their default handling.
        binding.searchKeyword.setOnEditorActionListener { v, actionId, event ->
            val enter = actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER
            if (enter) search(v.text.toString())
            enter
        }

        // History rows carry their keyword as the view's tag.
        historyAdapter.itemClickListener = View.OnClickListener { search(it.tag as String) }
        binding.recyclerSearchHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerSearchHistory.adapter = historyAdapter
        // The history is cleared in the view model and the section is hidden at once, without
        // waiting for the history observer.
        binding.clear.setOnClickListener {
            viewModel.updateSearchHistory(null)
            showHistory(emptyList())
        }
        viewModel.getSearchHistory().observe(viewLifecycleOwner) {
            if (it is Result.Success) showHistory(it.data.searchList)
        }
        // A failed answer counts as no keywords, which hides the label along with the tags. The
        // tags are rebuilt from scratch on each answer.
        viewModel.getHotKeywords().observe(viewLifecycleOwner) { result ->
            val keywords = (result as? Result.Success)?.data.orEmpty().mapNotNull { it.keyword }
            binding.hotSearchesTags.removeAllViews()
            for (keyword in keywords) {
                val tag = HotSearchTagBinding.inflate(LayoutInflater.from(requireContext()), binding.hotSearchesTags, false)
                tag.root.text = keyword
                tag.root.setOnClickListener { search(keyword) }
                binding.hotSearchesTags.addView(tag.root)
            }
            val shown = if (keywords.isEmpty()) View.GONE else View.VISIBLE
            binding.hotSearchesLabel.visibility = shown
            binding.hotSearchesTags.visibility = shown
        }

        binding.searchLivePanel.marketTitle = binding.searchLiveMarketTitle
        viewModel.liveSearchResult.observe(viewLifecycleOwner) { result ->
            liveEvents = (result as? Result.Success)?.data.orEmpty()
            binding.searchLivePanel.setEvents(liveEvents.orEmpty())
            showResults()
        }
        viewModel.preMatchSearchResult.observe(viewLifecycleOwner) { result ->
            preMatchEvents = (result as? Result.Success)?.data.orEmpty()
            binding.searchPrematchPanel.setEvents(preMatchEvents.orEmpty())
            showResults()
        }
        // On a first creation both fields are still null here, so an empty keyword field shows the
        // keyword page.
        showResults()
    }

    private fun showHistory(keywords: List<String>) {
        historyAdapter.submitList(keywords.toList())
        binding.searchHistorySection.visibility = if (keywords.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Looks the keyword up among live and upcoming events and puts it first in the history; the
     * keyword page gives way to the results.
     */
    private fun search(keyword: String) {
        val text = keyword.trim()
        if (text.isEmpty()) return
        // A tapped hot or history keyword is written into the field; the field is set only when
        // its text differs from the trimmed keyword.
        if (binding.searchKeyword.text.toString() != text) binding.searchKeyword.setText(text)
        KeyboardUtils.hideKeyboard(binding.searchKeyword)
        viewModel.updateSearchHistory(text)
        // The list is reread from the stored preference, so the new keyword shows without waiting
        // for the history observer.
        showHistory(viewModel.searchHistoryPreference.searchList)
        // The fields go back to null after the earlier lookups are cancelled, so showResults waits
        // for this keyword's two answers.
        viewModel.cancelSearchJobs()
        liveEvents = null
        preMatchEvents = null
        binding.searchContent.visibility = View.GONE
        binding.searchContainer.visibility = View.VISIBLE
        binding.searchLoadingView.showLoading()
        // Both panels stay hidden under the loading view until showResults decides on each of
        // them.
        binding.searchLiveView.visibility = View.GONE
        binding.searchPreMatchView.visibility = View.GONE
        viewModel.fetchLiveSearchResult(viewModel.buildKeywordRequest(text, null))
        viewModel.fetchPreMatchSearchResult(viewModel.buildPreMatchRequest(text, null))
    }

    /** Once both searches have answered: the panels that found something, or the no-result view. */
    private fun showResults() {
        val live = liveEvents
        val preMatch = preMatchEvents
        // While an answer is missing, the loading view stays up. Only an empty keyword field
        // brings back the keyword page.
        if (live == null || preMatch == null) {
            if (binding.searchKeyword.text.isNullOrEmpty()) {
                binding.searchContent.visibility = View.VISIBLE
                binding.searchContainer.visibility = View.GONE
            }
            return
        }
        binding.searchLiveView.visibility = if (live.isEmpty()) View.GONE else View.VISIBLE
        binding.searchPreMatchView.visibility = if (preMatch.isEmpty()) View.GONE else View.VISIBLE
        // For example, no live events and 3 upcoming ones show only the upcoming panel and hide
        // the loading view. Both lists empty show the loading view's empty state.
        if (live.isEmpty() && preMatch.isEmpty()) binding.searchLoadingView.showEmpty() else binding.searchLoadingView.hide()
    }
}
