/*
 * Tracks which step of the favourites setup the user is on, as the step type, the title string
 * resource and a progress label. `advance` and `back` are the only code here that moves between
 * steps, and both rewrite the three public fields in place. Callers read those fields after each
 * call. The forward path runs sport, league, team (or search team), market, then `NONE`. `back`
 * also handles the odds-range and stake steps, which `advance` only ever leaves.
 */
package app.welrilix;

import androidx.lifecycle.ViewModel;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

import app.favorites.MyFavoriteManager;

public class FavoriteStepViewModel extends ViewModel {

    /**
     * The initial values match the sport step, so a fresh instance starts at step one of the
     * setup.
     */
    public int stepTitle = R.string.my_favourites_settings__set_my_sports;
    public String stepProgress = "1/4";
    public MyFavoriteTypeEnum currentType = MyFavoriteTypeEnum.SPORT;

    /**
     * Steps one place back from `currentType` and returns the new title resource. Both team
     * variants lead back to the league step, and either stake step leads back to the odds-range
     * step.
     */
    public int back() {
        switch (currentType) {
            case LEAGUE:
                currentType = MyFavoriteTypeEnum.SPORT;
                stepTitle = R.string.my_favourites_settings__set_my_sports;
                stepProgress = "1/4";
                break;
            case TEAM:
            case SEARCH_TEAM:
                currentType = MyFavoriteTypeEnum.LEAGUE;
                stepTitle = R.string.my_favourites_settings__set_my_leagues;
                stepProgress = "2/4";
                break;
            case MARKET:
                currentType = MyFavoriteTypeEnum.TEAM;
                stepTitle = R.string.my_favourites_settings__set_my_teams;
                stepProgress = "3/4";
                break;
            case MY_ODDS_RANGE:
                currentType = MyFavoriteTypeEnum.MARKET;
                stepTitle = R.string.my_favourites_settings__set_my_markets;
                stepProgress = "4/4";
                break;
            case QUICK_ADD_STAKE:
            case DEFAULT_STAKE:
                currentType = MyFavoriteTypeEnum.MY_ODDS_RANGE;
                stepTitle = R.string.my_favourites_settings__set_my_odds;
                stepProgress = "5/5";
                break;
            // Sport has no step before it, so the type stays SPORT and the method returns 0
            // instead of a title resource.
            case SPORT:
                stepTitle = 0;
                break;
            // Any other type, such as `NONE`, leaves all three fields as they were and returns the
            // current title.
            default:
                break;
        }
        return stepTitle;
    }

    /**
     * Switches on the step being left, passed in by the caller, not on `currentType`, and returns
     * the new `currentType`. A null argument throws `NullPointerException`, because Java switches
     * on enums that way.
     */
    public MyFavoriteTypeEnum advance(MyFavoriteTypeEnum type) {
        switch (type) {
            case SPORT:
                currentType = MyFavoriteTypeEnum.LEAGUE;
                stepTitle = R.string.my_favourites_settings__set_my_leagues;
                stepProgress = "2/4";
                break;
            case LEAGUE:
                // The team step depends on whether favourite tournaments are already saved: with
                // some it goes to TEAM, with none to SEARCH_TEAM. Both share the teams title and
                // the "3/4" label.
                if (MyFavoriteManager.hasFavoriteTournaments()) {
                    currentType = MyFavoriteTypeEnum.TEAM;
                } else {
                    currentType = MyFavoriteTypeEnum.SEARCH_TEAM;
                }
                stepTitle = R.string.my_favourites_settings__set_my_teams;
                stepProgress = "3/4";
                break;
            case TEAM:
            case SEARCH_TEAM:
                currentType = MyFavoriteTypeEnum.MARKET;
                stepTitle = R.string.my_favourites_settings__set_my_markets;
                stepProgress = "4/4";
                break;
            // Leaving any of these steps ends the flow with `NONE`. The title and progress label
            // keep their previous values.
            case MARKET:
            case MY_ODDS_RANGE:
            case QUICK_ADD_STAKE:
            case DEFAULT_STAKE:
                currentType = MyFavoriteTypeEnum.NONE;
                break;
        }
        return currentType;
    }
}
