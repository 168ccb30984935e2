/*
 * Shows the user's favourite games as a paged grid of cards with a heart button, a short on-card
 * toast and a tap-to-launch image. A list passed to submitList reaches mDiffer only after 1500 ms,
 * while the fragment's spinner is shown. Favourite results come back through changeFavState or
 * showError, which change the item in place and rebind it. bind then shows the toast, and 1500 ms
 * later hides it and calls afterDelete for a removal or an error. The adapter-wide fields
 * deleteClick and selectedItem make a single heart click dim and disable the hearts on every card;
 * within this class deleteClick is only ever set to 1.
 */
package com.velravio.lobby.views.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.GameLauncher
import com.velravio.commons.utils.Utility
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.utils.DiffUtilCallBack
import com.velravio.lobby.views.FavouriteClickListener
import com.velravio.lobby.views.activity.LobbyActivity
import com.velravio.lobby.views.fragment.FavouriteFragment
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgLobbyItemsBinding

/**
 * getItem and getItemCount read from mDiffer instead of the base adapter's own list, so only lists
 * given to the overridden submitList are displayed.
 */
class FavouriteAdapter(
    private val context: Context,
    private val favouriteClickListener: FavouriteClickListener,
    private val favouriteFragment: FavouriteFragment
) : PagedListAdapter<GameDetails, FavouriteAdapter.ViewHolder>(DiffUtilCallBack()) {

    /**
     * Differ holding the displayed items; lists are handed to it after a short delay.
     */
    val mDiffer: AsyncPagedListDiffer<GameDetails> = AsyncPagedListDiffer(this, DiffUtilCallBack())

    /**
     * Set to 1 once a favourite button was clicked, which disables the favourite buttons.
     */
    var deleteClick: Int = 0
    /**
     * Read on each bind to show or hide the drag dots, so a change appears only on cards that are
     * bound again afterwards.
     */
    var isDragIconVisible = false

    /**
     * Position of the item whose favourite button was last clicked.
     */
    var selectedItem: Int = -1
    var count: Int = 0

    var gameLauncher = GameLauncher()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val gameView = SgLobbyItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The cast requires the RecyclerView to use a GridLayoutManager. Each cell is as tall as
        // half the parent's measured width, so a 1080 px wide list gives cells 540 px tall.
        val params = gameView.root.layoutParams as GridLayoutManager.LayoutParams
        val imageHeight = parent.measuredWidth / 2
        params.height = imageHeight
        gameView.root.layoutParams = params

        return ViewHolder(gameView)
    }

    /**
     * Returns null for a position whose page is not loaded yet, and the differ may load the pages
     * around that position as a side effect.
     */
    public override fun getItem(position: Int): GameDetails? {
        return mDiffer.getItem(position)
    }

    override fun getItemCount(): Int {
        return mDiffer.itemCount
    }

    /**
     * Mutates the shared GameDetails object and rebinds it, and isFavouriteRun makes bind show the
     * toast. bind picks the toast key and the follow-up by looking for "Add" and "Removed" in this
     * message, so the text must keep those words. If the item is not loaded, nothing is changed
     * but the row is still rebound.
     */
    fun changeFavState(position: Int, favourite: Boolean) {
        mDiffer.getItem(position)?.apply {
            isFavourite = favourite
            favouriteMessage = if(favourite) "Added to Favourites" else
                    "Removed from Favourites"
            isFavouriteRun = true
        }
        notifyItemChanged(position)
    }

    /**
     * Sets the favourite flag back to the given value. The message contains "Error", so bind shows
     * the try-again text and hides the heart-state icon, and the delayed callback calls
     * afterDelete just as it does for a removal.
     */
    fun showError(position: Int, favourite: Boolean) {
        mDiffer.getItem(position)?.apply {
            isFavourite = favourite
            favouriteMessage = "Error! Please try again"
            isFavouriteRun = true
        }
        notifyItemChanged(position)
    }

    /**
     * Passes 0 and 8 (View.VISIBLE and View.GONE) to setSpin. Each call schedules its own delayed
     * submit on the current thread's looper, so two calls within 1500 ms both reach mDiffer, in
     * the order they were made.
     */
    override fun submitList(pagedList: PagedList<GameDetails>?) {
        favouriteFragment.setSpin(0)
        Handler().postDelayed({
            favouriteFragment.setSpin(8)
            mDiffer.submitList(pagedList)
        }, 1500)
        pagedList?.addWeakCallback(pagedList.snapshot(), object : PagedList.Callback() {
            override fun onChanged(position: Int, count: Int) {}

            override fun onInserted(position: Int, count: Int) {}

            override fun onRemoved(position: Int, count: Int) {}
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDiffer.getItem(position)?.let {
            holder.bind(it, position)
        }

    }

    inner class ViewHolder(private val binding: SgLobbyItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the item this holder was last bound to, so a delayed toast callback can tell
         * whether the view has since been rebound to a different game.
         */
        private var boundGame: GameDetails? = null

        @SuppressLint("SetTextI18n")
        fun bind(gameDetails: GameDetails, position: Int) {
            boundGame = gameDetails
            try {
                binding.gameName.isSelected = true
                binding.gameName.text = gameDetails.displayName

                // The online row appears only for a positive count. A count of exactly 1 uses the
                // singular key and text ("1 player "); 3 gives "3 players " with the plural key.
                if (gameDetails.onlineUserCount != null && gameDetails.onlineUserCount!! > 0) {
                    binding.linearLayoutCompat3.visibility = View.VISIBLE
                    if (gameDetails.onlineUserCount == 1) {
                        binding.onlineTv.tag = context.getString(R.string.game_player_count_cms)
                        binding.onlineTv.text = "${gameDetails.onlineUserCount} player "
                    } else {
                        binding.onlineTv.tag = context.getString(R.string.game_players_count_cms)
                        binding.onlineTv.text = "${gameDetails.onlineUserCount} players "
                    }
                } else {
                    binding.linearLayoutCompat3.visibility = View.GONE
                }
                val hashMap = HashMap<String, String>()
                hashMap[context.getString(R.string.count_cms)] = gameDetails.onlineUserCount.toString()
                CMSUpdate.updateTextView(arrayListOf(binding.onlineTv), hashMap)


                    // This branch runs only after changeFavState or showError. It first makes the
                    // heart clickable again, but the deleteClick checks below can dim and disable
                    // it once more in the same bind.
                    if (gameDetails.isFavouriteRun) {
                        binding.favourite.alpha = 1F
                        binding.favourite.isClickable = true
                        binding.toastLayout.visibility = View.VISIBLE
                        binding.toastTitle.text = gameDetails.favouriteMessage
                        // "Added to Favourites" contains "Add", so it gets the added key and a
                        // visible icon. "Error! Please try again" gets the try-again key, and any
                        // other message gets the removed key.
                        binding.toastTitle.tag = when {
                            gameDetails.favouriteMessage?.contains("Add") == true -> {
                                // Show icon only as true
                                binding.toastIcon.visibility = View.VISIBLE
                                context.getString(R.string.game_added_to_fav_message_cms)
                            }
                            else -> {
                                // Else show icon only as false
                                binding.toastIcon.visibility = View.GONE
                                if (gameDetails.favouriteMessage?.contains("Error") == true) {
                                    context.getString(R.string.try_again_long_cms)
                                } else {
                                    context.getString(R.string.game_removed_from_fav_message_cms)
                                }
                            }
                        }

                        // Hide the toast message on the card after a delay
                        Handler().postDelayed({
                            // The toast is hidden if this view still shows the same item, or if
                            // the item now bound has no pending toast. A bind of the same item
                            // repeated within the delay posts a second callback; the flag check
                            // lets only the first one act, so afterDelete runs once for each
                            // result.
                            if (boundGame === gameDetails || boundGame?.isFavouriteRun != true) binding.toastLayout.visibility = View.GONE
                            if (!gameDetails.isFavouriteRun) return@postDelayed
                            gameDetails.isFavouriteRun = false

                            // Adding keeps the card. Removal or error hands the item's current
                            // position to afterDelete once the toast has been visible for 1500 ms.
                            val currentPosition = mDiffer.currentList?.indexOf(gameDetails) ?: -1
                            // If the item is no longer in the current list, or there is no list,
                            // indexOf gives -1, and that value is still passed to afterDelete.
                            if (gameDetails.favouriteMessage?.contains("Removed") == true || gameDetails.favouriteMessage?.contains("Error") == true) {
                                // Refresh when user is not adding
                                favouriteClickListener.afterDelete(currentPosition)
                            }
                        }, 1500)
                    }

                    // The heart icon always follows isFavourite, which is what replaces the
                    // outline drawn right after a click once the card is bound again.
                    if (gameDetails.isFavourite) {
                        binding.favourite.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_heart))
                    } else {
                        binding.favourite.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_heart_outline
                            )
                        )
                    }

                    // Taken together with the next block, every card is dimmed and made
                    // unclickable while deleteClick is 1, whatever selectedItem holds.
                    if (position != selectedItem && deleteClick == 1) {
                        binding.favourite.alpha = 0.6F
                        binding.dots.alpha = 0.6F
                        binding.favourite.isClickable = false
                    }

                    if (position == selectedItem && deleteClick == 1) {
                        binding.favourite.alpha = 0.6F
                        binding.dots.alpha = 0.6F
                        binding.favourite.isClickable = false
                    }
                    Glide.with(context)
                        .load(gameDetails.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder)
                        .into(binding.gameIv)

                // Restores full opacity and clickability when no click is pending, undoing the
                // dimming left on a recycled view.
                if (deleteClick == 0) {
                    binding.favourite.alpha = 1F
                    binding.dots.alpha = 1F
                    binding.favourite.isClickable = true
                }

                if (isDragIconVisible) {
                    binding.dots.visibility = View.VISIBLE
                } else {
                    binding.dots.visibility = View.GONE
                }

                // Clicks are ignored while deleteClick is 1. The second argument tells the
                // listener which action to take: 1 removes a favourite and 0 adds one.
                binding.favourite.setOnClickListener {

                    if (deleteClick == 0) {
                        if (gameDetails.isFavourite) {
                            sendAnalytics("remove_favourite", gameDetails.name)
                            favouriteClickListener.favouriteClick(
                                gameDetails.id.toString(),
                                // Not adding a new one
                                1,
                                binding
                            )
                        } else {
                            sendAnalytics("add_favourite", gameDetails.name)
                            // Adding a new one
                            favouriteClickListener.favouriteClick(
                                gameDetails.id.toString(),
                                0,
                                binding
                            )
                        }

                        // The order matters here. selectedItem and deleteClick must be set before
                        // notifyDataSetChanged, so the rebind of every card sees the pending click
                        // and dims its heart.
                        binding.favourite.isClickable = false

                        selectedItem = position
                        deleteClick = 1

                        // Notify change
                        notifyDataSetChanged()

                        // Update state
                        binding.favourite.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_heart_outline))
                    }
                }

                // The context is cast to LobbyActivity before the connection check, so a different
                // context throws here. That exception happens inside the click listener and is
                // outside bind's try block.
                binding.gameIv.setOnClickListener {
                    (context as LobbyActivity).setGameBackClick(true)
                    // Launch game
                    if (Utility.checkConnection(context)) {
                        // Storing to shared preferences
                        val spReferer = context.getSharedPreferences("application",
                            Context.MODE_PRIVATE)
                        // Records lobbyPage = 1 in the "application" preferences before the game
                        // is launched.
                        val sharedPreferencesEdit = spReferer.edit()
                        sharedPreferencesEdit.putInt("lobbyPage", 1)
                        sharedPreferencesEdit.apply()

                        // Launch game
                        gameLauncher.launchGame(gameDetails,
                            context,
                            null,
                            position,
                            sourceScreen = "My favourites")

                    } else {
                        // The toast text comes from CMS, with the local no-internet string as the
                        // fallback.
                        Toast.makeText(context,
                            CMSUpdate.findValue(context.getString(R.string.no_internet_cms),
                                context.getString(R.string.no_internet)),
                            Toast.LENGTH_SHORT).show()
                    }

                }
                // Only the first tag is shown. Its CMS key embeds the tag, e.g. "new" gives
                // "game_tag_new:sg_lobby", and the raw tag is the fallback text. A null or empty
                // list hides the tag.
                if (!gameDetails.tags.isNullOrEmpty()) {
                    binding.tagTv.visibility = View.VISIBLE
                    binding.tagTv.text = gameDetails.tags[0]
                    binding.tagTv.tag = "game_tag_" + gameDetails.tags[0] + ":sg_lobby"
                    binding.tagTv.text =
                        CMSUpdate.findValue(binding.tagTv.tag.toString(),
                            binding.tagTv.text.toString()) + " "

                } else {
                    binding.tagTv.visibility = View.GONE
                }

                CMSUpdate.updateTextView(
                    arrayListOf(
                        binding.gameName,
                        binding.toastTitle
                    ), null
                )
            } catch (e: Exception) {
                // Any exception thrown while binding, whatever its cause, is reported to the user
                // with the no-internet message.
                Toast.makeText(context,
                    CMSUpdate.findValue(context.getString(R.string.no_internet_cms),
                        context.getString(R.string.no_internet)),
                    Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Every event records the same fixed source screen, "My favourites", together with the
         * game name and the user state.
         */
        fun sendAnalytics(eventName: String, gameName: String?) {
            // user_state depends only on whether VelraVioManager currently holds a user.
            val userState=if(VelraVioManager.getInstance().user != null) "logged-in" else "non logged-in"
            val bundle = Bundle()
            bundle.putString("game_name", gameName)
            bundle.putString("source_screen", "My favourites")
            bundle.putString("user_state", userState)
            Analytics.sendEvent(eventName, bundle)
        }
    }

}
