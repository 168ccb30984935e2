/*
 * Callback a host implements to update outcome buttons, show messages for a PreMatchItem, refresh,
 * select events and resolve names.
 */
package app.elmelio.ui;

import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import app.jalvedor.BetSelection2;
import items.EventItem;

public interface OutcomeCallback {
    void updateButton(OutcomeButton btn, boolean add, BetSelection2 selection);
    void showMessage(final PreMatchItem event, final String text);
    void onRefresh();
    void onSelected(final EventItem event);
    String resolveName(final String originalName);
}
