/*
 * Builds a horizontal header bar in code: five white-text views added left to right in a fixed
 * order over the header colour, with the title taking the spare width. Its views are public so the
 * screen can attach their click handlers, and setBalance rewrites the wallet text.
 */
package com.velravio.spinmatch.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R

/** Spin Match's header: a back control, the game's name, the wallet ("NGN 50.00"), the chat (when the game has a room) and the menu. */
class SMHeaderContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val back = TextView(context).apply { text = "<"; textSize = 20f; setPadding(24, 8, 24, 8) }
    /**
     * Zero width with weight 1 makes the title fill whatever the other four views leave, which
     * pushes wallet, chat and menu to the right edge.
     */
    val title = TextView(context).apply { textSize = 16f; layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f) }
    val wallet = TextView(context).apply { textSize = 16f; setPadding(8, 8, 24, 8) }
    /**
     * Starts hidden; the screen shows it only once a chat room with a non-empty id arrives.
     */
    val chat = TextView(context).apply { text = context.getString(R.string.p16sm_chat); textSize = 16f; setPadding(8, 8, 24, 8); visibility = android.view.View.GONE }
    val menu = TextView(context).apply { text = context.getString(R.string.p16sm_menu); textSize = 16f; setPadding(8, 8, 24, 8) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(context.getColor(R.color.p16sm_header))
        listOf(back, title, wallet, chat, menu).forEach { it.setTextColor(context.getColor(R.color.white)); addView(it) }
    }

    fun setBalance(currency: String?, balance: Double?) {
        // A null currency leaves a leading space and a null balance shows as zero, so (null, null)
        // gives a space followed by the formatted 0.0.
        wallet.text = "${currency.orEmpty()} ${AmountFormat.amountDisplay(balance ?: 0.0)}"
    }
}
