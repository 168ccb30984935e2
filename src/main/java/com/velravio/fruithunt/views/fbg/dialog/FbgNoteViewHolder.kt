/*
 * Binds the note row shown above the gift list, filling its notice text through getCmsText with
 * the two given string resources on every bind.
 */
package com.velravio.fruithunt.views.fbg.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.velravio.fruithunt.utils.getCmsText
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFbgGiftItemNoteBinding

class FbgNoteViewHolder(val binding: SgFbgGiftItemNoteBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context) {
            binding.fullRedeemOnlyNotice.text =
                context.getCmsText(
                    R.string.fh_gift_will_be_used_in_full_cms,
                    R.string.fh_gift_will_be_used_in_full)
    }

}
