/*
 * Feeds the gift list to a RecyclerView, with one extra note row in front of the gifts.
 * getItemViewType marks position 0 as type 0 (note) and every other position as type 1, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder shifts gift positions down by
 * one to index the list.
 */
package com.velravio.fruithunt.views.fbg.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.models.GiftItem
import com.velravio.fruithunt.views.fbg.FHuntFbgCallbacks
import com.velravio.sglibrary.databinding.SgFbgGiftItemFullBinding
import com.velravio.sglibrary.databinding.SgFbgGiftItemNoteBinding

class FHuntFbgRecyclerAdapter(
    private val context: Context,
    private val giftList: List<GiftItem>,
    private val lowerBound: Double,
    private val upperBound: Double,
    private val mCallback: FHuntFbgCallbacks,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return giftList.size.plus(1) // for note header item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is FbgItemViewHolder -> {
                // Hides the divider under the last row: with 3 gifts, positions 1 to 3 are gifts,
                // and position 3 equals giftList.size, so it is set INVISIBLE and keeps its space.
                holder.binding.fbgGiftItemDivider.visibility = if(position == giftList.size) View.INVISIBLE else View.VISIBLE
                // position - 1 skips the note row, so position 1 binds giftList[0].
                holder.bind(giftList[position - 1], context, lowerBound, upperBound)
            }
            is FbgNoteViewHolder -> {
                holder.bind(context)
            }
        }
    }

    override fun onCreateViewHolder(vg: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FbgNoteViewHolder(
                SgFbgGiftItemNoteBinding.inflate(
                    LayoutInflater.from(vg.context), vg, false,
                )
            )
        } else {
            // Gift holders get the callback so their clicks can reach the host.
            FbgItemViewHolder(
                SgFbgGiftItemFullBinding.inflate(
                    LayoutInflater.from(vg.context), vg, false,
                ), mCallback
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}
