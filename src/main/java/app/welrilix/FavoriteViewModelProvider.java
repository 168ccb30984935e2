/*
 * Maps a favourites step type to the ViewModel that serves that step. Each ViewModel is fetched
 * from the given activity's ViewModelProvider. Fragments of the same activity therefore get the
 * same instance for a step, and a new one is created only on first request.
 */
package app.welrilix;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

public class FavoriteViewModelProvider {
    /**
     * Each case needs a class that extends `BaseFavoriteViewModel`, or the return would not
     * compile. A null type throws when the switch runs.
     */
    public static BaseFavoriteViewModel getViewModel(FragmentActivity fragmentActivity, MyFavoriteTypeEnum type) {
        switch (type) {
            case STAKE:
                return new ViewModelProvider(fragmentActivity)
                        .get(FavoriteStakeViewModel.class);
            case MY_ODDS_RANGE:
                return new ViewModelProvider(fragmentActivity)
                        .get(FavoriteOddsRangeViewModel.class);
            case TEAM:
                return new ViewModelProvider(fragmentActivity)
                        .get(FavoriteTeamViewModel.class);
            case SEARCH_TEAM:
                return new ViewModelProvider(fragmentActivity)
                        .get(SearchTeamViewModel.class);
            case MARKET:
                return new ViewModelProvider(fragmentActivity)
                        .get(FavoriteMarketViewModel.class);
            case LEAGUE:
                return new ViewModelProvider(fragmentActivity)
                        .get(FavoriteLeagueViewModel.class);
            // Sport and every type not listed above, such as `NONE` or the stake steps, fall back
            // to the sport ViewModel.
            default:
                return new ViewModelProvider(fragmentActivity)
                        .get(FavoriteSportViewModel.class);
        }
    }
}
