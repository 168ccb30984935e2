package com.velravio.spin2win.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velravio.commons.utils.AmountFormat
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.util.Spin2WinConstants
import com.velravio.spin2win.viewmodel.Spin2WinViewModel

/**
 * Spin2Win's board of the bets on groups of numbers (sector, dozen, colour, even/odd, high/low and
 * high/low with a colour): one button per bet, showing its title and the stake on it. A tap selects
 * the bet (it glows) and is handed to the board's listener.
 */
class Spin2WinButtonBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {
    private var viewModel: Spin2WinViewModel? = null
    private var clickListener: (LocalGameDetailsEntity, View) -> Unit = { _, _ -> }
    private val buttons = ArrayList<TextView>()
    private var glowing: TextView? = null

    init {
        columnCount = 4
    }

    fun setViewModel(vm: Spin2WinViewModel) {
        viewModel = vm
    }

    fun buttonBoardClickListener(listener: (LocalGameDetailsEntity, View) -> Unit) {
        clickListener = listener
    }

    /** One button per bet (the bet on any single number is the number board's, so it gets none). */
    fun setButtonBoardData(bets: List<LocalGameDetailsEntity>?, betSizeSuggestions: ArrayList<Double>?) {
        if (bets.isNullOrEmpty()) return
        removeAllViews()
        buttons.clear()
        bets.filter { it.category != Spin2WinConstants.WHEEL_NUMBERS }.forEach { bet ->
            val button = TextView(context).apply {
                tag = bet
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(8, 16, 8, 16)
                setOnClickListener { view ->
                    clickListener(bet, view)
                    glow(view as TextView)
                }
            }
            buttons.add(button)
            addView(button, LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f)))
            showTile(button, bet)
        }
    }

    fun clearButtonBoard(bets: ArrayList<LocalGameDetailsEntity>?, betSizeSuggestions: ArrayList<Double>?) {
        bets?.forEach { updateSingleBoardTile(it, betSizeSuggestions) }
    }

    /** The button of [entity] shows its stake now. */
    fun updateSingleBoardTile(entity: LocalGameDetailsEntity?, betSizeSuggestions: ArrayList<Double>?) {
        buttons.filter { it.tag === entity }.forEach { showTile(it, entity) }
    }

    fun hideAllGlows() {
        glowing = null
        buttons.forEach { (it.background as? GradientDrawable)?.setStroke(0, Color.TRANSPARENT) }
    }

    /** The tapped bet glows while more bets may be added (or it holds a stake already). */
    private fun glow(button: TextView) {
        if ((viewModel?.undoCount ?: 0) <= 0 && ((button.tag as? LocalGameDetailsEntity)?.betAmount ?: 0.0) <= 0.0) return
        hideAllGlows()
        glowing = button
        (button.background as? GradientDrawable)?.setStroke(6, Color.rgb(236, 163, 47))
    }

    private fun showTile(button: TextView, bet: LocalGameDetailsEntity?) {
        val title = bet?.localizedTitle.orEmpty()
        val stake = bet?.betAmount ?: 0.0
        button.text = if (stake > 0.0) "$title\n${AmountFormat.addCommas(String.format("%.2f", stake))}" else title
        button.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, Spin2WinConstants.getBgColorByColor(bet?.color)))
            cornerRadius = 8f
            if (button === glowing) setStroke(6, Color.rgb(236, 163, 47))
        }
    }
}
