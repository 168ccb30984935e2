package boost

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.gp.R

/**
 * One row after a live list: tapping it runs onClick (the list scrolls back to its top). Where the
 * screen asks for it, the row is drawn again each time the screen resumes.
 */
class BoostHeaderAdapter(private val onClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Hands the screen the observer that redraws the row on resume, for its lifecycle. */
    fun setLifecycleObserverListener(listener: (LifecycleObserver) -> Unit) {
        listener(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) notifyItemChanged(0) })
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).setText(R.string.live_tournament__back_to_top)
        holder.itemView.setOnClickListener { onClick() }
    }
}
