/*
 * A single-method callback that processes a given process context.
 */
package ui2;

import processing.ProcessContext;

public interface Listener {
    void process(ProcessContext context);
}
