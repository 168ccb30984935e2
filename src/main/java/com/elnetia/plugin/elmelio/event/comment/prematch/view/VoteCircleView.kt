package com.elnetia.plugin.elmelio.event.comment.prematch.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnetia.android.gp.R

/** One option of the match poll: its label and, once the user voted, its share of the votes. */
class VoteCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val label = TextView(context)
    private val percent = TextView(context).apply { id = R.id.percent }

    init {
        orientation = HORIZONTAL
        isClickable = true
        addView(label)
        addView(percent)
    }

    fun setLabel(text: String, color: Int) {
        label.text = text
        label.setTextColor(color)
    }

    /** The share shows only after the user voted. */
    fun setVoteResult(votedByMe: Boolean, percentValue: Int, colorRes: Int) {
        percent.text = if (votedByMe) " $percentValue%" else ""
        percent.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
