/*
 * Callbacks reporting event changes, row selections and applied filters, plus a lookup that turns
 * an id into a name.
 */
package app.elmelio.listener;

import com.elnetia.plugin.elmelio.data.Event;

import app.jalvedor.BetSelection2;

public interface EventActionListener {

    void onEventChanged(Event event);

    void onRowSelected(String from, String to, int position);

    void onFilterApplied(BetSelection2 selection, boolean apply);

    String resolveName(String id);
}
