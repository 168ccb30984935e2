/*
 * Creates and binds month cells. Each holder gets the settings object given to the constructor and
 * a day-grid adapter for its days, and binding just forwards the month.
 */
package calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.calendar2.DayGridAdapter;
import app.settings.AppSettings;
import calendar.model.CalendarMonth;
import calendar.viewholder.MonthViewHolder;

import com.elnetia.android.gp.R;

public class MonthAdapter {

    private AppSettings listener;

    public MonthAdapter(AppSettings listener) {
        this.listener = listener;
    }

    public void bindViewHolder(CalendarMonth month, MonthViewHolder holder, int position) {
        holder.bind(month);
    }

    /**
     * The day-grid adapter is set before the holder is returned, so it is in place before the
     * first bind.
     */
    public MonthViewHolder createViewHolder(DayGridAdapter dayAdapter, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spr_view_month, parent, false);
        MonthViewHolder holder = new MonthViewHolder(view, listener);
        holder.setDayAdapter(dayAdapter);
        return holder;
    }
}
