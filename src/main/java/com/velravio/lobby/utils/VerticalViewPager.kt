/*
 * Turns a horizontal ViewPager into a vertical one by swapping touch coordinates and moving pages
 * with a transformer, and adds timed auto-scrolling. AutoScrollHandler receives SCROLL_WHAT
 * messages; each message advances one page through scrollOnce and schedules the next, so the loop
 * runs from startAutoScroll until stopAutoScroll removes the pending message. Reflection installs
 * a DurationScroller so scroll speed can be scaled. If that fails, scroller stays null, the
 * no-argument startAutoScroll does nothing and queued messages are dropped without rescheduling.
 */
package com.velravio.lobby.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

class VerticalViewPager : ViewPager {
    var slideBorderMode = 0
    private lateinit var handler : Handler
    private var scroller : DurationScroller? = null
    var interval = DEFAULT_INTERVAL.toLong()
    /**
     * Any stored value other than LEFT reads back as RIGHT.
     */
    var direction = RIGHT
        get() = if (field == LEFT) LEFT else RIGHT
    private var cycleScroll = true
    var isStopScrollWhenTouch = true
    private var borderAnimation = true
    private var autoScrollDurationFactor = 1.0
    private var swipeScrollDurationFactor = 1.0

    constructor(context: Context?) : super(context!!) {
        initViewPager()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initViewPager()
    }

    private fun initViewPager() {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = OVER_SCROLL_NEVER
        handler = AutoScrollHandler(this)
        try {
            // Replaces the parent's private scroller with a DurationScroller that uses the
            // parent's static interpolator, read with a null receiver.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            scroller = DurationScroller(context, (interpolatorField[null] as Interpolator))
            scrollerField[this] = scroller
        } catch (e: IllegalAccessException) {
            // keep the default scroller
        } catch (e: NoSuchFieldException) {
            // keep the default scroller
        }
    }

    fun isBorderAnimationEnabled(): Boolean = borderAnimation

    fun isCycleScroll(): Boolean = cycleScroll

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // setLocation changes the event in place, so the second swap restores the original
        // coordinates before the event goes on to children.
        val intercept = super.onInterceptTouchEvent(swapEventAxes(ev))
        swapEventAxes(ev) // swaps the axes back to the original coordinates
        return intercept
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(swapEventAxes(ev))
    }

    fun scrollOnce() {
        val adapter = adapter
        var nextItem: Int
        // With no adapter the count check below fails, so nothing scrolls.
        val count = adapter?.count ?: -100
        if (adapter != null && count > 1) {
            // Example: count 5, item 4, direction RIGHT gives 5, which equals count, so with
            // cycling on it wraps to page 0.
            nextItem = currentItem + if (direction == RIGHT) 1 else -1
            if (nextItem < 0) {
                if (cycleScroll) {
                    // Wrap-around jumps animate only when borderAnimation is on; with cycling off,
                    // the pager stays on the edge page.
                    setCurrentItem(count - 1, borderAnimation)
                }
            } else if (nextItem == count) {
                if (cycleScroll) {
                    setCurrentItem(0, borderAnimation)
                }
            } else {
                setCurrentItem(nextItem, true)
            }
        }
    }

    fun setAutoScrollDurationFactor(factor: Double) {
        autoScrollDurationFactor = factor
    }

    fun setBorderAnimation(enabled: Boolean) {
        borderAnimation = enabled
    }

    fun setCycle(cycle: Boolean) {
        cycleScroll = cycle
    }

    fun setSwipeScrollDurationFactor(factor: Double) {
        swipeScrollDurationFactor = factor
    }

    fun startAutoScroll() {
        scroller?.let {

            // First delay, e.g. interval 1500, duration 300, auto factor 2, swipe factor 1: 1500 +
            // 300 / 2 * 1 = 1650 ms.
            scheduleNextScroll(
                (interval + it.duration / autoScrollDurationFactor * swipeScrollDurationFactor).toLong()
            )
        }
    }

    fun stopAutoScroll() = handler.removeMessages(SCROLL_WHAT)

    fun startAutoScroll(delayTimeInMills: Int) = scheduleNextScroll(delayTimeInMills.toLong())

    private fun scheduleNextScroll(delayTimeInMills: Long) {
        // Clearing first keeps at most one scroll message queued.
        handler.removeMessages(SCROLL_WHAT)
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills)
    }

    /**
     * Maps each axis proportionally onto the other; on a 1000x2000 view, (100, 500) becomes (250,
     * 200).
     */
    private fun swapEventAxes(event: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()

        event.setLocation(
            ((event.y / height) * width),
            ((event.x / width) * height)
        )

        return event
    }

    private inner class VerticalPageTransformer : PageTransformer {
        override fun transformPage(view: View, position: Float) {
            when {
                // Pages more than one position away are hidden.
                position < -1 -> view.alpha = 0f
                position <= 1 -> view.apply {
                    alpha = 1f
                    // Cancels the default sideways slide and shifts the page vertically instead;
                    // at position 0.5 on a 400x800 page, x is -200 and y is 400.
                    translationX = width * -position
                    translationY = height * position
                }
                else -> view.alpha = 0f
            }
        }
    }

    companion object {
        const val LEFT = 0
        const val RIGHT = 1
        const val SLIDE_BORDER_MODE_NONE = 0
        const val SLIDE_BORDER_MODE_CYCLE = 1
        const val SLIDE_BORDER_MODE_TO_PARENT = 2
        const val SCROLL_WHAT = 0
        const val DEFAULT_INTERVAL = 1500
    }

    /**
     * Holds the pager weakly, so queued messages do not keep it reachable; once it is collected,
     * messages are ignored.
     */
    class AutoScrollHandler(autoScrollViewPager: VerticalViewPager) : Handler() {
        private val pagerRef = WeakReference(autoScrollViewPager)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val viewPager = pagerRef.get()

            viewPager?.let { pager ->
                pager.scroller?.let {
                    if (msg.what == SCROLL_WHAT) {
                        // The auto factor applies only to this programmatic scroll, then the swipe
                        // factor is restored for touch-driven scrolls.
                        it.scrollDurationFactor = pager.autoScrollDurationFactor
                        pager.scrollOnce()
                        it.scrollDurationFactor = pager.swipeScrollDurationFactor
                        // Rescheduling from each message keeps the loop going.
                        pager.scheduleNextScroll(pager.interval + it.duration)
                    }
                }
            }
        }
    }
}
