/*
 * Creates a Listener for an input source, a composer and integer flags.
 */
package ui2;

import interaction.InputSource;
import runtime.Composer;

public interface ProcessorFactory {
    Listener createProcessor(InputSource source, Composer composer, int flags);
}
