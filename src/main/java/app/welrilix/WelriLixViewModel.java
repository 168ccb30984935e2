/*
 * Builds the one-line text for each row of the favourites summary screen. The constructor passes
 * the shared `state` LiveData to a `FavoriteSummaryLoader`, then registers the loader's preference
 * listener and restores the summary. Each public text LiveData is a `switchMap` over `state`.
 * Whenever `state` changes while the text is observed, `buildSummary` turns a `ValueHolder` that
 * holds a `FavoriteSummary` into the matching string. Any other state gives an empty string, and
 * every empty category shows the "add now" string.
 */
package app.welrilix;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.country.CountryManager;
import app.favorite.FavoriteSummaryLoader;
import app.elmelio.rules.SportRegistry;
import app.util.ActivityNavigator;
import app.util.NumberFormatUtils;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.FavoriteMarket;
import com.elnetia.plugin.elmelio.data.FavoriteMarketItem;
import com.elnetia.plugin.elmelio.data.FavoriteOddsRange;
import com.elnetia.plugin.elmelio.data.FavoriteSport;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.FavoriteTeam;
import com.elnetia.plugin.elmelio.data.FavoriteTournament;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;

import alvilio.AlviLioOption;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WelriLixViewModel extends ViewModel {

    /**
     * This is passed to the loader, and all six text LiveData below are derived from it.
     */
    public final MutableLiveData<UiState> state = new MutableLiveData<>();

    private final FavoriteSummaryLoader repository;

    public LiveData<String> sportsText;
    public LiveData<String> leaguesText;
    public LiveData<String> teamsText;
    public LiveData<String> marketsText;
    public LiveData<String> oddsRangeText;
    public LiveData<String> defaultStakeText;

    /**
     * The loader is set up before the texts are built. `switchMap` only runs while a text is
     * observed, and it then reads whatever `state` currently holds.
     */
    public WelriLixViewModel() {
        repository = new FavoriteSummaryLoader(state);
        repository.registerPreferenceListener();
        repository.restoreSummary();
        sportsText = createText(AlviLioOption.SPORTS);
        leaguesText = createText(AlviLioOption.LEAGUES);
        teamsText = createText(AlviLioOption.TEAMS);
        marketsText = createText(AlviLioOption.MARKETS);
        oddsRangeText = createText(AlviLioOption.ODDS_RANGE);
        defaultStakeText = createText(AlviLioOption.DEFAULT_STAKE);
    }

    /**
     * Missing summary, stake or default stake counts as 0, which shows "add now". Otherwise the
     * stored value is divided by 10000, so 25000 becomes 2.5 and is formatted after the currency
     * symbol.
     */
    private String defaultStakeSummary(FavoriteSummary s) {
        MyFavoriteStake stake = s != null ? s.stake : null;
        // the stored stake is scaled by 10000
        double defaultStake = (stake == null || stake.getDefaultStake() == null) ? 0
                : BigDecimal.valueOf(stake.getDefaultStake().doubleValue())
                .divide(BigDecimal.valueOf(10000)).doubleValue();
        if (defaultStake != 0) {
            // `replaceFirst` takes a regex, but a single space matches literally, so only the
            // first space of the symbol is removed.
            return CountryManager.getCurrencySymbol().replaceFirst(" ", "") + NumberFormatUtils.format(defaultStake);
        } else {
            return ActivityNavigator.getContext().getString(R.string.my_favourites_settings__add_now);
        }
    }

    /**
     * Needs a non-null summary. The range shows as "min - max" only when both ends are non-zero,
     * and otherwise shows "add now".
     */
    private String oddsRangeSummary(FavoriteSummary s) {
        FavoriteOddsRange range = s.oddsRange;
        if (range != null && (range.min != 0 && range.max != 0)) {
            // Integer.MAX_VALUE as upper bound means the range is open
            boolean max = (float) Integer.MAX_VALUE == (float) range.max;
            return 
                    range.min + " - " +
                            (max ? "MAX" : range.max);
        } else {
            return ActivityNavigator.getContext().getString(R.string.my_favourites_settings__add_now);
        }
    }

    /**
     * Joins distinct team names in the map's iteration order. For names A, B, A it builds "A, B, "
     * and then cuts the last two characters to give "A, B".
     */
    private String teamsSummary(FavoriteSummary s) {
        Collection<FavoriteTeam> values = s.getTeamRefMapping().values();
        Set<String> unique = new HashSet<>();
        String favoriteTeams = "";
        for (FavoriteTeam m : values) {
            String opCode = m.name;
            if (unique.add(opCode)) {
                favoriteTeams = favoriteTeams + opCode + ", ";
            }
        }
        return TextUtils.isEmpty(favoriteTeams) ? ActivityNavigator.getContext().getString(R.string.my_favourites_settings__add_now) : favoriteTeams.substring(0, favoriteTeams.length() - 2);
    }

    /**
     * Uses the same dedupe-and-join pattern as the teams text, keyed on the league name of each
     * favourite tournament.
     */
    private String leaguesSummary(FavoriteSummary s) {
        Collection<FavoriteTournament> values = s.getTournamentRefMapping().values();
        Set<String> unique = new HashSet<>();
        String leagues = "";
        for (FavoriteTournament l : values) {
            String name = l.leagueName;
            if (unique.add(name)) {
                leagues = leagues + name + ", ";
            }
        }
        return TextUtils.isEmpty(leagues) ? ActivityNavigator.getContext().getString(R.string.my_favourites_settings__add_now) : leagues.substring(0, leagues.length() - 2);
    }

    /**
     * Names come from the item lists nested in each favourite market. A null or empty outer list,
     * or a null inner list, adds nothing, and duplicate names across markets show once.
     */
    private String marketsSummary(FavoriteSummary s) {
        Set<String> unique = new HashSet<>();
        String favoriteMarket = "";
        if (s.markets != null && s.markets.size() > 0) {
            List<FavoriteMarket> markets = s.markets;
            for (FavoriteMarket m : markets) {
                if (m.markets != null) {
                    for (FavoriteMarketItem i : m.markets) {
                        String name = i.name;
                        if (unique.add(name)) {
                            favoriteMarket = favoriteMarket + name + ", ";
                        }
                    }
                }
            }
        }
        return TextUtils.isEmpty(favoriteMarket) ? ActivityNavigator.getContext().getString(R.string.my_favourites_settings__add_now) : favoriteMarket.substring(0, favoriteMarket.length() - 2);
    }

    /**
     * Sport ids are not deduplicated. Each sport is turned into a display name through the sport
     * registry before joining.
     */
    private String sportsSummary(FavoriteSummary s) {
        String favoriteSport = "";
        Collection<FavoriteSport> sports = s.getSportRefMapping().values();
        for (FavoriteSport sport : sports) {
            favoriteSport += SportRegistry.getInstance().getSportName(sport.id) + ", ";
        }
        return TextUtils.isEmpty(favoriteSport) ? ActivityNavigator.getContext().getString(R.string.my_favourites_settings__add_now) : favoriteSport.substring(0, favoriteSport.length() - 2);
    }

    /**
     * Casts the held value to `FavoriteSummary`, so a `ValueHolder` that carries another type
     * throws `ClassCastException`. Each call returns a new LiveData that already holds its string.
     * An option outside the six listed cases throws an error.
     */
    private LiveData buildSummary(AlviLioOption option, UiState state) {
        LiveData live;
        if (state instanceof ValueHolder) {
            FavoriteSummary s = (FavoriteSummary) ((ValueHolder) state).value;
            switch (option) {
                case SPORTS:
                    live = new MutableLiveData<>(sportsSummary(s));
                    break;
                case LEAGUES:
                    live = new MutableLiveData<>(leaguesSummary(s));
                    break;
                case TEAMS:
                    live = new MutableLiveData<>(teamsSummary(s));
                    break;
                case MARKETS:
                    live = new MutableLiveData<>(marketsSummary(s));
                    break;
                case ODDS_RANGE:
                    live = new MutableLiveData<>(oddsRangeSummary(s));
                    break;
                case DEFAULT_STAKE:
                    live = new MutableLiveData<>(defaultStakeSummary(s));
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
        } else {
            live = new MutableLiveData<>("");
        }
        return live;
    }

    /**
     * The parameter is named `sports` but carries any option. The lambda captures it, so each text
     * stays bound to one summary kind.
     */
    private LiveData<String> createText(AlviLioOption sports) {
        return Transformations.switchMap(state, st -> buildSummary(sports, (UiState) st));
    }

    /**
     * Only detaches the loader's preference listener. Nothing in this method starts a new load.
     */
    public void reload() {
        repository.unregisterPreferenceListener();
    }
}
