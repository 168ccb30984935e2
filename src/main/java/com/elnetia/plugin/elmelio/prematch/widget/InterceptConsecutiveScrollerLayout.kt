package com.elnetia.plugin.elmelio.prematch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** The page's scroller; it stops taking its children's touches once a page has been added below. */
class InterceptConsecutiveScrollerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var needIntercept = true

    fun setNeedIntercept(needIntercept: Boolean) {
        this.needIntercept = needIntercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = needIntercept && super.onInterceptTouchEvent(ev)
}
