/*
 * Callbacks for value, label and position changes, plus a value-to-label lookup.
 */
package app.elmelio.listener;

public interface ValueListener {

    void onValueChanged(String value);

    void onLabelChanged(String label);

    void onPositionChanged(int position);

    String resolveLabel(String value);
}
