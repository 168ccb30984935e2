/*
 * Creates and binds plain day cells from the other-day layout, which have no click handling. It
 * keeps its own calendar-view field instead of extending the base adapter.
 */
package calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calendar.model.CalendarDay;
import calendar.viewholder.PlainDayViewHolder;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

public class OtherDayAdapter {

    private CalendarView calendarView;

    public OtherDayAdapter(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /**
     * Binding only forwards the day to the holder, so display rules live in the holder.
     */
    public void bindViewHolder(CalendarDay day, PlainDayViewHolder holder, int position) {
        holder.bind(day);
    }

    public PlainDayViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spr_view_other_day, parent, false);
        return new PlainDayViewHolder(view, calendarView);
    }
}
