/*
 * Declares a readiness check, an integer-to-string value map, and a call that clears everything.
 */
package app.data.lookup;

import java.util.Map;

public interface Lookup {

    boolean isReady();

    Map<Integer, String> getValues();

    void clearAll();
}
