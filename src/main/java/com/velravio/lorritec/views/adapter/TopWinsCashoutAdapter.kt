/*
 * Shows a list of top-win records as rows, one TopWinsCashoutViewHolder per record, each built by
 * the holder's from factory. Each bind passes the record, the shared view model, lifecycle owner,
 * bot and room ids and both listeners to fillDetails. It then sets the row's chatLayout click to
 * report that record to the share listener.
 */
package com.velravio.lorritec.views.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.viewholder.TopWinsCashoutViewHolder

class TopWinsCashoutAdapter(private val roundStatsList: List<TopWinResponse>,
                            private val context: Context,
                            private val coefficientViewModel: CoefficientViewModel,
                            private val viewLifecycleOwner: LifecycleOwner,
                            private var botId: String, private var roomId:String,
                            private val itemClickListener: ItemClickListener,
                            private val shareClickListener: ShareClickListener) :
    RecyclerView.Adapter<TopWinsCashoutViewHolder>() {

    override fun getItemCount() = roundStatsList.size

    override fun onBindViewHolder(holder: TopWinsCashoutViewHolder, position: Int) {
        holder.fillDetails(roundStatsList[position],
            coefficientViewModel,
            viewLifecycleOwner,
            botId,
            roomId,
            itemClickListener,
            shareClickListener)
        holder.binding.chatLayout.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so a row
            // that has moved reports its current record; NO_POSITION, as for a row being removed,
            // drops the click.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                shareClickListener.onShareItemClick( roundStatsList[currentPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopWinsCashoutViewHolder {
        return TopWinsCashoutViewHolder.from(parent, context)
    }

    /**
     * Holders get this listener to report a round id; the adapter only passes it on.
     */
    interface ItemClickListener {

        fun onItemClick(roundId: String)
    }

    interface ShareClickListener {

        fun onShareItemClick(data: TopWinResponse)
    }
}
