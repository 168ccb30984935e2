/*
 * ListAdapter diffs each submitted list on a background thread with Diff and binds the changed
 * rows through Holder's view binding.
 */
package com.elnetia.android.user.verifiedinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.VerifiedInfoItemBinding
import com.elnetia.android.data.VerifiedInfoResponse
import com.elnetia.android.gp.R

/** One row per submission: its document type and, if refused, the reason. */
class VerifiedInfoAdapter : ListAdapter<VerifiedInfoResponse, VerifiedInfoAdapter.Holder>(Diff) {
    class Holder(val binding: VerifiedInfoItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(VerifiedInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.type
        /**
         * A null or empty reject reason shows the verified text instead, so a row whose reason is
         * "" reads the same as one with none.
         */
        holder.binding.content.text = item.rejectReason?.takeIf { it.isNotEmpty() }
            ?: holder.itemView.context.getString(R.string.p02_verified_info_verified)
    }

    private object Diff : DiffUtil.ItemCallback<VerifiedInfoResponse>() {
        /**
         * The document type is each row's identity, so two submissions of one type count as the
         * same item; status is compared as well, so a status change rebinds the row.
         */
        override fun areItemsTheSame(a: VerifiedInfoResponse, b: VerifiedInfoResponse) = a.type == b.type
        override fun areContentsTheSame(a: VerifiedInfoResponse, b: VerifiedInfoResponse) =
            a.type == b.type && a.status == b.status && a.rejectReason == b.rejectReason
    }
}
