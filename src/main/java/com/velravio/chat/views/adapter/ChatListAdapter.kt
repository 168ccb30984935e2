/*
 * Binds each chat message to a chat_item row. It parses the message's jsonBody, unwrapping one
 * nested "jsonBody" string, then shows the text, the GIF and the shared-bet block only when the
 * body has that key. Rows are recycled, so every bind sets each part's visibility afresh.
 */
package com.velravio.chat.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velravio.chat.remote.models.ChatListResponse
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.sglibrary.R
import org.json.JSONObject

/**
 * The chat room's messages, newest first. A message's jsonBody (or the "jsonBody" string nested in
 * it) holds "text", "gif" (the picture's address) or "json" (a shared bet, whose fairness icon asks
 * [coefficientViewModel] for that round's fairness).
 */
class ChatListAdapter(
    private val context: Context,
    private val dataSource: MutableList<ChatListResponse>,
    private val coefficientViewModel: CoefficientViewModel,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<ChatListViewHolder>() {

    override fun getItemCount(): Int = dataSource.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder =
        ChatListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_item, parent, false))

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        val message = dataSource[position]
        // A jsonBody that is not a JSON object makes JSONObject throw. The default "{}" gives an
        // empty body, so all three parts are hidden.
        var body = JSONObject(message.jsonBody)
        // Only one level of nesting is unwrapped.
        if (body.has("jsonBody")) body = JSONObject(body.getString("jsonBody"))
        holder.userName.text = message.nickName ?: ""
        holder.botMessage.visibility = if (body.has("text")) View.VISIBLE else View.GONE
        // optString gives "" when there is no "text", which clears a recycled row's old text.
        holder.botMessage.text = body.optString("text")
        holder.gif.visibility = if (body.has("gif")) View.VISIBLE else View.GONE
        if (body.has("gif")) Glide.with(context).asGif().load(body.getString("gif")).placeholder(R.drawable.gif_placeholder).into(holder.gif)
        val bet = body.optJSONObject("json")
        holder.jsonLayout.visibility = if (bet != null) View.VISIBLE else View.GONE
        if (bet != null) {
            holder.name.text = bet.optString("nickName")
            // A cashOutCoefficient of 2.5 shows as "2.5x". A missing one shows just "x".
            holder.coefficient.text = bet.optString("cashOutCoefficient") + "x"
            holder.winAmount.text = bet.optString("currency") + " " + bet.optString("payoutAmount")
            holder.betAmount.text = bet.optString("currency") + " " + bet.optString("stakeAmount")
            holder.round.text = bet.optString("roundId")
            // The listener is replaced on every bind, so a recycled row asks about its own round.
            holder.fairness.setOnClickListener { coefficientViewModel.getFairness(bet.optString("roundId")) }
        }
    }
}
