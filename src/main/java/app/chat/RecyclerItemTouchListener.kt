/*
 * Feeds each touch on the list to a gesture detector and reports its taps and long presses to the
 * listener with the row under the finger.
 */
package app.chat

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Taps and long presses on a list's rows, reported with the row's view and adapter position (-1 off a row). */
class RecyclerItemTouchListener(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val listener: OnItemClickListener,
) : RecyclerView.SimpleOnItemTouchListener() {

    interface OnItemClickListener {
        fun onItemClick(childView: View?, position: Int)

        fun onItemLongClick(childView: View?, position: Int)
    }

    /**
     * A null context falls back to the list's own.
     */
    private val detector = GestureDetector(context ?: recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            listener.onItemClick(child, position(child))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            listener.onItemLongClick(child, position(child))
        }
    })

    /**
     * No child under the point gives -1, as does a row with no adapter position
     * (RecyclerView.NO_POSITION).
     */
    private fun position(child: View?): Int = child?.let { recyclerView.getChildAdapterPosition(it) } ?: -1

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning false leaves every event to the list, so scrolling and the rows' own clicks
        // still work.
        detector.onTouchEvent(e)
        return false
    }
}
