/*
 * Receives one boolean per pick; RangeDateSelection sends true only when a range completes.
 */
package calendar.range;

public interface DateSelectionListener {

    void onSelectionChanged(boolean selected);
}
