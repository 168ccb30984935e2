/*
 * Shows one game in an exit list and launches it on tap. bind() loads the game image, using a
 * placeholder as the fallback, and sets the game name. It then makes the card close the current
 * screen and start the game. Holders come from from(), and bind() must run before any click
 * because it sets the lateinit context.
 */
package com.velravio.commons.views.adapters.viewholders

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.GameLauncher
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.ExitDialogActivity
import com.velravio.lobby.views.activity.LobbyActivity as MainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ExitGameItemBinding

class ExitGameListViewHolder(val binding: ExitGameItemBinding, ) :
RecyclerView.ViewHolder(binding.root){
    lateinit var context:Activity
    lateinit var gameViewModel: SoundViewModel
    /**
     * Each holder owns its own launcher, and every click on this row reuses it.
     */
    private var gameLauncher = GameLauncher()



    fun bind(gameDetails: GameDetails, context:Activity) {
        this.context = context

        CMSUpdate.updateImageViewWithFallback(
            listOf(binding.gameIv),
            listOf(gameDetails.imageUrl),
            listOf( ContextCompat.getDrawable(context, R.drawable.placeholder)),
            context
        )
        binding.gameName.text= gameDetails.name
        // A marquee-ellipsized TextView scrolls only while it is selected.
        binding.gameName.isSelected = true

        CMSUpdate.updateTextView(
            listOf(binding.gameName), null
        )
        // Recycled rows get a new listener on each bind, so a tap always launches the game bound
        // last.
        binding.card.setOnClickListener {
            // ExitDialogActivity and LobbyActivity are closed through their back handling. Any
            // other activity is finished directly.
            if (context is ExitDialogActivity) {
                context.onBackPressed()
            } else if (context is MainActivity) {
                context.onBackPressed()
            } else {
                context.finish()
            }
            // The launch runs right after the close call on the same tap and uses the activity
            // passed to bind.
            gameLauncher.launchGame(gameDetails, context, null, 0, "All")
        }

    }


    companion object {
        fun from(parent: ViewGroup): ExitGameListViewHolder {
            val binding =
                ExitGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ExitGameListViewHolder(binding)
        }

    }
}
