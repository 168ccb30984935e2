/*
 * Drops clicks that arrive within interval milliseconds of the last accepted one; otherwise it
 * records the time and calls the holder's quick-menu callback.
 */
package app.listener

import android.view.View
import kotlin.jvm.internal.Ref

// 点击监听器工具类：防止快速点击
internal class ThrottledClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val holder: LiveMarketHeaderHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Example: with an interval of 350 and the last accepted click at 1000, a click at 1200
        // gives 200 and is ignored.
        if (currentTime - lastClick.element < interval) {
            return
        }
        lastClick.element = currentTime
        holder.quickMenuListener?.invoke()
    }
}
