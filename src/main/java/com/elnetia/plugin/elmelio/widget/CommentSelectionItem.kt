/*
 * A vertical item whose title and description are TextViews created in code. setup fills both
 * texts and applies the selection. A selected item sets isSelected and puts a check mark before
 * the title.
 */
package com.elnetia.plugin.elmelio.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A choice of the comment sort dialog: its title, its description, and whether it is the current one. */
class CommentSelectionItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val desc = TextView(context)

    init {
        orientation = VERTICAL
        isClickable = true
        addView(title)
        addView(desc)
    }

    fun setup(title: String, desc: String, selected: Boolean): CommentSelectionItem {
        this.title.text = title
        this.desc.text = desc
        setSelection(selected)
        return this
    }

    fun setSelection(selected: Boolean) {
        isSelected = selected
        // The mark is stripped before it is re-added, so repeated calls never stack it. Example:
        // "Newest" selected becomes "✓ Newest", then deselected becomes "Newest". A title that
        // already starts with "✓ " loses that prefix.
        title.text = title.text.toString().removePrefix("\u2713 ").let { if (selected) "\u2713 $it" else it }
    }
}
