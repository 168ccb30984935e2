/*
 * Shows a dropdown of single-choice time filters: all, a three-hour option, today and the other
 * weekdays. Rows are built only when a selection listener is set, so that call must come before
 * show. A click re-marks the checked row, closes the popup and reports the row's name and value.
 */
package ui.timefilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.binding.SingleSelectPopupBinding
import app.util.ActivityNavigator
import app.util.DateUtils2
import com.elnetia.android.gp.R
import java.util.Calendar
import model.TimeItem

class TimeFilterPopup(private val context: Context) {

    private val binding = SingleSelectPopupBinding.inflate(LayoutInflater.from(context))

    // Created on first use
    private val popupWindow by lazy {
        PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Focusable together with outside-touchable lets a touch outside the popup dismiss it,
            // which also fires the dismiss listener.
            isFocusable = true
            isOutsideTouchable = true
            // Reads dismissListener at dismiss time, so a listener set after the popup was created
            // still runs.
            setOnDismissListener { dismissListener?.invoke() }
        }
    }
    private var dismissListener: (() -> Unit)? = null

    private fun buildTimeSlots(): List<TimeItem> {
        val slots = mutableListOf<TimeItem>().apply {
            add(0, TimeItem().apply {
                name = context.getString(R.string.common_functions__all)
                value = 0
                checked = true
            })
            add(1, TimeItem().apply {
                name = context.getString(R.string.live___3_hours)
                value = 3
            })
        }

        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        val daysOfWeek = ActivityNavigator.weekdayNames(context)
        // Maps Calendar's DAY_OF_WEEK (Sunday = 1) to a Monday-based zero index: Wednesday (4)
        // gives 2, and Sunday (1) gives -1, which wraps to 6.
        val offset = (today - 2).let { if (it >= 0) it else it + 7 }

        // After today
        for (i in offset + 1 until daysOfWeek.size) {
            slots.add(TimeItem().apply {
                name = daysOfWeek[i]
                value = DateUtils2.dayTimestamp(i + 1)
            })
        }

        // Before today
        for (i in 0 until offset) {
            slots.add(TimeItem().apply {
                name = daysOfWeek[i]
                value = DateUtils2.dayTimestamp(i + 1)
            })
        }

        // Today
        slots.add(2, TimeItem().apply {
            name = context.getString(R.string.wap_home__today)
            value = DateUtils2.dayTimestamp(offset + 1)
        })
        return slots
    }

    fun setOnItemSelectedListener(listener: (String, Long) -> Unit) {
        binding.root.adapter = TimeSlotAdapter().apply {
            setOnItemClickListener { name, value ->
                submitList(currentList.map { item -> TimeItem(item).apply { checked = item.value == value } })
                popupWindow.dismiss()
                listener(name, value)
            }
            submitList(buildTimeSlots())
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun show(anchor: View) {
        popupWindow.showAsDropDown(anchor)
    }
}
