/*
 * Shows one day header in a schedule list. The item parses its yyyy-MM-dd string on each bind and
 * shows a short English weekday name and a day-and-month label. When the date is the current day,
 * the weekday is replaced by the localized today string, and both texts switch from white to the
 * highlight color.
 */
package ui.schedule

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import app.resources.misc.LayoutIds
import app.resources.misc.StringIds
import java.text.SimpleDateFormat
import java.util.Locale
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding2.DateItemBinding

class DateItem(private val dataString: String) : BindableItem<DateItemBinding>() {

    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val dayMonthFormat = SimpleDateFormat("d MMM", Locale.ENGLISH)
    private val weekdayFormat = SimpleDateFormat("EEE", Locale.US)

    override fun getLayout(): Int {
        return LayoutIds.dateItem
    }

    override fun bind(viewBinding: DateItemBinding, position: Int) {
        // If parsing yields null, bind returns before touching any view, so a recycled row keeps
        // the texts and colors from its previous bind.
        val date = isoDateFormat.parse(dataString) ?: return

        viewBinding.weekday.run {
            if (DateUtils.isToday(date.time)) {
                text = viewBinding.root.context.getText(StringIds.today)
                setTextColor(Color.parseColor("#32ce62"))
            } else {
                text = weekdayFormat.format(date)
                setTextColor(Color.parseColor("#ffffff"))
            }
        }

        viewBinding.date.run {
            text = dayMonthFormat.format(date)
            if (DateUtils.isToday(date.time))
                setTextColor(Color.parseColor("#32ce62"))
            else
                setTextColor(Color.parseColor("#ffffff"))
        }
    }

    override fun initializeViewBinding(view: View): DateItemBinding {
        return DateItemBinding.bind(view)
    }
}
