/*
 * Holds a user-history row's DeckCard, looked up once by id; the !! makes a layout without that
 * view fail immediately.
 */
package com.velravio.redblack.views.adapters.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velravio.commons.components.DeckCard
import com.velravio.sglibrary.R

class UserHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view){
    var cardView :DeckCard = view.findViewById<DeckCard>(R.id.user_history_card_item)!!
}
