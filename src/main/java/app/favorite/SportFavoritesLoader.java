/*
 * Supplies the list of sports for favorites, cached as JSON in the "my_favorite" preferences and
 * refreshed after one hour. loadSports chooses between the cache and a network fetch. A fetch
 * stores the raw list and its sync time, then goes through the same parse path as a cache hit.
 * Each list posted is filtered against the sports SportRegistry returned when the loader was
 * built. The states posted are EmptyResponse before a fetch, ValueHolder with the filtered list,
 * PlaceholderData for an empty or unreadable cache, and NameValue when the fetch fails.
 */
package app.favorite;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.json.JsonParser2;
import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import app.service.ApiServices;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.google.gson.reflect.TypeToken;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.MyFavoriteSport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportFavoritesLoader {

    private final JsonParser2 serializer;
    /**
     * Known sports keyed by id, built once in the constructor; sports added to the registry later
     * are not seen by this loader.
     */
    private final HashMap<String, SportConfig> sportsById;
    MutableLiveData<UiState> liveData;

    public SportFavoritesLoader(MutableLiveData<UiState> liveData) {
        serializer = ServiceLocator.getWebService();
        this.liveData = liveData;
        // LinkedHashMap keeps the registry's iteration order, though lookups here only test for
        // presence.
        sportsById = new LinkedHashMap<>();
        for (SportConfig sport : SportRegistry.getInstance().getSports()) {
            sportsById.put(sport.getId(), sport);
        }
    }

    /**
     * Parses the cached JSON into a list and filters it. An empty string, a parse error, or a
     * parse that yields null (which makes the filter throw) all end in PlaceholderData.
     */
    private void parseCachedSports(String s) {
        if (TextUtils.isEmpty(s)) {
            postEmptySports();
            return;
        }

        // TypeToken captures the generic List<MyFavoriteSport> type, which a plain class literal
        // cannot express.
        Type type = new TypeToken<List<MyFavoriteSport>>(){}.getType();
        List<MyFavoriteSport> sports = null;
        try {
            sports = filterKnownSports((List<MyFavoriteSport>) serializer.fromJsonType(s, type));
        } catch (Exception ignored) {}

        // An empty filtered list is still posted as ValueHolder; only a null result gives the
        // placeholder.
        if (sports == null) {
            postEmptySports();
        } else {
            if (liveData != null) {
                liveData.setValue(new ValueHolder<>(sports));
            }
        }
    }

    /**
     * Always goes to the network and posts EmptyResponse first. Failures leave the cached list and
     * sync time untouched.
     */
    private void fetchAllSports() {
        if (liveData != null) {
            liveData.setValue(new EmptyResponse());
        }

        ApiServices.INSTANCE
                .getLorveMexApiService()
                .getFavoriteSports()
                .enqueue(new Callback<BaseResponse<List<MyFavoriteSport>>>() {

                    @Override
                    public void onResponse(Call<BaseResponse<List<MyFavoriteSport>>> call, Response<BaseResponse<List<MyFavoriteSport>>> response) {
                        if (response.isSuccessful()) {
                            BaseResponse<List<MyFavoriteSport>> wrapper = response.body();
                            if (wrapper == null || wrapper.data == null) {
                                this.onFailure(call, null);
                                return;
                            }

                            List<MyFavoriteSport> sports = wrapper.data;
                            // Stores the unfiltered list and the current time, then reparses the
                            // stored string so fresh and cached data share one filter and posting
                            // path.
                            String s = serializer.toJson(sports);
                            SharedPrefs.putString("my_favorite", "pref_key_all_sports", s);
                            SharedPrefs.putLong("my_favorite", "pref_key_all_sports_last_sync_time",
                                    System.currentTimeMillis());
                            parseCachedSports(s);
                        } else {
                            this.onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<MyFavoriteSport>>> call, Throwable t) {
                        if (liveData != null) {
                            liveData.setValue(new NameValue());
                        }
                    }
                });
    }

    /**
     * Keeps only sports whose id has an entry in sportsById, preserving server order. For example,
     * ids [a, b, x] with only a and b registered yield [a, b].
     */
    private List<MyFavoriteSport> filterKnownSports(List<MyFavoriteSport> sports) {
        List<MyFavoriteSport> filteredSports = new ArrayList<>();
        for (MyFavoriteSport sport: sports) {
            if (sportsById.get(sport.id) != null) {
                filteredSports.add(sport);
            }
        }
        return filteredSports;
    }

    public void loadSports() {
        // A missing timestamp defaults to 0, so the first run always fetches.
        long lastSyncTime = SharedPrefs.getLong("my_favorite", "pref_key_all_sports_last_sync_time", 0L);
        // if the last sync is more than an hour ago, fetch new sports from the api
        if (System.currentTimeMillis() - lastSyncTime > 3600000L) {
            // For example, a sync 3,700,000 ms ago exceeds 3,600,000 and refetches, while one
            // 1,000,000 ms ago reads the cache.
            fetchAllSports();
        } else {
            String s = SharedPrefs.getString("my_favorite", "pref_key_all_sports", "");
            // A recent timestamp with an empty cached string still refetches rather than posting a
            // placeholder.
            if (TextUtils.isEmpty(s)) {
                fetchAllSports();
            } else {
                parseCachedSports(s);
            }
        }
    }

    private void postEmptySports() {
        if (liveData != null) {
            liveData.setValue(new PlaceholderData());
        }
    }
}
