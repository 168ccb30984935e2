/*
 * Shows one program as a flat, non-expandable row. The background is picked by the highlighted
 * flag, the description is shown as is, and the sports type is placed into a format string. The
 * start time is shown with its duration in minutes.
 */
package ui.schedule

import android.view.View
import androidx.core.content.ContextCompat
import app.resources.misc.ColorIds
import app.resources.misc.LayoutIds
import app.resources.misc.StringIds
import com.dorrimex.android.jalrevan.data.Program
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding2.ProgramItemBinding

class ProgramItem(private val item: Program, private val highlighted: Boolean) : BindableItem<ProgramItemBinding>() {
    /**
     * Unlike the expandable row's format, this one includes the date with the time.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    override fun getLayout(): Int {
        return LayoutIds.programItem
    }

    override fun bind(viewBinding: ProgramItemBinding, position: Int) {
        val bgColor = if (highlighted) {
            ContextCompat.getColor(viewBinding.root.context, ColorIds.highlightedBackground)
        } else {
            ContextCompat.getColor(viewBinding.root.context, ColorIds.defaultBackground)
        }
        viewBinding.root.setBackgroundColor(bgColor)

        viewBinding.description.text = item.description
        viewBinding.sportsType.text = viewBinding.root.context.getString(StringIds.sportsTypeFormat, item.sportsType)
        // The duration is read as milliseconds and truncated to whole minutes, so 90500 ms shows
        // as 1.
        viewBinding.time.text = viewBinding.root.context.getString(
                StringIds.programTimeFormat, timeFormat.format(Date(item.startTime)),
                TimeUnit.MILLISECONDS.toMinutes(item.duration).toString())
    }

    override fun initializeViewBinding(view: View): ProgramItemBinding {
        return ProgramItemBinding.bind(view)
    }


}
