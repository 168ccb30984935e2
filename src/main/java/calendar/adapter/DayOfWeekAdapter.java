/*
 * Creates and binds the week-header cells of the calendar. It inflates the day-of-week layout,
 * gives the holder the calendar view, and binds by passing the `CalendarDay` straight to the
 * holder.
 */
package calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calendar.model.CalendarDay;
import calendar.viewholder.WeekHeaderViewHolder;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

public class DayOfWeekAdapter extends CalendarBaseAdapter {

    public DayOfWeekAdapter(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public void bindViewHolder(CalendarDay day, WeekHeaderViewHolder holder, int position) {
        holder.bind(day);
    }

    /**
     * The parent is used only for layout params. The view is not attached here, so the list can
     * attach it.
     */
    public WeekHeaderViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spr_view_day_of_week, parent, false);
        return new WeekHeaderViewHolder(view, calendarView);
    }
}
