package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView

/** The number pad that slides up over the bet panels while an amount or a multiplier is typed; hidden otherwise. */
class SHKeypadContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The pad's keys that callers label from the CMS: Clear and Done. */
    class Binding(val clear: TextView, val done: TextView)

    private val grid = GridLayout(context).apply { columnCount = 4 }
    private val digits = (0..9).map { key(it.toString()) }
    private val point = key(".")
    private val doubleZero = key("00")
    private val cross = key("<")
    val binding = Binding(key("Clear"), key("Done"))

    init {
        visibility = View.GONE
        listOf(1, 2, 3).forEach { grid.addView(digits[it]) }
        grid.addView(cross)
        listOf(4, 5, 6).forEach { grid.addView(digits[it]) }
        grid.addView(binding.clear)
        listOf(7, 8, 9).forEach { grid.addView(digits[it]) }
        grid.addView(binding.done)
        grid.addView(doubleZero)
        grid.addView(digits[0])
        grid.addView(point)
        addView(grid)
    }

    private fun key(label: String) = Button(context).apply { text = label; isAllCaps = false }

    fun setNumberClick(listener: (Int) -> Unit) = digits.forEachIndexed { n, key -> key.setOnClickListener { listener(n) } }

    fun setPointClick(listener: () -> Unit) = point.setOnClickListener { listener() }

    fun setDoubleZeroClick(listener: () -> Unit) = doubleZero.setOnClickListener { listener() }

    fun setCrossClick(listener: () -> Unit) = cross.setOnClickListener { listener() }

    fun setClearClick(listener: () -> Unit) = binding.clear.setOnClickListener { listener() }

    fun setDoneClick(listener: () -> Unit) = binding.done.setOnClickListener { listener() }

    /** Long CMS labels of Clear and Done get a smaller font, as the bet panels' labels do. */
    fun setFontSizeCms() {
        listOf(binding.clear, binding.done).forEach { if (it.text.length > 7) it.textSize = 11f }
    }
}
