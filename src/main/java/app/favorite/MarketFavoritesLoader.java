/*
 * Fetches the favorite markets of one sport and reports through a LiveData of UiState. It posts
 * EmptyResponse before the request, ValueHolder with the list on success, and NameValue on
 * failure.
 */
package app.favorite;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.service.ApiServices;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.MyFavoriteMarket;

import java.util.List;

public class MarketFavoritesLoader {

    MutableLiveData<UiState> liveData;

    public MarketFavoritesLoader(MutableLiveData<UiState> liveData) {
        this.liveData = liveData;
    }

    /**
     * Each call starts an independent request and earlier ones are not cancelled, so with
     * overlapping calls the reply that arrives last sets the final state.
     */
    public void loadFavoriteMarkets(String sportId) {
        if (liveData != null) {
            liveData.setValue(new EmptyResponse());
        }

        ApiServices.INSTANCE.getLorveMexApiService().getFavoriteMarkets(sportId).enqueue(
                new SimpleResponseWrapper<List<MyFavoriteMarket>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (liveData != null) {
                            liveData.setValue(new NameValue());
                        }
                    }

                    @Override
                    public void onSuccess(List<MyFavoriteMarket> players) {
                        if (liveData != null) {
                            liveData.setValue(new ValueHolder<>(players));
                        }
                    }
                }
        );
    }
}
