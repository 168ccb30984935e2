/*
 * Builds the favorite-sport page state from two streams: sportSource carries the sport list and
 * sportSelectionSource the saved summary, and each is handed to its loader when the fields are
 * created. combineSportStates merges the two states into one UiState, which is copied into
 * uiState. handleEvent edits the shared PendingSelections model in place and republishes it.
 * refresh starts both loaders, submit in the base class sends the collected ids through
 * buildRequest, and stopObserving, which onCleared runs, detaches the forever observer.
 */
package app.welrilix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.extensions.LiveDataCombineKt;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.elmelio.data.FavoriteSport;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.MyFavoriteSport;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorite.FavoriteSummaryLoader;
import app.favorite.SportFavoritesLoader;
import app.favorites.FavoriteAction;
import app.myfavorite.data.FavoriteEntry;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.model.FavoriteEvent;
import app.myfavorite.model.PendingSelections;
import app.elmelio.api.ElmeLioApi;
import app.service.QnApiServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

public class FavoriteSportViewModel extends BaseFavoriteViewModel {

    /**
     * Going by the casts in combineSportStates, sportSource holds a list of MyFavoriteSport and
     * sportSelectionSource holds a FavoriteSummary.
     */
    private MutableLiveData<UiState> sportSource = new MutableLiveData<>();
    private MutableLiveData<UiState> sportSelectionSource = new MutableLiveData<>();

    private HashMap<String, FavoriteSport> sportRefMapping = new LinkedHashMap<>();

    private Observer<UiState> combinedObserver;

    private LiveData<UiState> combinedLiveData;

    private ElmeLioApi apiService = QnApiServices.INSTANCE.getInstance();

    /**
     * This model is shared by the combined stream and handleEvent. Its ids collection of selected
     * sports is what buildRequest submits.
     */
    private PendingSelections sportSummaryModel = new PendingSelections();

    private FavoriteSummaryLoader sportRepository = new FavoriteSummaryLoader(sportSelectionSource);
    private SportFavoritesLoader sportListRepository = new SportFavoritesLoader(sportSource);

    public FavoriteSportViewModel() {

        // combineSportStates is the function that merges the current states of sportSource and
        // sportSelectionSource into the single state that drives uiState.
        combinedLiveData = LiveDataCombineKt.combineLatest(sportSource, sportSelectionSource, (sportState, selectionState) -> combineSportStates(sportState, selectionState));

        combinedObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState uiState2) {
                uiState.setValue(uiState2);
            }
        };

        // observeForever keeps the merge running without a lifecycle owner, so stopObserving has
        // to remove combinedObserver.
        combinedLiveData.observeForever(combinedObserver);
    }

    /**
     * Recomputes each item's pinned flag by matching its label against ids. After CLEAR empties
     * ids, every item ends up unpinned.
     */
    private void clearSportSelection() {
        if (sportSummaryModel.events != null) {
            for (FavoriteItem sport: sportSummaryModel.events) {
                sport.pinned = sportSummaryModel.ids.contains(sport.label);
            }
        }
    }

    /**
     * A loading state on either side wins. Only two ValueHolder states produce data; any other
     * pair, such as one error and one loaded list, yields NameValue.
     */
    private UiState combineSportStates(UiState sportState, UiState selectionState) {
        if (sportState instanceof EmptyResponse || selectionState instanceof EmptyResponse) {
            return new EmptyResponse();
        } else if (sportState instanceof ValueHolder<?> && selectionState instanceof ValueHolder<?>) {
            List<MyFavoriteSport> sports = (List<MyFavoriteSport>) ((ValueHolder) sportState).value;

            FavoriteSummary summary = (FavoriteSummary) ((ValueHolder) selectionState).value;
            // The summary's saved sport ids are added to ids without clearing it first, so
            // selections made locally before a reload stay in it.
            sportRefMapping = summary.getSportRefMapping();

            for (FavoriteSport item: sportRefMapping.values()) {
                sportSummaryModel.ids.add(item.id);
            }

            sportSummaryModel.events = toSportItems(sports);

            return new ValueHolder<>(sportSummaryModel);
        } else {
            return new NameValue();
        }
    }

    /**
     * Marks a sport selected when its id is in ids, and writes the flag back onto the
     * MyFavoriteSport as well as into the new FavoriteItem. For example, ids {a} with sports a and
     * b give items that are selected true and false.
     */
    private List<FavoriteItem> toSportItems(List<MyFavoriteSport> events) {
        List<FavoriteItem> uiItems = new ArrayList<>();

        boolean selected;
        for (MyFavoriteSport sport: events) {
            selected = sportSummaryModel.ids.contains(sport.id);

            sport.selected = selected;

            FavoriteItem item = new FavoriteItem(
                    MyFavoriteTypeEnum.SPORT,
                    sport.id,
                    selected,
                    sport.name,
                    sport.iconUrl,
                    null
            );
            uiItems.add(item);
        }

        return uiItems;
    }

    @Override
    public void stopObserving() {
        super.stopObserving();

        combinedLiveData.removeObserver(combinedObserver);
    }

    @Override
    public void refresh() {
        sportRepository.restoreSummary();
        sportListRepository.loadSports();
    }

    @Override
    Call<BaseResponse> buildRequest() {
        // ids is copied into a new list, so later edits to the selection do not change the list
        // handed to updateSelectedSports.
        List<String> ids = new ArrayList<>(sportSummaryModel.ids);
        return apiService.updateSelectedSports(ids);
    }

    @Override
    void handleEvent(FavoriteEvent action) {
        // Every branch republishes the same sportSummaryModel wrapped in a new ValueHolder; any
        // other action type is ignored.
        FavoriteAction favoriteAction = action.type;
        if (favoriteAction == FavoriteAction.CLEAR) {
            sportSummaryModel.ids.clear();
            clearSportSelection();

            uiState.setValue(new ValueHolder<>(sportSummaryModel));
        } else if (favoriteAction == FavoriteAction.SELECT) {
            FavoriteEntry item = (FavoriteEntry) action.data;
            // SELECT and UN_SELECT key the selection by the entry's label.
            sportSummaryModel.ids.add(item.value.label);

            uiState.setValue(new ValueHolder<>(sportSummaryModel));
        } else if (favoriteAction == FavoriteAction.UN_SELECT) {
            FavoriteEntry item = (FavoriteEntry) action.data;
            sportSummaryModel.ids.remove(item.value.label);

            uiState.setValue(new ValueHolder<>(sportSummaryModel));
        }
    }
}
