/*
 * Three day-filter choices: disabled, weekend, and from a connected calendar.
 */
package calendar2;

public enum DayFilterMode {
    DISABLED,
    WEEKEND,
    FROM_CONNECTED_CALENDAR
}
