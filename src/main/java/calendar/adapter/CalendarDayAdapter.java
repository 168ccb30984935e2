/*
 * Creates and binds the selectable day cells of a calendar month. Selection is handled by the
 * date-selection strategy that the month controller supplies. After a click it notifies the whole
 * controller so that every cell redraws with the new selection.
 */
package calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar2.CalendarMonthAdapter;
import calendar.model.CalendarDay;
import calendar.range.DateSelectionStrategy;
import calendar.viewholder.DayViewHolder;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

public class CalendarDayAdapter extends CalendarBaseAdapter {

    private CalendarMonthAdapter controller;

    public CalendarDayAdapter(CalendarView calendarView, CalendarMonthAdapter controller) {
        this.calendarView = calendarView;
        this.controller = controller;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, CalendarDay day, DayViewHolder ret, int position) {
        // The strategy is fetched at bind time and captured by the click listener, so a click uses
        // whichever strategy was current at the cell's last bind.
        DateSelectionStrategy strategy = controller.getSelector();
        ret.bind(day, strategy);
        ret.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on disabled days do nothing.
                if (!day.isDisabled()) {
                    strategy.selectDay(day);
                    // A full refresh is needed because selecting one day can change how other
                    // cells look, such as the previous selection or a range.
                    controller.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * `attachToRoot` is false because the list attaches the view itself, while the parent still
     * supplies layout params.
     */
    public DayViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spr_view_day, parent, false);
        return new DayViewHolder(view, calendarView);
    }
}
