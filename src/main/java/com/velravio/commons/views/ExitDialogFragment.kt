package com.velravio.commons.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ExitPopupBinding

/**
 * The exit suggestions a game shows over itself (in the host's flContent) when the user leaves:
 * the game's error if it has one, the other games "you may like", Exit (closes the host) and
 * Cancel (back to the game).
 */
class ExitDialogFragment : Fragment() {
    private var games: List<GameDetails> = emptyList()
    private var gameName: String = ""
    private var error: String? = null
    var binding: ExitPopupBinding? = null
    /** The game's own leaving (Spin2Win tells its server the room is left); without one, Exit closes the host. */
    var onExit: (() -> Unit)? = null

    companion object {
        fun newInstance(games: List<GameDetails>, gameName: String = "", error: String? = null): ExitDialogFragment {
            val fragment = ExitDialogFragment()
            fragment.games = games.filter { it.name != gameName }
            fragment.gameName = gameName
            fragment.error = error
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ExitPopupBinding.inflate(inflater, container, false)
        binding = b
        b.youMayText.text = error ?: getString(R.string.sg_you_may_like_text)
        b.confirmButton.text = getString(R.string.label_dialog_exit)
        b.cancelButton.text = getString(R.string.stay)
        b.confirmButton.setOnClickListener { onExit?.invoke() ?: activity?.finish() }
        b.cancelButton.setOnClickListener { parentFragmentManager.popBackStack() }
        b.gameList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        b.gameList.adapter = com.velravio.commons.views.adapters.ExitGameListAdapter(games, requireActivity())
        return b.root
    }
}
