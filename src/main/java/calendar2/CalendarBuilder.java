/*
 * Builds month grids of CalendarDay cells. getMonths walks a Calendar across seven consecutive
 * months and calls buildMonth for each. buildMonth pads the month out to whole weeks through
 * CalendarHelper and passes every cell through applyRules, which sets the allowed, event and
 * selection flags from AppSettings. The other static helpers derive weekday labels, a cell width
 * of one seventh of the screen, and an image height read without decoding the bitmap.
 */
package calendar2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.WindowManager;

import app.settings.AppSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import calendarmodel.CalendarDay;
import calendarmodel.CalendarMonth;
import calendarmodel.WeekDay;

public final class CalendarBuilder {

    /**
     * Wraps the calendar's current date in a CalendarDay and marks whether it falls in the month
     * being built, so padding days from neighbouring months get false.
     */
    private static CalendarDay createMonth(Calendar calendar, AppSettings settings, int month) {
        final CalendarDay item = new CalendarDay(calendar);
        item.setInMonth(calendar.get(Calendar.MONTH) == month);

        applyRules(item, settings);

        return item;
    }

    private static List<WeekDay> getWeekDays(Date date) {
        List<WeekDay> days = new ArrayList<>();
        Calendar calendar = CalendarHelper.getCalendar(date);
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);

        // Adds one WeekDay per day until the day of week wraps back to the first one, so the list
        // holds the seven days starting at date.
        do {
            days.add(new WeekDay(calendar.getTime()));
            CalendarHelper.addDay(calendar);
        } while (calendar.get(Calendar.DAY_OF_WEEK) != firstWeekday);
        return days;
    }

    public static List<CalendarMonth> getMonths(final AppSettings settings) {
        List<CalendarMonth> months = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        // Going back six months and then building seven gives the six previous months plus the
        // current one; in July the list runs from January to July.
        calendar.add(Calendar.MONTH, -6);
        int count = 0;
        while (count < 7) {
            months.add(CalendarBuilder.buildMonth(calendar.getTime(), settings));
            CalendarHelper.addMonth(calendar);
            count++;
        }

        return months;
    }

    public static CalendarMonth buildMonth(Date date, AppSettings settings) {
        CalendarMonth model = null;
        List<CalendarDay> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        Calendar anchor = Calendar.getInstance();
        Date dateStart = CalendarHelper.firstDayOfMonth(date);
        anchor.setTime(dateStart);

        int currentMonth = anchor.get(Calendar.MONTH);

        // The grid starts on the nearest day on or before the 1st whose day of week equals
        // settings.getCacheLimit(). If that is Monday (2) and the 1st is a Wednesday, the grid
        // opens with the Monday and Tuesday of the previous month.
        Date dateStart2 = CalendarHelper.startOfWeek(dateStart, settings.getCacheLimit());
        calendar.setTime(dateStart2);

        Calendar calendarEnd = Calendar.getInstance();
        Date dateEnd = CalendarHelper.lastDayOfMonth(date);
        // The grid ends on the Sunday on or after the last day of the month.
        Date dateEnd2 = CalendarHelper.endOfWeek(dateEnd);
        calendarEnd.setTime(dateEnd2);

        // When isSoundEnabled() returns true, seven WeekDay cells come ahead of the day cells.
        if (settings.isSoundEnabled()) {
            days.addAll(CalendarBuilder.getWeekDays(dateStart2));
        }
        days.add(createMonth(calendar, settings, currentMonth));

        // The first cell was added before the loop. Each pass adds the next day and stops only
        // when both the day of month and the month match the end date, so the end date is
        // included.
        do {
            CalendarHelper.addDay(calendar);
            days.add(createMonth(calendar, settings, currentMonth));
        } while (!CalendarHelper.isSameDayOfMonth(calendar, calendarEnd) ||
                !CalendarHelper.isSameMonth(calendar, calendarEnd));

        model = new CalendarMonth(createMonth(anchor, settings, currentMonth), days);

        return model;
    }

    public static List<String> getWeekdayNames(int startDay) {
        DateFormat dfWeekday = new SimpleDateFormat("EEEEE", Locale.getDefault());
        List<String> labels = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Moves to startDay within the current week, then formats one day at a time until the
        // weekday wraps, giving seven labels in the default locale.
        calendar.set(Calendar.DAY_OF_WEEK, startDay);
        do {
            String weekDate = dfWeekday.format(calendar.getTime());
            labels.add(weekDate);

            CalendarHelper.addDay(calendar);
        } while (calendar.get(Calendar.DAY_OF_WEEK) != startDay);

        return labels;
    }

    public static int getCellWidth(final Context context) {
        final int width = getScreenWidth(context);
        // Integer division drops the remainder, so a 1080-pixel screen gives 154-pixel cells and 2
        // pixels are left over.
        return width / 7;
    }

    public static int getScreenWidth(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final int width = display.getWidth();
        return width;
    }

    public static int getResourceImageHeight(final Resources resources, final int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        return options.outHeight;
    }

    public static boolean containsDay(final CalendarDay day, final Set<Long> milliseconds) {
        // Compares only the year and day of year, so any time on the same day matches; an empty
        // set returns false.
        for (final Long time : milliseconds) {
            final Calendar calendar = CalendarHelper.getCalendarFromMillis(time);
            if (day.getCalendar().get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && day.getCalendar().get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }

        return false;
    }

    public static void applyRules(final CalendarDay day, AppSettings settings) {
        // Each rule runs only when its set is non-null. Favourite ids are read as day-of-week
        // numbers that make the day allowed. Hidden ids are read as millisecond timestamps that
        // mark the day as having an event.
        if (settings.getFavoriteIds() != null) {
            day.setAllowed(settings.getFavoriteIds().contains(day.getCalendar().get(Calendar.DAY_OF_WEEK)));
        }

        if (settings.getHiddenIds() != null) {
            day.setHasEvent(CalendarBuilder.containsDay(
                    day, settings.getHiddenIds()));
        }

        settings.getSelectionState();

        if (settings.getSelectionModel().isActive()) {
            settings.getSelectionModel().apply(day);
        }
    }
}
