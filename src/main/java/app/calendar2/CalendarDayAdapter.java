/*
 * RecyclerView adapter that lays out the days of one CalendarMonth, choosing for each position
 * between a week-header cell, an in-month day cell and a plain cell for days outside the month.
 * Each view type is created and bound by its own creator object, so the adapter only routes
 * positions and holders to the matching creator. The month can be swapped with setMonth, which
 * redraws the whole grid. Instances come from DayAdapterBuilder because the constructor is
 * private.
 */
package app.calendar2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

import calendarbinder.DayViewHolderCreator;
import calendarbinder.PlainDayViewHolderCreator;
import calendarbinder.WeekHeaderViewHolderCreator;

import calendarholder.DayViewHolder;
import calendarholder.PlainDayViewHolder;
import calendarholder.WeekHeaderViewHolder;

import calendarmodel.CalendarDay;
import calendarmodel.CalendarMonth;

public class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // the first row shows day-of-week headers when the calendar view has them enabled
    private static final int NUM_DAYS_IN_WEEK = 7;

    /**
     * View type ids; onCreateViewHolder and onBindViewHolder must map each id to the same creator,
     * or the holder casts during binding fail.
     */
    private static final int DAY_TYPE = 1;
    private static final int PLAIN_DAY_TYPE = 2;
    private static final int WEEK_HEADER_TYPE = 3;

    private DayViewHolderCreator dayBinder;
    private WeekHeaderViewHolderCreator weekHeaderBinder;
    private PlainDayViewHolderCreator plainDayBinder;

    private CalendarMonth month;
    private CalendarView calendarView;

    private CalendarDayAdapter(
            CalendarMonth month,
            WeekHeaderViewHolderCreator weekHeaderBinder,
            DayViewHolderCreator dayBinder,
            PlainDayViewHolderCreator plainDayBinder,
            CalendarView calendarView
    ) {
        // With stable ids off, RecyclerView does not rely on getItemId to match cells across
        // notifyDataSetChanged.
        setHasStableIds(false);
        this.month = month;
        this.weekHeaderBinder = weekHeaderBinder;
        this.dayBinder = dayBinder;
        this.plainDayBinder = plainDayBinder;
        this.calendarView = calendarView;
    }

    @Override
    public int getItemCount() {
        // A null month gives an empty grid; the other methods read the month without a null check
        // and are only reached for positions below this count.
        return month == null ? 0 : month.getDays().size();
    }

    @Override
    public long getItemId(int position) {
        // The day's instant in milliseconds serves as its id, so two days with the same calendar
        // time would share an id.
        return month.getDays().get(position).getCalendar().getTimeInMillis();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first: while headers are visible, positions 0 to 6 are headers
        // whatever day sits there, e.g. position 3 gives WEEK_HEADER_TYPE and position 7 falls
        // through to the in-month test.
        if (position < NUM_DAYS_IN_WEEK && calendarView.isWeekHeaderVisible()) {
            return WEEK_HEADER_TYPE;
        }
        if (month.getDays().get(position).isInMonth()) {
            return DAY_TYPE;
        } else {
            return PLAIN_DAY_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The day is fetched for header positions too and handed to the header creator along with
        // the position.
        CalendarDay day = month.getDays().get(position);
        // Switches on the type stored in the holder when it was created, not on a fresh lookup by
        // position; a type outside the three binds nothing.
        switch (holder.getItemViewType()) {
            case DAY_TYPE:
                dayBinder.bindViewHolder(this, day, (DayViewHolder) holder, position);
                break;
            case WEEK_HEADER_TYPE:
                weekHeaderBinder.bindViewHolder(day, (WeekHeaderViewHolder) holder, position);
                break;
            case PLAIN_DAY_TYPE:
                plainDayBinder.bindViewHolder(day, (PlainDayViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case DAY_TYPE:
                return dayBinder.createViewHolder(parent, viewType);

            case WEEK_HEADER_TYPE:
                return weekHeaderBinder.createViewHolder(parent, viewType);

            case PLAIN_DAY_TYPE:
                return plainDayBinder.createViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("Unknown view type");
    }

    public void setMonth(CalendarMonth month) {
        this.month = month;
        // Full refresh, since the new month can have a different number of days.
        notifyDataSetChanged();
    }

    /**
     * Collects the parts for the private constructor; a setter that is not called leaves its part
     * null. Month has no setter here, so a built adapter starts with zero items until setMonth is
     * called.
     */
    public static class DayAdapterBuilder {
        private CalendarMonth month;
        private WeekHeaderViewHolderCreator weekHeaderBinder;
        private DayViewHolderCreator dayBinder;
        private PlainDayViewHolderCreator plainDayBinder;
        private CalendarView calendarView;

        public CalendarDayAdapter build() {
            return new CalendarDayAdapter(month, weekHeaderBinder, dayBinder, plainDayBinder, calendarView);
        }

        public DayAdapterBuilder setCalendarView(CalendarView calendarView) {
            this.calendarView = calendarView;
            return this;
        }

        public DayAdapterBuilder setDayBinder(DayViewHolderCreator dayBinder) {
            this.dayBinder = dayBinder;
            return this;
        }

        public DayAdapterBuilder setWeekHeaderBinder(WeekHeaderViewHolderCreator weekHeaderBinder) {
            this.weekHeaderBinder = weekHeaderBinder;
            return this;
        }

        public DayAdapterBuilder setPlainDayBinder(PlainDayViewHolderCreator plainDayBinder) {
            this.plainDayBinder = plainDayBinder;
            return this;
        }
    }
}
