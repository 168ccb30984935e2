/*
 * Runs the team search page. Each search term goes to FavoriteTeamAdder, and every value on
 * inputLiveData is mapped by switchMap through mapState into the TeamSelections model and then
 * copied into uiState. Selections are kept in teamData.selectedTeams, keyed by tournament id, with
 * teams that have no league filed under the key noSpecificLeague. handleEvent updates that map and
 * the selected count, and buildRequest turns the placeholder key back into null and drops empty
 * leagues before the base class submits.
 */
package app.welrilix;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.elmelio.data.MyFavoriteTeam;
import com.elnetia.plugin.elmelio.data.MySelectedTeam;
import com.elnetia.plugin.elmelio.data.PostSearchTeam;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorite.FavoriteTeamAdder;
import app.favorites.FavoriteAction;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.model.FavoriteEvent;
import app.myfavorite.model.TeamSelections;
import app.service.QnApiServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class SearchTeamViewModel extends BaseFavoriteViewModel {

    /**
     * Carries the search states that mapState handles; FavoriteTeamAdder receives it when it is
     * constructed.
     */
    private MutableLiveData<UiState> inputLiveData = new MutableLiveData<>();

    private TeamSelections teamData = new TeamSelections();

    private Observer<UiState> stateObserver2;

    private LiveData<UiState> stateLiveData;

    private FavoriteTeamAdder searchRepository = new FavoriteTeamAdder(inputLiveData);

    public SearchTeamViewModel() {
        // switchMap calls mapState for each new value, and stateObserver2 forwards the mapped
        // state to uiState. Because the observer is registered with observeForever, stopObserving
        // must remove it.
        stateLiveData = Transformations.switchMap(inputLiveData, state -> mapState(state));

        stateObserver2 = new Observer<UiState>() {
            @Override
            public void onChanged(UiState value) {
                uiState.setValue(value);
            }
        };
        stateLiveData.observeForever(stateObserver2);
    }

    private void clearSelectedTeams() {
        if (teamData.selectedTeams != null) {
            teamData.selectedTeams.clear();
        }
    }

    /**
     * Clears every selection and then recomputes pinned. Since the map is empty at that point,
     * every visible item ends up unpinned.
     */
    private void refreshItemSelection() {
        clearSelectedTeams();

        if (teamData.events != null) {
            for (FavoriteItem fItem: teamData.events) {
                MyFavoriteTeam payload = (MyFavoriteTeam) fItem.payload;
                fItem.pinned = isTeamSelected(payload.tournamentId, payload.competitorId);
            }
        }
    }

    /**
     * Looks only in the given league's entry, so callers must pass noSpecificLeague for teams
     * without a league, as toSearchItems does.
     */
    private boolean isTeamSelected(String tournamentId, String teamId) {
        if (teamData.selectedTeams != null && teamData.selectedTeams != null) {
            MySelectedTeam selectedTeam = teamData.selectedTeams.get(tournamentId);
            if (selectedTeam != null) {
                for (String id: selectedTeam.competitorIds) {
                    if (TextUtils.equals(teamId, id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A new result list replaces events and the count is recomputed; loading and error states
     * become EmptyResponse and NameValue.
     */
    private LiveData mapState(UiState state) {
        if (state instanceof EmptyResponse) {

            return new MutableLiveData<>(new EmptyResponse());
        } else if (state instanceof ValueHolder<?>) {
            teamData.events = toSearchItems(
                    (List<MyFavoriteTeam>) ((ValueHolder) state).value);

            teamData.count = countSelectedTeams();

            return new MutableLiveData<>(new ValueHolder<>(teamData));

        } else {
            return new MutableLiveData<>(new NameValue());
        }
    }

    private List<FavoriteItem> toSearchItems(List<MyFavoriteTeam> teams) {
        List<FavoriteItem> uiItems = new ArrayList<>();

        FavoriteItem fItem;
        for (MyFavoriteTeam team : teams) {
            // An empty tournamentId is looked up under noSpecificLeague, the same key that
            // updateSelection files such teams under.
            fItem = new FavoriteItem(
                    MyFavoriteTypeEnum.SEARCH_TEAM,
                    team,
                    team.competitorId,
                    isTeamSelected(TextUtils.isEmpty(team.tournamentId) ? "noSpecificLeague" : team.tournamentId, team.competitorId),
                    team.competitorName,
                    team.iconUrl,
                    null
            );
            uiItems.add(fItem);
        }

        return uiItems;
    }

    /**
     * Prepares the selection for sending: the placeholder key becomes a null tournamentId, and
     * leagues with no ids are dropped. The entries are the same objects held in
     * teamData.selectedTeams, so they keep the null id. Any exception returns the input
     * unfiltered.
     */
    private ArrayList<MySelectedTeam> filterValidTeams(ArrayList<MySelectedTeam> selectedTeams){
        try{
            ArrayList<MySelectedTeam> validTeams = new ArrayList<>();
            for(MySelectedTeam mySelectedTeam: selectedTeams){
                // teams without a league are kept under this placeholder key locally
                if(TextUtils.equals(mySelectedTeam.tournamentId,"noSpecificLeague")){
                    mySelectedTeam.tournamentId = null;
                }
                if(mySelectedTeam.competitorIds.size() > 0){
                    validTeams.add(mySelectedTeam);
                }
            }

            return validTeams;
        }catch (Exception e){
            return selectedTeams;
        }

    }

    /**
     * pinned true adds competitorId under the team's league and creates the entry when it is
     * absent; false removes every id equal to the item label. An empty tournamentId is first
     * rewritten to noSpecificLeague on the team object itself, so later lookups on that payload
     * use the placeholder.
     */
    private void updateSelection(FavoriteItem action) {
        MyFavoriteTeam favoriteTeam = (MyFavoriteTeam) action.payload;
        if (action.pinned) {
            if(TextUtils.isEmpty(favoriteTeam.tournamentId)){
                favoriteTeam.tournamentId = "noSpecificLeague";
            }
            if (teamData.selectedTeams.get(favoriteTeam.tournamentId) == null) {
                List<String> ids = new ArrayList<>();
                MySelectedTeam selectedTeam = new MySelectedTeam();

                ids.add(favoriteTeam.competitorId);
                selectedTeam.tournamentId = favoriteTeam.tournamentId;
                selectedTeam.competitorIds = ids;
                teamData.selectedTeams.put(selectedTeam.tournamentId, selectedTeam);
            } else {
                teamData.selectedTeams.get(favoriteTeam.tournamentId).competitorIds.add(favoriteTeam.competitorId);
                teamData.selectedTeams.put(favoriteTeam.tournamentId, teamData.selectedTeams.get(favoriteTeam.tournamentId));
            }
        } else {
            if(TextUtils.isEmpty(favoriteTeam.tournamentId)){
                favoriteTeam.tournamentId = "noSpecificLeague";
            }
            Iterator<String> it = teamData.selectedTeams.get(favoriteTeam.tournamentId).competitorIds.iterator();
            while (it.hasNext()) {
                String id = it.next();

                if (TextUtils.equals(id, action.label)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void stopObserving() {
        super.stopObserving();

        stateLiveData.removeObserver(stateObserver2);
    }

    @Override
    Call<BaseResponse> buildRequest() {
        // The values are copied into a new list, which filterValidTeams then filters.
        ArrayList<MySelectedTeam> teams = new ArrayList<>(teamData.selectedTeams.values());

        return QnApiServices.INSTANCE.getInstance().updateSelectedTeams(filterValidTeams(teams));
    }

    @Override
    public void handleEvent(FavoriteEvent action) {
        FavoriteAction actionId = action.type;
        // Every selection change recomputes count before republishing teamData; any other action
        // type is ignored.
        if (actionId == FavoriteAction.SELECT || actionId == FavoriteAction.UN_SELECT) {
            updateSelection((FavoriteItem) action.data);
            teamData.count = countSelectedTeams();

            uiState.setValue(new ValueHolder<>(teamData));
        } else if (actionId == FavoriteAction.SEARCH) {
            searchTeams((String) action.data);
        } else if (actionId == FavoriteAction.CLEAR) {
            refreshItemSelection();
            teamData.count = countSelectedTeams();

            uiState.setValue(new ValueHolder<>(teamData));
        }
    }

    /**
     * Sums the sizes of competitorIds over all leagues; for example, 2 under t1 and 1 under
     * noSpecificLeague give 3. An exception returns the partial sum.
     */
    public int countSelectedTeams() {
        int counts = 0;
        try {
            for (String key : teamData.selectedTeams.keySet()) {
                counts += teamData.selectedTeams.get(key).competitorIds.size();
            }
        } catch (Exception e) {

        }
        return counts;
    }

    public void searchTeams(String keyword) {
        PostSearchTeam params = new PostSearchTeam();
        params.searchTerm = keyword;

        // The page updates when the search states arrive on inputLiveData.
        searchRepository.addFavoriteTeam(params);
    }
}
