/*
 * Keeps the pages following the selection and hands every posted event to each of them, in the
 * order they were added.
 */
package selection;

import java.util.ArrayList;
import java.util.List;

/** Hands the selection's events to the pages that follow it. */
public class SelectionManager {
    public final List<SelectionListener> listeners = new ArrayList<>();

    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(SelectionEvent event) {
        // Iterating a copy lets a listener add listeners while an event is delivered.
        for (SelectionListener listener : new ArrayList<>(listeners)) {
            listener.onEventReceived(event);
        }
    }
}
