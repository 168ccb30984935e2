/*
 * Gives subclasses a calendar view field, which their constructors set.
 */
package calendar.adapter;

import com.elnetia.plugin.elmelio.betorder.calendar.view.CalendarView;

public class CalendarBaseAdapter {
    protected CalendarView calendarView;
}
