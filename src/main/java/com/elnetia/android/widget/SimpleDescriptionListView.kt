/*
 * Shows a list of strings as stacked TextViews in a vertical LinearLayout, all styled with one
 * text appearance read from attributes at construction.
 */
package com.elnetia.android.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.res.values.StyleableAttrs
import app.res.values.ThemeStyles

class SimpleDescriptionListView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val textAppearance: Int

    init {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SimpleDescriptionListView, defStyle, 0)
        // Without the attribute, every item uses ThemeStyles.dialogStyleId.
        textAppearance = typedArray.getResourceId(StyleableAttrs.SimpleDescriptionListView_textAppearance, ThemeStyles.dialogStyleId)
        typedArray.recycle()
    }

    fun setDescriptionList(descriptionList: List<String>) {
        // Each call replaces the whole list: old rows are removed first, so an empty list leaves
        // the view empty. Rows follow list order, and each duplicate string gets its own row.
        removeAllViews()

        for (description in descriptionList) {
            val itemView = TextView(context)
            itemView.text = description

            if (Build.VERSION.SDK_INT >= 23) {
                itemView.setTextAppearance(textAppearance)
            } else {
                @Suppress("DEPRECATION")
                itemView.setTextAppearance(context, textAppearance)
            }

            addView(itemView)
        }
    }
}
