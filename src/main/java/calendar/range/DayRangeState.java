/*
 * Display roles a day can take; RangeDateSelection.getDayState picks one per day.
 */
package calendar.range;

public enum DayRangeState {

    START_RANGE_DAY_WITHOUT_END, START_RANGE_DAY, END_RANGE_DAY, RANGE_DAY, SINGLE_DAY
}
