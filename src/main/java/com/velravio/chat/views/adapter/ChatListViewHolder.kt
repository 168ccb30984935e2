/*
 * Holds direct references to the views of one chat list row, so the code that fills a row does not
 * have to look them up again. Every lookup runs once, when the holder is built, against the
 * inflated row view passed in. The row layout must contain every listed id, because each !! throws
 * a NullPointerException when findViewById finds nothing.
 */
package com.velravio.chat.views.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.R

/**
 * This holder sets no content or visibility itself. It covers user, bot, bet and round result,
 * JSON card and gif-with-text views, so the binding code chooses which of them a row uses.
 */
class ChatListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ids come from the com.velravio.sglibrary R class, so the inflated layout must be one
         * that declares them.
         */
        val userImage: ImageView = view.findViewById<ImageView>(R.id.user_image)!!
        val image: ImageView = view.findViewById<ImageView>(R.id.image)!!
        val botImage: ImageView = view.findViewById<ImageView>(R.id.bot_image)!!
        val botName:TextView = view.findViewById<TextView>(R.id.bot_name)!!
        val cashedOutText:TextView = view.findViewById<TextView>(R.id.cashed_out_text)!!
        val winText:TextView = view.findViewById<TextView>(R.id.win_text)!!
        val roundText:TextView = view.findViewById<TextView>(R.id.round_text)!!
        val betText:TextView = view.findViewById<TextView>(R.id.bet_text)!!
        val botMessage: TextView = view.findViewById<TextView>(R.id.bot_message)!!
        val userName: TextView = view.findViewById<TextView>(R.id.user_name)!!
        val coefficient: TextView = view.findViewById<TextView>(R.id.coefficient)!!
        val  winAmount:TextView = view.findViewById<TextView>(R.id.win_amount)!!
        val round: TextView = view.findViewById<TextView>(R.id.round)!!
        val betAmount: TextView = view.findViewById<TextView>(R.id.bet_amount)!!
        val fairness: ImageView = view.findViewById<ImageView>(R.id.fairness)!!
        val jsonLayout: CardView = view.findViewById<CardView>(R.id.json_layout)!!
    val gifTextTayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.gif_text_layout)!!
    val name:TextView = view.findViewById<TextView>(R.id.name)!!
    val gif:ImageView = view.findViewById<ImageView>(R.id.gif_item)!!


}
