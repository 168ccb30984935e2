/*
 * Process-wide store that loads event details, filters their markets by the selected category, and
 * combines picked outcomes into a PellaDexOutcome priced by the server. Screens register
 * EventSubscriber objects. loadEventData and setCategoryId push UiState values into their
 * LiveData: EmptyResponse on start, ValueHolder with data, NameValue on failure and EmptyRecord
 * when a call completes. Event details are cached per event id, and priced outcomes per event id
 * and selection key, so repeated toggles reuse earlier responses. The selected event id must be
 * set before toggleItem or setCategoryId, since both read it. MutableLiveData.setValue is only
 * allowed on the main thread, so these methods are meant to be called there.
 */
package torsavik.pelladex;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.util.ServiceLocator;

import app.pelladex.PellaDexUtils;

import app.torsavik.TorsaVikApi;

import app.eldevia.AppContainer;

import app.dialog2.EmptyRecord;
import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;

import torsavik.ticket.EventOutcome;

import com.google.gson.JsonSyntaxException;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.torsavik.api.data.PellaDexOutcome;
import com.elnetia.android.torsavik.api.data.PellaDexParameter;
import com.elnetia.android.torsavik.api.data.PellaDexRequest;
import com.elnetia.android.torsavik.api.data.ErrorServer;
import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.torsavik.api.data.EventData;
import com.elnetia.android.torsavik.api.data.TorsaVikType;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.torsavik.api.data.MarketCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PellaDexRepository {
    /**
     * Pairs an event id with the LiveData that receives updates for that event. Matching uses
     * TextUtils.equals, so a null eventId only matches a null request id.
     */
    public static class EventSubscriber {
        public MutableLiveData<UiState> callback;
        public String eventId;

        public EventSubscriber(String eventId, MutableLiveData<UiState> callback) {
            this.eventId = eventId;
            this.callback = callback;
        }
    }

    /**
     * Created lazily in getInstance. It is volatile so that double-checked locking there publishes
     * a fully constructed object.
     */
    private static volatile PellaDexRepository instance = null;
    /**
     * Kept in registration order. An ArrayList allows the same subscriber to be added twice, and
     * it then gets each update twice.
     */
    private final List<EventSubscriber> outcomeListeners = new ArrayList<>();
    /**
     * Current combined selection. toggleItem works on a clone of it and only assigns a result
     * back.
     */
    private PellaDexOutcome outcome = createEmptyOutcome();
    /**
     * Raw event details by event id, filled by loadEventData. buildEventData derives the filtered
     * view from these on each call.
     */
    private final Map<String, EventData> eventDataCache = new HashMap<>();
    /**
     * Priced outcomes, keyed first by event id and then by the key returned from addItem or
     * removeItem.
     */
    private final HashMap<String, HashMap<String, PellaDexOutcome>> outcomesCache =
        new HashMap<>();
    /**
     * Category whose market types buildEventData keeps. It is null after clear.
     */
    private String categoryId;
    private String selectedEventId;
    /**
     * Key of the latest toggle. A response for any other key is cached but not shown.
     */
    private String selectedKey = "";

    private PellaDexRepository() {
    }

    /**
     * The key identifies the bet builder selection. The result is cached per event and key,
     * and is only posted to the callback if that key is still the selected one.
     */
    private void requestPellaDex(
        String key,
        PellaDexOutcome pellaDexOutcome,
        MutableLiveData<UiState> callback,
        TorsaVikApi torsaVikApiService
    ) {
        // EmptyResponse marks the request as started; EmptyRecord in onResponseComplete marks it
        // finished.
        if (callback != null) {
            callback.setValue(new EmptyResponse());
        }

        // The event id is read when the request is built. The cache below uses that same value.
        final String requestEventId = selectedEventId;
        // The server prices the combination from the current round id, the event id and the picked
        // requests held in originalData.
        PellaDexParameter pellaDexParameter =
            new PellaDexParameter(
                AppContainer.getInstance().getRoundId(),
                requestEventId,
                pellaDexOutcome.originalData
            );

        torsaVikApiService.createPellaDex(pellaDexParameter).enqueue(
            new CallbackWrapper<PellaDexOutcome>() {
                @Override
                public void onResponseComplete() {
                    if (callback != null) {
                        callback.setValue(new EmptyRecord());
                    }
                }

                @Override
                public void onResponseSuccess(PellaDexOutcome result) {
                    // The priced fields are copied into the clone passed in, so the object cached
                    // below, and possibly shown, is the one toggleItem built.
                    pellaDexOutcome.update(
                        result.id,
                        result.odds,
                        result.probability,
                        result.enable
                    );

                    // The inner map is fetched or created. The outer put afterwards stores a new
                    // map and rewrites an existing one with itself.
                    HashMap<String, PellaDexOutcome> outcomesCacheOfSelectedEvent =
                        outcomesCache.get(requestEventId);

                    if (outcomesCacheOfSelectedEvent == null) {
                        outcomesCacheOfSelectedEvent = new HashMap<>();
                    }

                    outcomesCacheOfSelectedEvent.put(key, pellaDexOutcome);

                    outcomesCache.put(requestEventId, outcomesCacheOfSelectedEvent);

                    // Only the latest toggle is shown. For example, if keys A then B are requested
                    // and A answers last, selectedKey is B, so A's result is only cached and
                    // outcome keeps B's value.
                    if (callback != null
                        && TextUtils.equals(selectedKey, key)) {
                        outcome = pellaDexOutcome;
                        callback.setValue(new ValueHolder<>(outcome));
                    }
                }

                @Override
                public void onResponseFailure(Throwable error) {
                    // The failure state is posted, and outcome is left as it was.
                    if (callback != null) {
                        callback.setValue(new NameValue());
                    }
                }
            }
        );
    }

    /**
     * Only the first event is kept, with its markets filtered.
     */
    private EventData buildEventData(String eventId) {
        // Precondition: eventId is cached with at least one event. setCategoryId checks this
        // through getEventState, and loadEventData caches the data just before calling.
        EventData originalData = eventDataCache.get(eventId);
        List<Market> filteredMarkets = filterMarkets(
            eventDataCache.get(eventId).events.get(0).markets
        );
        // cloneWithMarketChange receives both the filtered count and the filtered list.
        Event filteredEvent =
            eventDataCache
                .get(eventId).events.get(0)
                .cloneWithMarketChange(filteredMarkets.size(), filteredMarkets);
        // Round id, round number and open bets count are carried over from the cached data
        // unchanged.
        return new EventData(
                originalData.roundId,
                originalData.roundNumber,
                originalData.openBetsCount,
            Arrays.asList(filteredEvent)
        );
    }

    /**
     * Keeps only markets whose type is allowed for categoryId. It works on a copy, so the cached
     * market list is left intact.
     */
    private List<Market> filterMarkets(List<Market> marketList) {
        List<Market> filteredData = new ArrayList<>(marketList);
        Iterator<Market> iterator = filteredData.iterator();
        List<String> authorizedMarketTypes = new ArrayList<>();

        // The PellaDex category takes its allowed types from the PellaDex config. Any other
        // category uses the market types listed for it under the app's current category key.
        if (TextUtils.equals(PellaDexUtils.getMarketType(), categoryId)) {
            authorizedMarketTypes.addAll(
                AppContainer.getInstance().getPellaDexConfig().supportMarkets
            );
        } else {
            List<MarketCategory> categories =
                AppContainer.getInstance().getMarketCategories(AppContainer.getInstance().getCategoryKey());
            // The search stops at the first category with a matching id. If none matches, the
            // allowed list stays empty and every market is removed.
            for (MarketCategory category : categories) {
                if (TextUtils.equals(category.getId(), categoryId)) {
                    for (TorsaVikType marketType : category.getMarketTypes()) {
                        authorizedMarketTypes.add(marketType.getType());
                    }
                    break;
                }
            }
        }

        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        while (iterator.hasNext()) {
            Market market = iterator.next();
            if (
                !authorizedMarketTypes.contains(
                    market.type
                )
            ) {
                iterator.remove();
            }
        }
        return filteredData;
    }

    /**
     * Empty strings, false and an empty request list. This is the starting state at construction
     * and the state restored by resetOutcome.
     */
    private PellaDexOutcome createEmptyOutcome() {
        return new PellaDexOutcome("", "", "", false, new ArrayList<>());
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * lock, stops two threads from each creating one.
     */
    public static PellaDexRepository getInstance() {
        if (instance == null) {
            synchronized (PellaDexRepository.class) {
                if (instance == null) {
                    instance = new PellaDexRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the current selection without touching the outcome cache, and pushes the empty outcome
     * when a callback is given.
     */
    public void resetOutcome(MutableLiveData<UiState> callback) {
        outcome = createEmptyOutcome();
        if (callback != null) {
            callback.setValue(new ValueHolder<>(outcome));
        }
    }

    /**
     * Empties both caches and the selections. outcome, selectedKey and the registered subscribers
     * are left as they are.
     */
    public void clear() {
        eventDataCache.clear();
        outcomesCache.clear();
        selectedEventId = null;
        categoryId = null;
    }

    /**
     * Cached details are served at once to matching subscribers, with no network call. Otherwise
     * the subscribers are marked as loading and the details are fetched. The logged-in or
     * anonymous endpoint is chosen by whether AccountHelper holds an account.
     */
    public void loadEventData(String eventId, TorsaVikApi torsaVikApiService) {
        // Passing true means subscribers get the filtered form from buildEventData.
        UiState data = getEventState(eventId, true);
        if (data != null) {
            for (EventSubscriber subscriber : outcomeListeners) {
                if (TextUtils.equals(subscriber.eventId, eventId)) {
                    subscriber.callback.setValue(data);
                }
            }
            return;
        }

        for (EventSubscriber subscriber : outcomeListeners) {
            if (TextUtils.equals(subscriber.eventId, eventId)) {
                subscriber.callback.setValue(new EmptyResponse());
            }
        }

        (AccountHelper.getInstance().getAccount() != null
            ? torsaVikApiService.getEventDetails(eventId, 9)
            : torsaVikApiService.getEventDetailsWithoutLogin(eventId, 9)).enqueue(
            new CallbackWrapper<EventData>() {
                @Override
                public void onResponseSuccess(EventData result) {
                    // A response from another round resets the app's round state and adopts the
                    // new round id. Later PellaDex requests are then built with that round id.
                    if (
                        !TextUtils.equals(
                            AppContainer.getInstance().getRoundId(),
                            result.roundId
                        )
                    ) {
                        AppContainer.getInstance().resetRound();
                        AppContainer.getInstance().setRoundId(result.roundId);
                    }

                    // The data is cached before subscribers are notified because buildEventData
                    // reads it from the cache.
                    eventDataCache.put(eventId, result);

                    for (
                        EventSubscriber subscriber : outcomeListeners
                    ) {
                        if (TextUtils.equals(subscriber.eventId, eventId)) {
                            subscriber.callback.setValue(
                                new ValueHolder<>(buildEventData(eventId))
                            );
                        }
                    }
                }

                @Override
                public void onResponseComplete() {
                    for (
                        EventSubscriber subscriber : outcomeListeners
                    ) {
                        // Unlike the other branches, this goes to every registered subscriber
                        // regardless of event id.
                        subscriber.callback.setValue(new EmptyRecord());
                    }
                }

                @Override
                public void onResponseFailure(Throwable error) {
                    for (
                        EventSubscriber subscriber : outcomeListeners
                    ) {
                        if (TextUtils.equals(subscriber.eventId, eventId)) {
                            try {
                                // The error body from CallbackWrapper is parsed into ErrorServer
                                // by the web service's JSON parser.
                                if (getErrorBody() != null) {
                                    ErrorServer errorServer =
                                        ServiceLocator
                                            .getWebService()
                                            .fromJson(
                                                getErrorBody().string(),
                                                ErrorServer.class
                                            );
                                    // Error code 11000 is passed on in the NameValue timestamp
                                    // field. Any other code, a missing body, or a parse or read
                                    // error gives a plain NameValue.
                                    if (errorServer != null && errorServer.errorCode == 11000L) {
                                        NameValue nameValue = new NameValue();
                                        nameValue.timestamp = errorServer.errorCode;
                                        subscriber.callback.setValue(nameValue);
                                    } else {
                                        subscriber.callback.setValue(new NameValue());
                                    }
                                } else {
                                    subscriber.callback.setValue(new NameValue());
                                }
                            } catch (JsonSyntaxException | IOException e) {
                                subscriber.callback.setValue(new NameValue());
                            }
                        }
                    }
                }
            }
        );
    }

    /**
     * Adds or removes one pick on a clone of outcome, and the returned key becomes selectedKey.
     * With at most one pick, the clone is shown directly. With more picks, a non-empty key is
     * served from the per-event cache or priced through requestPellaDex.
     */
    public void toggleItem(
        EventOutcome eventActionListener,
        String lookupKey,
        boolean selected,
        MutableLiveData<UiState> callback,
        TorsaVikApi torsaVikApiService
    ) {
        PellaDexOutcome newOutcome = outcome.clone();
        String key;
        if (selected) {
            key =
                newOutcome.addItem(
                    new PellaDexRequest(
                        eventActionListener.marketId,
                        eventActionListener.outcomeId,
                        lookupKey
                    )
                );
        } else {
            key =
                newOutcome.removeItem(
                    new PellaDexRequest(
                        eventActionListener.marketId,
                        eventActionListener.outcomeId,
                        lookupKey
                    )
                );
        }
        selectedKey = key;

        // Example: the first pick leaves one request, so it is shown as it is. A second pick gives
        // two requests, and these need pricing.
        if (newOutcome.originalData.size() <= 1) {
            outcome = newOutcome;
            if (callback != null) {
                callback.setValue(new ValueHolder<>(outcome));
            }
        } else if (!TextUtils.isEmpty(key)) {
            HashMap<String, PellaDexOutcome> outcomesCacheOfSelectedEvent =
                outcomesCache.get(selectedEventId);

            if (
                outcomesCacheOfSelectedEvent != null
                && outcomesCacheOfSelectedEvent.get(key) != null
            ) {
                outcome = outcomesCacheOfSelectedEvent.get(key);
                if (
                    callback != null
                        && TextUtils.equals(selectedKey, key)
                ) {
                    callback.setValue(new ValueHolder<>(outcome));
                }
            } else {
                // newOutcome is sent and later updated, so outcome stays at the previous selection
                // until the response arrives.
                requestPellaDex(key, newOutcome, callback, torsaVikApiService);
            }
        }
    }

    public PellaDexOutcome getOutcome() {
        return outcome;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * processed chooses between the filtered copy from buildEventData and the raw cached data. A
     * null result means nothing is cached for eventId yet.
     */
    public UiState getEventState(String eventId, boolean processed) {
        if (eventDataCache.containsKey(eventId)) {
            return
                new ValueHolder<>(
                    processed ? buildEventData(eventId) : eventDataCache.get(eventId)
                );
        } else {
            return null;
        }
    }

    /**
     * toggleItem and setCategoryId read this id for cache lookups and notifications.
     */
    public void setSelectedEventId(String eventId) {
        selectedEventId = eventId;
    }

    /**
     * When the selected event's details are cached, the refiltered event is pushed again to its
     * subscribers. Otherwise only the id is stored, and the next build uses it.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        if (getEventState(selectedEventId, false) != null) {
            for (EventSubscriber subscriber : outcomeListeners) {
                if (TextUtils.equals(subscriber.eventId, selectedEventId)) {
                    subscriber.callback.setValue(
                        new ValueHolder<>(buildEventData(selectedEventId))
                    );
                }
            }
        }
    }

    public void addListener(EventSubscriber eventSubscriber) {
        outcomeListeners.add(eventSubscriber);
    }

    /**
     * Removes the first entry equal to the argument. EventSubscriber does not override equals, so
     * the same object that was added must be passed.
     */
    public void removeListener(EventSubscriber eventSubscriber) {
        outcomeListeners.remove(eventSubscriber);
    }
}
