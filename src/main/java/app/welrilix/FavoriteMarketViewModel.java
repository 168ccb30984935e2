/*
 * Builds the market preferences page's state. The full sport list and the saved summary are joined
 * into tabs and a saved per-sport market selection. A market load for the shown sport becomes the
 * list items. All paths write the single marketModel and publish it through uiState. Each ready
 * join picks a tab and starts a market load, whose reply is pinned against that sport's selection.
 * User events switch the sport, toggle markets or clear them, buildRequest sends one entry per
 * sport in selectedMarkets, and stopObserving must run when the page is done because both
 * observers are registered forever.
 */
package app.welrilix;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.extensions.LiveDataCombineKt;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.elmelio.data.FavoriteMarket;
import com.elnetia.plugin.elmelio.data.FavoriteMarketItem;
import com.elnetia.plugin.elmelio.data.FavoriteSport;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.MyFavoriteMarket;
import com.elnetia.plugin.elmelio.data.MyFavoriteSport;
import com.elnetia.plugin.elmelio.data.MySelectedMarket;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorite.FavoriteSummaryLoader;
import app.favorite.MarketFavoritesLoader;
import app.favorite.SportFavoritesLoader;
import app.favorites.FavoriteAction;
import app.myfavorite.data.FavoriteEntry;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.model.FavoriteEvent;
import app.myfavorite.model.MarketSelections;
import app.service.QnApiServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Market preferences page. One tab per saved sport; marketModel.marketId is the sport shown, whose
 * markets are listed in marketModel.events, and the chosen market ids are kept per sport in
 * marketModel.selectedMarkets.
 */
public class FavoriteMarketViewModel extends BaseFavoriteViewModel {

    private MutableLiveData<UiState> sportSource = new MutableLiveData<>();
    private MutableLiveData<UiState> summarySource = new MutableLiveData<>();
    private MutableLiveData<UiState> marketSource = new MutableLiveData<>();

    /**
     * The single model the page renders; its marketId field holds the id of the shown sport, not a
     * market id.
     */
    private MarketSelections marketModel = new MarketSelections();

    private SportFavoritesLoader sportListRepository = new SportFavoritesLoader(sportSource);
    private FavoriteSummaryLoader summaryRepository = new FavoriteSummaryLoader(summarySource);
    private MarketFavoritesLoader marketRepository = new MarketFavoritesLoader(marketSource);

    /**
     * These are kept as fields so that stopObserving can remove exactly the observers registered
     * in the constructor.
     */
    private LiveData<UiState> combinedLiveData;
    private Observer<UiState> combinedObserver;
    private Observer<UiState> marketObserver;

    public FavoriteMarketViewModel() {
        combinedLiveData = LiveDataCombineKt.combineLatest(sportSource, summarySource, (sportState, summaryState) -> combineSportStates(sportState, summaryState));

        combinedObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                // The joined state is published before the market load starts, and the market
                // reply replaces it later.
                uiState.setValue(state);
                // With no saved sport, nothing is loaded and the page keeps the joined state.
                if (state instanceof ValueHolder<?> && !marketModel.favoriteSports.isEmpty()) {
                    // The sport shown before stays current if it is still saved.
                    String sportId = marketModel.favoriteSports.get(0).id;
                    // The choice starts from the first tab and moves to marketModel.marketId only
                    // when a tab has that id, so a sport that is no longer saved falls back to the
                    // first tab. Every ready join reloads the markets, even when the sport is
                    // unchanged.
                    for (MyFavoriteSport sport : marketModel.favoriteSports) {
                        if (TextUtils.equals(sport.id, marketModel.marketId)) {
                            sportId = sport.id;
                        }
                    }
                    selectSport(sportId);
                }
            }
        };
        combinedLiveData.observeForever(combinedObserver);

        marketObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                uiState.setValue(mapMarketState(state));
            }
        };
        marketSource.observeForever(marketObserver);
    }

    /**
     * Tabs are the sports of the full list that the user saved. A summary that is not stored yet
     * (PlaceholderData) counts as nothing saved.
     */
    private UiState combineSportStates(UiState sportState, UiState summaryState) {
        // An empty reply from either load gives EmptyResponse, and any other mix where both sides
        // are not ready gives NameValue.
        if (sportState instanceof EmptyResponse || summaryState instanceof EmptyResponse) {
            return new EmptyResponse();
        } else if (sportState instanceof ValueHolder<?>
                && (summaryState instanceof ValueHolder<?> || summaryState instanceof PlaceholderData)) {
            List<MyFavoriteSport> sports = (List<MyFavoriteSport>) ((ValueHolder) sportState).value;
            FavoriteSummary summary = summaryState instanceof ValueHolder<?>
                    ? (FavoriteSummary) ((ValueHolder) summaryState).value : null;
            HashMap<String, FavoriteSport> saved = summary != null ? summary.getSportRefMapping() : new HashMap<>();

            // Tabs keep the order of the full sport list.
            marketModel.favoriteSports = new ArrayList<>();
            for (MyFavoriteSport sport : sports) {
                if (saved.containsKey(sport.id)) {
                    marketModel.favoriteSports.add(sport);
                }
            }

            // The selection is rebuilt from saved data, replacing unsubmitted changes.
            marketModel.selectedMarkets.clear();
            // Each saved sport gets one entry, and one saved with no markets gets an empty list. A
            // later entry with the same sportId replaces an earlier one in the map.
            if (summary != null && summary.markets != null) {
                for (FavoriteMarket favoriteMarket : summary.markets) {
                    MySelectedMarket selected = new MySelectedMarket();
                    selected.sportId = favoriteMarket.sportId;
                    selected.marketIds = new ArrayList<>();
                    if (favoriteMarket.markets != null) {
                        for (FavoriteMarketItem item : favoriteMarket.markets) {
                            selected.marketIds.add(item.id);
                        }
                    }
                    marketModel.selectedMarkets.put(favoriteMarket.sportId, selected);
                }
            }
            // The items already listed are re-pinned against the rebuilt selection of the shown
            // sport.
            for (FavoriteItem item : marketModel.events) {
                item.pinned = isSelected(marketModel.marketId, item.label);
            }

            return new ValueHolder<>(marketModel);
        } else {
            return new NameValue();
        }
    }

    private boolean isSelected(String sportId, String marketId) {
        // This returns false when the sport has no entry or a null list, so an untouched sport
        // shows nothing pinned.
        MySelectedMarket selected = marketModel.selectedMarkets.get(sportId);
        return selected != null && selected.marketIds != null && selected.marketIds.contains(marketId);
    }

    private UiState mapMarketState(UiState state) {
        if (state instanceof EmptyResponse) {
            return new EmptyResponse();
        } else if (state instanceof ValueHolder<?>) {
            List<MyFavoriteMarket> markets = (List<MyFavoriteMarket>) ((ValueHolder) state).value;
            List<FavoriteItem> items = new ArrayList<>();
            for (MyFavoriteMarket market : markets) {
                items.add(new FavoriteItem<>(
                        MyFavoriteTypeEnum.MARKET,
                        market,
                        market.id,
                        isSelected(marketModel.marketId, market.id),
                        market.name,
                        null,
                        null));
            }
            // The new list replaces the old one wholesale; its items were pinned against the sport
            // in marketId at the time the reply arrived.
            marketModel.events = items;

            return new ValueHolder<>(marketModel);
        } else {
            return new NameValue();
        }
    }

    /**
     * marketId is set before the load so that the reply is pinned against this sport.
     */
    private void selectSport(String sportId) {
        marketModel.marketId = sportId;
        marketRepository.loadFavoriteMarkets(sportId);
    }

    @Override
    public void stopObserving() {
        super.stopObserving();

        combinedLiveData.removeObserver(combinedObserver);
        marketSource.removeObserver(marketObserver);
    }

    @Override
    public void refresh() {
        // Each reply reruns combineSportStates, which discards unsubmitted selection changes and
        // starts a new market load.
        summaryRepository.restoreSummary();
        sportListRepository.loadSports();
    }

    @Override
    Call<BaseResponse> buildRequest() {
        // Copied so that later events do not change the list sent with this request.
        return QnApiServices.INSTANCE.getInstance().updateSelectedMarkets(new ArrayList<>(marketModel.selectedMarkets.values()));
    }

    @Override
    void handleEvent(FavoriteEvent action) {
        FavoriteAction favoriteAction = action.type;
        if (favoriteAction == FavoriteAction.SELECT_SPORT) {
            String sportId = (String) action.data;
            // Picking the tab already shown does nothing and starts no reload.
            if (!TextUtils.equals(sportId, marketModel.marketId)) {
                selectSport(sportId);
            }
        } else if (favoriteAction == FavoriteAction.SELECT || favoriteAction == FavoriteAction.UN_SELECT) {
            FavoriteEntry entry = (FavoriteEntry) action.data;
            MySelectedMarket selected = marketModel.selectedMarkets.get(entry.key);
            // A sport without an entry gets one on its first toggle, so even an UN_SELECT leaves
            // an empty entry that buildRequest sends.
            if (selected == null) {
                selected = new MySelectedMarket();
                selected.sportId = entry.key;
                selected.marketIds = new ArrayList<>();
                marketModel.selectedMarkets.put(entry.key, selected);
            }
            // Removing before adding keeps each id in the list only once: a SELECT of an id
            // already held moves it to the end instead of doubling it, and UN_SELECT simply drops
            // it.
            selected.marketIds.remove(entry.value.label);
            if (favoriteAction == FavoriteAction.SELECT) {
                selected.marketIds.add(entry.value.label);
            }

            uiState.setValue(new ValueHolder<>(marketModel));
        } else if (favoriteAction == FavoriteAction.CLEAR) {
            // Clears the markets of the sport shown.
            MySelectedMarket selected = marketModel.selectedMarkets.get(marketModel.marketId);
            // The sport's entry stays in the map, emptied, so the next request still sends that
            // sport with no markets.
            if (selected != null && selected.marketIds != null) {
                selected.marketIds.clear();
            }
            for (FavoriteItem item : marketModel.events) {
                item.pinned = false;
            }

            uiState.setValue(new ValueHolder<>(marketModel));
        }
    }
}
