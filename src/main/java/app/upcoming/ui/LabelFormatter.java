/*
 * Formats a string, and receives a position's changed label and odds value.
 */
package app.upcoming.ui;

public interface LabelFormatter {
    String format(String s);
    void onChanged(int position, String label, String oddsValue);
}
