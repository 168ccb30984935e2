/*
 * Callback with no arguments and no result, run through invoke.
 */
package app.listener;

public interface ActionCallback {
    void invoke();
}
