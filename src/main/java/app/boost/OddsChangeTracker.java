/*
 * Tracks odds for bet selections through socket push topics and a REST fetch. subscribe stores a
 * selection under an eventId^marketId[^specifier] key and joins its event and market-odds topics,
 * unsubscribe leaves them, and resubscribeAll replays every stored key. fetchOdds posts the
 * selection's outcomes, compares the returned odds and statuses with the stored selection, flags
 * changed events and publishes the list through getEvents. onReceive matches each push message
 * against the stored keys and publishes it with its selection through getSelectedData. The single
 * instance shares the key map and LiveData holders with all callers.
 */
package app.boost;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.jalvedor.BetSelection2;
import app.service.ApiServices;
import app.util.SharedPrefs;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.ntespm.socket.GroupTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentResponse;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.UploadImageResponse;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteDataSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OddsChangeTracker implements Subscriber {
    private static OddsChangeTracker instance;
    /**
     * Holds only the selection from the latest fetchOdds call; buildSubscriptionPayload reads it
     * and the response handler compares against it.
     */
    private List<BetSelection2> subscriptions = new ArrayList<>();
    /**
     * Key is eventId^marketId, plus ^specifier when the specifier is not empty; one selection per
     * key, and onReceive matches push messages against these keys.
     */
    private Map<String, BetSelection2> subscribedKeys = new HashMap<>();
    private MutableLiveData<PushPayload> pushResults = new MutableLiveData<>();
    /**
     * Set to the fetched events, or to null when the response fails or carries no data.
     */
    private MutableLiveData<List<Event>> events = new MutableLiveData<>();
    private MutableLiveData<Response<PostCommentResponse>> commentPosts = new MutableLiveData<>();
    private MutableLiveData<Response<VoteDataSource>> voteResults = new MutableLiveData<>();
    private MutableLiveData<Response<Void>> deleteResults = new MutableLiveData<>();
    private MutableLiveData<Response<Void>> reportResults = new MutableLiveData<>();
    private MutableLiveData<Response<UploadImageResponse>> uploadResults = new MutableLiveData<>();
    private MutableLiveData<Response<VoteDataSource>> voteUpdates = new MutableLiveData<>();

    public static OddsChangeTracker getInstance() {
        if (instance == null) {
            synchronized (OddsChangeTracker.class) {
                if (instance == null) {
                    instance = new OddsChangeTracker();
                }
            }
        }
        return instance;
    }

    public LiveData<List<Event>> getEvents() {
        return events;
    }

    public LiveData<PushPayload> getSelectedData() {
        return pushResults;
    }


    /**
     * Example: event E, market M and specifier S give key E^M^S; an empty specifier gives E^M. A
     * key already present is left alone, so the first selection stored under it stays and the
     * topics are not joined again. fetchFirst false skips the REST fetch, as resubscribeAll uses
     * it.
     */
    public void subscribe(BetSelection2 subscription, boolean fetchFirst) {

        String eventTopic = subscription.event.getTopic();
        String marketTopic = subscription.event.getMarketOddsTopic();
        String key;
        if (!TextUtils.isEmpty(subscription.market.specifier)) {
            key = subscription.event.eventId + "^" + subscription.market.id + "^" + subscription.market.specifier;
        } else {
            key = subscription.event.eventId + "^" + subscription.market.id;
        }
        if (!subscribedKeys.containsKey(key)) {
            subscribedKeys.put(key, subscription);
            SocketPushManager.getInstance().subscribeTopic(new GroupTopic(eventTopic), this);
            SocketPushManager.getInstance().subscribeTopic(new GroupTopic(marketTopic), this);
        }

        if (fetchFirst) {
            fetchOdds(subscription);
        }
    }

    /**
     * Copies the values first because unsubscribe removes keys from the map being walked. Each
     * selection leaves and rejoins its topics without a REST fetch, and any exception ends the
     * loop silently.
     */
    public void resubscribeAll() {
        try {
            if (subscribedKeys.size() > 0) {
                List<BetSelection2> list = new ArrayList<>(subscribedKeys.values());
                for (BetSelection2 subscription : list) {
                    this.unsubscribe(subscription);
                    this.subscribe(subscription, false);
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Builds the same key as subscribe; a selection whose key is not stored is a no-op, so the
     * topics are left only once per key.
     */
    public void unsubscribe(BetSelection2 subscription) {
        String eventTopic = subscription.event.getTopic();
        String marketTopic = subscription.event.getMarketOddsTopic();
        String key;
        if (!TextUtils.isEmpty(subscription.market.specifier)) {
            key = subscription.event.eventId + "^" + subscription.market.id + "^" + subscription.market.specifier;
        } else {
            key = subscription.event.eventId + "^" + subscription.market.id;
        }
        if (subscribedKeys.containsKey(key)) {
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(eventTopic), this);
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(marketTopic), this);
            subscribedKeys.remove(key);
        }
    }

    /**
     * One JSON object per outcome of each selection's market: one selection whose market has 3
     * outcomes gives 3 objects sharing eventId, marketId and specifier. A JSONException is printed
     * and the array built so far is returned.
     */
    private String buildSubscriptionPayload() {
        JSONArray array = new JSONArray();
        try {
            for (BetSelection2 s : subscriptions) {
                for (Outcome op : s.market.outcomes) {
                    JSONObject o = new JSONObject();
                    o.put("eventId", s.event.eventId);
                    o.put("marketId", s.market.id);
                    o.put("specifier", s.market.specifier);
                    o.put("outcomeId", op.id);
                    array.put(o);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array.toString();
    }

    /**
     * Replaces the tracked selection before building the payload, so the response is compared only
     * against this one. On Android, Retrofit runs the callback on the main thread, which setValue
     * requires.
     */
    public void fetchOdds(BetSelection2 subscription) {
        if (subscription == null) {
            return;
        }
        subscriptions.clear();
        subscriptions.add(subscription);
        String payload = buildSubscriptionPayload();
        Call<BaseResponse<List<Event>>> call =
                ApiServices.INSTANCE.getLorveMexApiService().postOutcomes(payload);
        call.enqueue(new Callback<BaseResponse<List<Event>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Event>>> call, Response<BaseResponse<List<Event>>> response) {
                BaseResponse<List<Event>> body = response.body();
                // Any failure hands observers null rather than the previous list.
                if (!response.isSuccessful() || body == null || body.data == null) {
                    events.setValue(null);
                } else {

                    List<Event> data = body.data;
                    for (Event ev : data) {
                        if (ev.markets == null) {
                            continue;
                        }
                        List<Market> markets = new ArrayList<>();
                        for (Market m : ev.markets) {
                            if (m != null) {
                                markets.add(m);
                            }
                        }
                        for (Market m : markets) {
                            List<Outcome> outcomes = m.outcomes;
                            if (outcomes == null) {
                                continue;
                            }
                            for (Outcome op : outcomes) {

                                for (BetSelection2 s : subscriptions) {
                                    BetSelection2 o = new BetSelection2(ev, m, op);
                                    // A match relies on BetSelection2.equals against a selection
                                    // built from the returned event, market and outcome.
                                    if (s.equals(o)) {
                                        // compareTo gives 1, 0 or -1 and ignores scale: new 1.85
                                        // against stored 1.80 gives 1, and 2.0 against 2.00 gives
                                        // 0.
                                        op.oddsChangesFlag = new BigDecimal(op.odds)
                                                .compareTo(new BigDecimal(s.outcome.odds));
                                        boolean changeFlag;
                                        // With stored market status 0, any change of status,
                                        // active state or odds counts. Otherwise only a new status
                                        // of 0, or a move into status 3 from another status,
                                        // counts: stored 2 to new 3 is a change, 3 to 3 is not.
                                        if (s.market.status == 0) {
                                            changeFlag =
                                                    s.market.status != m.status
                                                            || s.outcome.isActive != op.isActive
                                                            || op.oddsChangesFlag != 0;
                                        } else {
                                            changeFlag =
                                                    m.status == 0
                                                            || (m.status == 3
                                                            && s.market.status != 3);
                                        }

                                        // Written for each matching outcome, so a later match in
                                        // the same event overwrites an earlier result.
                                        if (changeFlag) {
                                            ev.changeFlag = true;
                                        } else {
                                            ev.changeFlag = false;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    events.setValue(data);
                }
                // Written after every response, successful or not; onFailure writes nothing and
                // leaves events unchanged.
                SharedPrefs.putLong("odds_change",
                        "event_change_timestamp",
                        System.currentTimeMillis());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Event>>> call, Throwable t) {

            }
        });
    }

    /**
     * Messages are split on '^' and need at least 6 fields. Fields 3 and 5, plus field 6 when
     * present, form candidate keys: a^b^c^E^d^M^S tries E^M^S, then E^M, so a key without a
     * specifier still matches a 7-field message. The first matching key wins and the whole message
     * is parsed as a JSONArray; a parse error is printed and nothing is published.
     */
    @Override
    public void onReceive(String msg) {
        try {
            String[] parts = msg.split("\\^");
            if (parts.length < 6) {
                return;
            }

            String match_key_with_category;
            String match_key;

            for (String key : subscribedKeys.keySet()) {
                if (parts.length >= 7) {
                    match_key_with_category = parts[3] + "^" + parts[5] + "^" + parts[6];

                    if (key.equals(match_key_with_category)) {
                        JSONArray arr = new JSONArray(msg);
                        PushPayload payload = new PushPayload();
                        payload.data = arr;
                        payload.subscription = subscribedKeys.get(key);
                        pushResults.setValue(payload);
                        return;
                    }
                }
                match_key = parts[3] + "^" + parts[5];
                if (key.equals(match_key)) {
                    JSONArray arr = new JSONArray(msg);
                    PushPayload payload = new PushPayload();
                    payload.data = arr;
                    payload.subscription = subscribedKeys.get(key);
                    pushResults.setValue(payload);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
