package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.sglibrary.R

/** The bets of the running round, one line each: the player, the stake and, once cashed out, the multiplier. */
class ShRoundBetsContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /** rows: (nick name, stake text, cash-out multiplier or null). */
    fun setBets(rows: List<Triple<String, String, String?>>) {
        removeAllViews()
        for ((name, stake, coefficient) in rows) {
            addView(TextView(context).apply {
                text = if (coefficient == null) context.getString(R.string.sh_round_bet_row, name, stake)
                else context.getString(R.string.sh_round_bet_row_cashed, name, stake, coefficient)
            })
        }
    }
}
