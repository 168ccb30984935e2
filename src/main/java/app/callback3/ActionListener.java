/*
 * Callback with no arguments or result, called when an action happens.
 */
package app.callback3;

public interface ActionListener {
    void onAction();
}
