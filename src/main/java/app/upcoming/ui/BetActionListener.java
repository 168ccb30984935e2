/*
 * Contract with two no-argument callbacks, onConfirm and onCancel, plus a label getter.
 */
package app.upcoming.ui;

public interface BetActionListener {
    void onConfirm();
    void onCancel();
    String getLabel();
}
