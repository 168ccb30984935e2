package com.elnetia.plugin.elmelio.outrights

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elnetia.android.gp.R

/**
 * The outrights page's market search: the market's title, a search field and its button
 * (outright_search_view).
 */
class SearchMarketView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.outright_search_view, this)
    }
}
