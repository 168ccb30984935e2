package model;

/**
 * One choice of a time filter: its label, its value (0 every upcoming event, 3 the next three
 * hours, else the end of a day in epoch millis) and whether it is the ticked one.
 */
public class TimeItem {
    public String name;
    public long value;
    public boolean checked;

    public TimeItem() {
    }

    /** A copy of the other item. */
    public TimeItem(TimeItem other) {
        name = other.name;
        value = other.value;
        checked = other.checked;
    }
}
