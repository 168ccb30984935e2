/*
 * Loads the user's favorite summary into a LiveData of UiState, using a JSON copy in the
 * "my_favorite" preferences as the source the screen is fed from. restoreSummary shows the cached
 * copy or falls back to fetchSummary. The network path writes new JSON to preferences and, when it
 * differs from the cache, relies on the listener from registerPreferenceListener to parse and post
 * it. The states posted are EmptyResponse before a request, ValueHolder with data, PlaceholderData
 * for an empty or unreadable cache, and NameValue on failure. Every post uses setValue, so calls
 * must come from the main thread.
 */
package app.favorite;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorites.MyFavoriteManager;
import app.json.JsonParser2;
import app.service.ApiServices;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteSummaryLoader {

    /**
     * JSON converter from ServiceLocator, used to parse the cached string and to serialize fresh
     * data for comparison and storage.
     */
    private final JsonParser2 serializer;
    /**
     * Kept as a field because SharedPreferences holds registered listeners only weakly, and
     * unregistering needs this same instance.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Target for every UI state. It may be null, in which case each post is skipped but network
     * and cache work still run.
     */
    MutableLiveData<UiState> liveData;

    public FavoriteSummaryLoader(MutableLiveData<UiState> liveData) {
        serializer = ServiceLocator.getWebService();
        this.liveData = liveData;
    }

    /**
     * Turns a cached JSON string into a posted state. An empty string, or a parse that throws or
     * yields null, gives PlaceholderData; otherwise the summary is wrapped in ValueHolder.
     */
    private void loadCachedSummary(String s) {
        if (TextUtils.isEmpty(s)) {
            postEmptySummary();
            return;
        }

        FavoriteSummary summary = null;
        // Parse errors are swallowed, so a corrupt cache entry falls back to the placeholder
        // instead of propagating.
        try {
            summary = serializer.fromJson(s, FavoriteSummary.class);
        } catch (Exception ignored){}

        if (summary == null) {
            postEmptySummary();
        } else {
            if (liveData != null) {
                liveData.setValue(new ValueHolder<>(summary));
            }
        }
    }

    private void postEmptySummary() {
        if (liveData != null) {
            liveData.setValue(new PlaceholderData());
        }
    }

    /**
     * Overwrites the "pref_key_summary" entry with an empty string rather than removing it.
     */
    public void clearCache() {
        SharedPrefs.putString("my_favorite", "pref_key_summary", "");
    }

    /**
     * The in-flight summary request, held so that a newer fetchSummary can cancel it before
     * starting another.
     */
    private Call<BaseResponse<FavoriteSummary>> summaryCall;

    /**
     * Posts EmptyResponse, cancels any earlier request and enqueues a new one, so at most one
     * summary request from this loader is pending.
     */
    public void fetchSummary() {
        if (liveData != null) {
            liveData.setValue(new EmptyResponse());
        }

        // A cancelled request that fails reports through onFailure, which returns early on
        // isCanceled, so a superseded request posts no NameValue.
        if (summaryCall != null) {
            summaryCall.cancel();
        }

        summaryCall = ApiServices.INSTANCE
            .getPatronApiService()
            .getSelectedFavoriteSummary();

        summaryCall.enqueue(new Callback<BaseResponse<FavoriteSummary>>() {

            @Override
            public void onResponse(Call<BaseResponse<FavoriteSummary>> call, Response<BaseResponse<FavoriteSummary>> response) {
                if (response.isSuccessful()) {
                    BaseResponse<FavoriteSummary> wrapper = response.body();
                    // A successful HTTP reply without a body or data is handled as a failure.
                    // Passing a null throwable works because onFailure never reads it.
                    if (wrapper == null || wrapper.data == null) {
                        this.onFailure(call, null);
                        return;
                    }

                    FavoriteSummary summary = wrapper.data;
                    // Compares the fresh data, serialized with the same converter, against the
                    // cached JSON string.
                    String s = SharedPrefs.getString("my_favorite",
                        MyFavoriteManager.getSummaryKey(), "");
                    // Unchanged data: the cached string is parsed and posted right here.
                    if (TextUtils.equals(s, serializer.toJson(summary))) {
                        loadCachedSummary(s);
                    } else {
                        // Changed data is only written, not posted. The screen updates through the
                        // preference listener, so without registerPreferenceListener the LiveData
                        // stays at EmptyResponse.
                        SharedPrefs.putString("my_favorite",
                            MyFavoriteManager.getSummaryKey(), serializer.toJson(summary));
                    }
                } else {
                    this.onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FavoriteSummary>> call, Throwable t) {
                // Skips posting for requests cancelled by a newer fetchSummary, so the newer
                // request's state stays on screen.
                if (call.isCanceled()) {
                    return;
                }
                if (liveData != null) {
                    liveData.setValue(new NameValue());
                }
            }
        });
    }

    /**
     * Fetches the selected sport ids and caches them as JSON under the select-sports key. Failures
     * and unsuccessful replies leave the cache unchanged and post nothing.
     */
    public void fetchFavoriteIds() {
        ApiServices.INSTANCE
            .getPatronApiService()
            .getSelectedSports()
            .enqueue(new Callback<BaseResponse<List<String>>>() {

                @Override
                public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        SharedPrefs.putString("my_favorite",
                            MyFavoriteManager.getSelectSportsKey(), serializer.toJson(response.body().data));
                    }
                }

                @Override
                public void onFailure(final Call<BaseResponse<List<String>>> call, final Throwable t) {
                    /*no-op*/
                }
            });
    }

    /**
     * Sends the same selected-sports request, but the caller's callback receives the result and
     * nothing is cached here.
     */
    public void enqueueFavoriteIds(Callback<BaseResponse<List<String>>> callback) {
        ApiServices.INSTANCE
            .getPatronApiService()
            .getSelectedSports()
            .enqueue(callback);
    }

    /**
     * Cache-first entry point: a non-empty cached summary is shown without a request, and only an
     * empty entry triggers fetchSummary.
     */
    public void restoreSummary() {
        String s = SharedPrefs.getString("my_favorite",
            MyFavoriteManager.getSummaryKey(), "");
        if (TextUtils.isEmpty(s)) {
            fetchSummary();
        } else {
            loadCachedSummary(s);
        }
    }

    /**
     * Reparses and posts the summary whenever its preference key changes, which is how
     * fetchSummary's writes reach the screen. Only the latest listener is kept in the field, so
     * pair each call with unregisterPreferenceListener.
     */
    public void registerPreferenceListener() {
        preferenceListener = (sharedPreferences, key) -> {
            if (TextUtils.equals(key, MyFavoriteManager.getSummaryKey())) {
                String s = SharedPrefs.getString("my_favorite", MyFavoriteManager.getSummaryKey(), "");
                loadCachedSummary(s);
            }
        };
        SharedPrefs.getPrefs("my_favorite").registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public void unregisterPreferenceListener() {
        // Does nothing if no listener was registered; the field is not cleared afterwards.
        if (preferenceListener != null) {
            SharedPrefs.getPrefs("my_favorite").unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
    }
}
