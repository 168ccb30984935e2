/*
 * Builds the league preferences page's state from three loads. The full sport list and the saved
 * summary are joined by combineLatest into the tabs and the saved selection. A league load for the
 * shown sport turns its leagues into list items. Both paths write the single leagueModel and
 * publish it through uiState, so every state the page receives carries that same shared object.
 * User events change selectedIds and counts, buildRequest sends the selected ids, and
 * stopObserving must run when the page is done because both observers are registered forever.
 */
package app.welrilix;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.extensions.LiveDataCombineKt;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.elmelio.data.FavoriteSport;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.FavoriteTournament;
import com.elnetia.plugin.elmelio.data.MyFavoriteLeague;
import com.elnetia.plugin.elmelio.data.MyFavoriteSport;
import com.elnetia.plugin.elmelio.data.PostSportId;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorite.FavoriteSummaryLoader;
import app.favorite.LeagueFavoritesLoader;
import app.favorite.SportFavoritesLoader;
import app.favorites.FavoriteAction;
import app.myfavorite.data.FavoriteEntry;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.model.FavoriteEvent;
import app.myfavorite.model.FavoriteSelections;
import app.service.QnApiServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * League preferences page. One tab per saved sport; the leagues of the shown sport are loaded when
 * its tab is picked, and the chosen league ids are kept in leagueModel.selectedIds with a count
 * per sport in leagueModel.counts.
 */
public class FavoriteLeagueViewModel extends BaseFavoriteViewModel {

    /**
     * This class only reads these sources; each is fed by the loader built on it below.
     */
    private MutableLiveData<UiState> sportSource = new MutableLiveData<>();
    private MutableLiveData<UiState> summarySource = new MutableLiveData<>();
    private MutableLiveData<UiState> leagueSource = new MutableLiveData<>();

    /**
     * The single model the page renders: tabs, selected league ids, per-sport counts, and the
     * league items cached per sport in marketsByEvent.
     */
    private FavoriteSelections leagueModel = new FavoriteSelections();

    /**
     * The sport whose leagues were last requested.
     */
    private String currentSportId;

    private SportFavoritesLoader sportListRepository = new SportFavoritesLoader(sportSource);
    private FavoriteSummaryLoader summaryRepository = new FavoriteSummaryLoader(summarySource);
    private LeagueFavoritesLoader leagueRepository = new LeagueFavoritesLoader(leagueSource);

    /**
     * These are kept as fields so that stopObserving can remove exactly the observers registered
     * in the constructor.
     */
    private LiveData<UiState> combinedLiveData;
    private Observer<UiState> combinedObserver;
    private Observer<UiState> leagueObserver;

    public FavoriteLeagueViewModel() {
        // The join runs combineSportStates on the latest state of both sources.
        combinedLiveData = LiveDataCombineKt.combineLatest(sportSource, summarySource, (sportState, summaryState) -> combineSportStates(sportState, summaryState));

        combinedObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                // The joined state is published before the tab's league load starts, and the
                // league reply replaces it later.
                uiState.setValue(state);
                // Only a ready join picks a tab. When the current sport is no longer saved,
                // indexOfSport gives -1 and Math.max turns that into the first tab.
                if (state instanceof ValueHolder<?>) {
                    if (leagueModel.favoriteSports.isEmpty()) {
                        // No saved sport: the page shows its "no league" message.
                        postIdle();
                    } else {
                        // The sport shown before stays current if it is still saved.
                        selectSportIndex(Math.max(0, indexOfSport(currentSportId)));
                    }
                }
            }
        };
        combinedLiveData.observeForever(combinedObserver);

        leagueObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                // Every league reply is mapped against the current sport and selection before it
                // reaches the page.
                uiState.setValue(mapLeagueState(state));
            }
        };
        leagueSource.observeForever(leagueObserver);
    }

    /**
     * This is a linear search over the tabs that returns -1 for an absent id or an empty list.
     * TextUtils.equals treats two nulls as equal, so a null id matches a tab whose id is null.
     */
    private int indexOfSport(String sportId) {
        for (int i = 0; i < leagueModel.favoriteSports.size(); i++) {
            if (TextUtils.equals(leagueModel.favoriteSports.get(i).id, sportId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tabs are the sports of the full list that the user saved. A summary that is not stored yet
     * (PlaceholderData) counts as nothing saved.
     */
    private UiState combineSportStates(UiState sportState, UiState summaryState) {
        // An empty reply from either load wins. Any other mix where both sides are not ready, such
        // as one side still loading, gives NameValue.
        if (sportState instanceof EmptyResponse || summaryState instanceof EmptyResponse) {
            return new EmptyResponse();
        } else if (sportState instanceof ValueHolder<?>
                && (summaryState instanceof ValueHolder<?> || summaryState instanceof PlaceholderData)) {
            List<MyFavoriteSport> sports = (List<MyFavoriteSport>) ((ValueHolder) sportState).value;
            HashMap<String, FavoriteSport> saved = summaryState instanceof ValueHolder<?>
                    ? ((FavoriteSummary) ((ValueHolder) summaryState).value).getSportRefMapping()
                    : new HashMap<>();

            // A fresh list replaces the tabs, keeping the order of the full sport list rather than
            // that of the saved map.
            leagueModel.favoriteSports = new ArrayList<>();
            for (MyFavoriteSport sport : sports) {
                if (saved.containsKey(sport.id)) {
                    leagueModel.favoriteSports.add(sport);
                }
            }

            // The selection is rebuilt from saved data, replacing unsubmitted changes.
            leagueModel.selectedIds.clear();
            leagueModel.counts.clear();
            for (MyFavoriteSport sport : leagueModel.favoriteSports) {
                leagueModel.counts.put(sport.id, 0);
            }
            // A count goes up only when selectedIds.add reports a change, so an id already added
            // for another sport adds nothing. Sports that are saved but missing from the full list
            // still get a count.
            for (FavoriteSport sport : saved.values()) {
                int count = 0;
                if (sport.tournaments != null) {
                    for (FavoriteTournament tournament : sport.tournaments) {
                        if (tournament != null && leagueModel.selectedIds.add(tournament.id)) {
                            count++;
                        }
                    }
                }
                leagueModel.counts.put(sport.id, count);
            }
            // Items cached for every tab are re-pinned so that they match the rebuilt selection.
            updatePinned();

            return new ValueHolder<>(leagueModel);
        } else {
            return new NameValue();
        }
    }

    /**
     * This walks the cached items of all sports, not only the shown one.
     */
    private void updatePinned() {
        for (List<FavoriteItem> items : leagueModel.marketsByEvent.values()) {
            for (FavoriteItem item : items) {
                item.pinned = leagueModel.selectedIds.contains(item.label);
            }
        }
    }

    /**
     * The leagues arrive for the current sport. The number of top leagues goes to progress, so the
     * list can move off an empty top-league tab.
     */
    private UiState mapLeagueState(UiState state) {
        if (state instanceof EmptyResponse) {
            return new EmptyResponse();
        } else if (state instanceof ValueHolder<?>) {
            List<MyFavoriteLeague> leagues = (List<MyFavoriteLeague>) ((ValueHolder) state).value;
            List<FavoriteItem> items = new ArrayList<>();
            // The count is taken in the same pass that builds the items; for example, 5 leagues of
            // which 2 are top leagues set progress to 2.
            int topLeagues = 0;
            for (MyFavoriteLeague league : leagues) {
                if (league.isTopLeague) {
                    topLeagues++;
                }
                items.add(new FavoriteItem<>(
                        MyFavoriteTypeEnum.LEAGUE,
                        league,
                        league.id,
                        leagueModel.selectedIds.contains(league.id),
                        league.name,
                        league.categoryName,
                        null));
            }
            // The items are filed under currentSportId as it stands when the reply arrives,
            // replacing that sport's earlier items; CLEAR reads them back from here.
            leagueModel.marketsByEvent.put(currentSportId, items);
            setProgress(topLeagues);

            return new ValueHolder<>(leagueModel);
        } else {
            return new NameValue();
        }
    }

    @Override
    public void selectSportIndex(int index) {
        // Out-of-range indexes, including every index when there are no tabs, are ignored and
        // start no load.
        if (index < 0 || index >= leagueModel.favoriteSports.size()) return;

        // currentSportId is set before the request so that mapLeagueState files the reply under
        // this sport.
        currentSportId = leagueModel.favoriteSports.get(index).id;
        PostSportId postSportId = new PostSportId();
        postSportId.sportId = currentSportId;
        leagueRepository.loadFavoriteLeagues(postSportId);
    }

    @Override
    public void stopObserving() {
        super.stopObserving();

        // observeForever is not tied to a lifecycle, so both observers stay registered and keep
        // receiving source changes until they are removed here.
        combinedLiveData.removeObserver(combinedObserver);
        leagueSource.removeObserver(leagueObserver);
    }

    @Override
    public void refresh() {
        // Both joined sources are reloaded, and each reply reruns combineSportStates, which
        // discards unsubmitted selection changes.
        summaryRepository.restoreSummary();
        sportListRepository.loadSports();
    }

    @Override
    Call<BaseResponse> buildRequest() {
        // Copied so that later events do not change the list sent with this request.
        return QnApiServices.INSTANCE.getInstance().updateSelectedLeagues(new ArrayList<>(leagueModel.selectedIds));
    }

    @Override
    void handleEvent(FavoriteEvent action) {
        FavoriteAction favoriteAction = action.type;
        if (favoriteAction == FavoriteAction.SELECT || favoriteAction == FavoriteAction.UN_SELECT) {
            FavoriteEntry entry = (FavoriteEntry) action.data;
            // changed is whatever add or remove reports, so the count moves only when the
            // selection really changed.
            boolean changed = favoriteAction == FavoriteAction.SELECT
                    ? leagueModel.selectedIds.add(entry.value.label)
                    : leagueModel.selectedIds.remove(entry.value.label);
            if (changed) {
                Integer count = leagueModel.counts.get(entry.key);
                int value = count != null ? count : 0;
                // A missing count under entry.key counts as 0, and a removal never goes below 0.
                // For example, a count of 1 after UN_SELECT gives 0, and a missing count after
                // SELECT gives 1.
                leagueModel.counts.put(entry.key, favoriteAction == FavoriteAction.SELECT ? value + 1 : Math.max(0, value - 1));
            }

            uiState.setValue(new ValueHolder<>(leagueModel));
        } else if (favoriteAction == FavoriteAction.CLEAR) {
            // Clears the leagues of the sport shown.
            List<FavoriteItem> items = leagueModel.marketsByEvent.get(currentSportId);
            // If the shown sport has no cached items, no id is removed, but its count is still set
            // to 0.
            if (items != null) {
                for (FavoriteItem item : items) {
                    leagueModel.selectedIds.remove(item.label);
                    item.pinned = false;
                }
            }
            leagueModel.counts.put(currentSportId, 0);

            uiState.setValue(new ValueHolder<>(leagueModel));
        }
    }
}
