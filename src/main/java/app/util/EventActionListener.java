/*
 * Callback holding one action with no arguments, run through execute.
 */
package app.util;

public interface EventActionListener {
    void execute();
}
