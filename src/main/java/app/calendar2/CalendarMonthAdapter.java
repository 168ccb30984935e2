/*
 * RecyclerView adapter that shows a list of CalendarMonth items, one view holder per month, each
 * holder getting its own CalendarDayAdapter for its day grid. The month list is held by reference
 * and changed in place by applyFlags, which sets disabled, weekend or connected-calendar flags on
 * every day and then redraws all months. The selection strategy is kept here for other code to
 * read through getSelector, and DayViewHolderCreator receives this adapter. Instances come from
 * MonthAdapterBuilder.
 */
package app.calendar2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

import calendarbinder.DayViewHolderCreator;
import calendarbinder.MonthViewHolderCreator;
import calendarbinder.PlainDayViewHolderCreator;
import calendarbinder.WeekHeaderViewHolderCreator;
import calendar.range.DateSelectionStrategy;

import calendar2.CalendarBuilder;
import calendar2.DayFilterMode;

import calendarholder.MonthViewHolder;

import calendarmodel.CalendarDay;
import calendarmodel.CalendarMonth;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class CalendarMonthAdapter extends RecyclerView.Adapter<MonthViewHolder> {

    /**
     * getData returns this same list, so edits through either side are seen by both.
     */
    private final List<CalendarMonth> months;

    private MonthViewHolderCreator monthBinder;

    /**
     * Holds only the day adapter built by the latest onCreateViewHolder call; earlier holders keep
     * their own instances.
     */
    private CalendarDayAdapter dayAdapter;

    private CalendarView calendarView;

    private DateSelectionStrategy selector;

    private CalendarMonthAdapter(
            List<CalendarMonth> months,
            MonthViewHolderCreator monthBinder,
            CalendarView calendarView,
            DateSelectionStrategy selector) {
        // Ids are stable, taken from each month's first day, so RecyclerView can match months
        // across notifyDataSetChanged.
        setHasStableIds(true);
        this.months = months;
        this.monthBinder = monthBinder;
        this.calendarView = calendarView;
        this.selector = selector;
    }

    private void applyFlags(Set<Long> dates, DayFilterMode filterMode) {
        // Null or empty input leaves every flag as it is and skips the redraw, so an empty set
        // cannot clear flags set earlier.
        if (dates == null || dates.isEmpty()) return;
        for (final CalendarMonth m : months) {
            for (final CalendarDay d : m.getDays()) {
                // Each mode assigns true or false to every day, so a day not in the set loses that
                // flag even if an earlier call set it.
                switch (filterMode) {
                    case DISABLED:
                        // Whether a day is in the set is decided by CalendarBuilder.containsDay.
                        d.setDisabled(CalendarBuilder.containsDay(d, dates));
                        break;
                    case WEEKEND:
                        // Here the set holds Calendar.DAY_OF_WEEK numbers, not day timestamps:
                        // with {1, 7}, each Sunday and Saturday is flagged and all other days are
                        // cleared.
                        d.setWeekend(dates.contains((long) d.getCalendar().get(Calendar.DAY_OF_WEEK)));
                        break;
                    case FROM_CONNECTED_CALENDAR:
                        d.setFromConnectedCalendar(CalendarBuilder.containsDay(d, dates));
                        break;
                }
            }
        }
        // One full refresh after all days are updated.
        notifyDataSetChanged();
    }

    public void disableDates(Set<Long> dates) {
        applyFlags(dates, DayFilterMode.DISABLED);
    }

    public void setSelector(DateSelectionStrategy selector) {
        // Replaces the strategy without redrawing.
        this.selector = selector;
    }

    public void markWeekends(Set<Long> dates) {
        applyFlags(dates, DayFilterMode.WEEKEND);
    }

    public List<CalendarMonth> getData() {
        return months;
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public long getItemId(int position) {
        // Requires every month to have a first day.
        return months.get(position).getFirstDay().getCalendar().getTimeInMillis();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so all month holders can be reused for any month.
        return 0;

    }

    public DateSelectionStrategy getSelector() {
        return selector;
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        CalendarMonth month = months.get(position);
        monthBinder.bindViewHolder(month, holder, position);
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh day adapter and set of creators is built for each holder so each month grid
        // binds its own days; the day creator also gets this adapter.
        dayAdapter = new CalendarDayAdapter.DayAdapterBuilder()
                .setWeekHeaderBinder(new WeekHeaderViewHolderCreator(calendarView))
                .setPlainDayBinder(new PlainDayViewHolderCreator(calendarView))
                .setDayBinder(new DayViewHolderCreator(calendarView, this))
                .setCalendarView(calendarView)
                .build();
        return monthBinder.createViewHolder(dayAdapter, parent, viewType);
    }

    /**
     * Parts not set stay null; months must be set before the adapter is shown, since getItemCount
     * reads the list size.
     */
    public static class MonthAdapterBuilder {

        private List<CalendarMonth> months;
        private MonthViewHolderCreator monthBinder;
        private CalendarView calendarView;
        private DateSelectionStrategy selector;

        public CalendarMonthAdapter build() {
            return new CalendarMonthAdapter(months, monthBinder, calendarView, selector);
        }

        public MonthAdapterBuilder setCalendarView(CalendarView calendarView) {
            this.calendarView = calendarView;
            return this;
        }

        public MonthAdapterBuilder setMonthBinder(MonthViewHolderCreator monthBinder) {
            this.monthBinder = monthBinder;
            return this;
        }

        public MonthAdapterBuilder setMonths(List<CalendarMonth> months) {
            this.months = months;
            return this;
        }

        public MonthAdapterBuilder setSelector(DateSelectionStrategy selector) {
            this.selector = selector;
            return this;
        }
    }

}
