/*
 * Shows a paged list of GameDetails as grid cards, holding the list in its own
 * AsyncPagedListDiffer, so item count, lookups and submitted lists all go through mDiffer. A heart
 * tap goes out to the listener. The answer comes back through changeFavState, which marks the item
 * and rebinds it, and bind then shows a toast on the card for 1.5 seconds. Each bind reloads the
 * image with Glide and sets both click listeners again.
 */
package com.velravio.lobby.views.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velravio.commons.utils.GameLauncher
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.utils.DiffUtilCallBack
import com.velravio.lobby.views.FavouriteClickListener
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgLobbyItemsBinding

/**
 * The games of a lobby category as cards: name, players online, first tag and the favourite
 * heart; a tap on the heart adds (1) or removes (0) the favourite through the listener, a tap on
 * the card opens the game.
 */
class LobbyAdapter(
    private val activity: Activity,
    private val favouriteTabId: Int,
    private val favouriteClickListener: FavouriteClickListener,
    private val categoryName: String?,
    private val fileNames: List<String>
) : PagedListAdapter<GameDetails, LobbyAdapter.ViewHolder>(DiffUtilCallBack()) {

    /**
     * Every read here uses this differ, and submitList is overridden to feed it, so the base
     * class's own differ stays empty.
     */
    val mDiffer: AsyncPagedListDiffer<GameDetails> = AsyncPagedListDiffer(this, DiffUtilCallBack())
    private val gameLauncher = GameLauncher()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = SgLobbyItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val params = item.root.layoutParams as GridLayoutManager.LayoutParams
        // The cast needs the list to use a GridLayoutManager. Each card is half as tall as the
        // parent is wide: a 1080 px wide list gives 540 px tall cards.
        params.height = parent.measuredWidth / 2
        item.root.layoutParams = params
        return ViewHolder(item)
    }

    override fun getItemCount(): Int = mDiffer.itemCount

    override fun submitList(pagedList: PagedList<GameDetails>?) {
        mDiffer.submitList(pagedList)
    }

    /** Shows the answer to a favourite tap on the game's card. */
    fun changeFavState(position: Int, favourite: Boolean) {
        // getItem gives null for a position not yet loaded; then nothing is marked, but the
        // position is still rebound. The item is changed in place, and the rebind reads
        // isFavouriteRun to show the toast.
        mDiffer.getItem(position)?.apply {
            isFavourite = favourite
            favouriteMessage = activity.getString(if (favourite) R.string.sg_added_to_favourites else R.string.sg_removed_from_favourites)
            isFavouriteRun = true
        }
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDiffer.getItem(position)?.let { holder.bind(it, position) }
    }

    inner class ViewHolder(private val binding: SgLobbyItemsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The game this reused holder shows now, so the delayed hide below only touches a card
         * still showing that game.
         */
        private var boundGame: GameDetails? = null

        fun bind(game: GameDetails, position: Int) {
            boundGame = game
            binding.gameName.text = game.displayName
            // A missing count is taken as 0, which hides the online row. A count of 1 picks the
            // plural's one-form and is also the number formatted into it.
            val online = game.onlineUserCount ?: 0
            binding.linearLayoutCompat3.visibility = if (online > 0) View.VISIBLE else View.GONE
            binding.onlineTv.text = activity.resources.getQuantityString(R.plurals.sg_players_online, online, online)
            val tag = game.tags?.firstOrNull()
            binding.tagTv.visibility = if (tag != null) View.VISIBLE else View.GONE
            binding.tagTv.text = tag
            binding.favourite.setImageDrawable(
                ContextCompat.getDrawable(activity, if (game.isFavourite) R.drawable.ic_heart else R.drawable.ic_heart_outline)
            )
            binding.favourite.contentDescription = activity.getString(
                if (game.isFavourite) R.string.sg_remove_favourite else R.string.sg_add_favourite
            )
            // Only changeFavState sets this flag. The posted task clears it after 1500 ms, so a
            // later rebind hides the toast instead of showing it again.
            if (game.isFavouriteRun) {
                binding.toastLayout.visibility = View.VISIBLE
                binding.toastTitle.text = game.favouriteMessage
                binding.toastIcon.visibility = if (game.isFavourite) View.VISIBLE else View.GONE
                Handler(Looper.getMainLooper()).postDelayed({
                    game.isFavouriteRun = false
                    if (boundGame === game) binding.toastLayout.visibility = View.GONE
                }, 1500)
            } else {
                binding.toastLayout.visibility = View.GONE
            }
            binding.favourite.setOnClickListener {
                // Reads isFavourite at tap time: 0 for a favourite, 1 otherwise, so after
                // changeFavState the next tap sends the other value.
                favouriteClickListener.favouriteClick(game.id.toString(), if (game.isFavourite) 0 else 1, binding)
            }
            Glide.with(activity).load(game.imageUrl).placeholder(R.drawable.placeholder).into(binding.gameIv)
            binding.gameIv.setOnClickListener {
                // A null category is passed on as an empty string.
                gameLauncher.launchGame(game, activity, null, position, categoryName ?: "")
            }
        }
    }
}
