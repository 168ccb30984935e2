/*
 * Callbacks from an event page: event selection, loading state, ids, filters, toggles, search
 * queries and retry requests.
 */
package app.elmelio.listener;

import com.elnetia.plugin.elmelio.data.Event;

import app.jalvedor.BetSelection2;

public interface EventPageListener {

    void onEventSelected(Event event);

    void onLoadingChanged(boolean start);

    void onSelect(String id);

    void onFilterApplied(BetSelection2 selection, boolean apply);

    void onToggle(String type, boolean enable);

    void onSearch(String query);

    void onRetry();
}
