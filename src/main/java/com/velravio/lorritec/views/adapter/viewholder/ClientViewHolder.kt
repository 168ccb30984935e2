/*
 * Fills one client-seed row: a player label looked up through CMSUpdate, the player's name and
 * client seed, and the seed caption. A positive index shows a numbered player and that seed's
 * data. An index of zero or below shows an unnumbered label and na for both fields, whatever data
 * holds.
 */
package com.velravio.lorritec.views.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ClientSeedItemBinding
import com.velravio.lorritec.remote.models.FairnessResponse

class ClientViewHolder(
    val context: Context,
    val binding: ClientSeedItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun fillDetails(index: Int, data: FairnessResponse.ClientSeed?) {
        if (index > 0) {
            // The CMS key is the label's tag, a colon and the game-name string. The map fills the
            // index placeholder, and player_count formatted with the index is the fallback text.
            // For index 3, both carry "3".
            val valuesMap = HashMap<String, String>()
            valuesMap[context.getString(R.string.index_cms)] = index.toString()
            binding.player.text = CMSUpdate.findValue(
                binding.player.tag.toString() + ":" + context.getString(R.string.sg_game_name_cms),
                context.getString(R.string.player_count, index.toString()),
                valuesMap
            )
            // A null seed or a null field shows na rather than empty text.
            binding.playerName.text = data?.name ?: context.getString(R.string.na)
            binding.seedName.text = data?.clientSeed ?: context.getString(R.string.na)
        } else {
            val valuesMap = HashMap<String, String>()
            valuesMap[context.getString(R.string.index_cms)] = ""
            binding.player.text = CMSUpdate.findValue(
                binding.player.tag.toString() + ":" + context.getString(R.string.sg_game_name_cms),
                context.getString(R.string.player_count, ""),
                valuesMap
            )
            binding.playerName.text = context.getString(R.string.na)
            binding.seedName.text = context.getString(R.string.na)
        }
        CMSUpdate.updateTextView(listOf(binding.seed), null)
    }

    companion object {
        fun from(parent: ViewGroup, context: Context): ClientViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ClientSeedItemBinding.inflate(layoutInflater, parent, false)
            return ClientViewHolder(context, binding)
        }
    }
}
