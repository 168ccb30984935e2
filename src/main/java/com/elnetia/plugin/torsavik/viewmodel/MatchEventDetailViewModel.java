package com.elnetia.plugin.torsavik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.dialog2.UiState;
import app.torsavik.TorsaVikApi;
import torsavik.pelladex.PellaDexRepository;
import torsavik.ticket.EventOutcome;

/**
 * The match page's state: the match with its markets (the bet builder repository's data of the
 * event, which the page loads) and the bet builder selection built of the picked outcomes.
 */
public class MatchEventDetailViewModel extends ViewModel {
    public final MutableLiveData<UiState> eventState = new MutableLiveData<>();
    public final MutableLiveData<UiState> pellaDexState = new MutableLiveData<>();

    private final TorsaVikApi torsaVikApi;
    private PellaDexRepository.EventSubscriber subscriber;

    public MatchEventDetailViewModel(TorsaVikApi torsaVikApi) {
        this.torsaVikApi = torsaVikApi;
    }

    /** The event's data, as the repository loads and filters it, goes to eventState. */
    public void load(String eventId) {
        release();
        subscriber = new PellaDexRepository.EventSubscriber(eventId, eventState);
        PellaDexRepository.getInstance().addListener(subscriber);
    }

    /** Adds the outcome to the bet builder selection, or takes it out; the selection priced goes to pellaDexState. */
    public void updateOutcome(EventOutcome outcome, String lookupKey, boolean selected) {
        PellaDexRepository.getInstance().toggleItem(outcome, lookupKey, selected, pellaDexState, torsaVikApi);
    }

    /** Empties the bet builder selection. */
    public void clearState() {
        PellaDexRepository.getInstance().resetOutcome(pellaDexState);
    }

    public void release() {
        if (subscriber != null) {
            PellaDexRepository.getInstance().removeListener(subscriber);
            subscriber = null;
        }
    }

    @Override
    protected void onCleared() {
        release();
    }
}
