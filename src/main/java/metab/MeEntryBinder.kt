package metab

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.elnetia.android.gp.R

/** Wires the Me tab's entry rows: a tap runs the row's action, and the row shows the data it is given. */
object MeEntryBinder {

    /** Observes while the row is on screen, with the lifecycle of the view that holds it. */
    private fun <T> View.observe(data: LiveData<T>, onChange: (T?) -> Unit) {
        val start = Runnable {
            val owner = findViewTreeLifecycleOwner() ?: return@Runnable
            data.removeObservers(owner)
            data.observe(owner) { onChange(it) }
        }
        if (isAttachedToWindow) start.run()
        else addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                start.run()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    /** The guide row's tip opens the dark mode guide; its help link the service centre. The tip reads as new while the hint is pending. */
    @JvmStatic
    fun bindDarkModeGuide(guide: View, guideHint: LiveData<Boolean>, onGuide: () -> Unit, onHelp: () -> Unit) {
        val tip = guide.findViewById<TextView>(R.id.dark_mode_guide_text)!!
        tip.setOnClickListener { onGuide() }
        guide.findViewById<View>(R.id.dark_mode_guide_help)!!.setOnClickListener { onHelp() }
        guide.observe(guideHint) { pending -> tip.isSelected = pending == true }
    }

    @JvmStatic
    fun bindPersonalPage(entry: View, onOpen: () -> Unit) {
        entry.setOnClickListener { onOpen() }
    }

    @JvmStatic
    fun bindFeedbackEntry(entry: View, onOpen: () -> Unit) {
        entry.setOnClickListener { onOpen() }
    }

    /** The unread notifications show as a count beside the row, hidden at none. */
    @JvmStatic
    fun bindNotificationEntry(entry: View, count: LiveData<Int>, onOpen: () -> Unit) {
        entry.setOnClickListener { onOpen() }
        val countView = entry.findViewById<TextView>(R.id.notification_count)!!
        entry.observe(count) { n ->
            countView.visibility = if (n != null && n > 0) View.VISIBLE else View.GONE
            countView.text = (n ?: 0).toString()
        }
    }

    /** The row shows the points and, until it is opened, the new-tier badge. */
    @JvmStatic
    fun bindLoyaltyEntry(entry: View, points: LiveData<Long>, badge: LiveData<Boolean>, onOpen: () -> Unit) {
        entry.setOnClickListener { onOpen() }
        val pointsView = entry.findViewById<TextView>(R.id.loyalty_points)!!
        val badgeView = entry.findViewById<View>(R.id.loyalty_badge)!!
        entry.observe(points) { pointsView.text = (it ?: 0L).toString() }
        entry.observe(badge) { badgeView.visibility = if (it == true) View.VISIBLE else View.GONE }
    }
}
