package com.velravio.lobby.views.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.views.BaseFragment
import com.velravio.lobby.remote.models.AddFavouriteRequest
import com.velravio.lobby.remote.models.UpdateFavouriteRequest
import com.velravio.lobby.viewmodels.LobbyViewModel
import com.velravio.lobby.views.FavouriteClickListener
import com.velravio.lobby.views.adapter.FavouriteAdapter
import com.velravio.sglibrary.databinding.SgFragmentLobbyFavouriteBinding
import com.velravio.sglibrary.databinding.SgLobbyItemsBinding

/**
 * The lobby's favourites tab: the account's favourite games (FavouriteDataSource, in the account's
 * order) as FavouriteAdapter's cards, loaded again each time the tab shows. A heart removes the
 * game (1) or adds it back (0); a card held and dragged to another place keeps that place
 * (updateFavourite). With no favourites the page says so.
 */
class FavouriteFragment : BaseFragment<LobbyViewModel, SgFragmentLobbyFavouriteBinding>(), FavouriteClickListener {
    private var adapter: FavouriteAdapter? = null
    private var loaded = false
    /** A card was dropped at another place: the list loaded next has the new order, which its cards are bound from anew. */
    private var dropped = false

    override fun getViewBinding() = SgFragmentLobbyFavouriteBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val favourites = FavouriteAdapter(requireActivity(), this, this)
        favourites.isDragIconVisible = true
        adapter = favourites
        loaded = false
        val list = binding!!.sgFavouriteList
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = favourites
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            private var moved: Pair<Int, Int>? = null

            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                moved = (moved?.first ?: from.bindingAdapterPosition) to to.bindingAdapterPosition
                favourites.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                val (from, to) = moved ?: return
                moved = null
                dropped = true
                favourites.mDiffer.getItem(from)?.let { moveItem(it.id.toString(), to) }
            }
        }).attachToRecyclerView(list)
        // The drag moved the cards, not the list they came from: the diff to the list loaded next would move them back.
        favourites.mDiffer.addPagedListListener { _, _ -> if (dropped) { dropped = false; favourites.notifyDataSetChanged() } }
        binding?.swipeContainer?.setOnRefreshListener { viewModel?.invalidateFavouriteDataSource() }
        viewModel?.observeFavouriteLiveData()?.observe(viewLifecycleOwner) { state ->
            if (state.status == Status.RUNNING) return@observe
            binding?.swipeContainer?.isRefreshing = false
            val none = state.status == Status.SUCCESS && state.data.isNullOrEmpty() && favourites.mDiffer.itemCount == 0
            binding?.noFavourite?.visibility = if (none) View.VISIBLE else View.GONE
            binding?.swipeContainerError?.visibility = if (state.status == Status.FAILED) View.VISIBLE else View.GONE
        }
        viewModel?.observeUpdateFavouriteLiveData()?.observe(viewLifecycleOwner) { state ->
            if (state.status != Status.RUNNING) viewModel?.invalidateFavouriteDataSource()
        }
    }

    override fun onResume() {
        super.onResume()
        if (loaded) {
            viewModel?.invalidateFavouriteDataSource()
        } else {
            loaded = true
            viewModel?.favouritePagedData?.observe(viewLifecycleOwner) { adapter?.submitList(it) }
        }
    }

    /** Shows (View.VISIBLE) or hides (View.GONE) the page's spinner while a list is on its way. */
    fun setSpin(visibility: Int) {
        binding?.spinKit?.visibility = visibility
    }

    override fun favouriteClick(gameId: String, action: Int, binding: SgLobbyItemsBinding) {
        val request = AddFavouriteRequest(gameId)
        // Action 1 removes the favourite; 0 adds it back.
        if (action == 1) {
            viewModel?.deleteFavourite(request)
            viewModel?.observeDeleteFavouriteLiveData()?.observe(viewLifecycleOwner) { answered(it, gameId, false) }
        } else {
            viewModel?.addFavourite(request)
            viewModel?.observeAddFavouriteLiveData()?.observe(viewLifecycleOwner) { answered(it, gameId, true) }
        }
    }

    /** Shows the answer on the game's card; the card then hands the removal or error to afterDelete. */
    private fun answered(state: LoadingState<*>, gameId: String, favourite: Boolean) {
        // An answer already shown has no data left (LiveData gives its last value to a new observer).
        if (state.status == Status.RUNNING || state.status == Status.SUCCESS && (state.data as HTTPResponse<*>?)?.data == null) return
        val position = adapter?.selectedItem ?: return
        if (adapter?.mDiffer?.getItem(position)?.id?.toString() != gameId) return
        if (state.status == Status.SUCCESS) adapter?.changeFavState(position, favourite) else adapter?.showError(position, !favourite)
        (state.data as HTTPResponse<*>?)?.data = null
        viewModel?.observeAddFavouriteLiveData()?.removeObservers(viewLifecycleOwner)
        viewModel?.observeDeleteFavouriteLiveData()?.removeObservers(viewLifecycleOwner)
        if (favourite) setFavAfter(position)
    }

    /** Frees the hearts and loads the list without the removed game. */
    override fun afterDelete(newPosition: Int) {
        adapter?.deleteClick = 0
        viewModel?.invalidateFavouriteDataSource()
    }

    /** Frees the hearts once a game is added back. */
    override fun setFavAfter(pos: Int) {
        adapter?.deleteClick = 0
    }

    /** Keeps the dragged game at its new place. */
    override fun moveItem(id: String, pos: Int) {
        viewModel?.updateFavourite(UpdateFavouriteRequest(id, pos))
    }
}
