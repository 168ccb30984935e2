/*
 * Shows one card face down or face up: setCardDraw stores the card and fills the front,
 * setCardUnDraw clears it and shows the back, and a new view starts face down.
 */
package com.velravio.commons.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.velravio.commons.models.CardDetail
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgCardViewBinding

/** A playing card: its back until a card is drawn, then its rank and suit in the card's colour. */
class DeckCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = SgCardViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The card now shown face up; null while the back shows.
     */
    var card: CardDetail? = null
        private set

    init {
        setCardUnDraw()
    }

    fun setCardDraw(card: CardDetail) {
        this.card = card
        // Prefers the rank letter and suit name, falling back to rank and suit; trim drops the
        // space when a part is missing.
        binding.cardNumber.text = "${card.rankLetter ?: card.rank ?: ""} ${card.suitName ?: card.suit ?: ""}".trim()
        binding.cardNumber.setTextColor(
            ContextCompat.getColor(context, if (card.color.equals("RED", true)) R.color.red_card else R.color.black_card)
        )
        binding.cardFrontFace.visibility = VISIBLE
        binding.cardBackFace.visibility = GONE
    }

    fun setCardUnDraw() {
        card = null
        binding.cardNumber.text = ""
        binding.cardFrontFace.visibility = GONE
        binding.cardBackFace.visibility = VISIBLE
    }
}
