/*
 * Shows the featured ranking as two horizontal rows: category chips, and the games of the chosen
 * category. getGames calls the view model's gameAvailableStatus, and the answer comes back through
 * observeFeaturedData, which is observed from init. A success rebuilds the category row and shows
 * the first category's games. A failure only reports false on shownState. Choosing a chip marks
 * that chip alone as selected and swaps in a new games adapter for its category, with the filtered
 * category list as the state both rows share.
 */
package com.velravio.featuredGames.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velravio.commons.remote.model.Status
import com.velravio.featuredGames.model.FeaturedResponse
import com.velravio.featuredGames.viewmodel.FeaturedViewModel
import com.velravio.sglibrary.databinding.FeaturedGamesBinding
import com.velravio.sglibrary.databinding.FeaturedGamesItemBinding

/**
 * The featured games: the ranking's categories as chips (FeaturedCategoryAdapter) and the selected
 * category's games, each with its players online and its latest wins (NotificationAdapter).
 * [shownState] tells whether there is anything to show; a tapped game's name goes to [openGame].
 */
class FeaturedGamesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Set to false on a failed load. On a success it is true only when at least one category has
     * games.
     */
    val shownState = MutableLiveData<Boolean>()
    /**
     * Holds the raw name of the last tapped game, not the text shown for it.
     */
    val openGame = MutableLiveData<String>()
    private val binding = FeaturedGamesBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = FeaturedViewModel()
    /**
     * Only the categories whose game list is non-empty, in ranking order. Chip positions index
     * into this list.
     */
    private var categories: List<FeaturedResponse> = emptyList()

    init {
        binding.categoryList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.gameList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Statuses other than SUCCESS and FAILED are ignored, so the rows from an earlier success
        // stay on screen while a reload runs. A failure also leaves them in place.
        viewModel.observeFeaturedData().observeForever { state ->
            when (state.status) {
                // Null data at either level becomes an empty ranking, which shows nothing and
                // reports false.
                Status.SUCCESS -> show(state.data?.data.orEmpty())
                Status.FAILED -> shownState.value = false
                else -> Unit
            }
        }
    }

    /** Loads the ranking of the country's games (the games' server answers in the app's language). */
    fun getGames(countryCodeName: String, languageCode: String) {
        viewModel.gameAvailableStatus()
    }

    private fun show(ranking: List<FeaturedResponse>) {
        // For example, categories A with 3 games, B with null and C with an empty list leave only
        // A, so position 0 is A.
        categories = ranking.filter { !it.gameList.isNullOrEmpty() }
        shownState.value = categories.isNotEmpty()
        val adapter = FeaturedCategoryAdapter(categories, context, binding.categoryList)
        // Each success makes a new adapter and observer. On a selection, the observer clears every
        // other chip and shows that position's games.
        adapter.categorySelectedPosition.observeForever { position ->
            for (i in categories.indices) adapter.updateCategorySelected(i == position, i)
            showGames(position)
        }
        binding.categoryList.adapter = adapter
        // The first category's games are shown without marking a chip. With no categories,
        // getOrNull yields an empty row.
        showGames(0)
    }

    private fun showGames(position: Int) {
        val games = categories.getOrNull(position)?.gameList.orEmpty()
        // A new adapter per category swap captures that category's games instead of updating one
        // shared adapter.
        binding.gameList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = games.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(FeaturedGamesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
                val game = games[index]
                val item = FeaturedGamesItemBinding.bind(holder.itemView)
                // displayName is preferred, a null one falls back to name, and both null leave the
                // text null.
                item.gameName.text = game.displayName ?: game.name
                // A missing count shows as 0.
                item.onlineTv.text = (game.onlineCount ?: 0).toString()
                Glide.with(context).load(game.imageUrl).into(item.featuredGameImage)
                // The wins panel is hidden for a null or empty list, but its adapter is still set
                // either way.
                item.notificationLayout.visibility = if (game.notificationList.isNullOrEmpty()) View.GONE else View.VISIBLE
                item.notificationList.adapter = NotificationAdapter(game.notificationList, context)
                // The tap reports name, not displayName.
                item.gameLayout.setOnClickListener { openGame.value = game.name }
            }
        }
    }
}
