/*
 * Holds the choose-captain page's shared state and fans view events out to registered listeners.
 * The team is read from EventHolder in the constructor, so it must be set before the presenter is
 * built.
 */
package captain;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mvp.ViewEvent;
import mvp.ViewEventListener;
import network.ApiClient;
import network.FantasyService;
import session.EventHolder;
import teammodel.CaptainSelection;

/** The choose-captain page's state: the picked team (from EventHolder) and which marks are chosen. */
public class ChooseCaptainPresenter {
    public final List<ViewEventListener> listeners = new ArrayList<>();
    public final CaptainSelection selection;
    public final FantasyService api;
    public boolean captainSelected;
    public boolean viceCaptainSelected;

    public ChooseCaptainPresenter(Context context) {
        selection = new CaptainSelection(EventHolder.get().selectedTeam);
        api = ApiClient.getInstance(context).service();
    }

    public void addListener(ViewEventListener listener) {
        // A listener that is already registered is not added again, so it receives each event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(ViewEvent event) {
        // Iterates over a copy, so a listener may add or remove listeners while an event is being
        // delivered without breaking the loop.
        for (ViewEventListener listener : new ArrayList<>(listeners)) {
            listener.onEventReceived(event);
        }
    }
}
