/*
 * Final holder for a static handle method that receives a spinner events listener and the adapter
 * view it concerns.
 */
package app.britera;

import android.widget.AdapterView;

public final class SpinnerSelectionHandler {
    public static void handle(MarketRuleSpinnerAdapter.SpinnerEventsListener listener, AdapterView view) {
    }
}
