/*
 * Drives the favorite-team page, where the user picks a league and then ticks teams from its list
 * or from search results. Three sources are each mapped by Transformations.switchMap through
 * mapLeagueState, mapTeamState and mapSearchState. Each mapper rebuilds part of the shared
 * JalveDor model and returns it wrapped in a new LiveData, and the view model observes all three
 * itself and copies every result into uiState. The selection lives in uiModel.selectedTeams, a map
 * from tournament id to MySelectedTeam. handleEvent edits that map along with the flags and counts
 * derived from it, and buildRequest sends its values when the base class submits.
 */
package app.welrilix;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.FavoriteTeam;
import com.elnetia.plugin.elmelio.data.FavoriteTournament;
import com.elnetia.plugin.elmelio.data.MyFavoriteTeam;
import com.elnetia.plugin.elmelio.data.MySelectedTeam;
import com.elnetia.plugin.elmelio.data.PostSearchTeam;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorite.FavoriteSummaryLoader;
import app.favorite.FavoriteTeamRepository;
import app.favorites.FavoriteAction;
import app.favorites.MyFavoriteManager;
import app.favorites.SelectedFirstComparator;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.data.FavoriteOption;
import app.myfavorite.model.JalveDor;
import app.myfavorite.model.FavoriteEvent;
import app.service.QnApiServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FavoriteTeamViewModel extends BaseFavoriteViewModel implements Observer<UiState> {
    /**
     * leagueSource feeds mapLeagueState with the saved summary, teamSource feeds mapTeamState with
     * one league's teams, and searchSource feeds mapSearchState with search results.
     */
    private MutableLiveData<UiState> leagueSource = new MutableLiveData<>();
    private MutableLiveData<UiState> teamSource = new MutableLiveData<>();
    private MutableLiveData<UiState> searchSource = new MutableLiveData<>();

    private JalveDor uiModel = new JalveDor();

    /**
     * Holds the tournaments of the last summary, in map order; buildLeagueItems turns them into
     * the league options.
     */
    private Map<String, FavoriteTournament> tournaments = new LinkedHashMap<>();

    private LiveData<UiState> leagueLiveData;

    private LiveData<UiState> teamLiveData;

    private LiveData<UiState> searchLiveData;

    private FavoriteSummaryLoader leagueRepository = new FavoriteSummaryLoader(leagueSource);
    /**
     * teamRepository serves both the per-league team list and the search, so it is given both
     * teamSource and searchSource.
     */
    private FavoriteTeamRepository teamRepository = new FavoriteTeamRepository(teamSource, searchSource);

    public FavoriteTeamViewModel() {
        // switchMap calls each mapper on the main thread for every new source value and forwards
        // the value of the LiveData it returns. The mappers also change uiModel as a side effect.
        leagueLiveData = Transformations.switchMap(leagueSource, state -> mapLeagueState(state));
        teamLiveData = Transformations.switchMap(teamSource, state -> mapTeamState(state));
        searchLiveData = Transformations.switchMap(searchSource, state -> mapSearchState(state));

        // observeForever keeps all three mappings live without a lifecycle owner; stopObserving
        // removes them again.
        leagueLiveData.observeForever(this);
        teamLiveData.observeForever(this);
        searchLiveData.observeForever(this);
    }

    /**
     * A search result replaces only liveEvents; the rest of uiModel is left as it is and published
     * again.
     */
    private LiveData mapSearchState(UiState state) {
        if (state instanceof EmptyResponse) {
            return new MutableLiveData<>(new EmptyResponse());
        } else if (state instanceof ValueHolder<?>) {
            uiModel.liveEvents = toSearchItems((List<MyFavoriteTeam>) ((ValueHolder) state).value);

            return new MutableLiveData<>(new ValueHolder<>(uiModel));
        } else {
            return new MutableLiveData<>(new NameValue());
        }
    }

    /**
     * Builds items for the current league's team list, looking up each team's selection in
     * selectedTeams, and then sorts them with SelectedFirstComparator.
     */
    private List<FavoriteItem> toTeamItems(List<MyFavoriteTeam> teams) {
        List<FavoriteItem> uiItems = new ArrayList<>();

        FavoriteItem fItem;
        for (MyFavoriteTeam team: teams) {
            fItem = new FavoriteItem(
                    MyFavoriteTypeEnum.TEAM,
                    team,
                    team.competitorId,
                    isTeamSelected(team.tournamentId, team.competitorId),
                    team.competitorName,
                    team.iconUrl,
                    null
            );
            uiItems.add(fItem);
        }

        Collections.sort(uiItems, new SelectedFirstComparator());

        return uiItems;
    }

    /**
     * Maps search results the same way as toTeamItems but with a different item type, no icon
     * argument and no sorting, so results keep the order in which they were received.
     */
    private List<FavoriteItem> toSearchItems(List<MyFavoriteTeam> teams) {
        List<FavoriteItem> uiItems = new ArrayList<>();

        FavoriteItem fItem;
        for (MyFavoriteTeam team: teams) {
            fItem = new FavoriteItem(
                    MyFavoriteTypeEnum.ACTION_BAR_SEARCH_TEAM,
                    team,
                    team.competitorId,
                    isTeamSelected(team.tournamentId, team.competitorId),
                    team.competitorName,
                    null
            );
            uiItems.add(fItem);
        }

        return uiItems;
    }

    /**
     * Marks only the option whose title equals name as selected. When nothing matches, every
     * option ends unselected.
     */
    private void selectLeagueFlags(String name) {
        for (FavoriteOption option: uiModel.markets) {
            if (TextUtils.equals(name, option.title)) {
                option.selected = true;
            } else {
                option.selected = false;
            }
        }
    }

    /**
     * The item's pinned flag decides the direction. True adds competitorId under the team's
     * tournamentId and creates the entry when it is absent; false removes every id equal to the
     * item label. There is no duplicate check, so selecting the same team twice lists it twice. A
     * team with no tournamentId is removed from every league, matching the wider lookup in
     * isTeamSelected.
     */
    private void toggleTeamSelection(FavoriteItem action) {
        MyFavoriteTeam favoriteTeam = (MyFavoriteTeam) action.payload;
        if (action.pinned) {
            if (uiModel.selectedTeams.get(favoriteTeam.tournamentId) == null) {
                List<String> ids = new ArrayList<>();
                MySelectedTeam selectedTeam = new MySelectedTeam();

                ids.add(favoriteTeam.competitorId);
                selectedTeam.tournamentId = favoriteTeam.tournamentId;
                selectedTeam.competitorIds = ids;
                uiModel.selectedTeams.put(selectedTeam.tournamentId, selectedTeam);
            } else {
                uiModel.selectedTeams.get(favoriteTeam.tournamentId).competitorIds.add(favoriteTeam.competitorId);
                uiModel.selectedTeams.put(favoriteTeam.tournamentId, uiModel.selectedTeams.get(favoriteTeam.tournamentId));
            }
        } else {
            MySelectedTeam selectedTeam = uiModel.selectedTeams.get(favoriteTeam.tournamentId);
            if (selectedTeam != null) {
                Iterator<String> it = selectedTeam.competitorIds.iterator();
                while (it.hasNext()) {
                    String id = it.next();

                    if (TextUtils.equals(id, action.label)) {
                        it.remove();
                    }
                }
            }
            if(TextUtils.isEmpty(favoriteTeam.tournamentId)){
                for(MySelectedTeam team: uiModel.selectedTeams.values()){
                    if(team != null) {
                    Iterator<String> it = team.competitorIds.iterator();
                        while (it.hasNext()) {
                            String id = it.next();

                            if (TextUtils.equals(id, action.label)) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        }

        // After each change, sportId is set to the total number of selected teams across all
        // leagues.
        uiModel.sportId = countSelectedTeams();
    }

    /**
     * Refreshes every league's count from selectedTeams, looking each one up by option.title. A
     * league without an entry keeps its previous count.
     */
    private void updateTeamCounts() {
        for (FavoriteOption option: uiModel.markets) {
            MySelectedTeam counts = uiModel.selectedTeams.get(option.title);
            if (counts != null) {
                option.position = counts.competitorIds != null ?
                        counts.competitorIds.size() : 0;
            }
        }
    }

    /**
     * Re-derives pinned for the current league's team list. This is needed after a search
     * selection, which can touch teams shown in that list.
     */
    private void updateSelectedFlags() {
        for (FavoriteItem item: uiModel.events) {
            MyFavoriteTeam favoriteTeam = (MyFavoriteTeam) item.payload;

            item.pinned = isTeamSelected(favoriteTeam.tournamentId, favoriteTeam.competitorId);
        }
    }

    /**
     * Updates the count of the given league only, which is enough after a selection made from that
     * league's own team list.
     */
    private void updateLeagueCount(String tournamentId) {
        for (FavoriteOption option: uiModel.markets) {
            if (TextUtils.equals(tournamentId, option.title)) {
                MySelectedTeam counts = uiModel.selectedTeams.get(tournamentId);
                if (counts != null) {
                    option.position = counts.competitorIds != null ?
                            counts.competitorIds.size() : 0;
                }
            }
        }
    }

    /**
     * Works like selectLeagueFlags, using uiModel.sportName as the name to match.
     */
    private void syncSelectedLeague() {
        for (FavoriteOption option: uiModel.markets) {
            if (TextUtils.equals(option.title, uiModel.sportName)) {
                option.selected = true;
            } else {
                option.selected = false;
            }
        }
    }

    /**
     * Sets the displayed count of the given league to zero, to match the selections removeLeague
     * drops.
     */
    private void resetLeagueCount(String tournamentId) {
        for (FavoriteOption option: uiModel.markets) {
            if (TextUtils.equals(tournamentId, option.title)) {
                option.position = 0;
            }
        }
    }

    /**
     * Drops every selection in one league, then repins the visible team list and recounts. For
     * example, with t1 holding [a, b] and t2 holding [c], removing t1 takes the count from 3 to 1.
     */
    private void removeLeague(String tournamentId) {
        if (uiModel.selectedTeams != null) {
            uiModel.selectedTeams.remove(tournamentId);
        }
        if (uiModel.events != null) {
            for (FavoriteItem item: uiModel.events) {
                MyFavoriteTeam team = (MyFavoriteTeam) item.payload;
                item.pinned = isTeamSelected(team.tournamentId, team.competitorId);
            }
        }

        uiModel.sportId = countSelectedTeams();
    }

    /**
     * Makes one option per tournament in map order, carrying its competitor count, and marks only
     * the first option selected. Any exception ends the loop, and the options built so far are
     * returned.
     */
    private List<FavoriteOption> buildLeagueItems() {
        List<FavoriteOption> uiItemList = new ArrayList<>();
        try {
            if (tournaments.size() > 0) {
                FavoriteTournament tournament;
                FavoriteOption option;
                int position = 0;
                for (Map.Entry<String, FavoriteTournament> entry: tournaments.entrySet()) {
                    tournament = entry.getValue();

                    // only the first league starts selected
                    option = new FavoriteOption(
                            tournament.id,
                            tournament.tournamentName,
                            tournament.categoryName,
                            tournament.competitors != null ? tournament.competitors.size() : 0,
                            position == 0
                    );
                    uiItemList.add(option);
                    position ++;
                }
            }
        } catch (Exception e) {

        }

        return uiItemList;
    }

    private void loadTeams(String tournamentId) {
        teamRepository.loadFavoriteTeams(tournamentId);
    }

    /**
     * Removes leagues whose competitorIds is empty so they are not submitted. Any exception stops
     * the sweep and leaves the remaining entries in place.
     */
    private void removeEmptyLeagues() {
        try {
            Iterator<String> it = uiModel.selectedTeams.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();

                if (uiModel.selectedTeams.get(key).competitorIds.size() == 0) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Rebuilds the selection from the saved summary: each tournament key maps to a MySelectedTeam
     * holding all of its competitor ids, and a missing competitor list gives an empty one. For
     * example, t1 with teams a and b and t2 with none give t1 [a, b] and t2 [].
     */
    private Map<String, MySelectedTeam> buildSelectedTeams(Map<String, FavoriteTournament> tournaments) {
        Map<String, MySelectedTeam> selection = new LinkedHashMap<>();
        try {
            if (tournaments.size() > 0) {
                MySelectedTeam selectedTeam;
                FavoriteTournament tournament;
                String id;
                for (Map.Entry<String, FavoriteTournament> entry: tournaments.entrySet()) {
                    id = entry.getKey();

                    selectedTeam = selection.get(id);

                    tournament = entry.getValue();

                    if (selectedTeam == null) {
                        selectedTeam = new MySelectedTeam();
                        selectedTeam.tournamentId = id;
                        selectedTeam.competitorIds = new ArrayList<>();
                    }

                    if (tournament.competitors != null) {
                        for (FavoriteTeam team: tournament.competitors) {
                            selectedTeam.competitorIds.add(team.id);
                        }
                    }

                    selection.put(id, selectedTeam);
                }
            }
        } catch (Exception e) {

        }

        return selection;
    }

    /**
     * Looks in the team's own league first. A team without a tournamentId is then searched for in
     * every league. Any exception, such as a null selectedTeams map, yields false.
     */
    private boolean isTeamSelected(String tournamentId, String competitorId) {
        try {
            MySelectedTeam selectedTeam = uiModel.selectedTeams.get(tournamentId);
            if (selectedTeam != null) {
                for (String value: selectedTeam.competitorIds) {
                    if (TextUtils.equals(competitorId, value)) {
                        return true;
                    }
                }
            }
            if(TextUtils.isEmpty(tournamentId)){
                for(MySelectedTeam team: uiModel.selectedTeams.values()){
                    if(team != null) {
                        for (String value : team.competitorIds) {
                            if (TextUtils.equals(competitorId, value)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Each new summary overwrites selectedTeams, so local edits that have not been submitted are
     * replaced by the saved state.
     */
    private LiveData mapLeagueState(UiState state) {
        if (state instanceof EmptyResponse) {

            return new MutableLiveData<>(new EmptyResponse());

        } else if (state instanceof ValueHolder<?>) {

            Object value = ((ValueHolder) state).value;
            FavoriteSummary summary = (FavoriteSummary) value;
            tournaments = summary.getTournamentRefMapping();

            uiModel.selectedTeams = buildSelectedTeams(tournaments);

            uiModel.sportId = countSelectedTeams();
            uiModel.markets = buildLeagueItems();

            if (uiModel.markets != null && uiModel.markets.size() > 0) {

                // A league chosen before the reload is kept when MyFavoriteManager.hasTournament
                // accepts it; otherwise the first option becomes current. In both cases, that
                // league's teams are then requested.
                if (!TextUtils.isEmpty(uiModel.sportName) && MyFavoriteManager.hasTournament(uiModel.sportName)) {
                    syncSelectedLeague();
                } else {
                    uiModel.sportName = uiModel.markets.get(0).title;
                }

                loadTeams(uiModel.sportName);
            }

            return new MutableLiveData<>(new ValueHolder<>(uiModel));
        } else {
            return new MutableLiveData<>(new NameValue());
        }
    }

    private LiveData mapTeamState(UiState state) {

        if (state instanceof EmptyResponse) {
            return new MutableLiveData<>(new EmptyResponse());
        } else if (state instanceof ValueHolder<?>) {
            Object value = ((ValueHolder) state).value;
            uiModel.active = false;
            // The team list is rebuilt against selectedTeams, so flags set by earlier edits carry
            // over to the new list.
            uiModel.events = toTeamItems((List<MyFavoriteTeam>) value);

            return new MutableLiveData<>(new ValueHolder<>(uiModel));
        } else {

            return new MutableLiveData<>(new NameValue());
        }
    }

    /**
     * All three mapped streams end here, and each replaces uiState with the state that arrived.
     */
    @Override
    public void onChanged(UiState state) {
        uiState.setValue(state);
    }

    public void searchTeams(String keyword) {
        PostSearchTeam params = new PostSearchTeam();
        params.searchTerm = keyword;

        // The search term goes to teamRepository.addFavoriteTeam; mapSearchState handles whatever
        // searchSource then emits.
        teamRepository.addFavoriteTeam(params);
    }

    @Override
    public void stopObserving() {
        super.stopObserving();

        leagueLiveData.removeObserver(this);
        teamLiveData.removeObserver(this);
        searchLiveData.removeObserver(this);
    }

    @Override
    public void refresh() {
        // Only the summary is reloaded. When it arrives as data, mapLeagueState requests the
        // current league's teams.
        leagueRepository.restoreSummary();
    }

    @Override
    public Call<BaseResponse> buildRequest() {
        // Empty leagues are removed first, and when no competitor remains at all the request
        // carries an empty list.
        removeEmptyLeagues();

        ArrayList<MySelectedTeam> teams = new ArrayList<>(uiModel.selectedTeams.values());

        int count = 0;
        for (MySelectedTeam team: teams) {
            count += team.competitorIds.size();
        }
        if (count == 0) {
            teams.clear();
        }

        return QnApiServices.INSTANCE.getInstance().updateSelectedTeams(teams);
    }

    @Override
    public void handleEvent(FavoriteEvent action) {
        FavoriteAction favoriteAction = action.type;
        // Picking the league that is already current does nothing; picking a new one updates the
        // flags and loads its teams.
        if (favoriteAction == FavoriteAction.SELECT_LEAGUE) {
            if (!TextUtils.equals(uiModel.sportName, ((FavoriteOption) action.data).title)) {

                uiModel.sportName = ((FavoriteOption) action.data).title;
                selectLeagueFlags(uiModel.sportName);

                loadTeams(((FavoriteOption) action.data).title);
            }
        } else if (favoriteAction == FavoriteAction.SELECT || favoriteAction == FavoriteAction.UN_SELECT) {

            toggleTeamSelection((FavoriteItem) action.data);
            // Only the current league's count is updated, because these items come from its team
            // list.
            updateLeagueCount(uiModel.sportName);

            uiState.setValue(new ValueHolder<>(uiModel));
        } else if (favoriteAction == FavoriteAction.SELECT_SEARCH || favoriteAction == FavoriteAction.UN_SELECT_SEARCH) {
            // Search items can belong to any league, so pinned flags and every league's count are
            // recomputed.
            toggleTeamSelection((FavoriteItem) action.data);
            updateSelectedFlags();
            updateTeamCounts();

            uiState.setValue(new ValueHolder<>(uiModel));
        } else if (favoriteAction == FavoriteAction.CLEAR) {
            // CLEAR drops only the current league's selection.
            removeLeague(uiModel.sportName);
            resetLeagueCount(uiModel.sportName);

            uiState.setValue(new ValueHolder<>(uiModel));
        } else if (favoriteAction == FavoriteAction.SEARCH) {
            uiModel.searchText = (String) action.data;
            searchTeams(uiModel.searchText);
        } else if (favoriteAction == FavoriteAction.CLEAR_KEYWORD) {
            // Clearing the keyword empties liveEvents in place and republishes without starting a
            // new search.
            uiModel.searchText = "";
            uiModel.liveEvents.clear();

            uiState.setValue(new ValueHolder<>(uiModel));
        } else if (favoriteAction == FavoriteAction.REFRESH_TEAM) {
            loadTeams(uiModel.sportName);
        }

        // REFRESH_ALL_TEAM is tested separately from the chain above and reloads the summary.
        if (action.type == FavoriteAction.REFRESH_ALL_TEAM) {
            refresh();
        }
    }

    /**
     * Sums the sizes of competitorIds over all leagues; for t1 [a, b] and t2 [c] it returns 3. An
     * exception stops the sum, and the partial count is returned.
     */
    public int countSelectedTeams() {
        int counts = 0;
        try {
            for (String key : uiModel.selectedTeams.keySet()) {
                counts += uiModel.selectedTeams.get(key).competitorIds.size();
            }
        } catch (Exception e) {

        }
        return counts;
    }
}
