package day;

import java.util.Calendar;
import java.util.Date;

/** One day of a calendar view: the day's date (its time of day is kept but ignored when days are compared). */
public class CalendarDay {
    private final Calendar calendar;

    public CalendarDay(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public CalendarDay(Date date) {
        this.calendar = Calendar.getInstance();
        this.calendar.setTime(date);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /** Year, month and day, as one number (20261215), which orders days. */
    public int key() {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }
}
